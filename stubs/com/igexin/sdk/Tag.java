/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which is not served: a tag the app sets on
 * its push client through PushManager.setTag.
 */
package com.igexin.sdk;

public class Tag {
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }
}
