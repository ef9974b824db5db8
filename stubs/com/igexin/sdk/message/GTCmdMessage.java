/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which is not served: the result of a command
 * the app sent to the push client (bind or unbind an alias, set tags), with the client id and
 * the command's outcome.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final String action;
    private final String clientId;
    private final String result;

    public GTCmdMessage(String action, String clientId, String result) {
        this.action = action;
        this.clientId = clientId;
        this.result = result;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + ", clientId=" + clientId + ", result=" + result + "}";
    }
}
