/*
 * Describes one header entry: a fixed key plus a value that callers read and replace.
 */
package com.renmera.net.header;

public interface HeaderParam {
    String getValue();
    void setValue(String value);
    String getKey();
}
