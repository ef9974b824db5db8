package com.lantedor.sensordata;

/**
 * One key/value pair, logged as the JSON {"key":…,"value":…}.
 */
class KeyValue {

    final String key;
    final String value;

    KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
