/*
 * Turns a business event into a log record. Each logBusiness overload reduces its payload to a
 * string (JSONObject text, Gson JSON, or a JSON object of Gson-encoded values) and passes it to
 * the String overload. That overload checks LeoLogSdk availability, fills a Record with a fixed
 * event id and name, and hands it to RecordDispatcher.
 */
package com.lantedor.sensordata;

import com.google.gson.Gson;
import com.renmera.log.LeoLogSdk;
import com.renmera.log.Record;
import com.renmera.log.RecordDispatcher;
import com.renmera.log.utils.DebugLogger;
import com.renmera.log.utils.RecordFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsLogger {
    private SensorsLogger() {
    }

    public static void logBusiness(String event, String arg, JSONObject args) {
        logBusiness(event, arg, args != null ? args.toString() : null);
    }

    public static void logBusiness(String event, String arg, Object bean) {
        logBusiness(event, arg, bean != null ? new Gson().toJson(bean) : null);
    }

    public static void logBusiness(String event, String arg, String key, String value) {
        // Goes through the Object overload, so the KeyValue instance is serialized with Gson.
        logBusiness(event, arg, new KeyValue(key, value));
    }

    public static void logBusiness(String event, String arg, Map<String, Object> args) {
        JSONObject detail = new JSONObject();
        if (args != null && !args.isEmpty()) {
            for (String key : args.keySet()) {
                try {
                    // Each value is Gson-encoded on its own and stored as a JSON string, so {a=5}
                    // gives {"a":"5"} and {a="x"} gives {"a":"\"x\""}. A null value is passed to
                    // put as null, which leaves that key out.
                    detail.put(key, args.get(key) != null ? new Gson().toJson(args.get(key)) : null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // A null or empty map still logs, with args "{}".
        logBusiness(event, arg, detail.toString());
    }

    public static void logBusiness(String event, String arg, String args) {
        // While the SDK is unavailable the event is only written to the debug log and then
        // dropped.
        if (!LeoLogSdk.available()) {
            DebugLogger.d("LeoLog", "logBusiness---SDK is stopped");
        } else {
            DebugLogger.d("LeoLog", String.format("logBusiness---event=%s, action=%s, args=%s", new Object[]{event, arg, args}));
            Record record = RecordFactory.createBaseRecord();
            record.setEvent_id("10000");
            record.setEvent_name("Business");
            record.setElement(event);
            record.setArg(arg);
            // Null args leave the record's args unset.
            if (args != null) {
                record.setArgs(args);
            }
            RecordDispatcher.handleRecord(record);
        }
    }

}
