/*
 * Writes the player's business logs through SensorsLogger. Every course event gets a fresh map
 * built by course(), with the course id and name, plus one event-specific value. It is then logged
 * under a fixed event name with the level "i". The hardware-decode check logs the model list and
 * this device's model with the level "e". Nothing is shared between calls.
 */
package com.renmera.superplayer.model.util;

import com.lantedor.sensordata.SensorsLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Player business logs (start, stop, definition and decoder changes), written through the
 * SensorsLogger business log.
 */
public class CourseEventTracker {

    public static void logStartPlay(int courseId, String courseName) {
        Map<String, Object> map = course(courseId, courseName);
        SensorsLogger.logBusiness("player_start_play", "i", map);
    }

    /**
     * isRegularFinish tells a natural end apart from a stop before the end.
     */
    public static void logStopPlay(int courseId, String courseName, boolean isRegularFinish) {
        Map<String, Object> map = course(courseId, courseName);
        map.put("isRegularFinish", isRegularFinish);
        SensorsLogger.logBusiness("player_stop_play", "i", map);
    }

    public static void logChangeDefinition(int courseId, String courseName, String definition) {
        Map<String, Object> map = course(courseId, courseName);
        map.put("definition", definition);
        SensorsLogger.logBusiness("player_change_definition", "i", map);
    }

    public static void logToggleDecodeMode(int courseId, String courseName, boolean isHardwareDecode) {
        Map<String, Object> map = course(courseId, courseName);
        map.put("isHardwareDecode", isHardwareDecode);
        SensorsLogger.logBusiness("player_toggle_decode_mode", "i", map);
    }

    /**
     * Logs the server's model list next to Build.MODEL, so a match or mismatch can be read from
     * the log.
     */
    public static void checkDeviceDecode(List<String> models) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceTypes", models);
        map.put("model", android.os.Build.MODEL);
        SensorsLogger.logBusiness("player_error_hardware_decode", "e", map);
    }

    /**
     * Returns a new mutable map each call, so callers add their own keys without touching other
     * events.
     */
    private static Map<String, Object> course(int courseId, String courseName) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", courseId);
        map.put("name", courseName);
        return map;
    }
}
