/*
 * Turns a request input into a String-to-String HashMap in one pass. A Map's entries are read
 * directly, and any other object's fields are read by reflection. Each key is checked with
 * excludeField and each value is converted by valueToString. A null input gives an empty map
 * rather than an error.
 */
package com.renmera.net.api;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 把请求入参（Map 或普通对象）转成字符串键值对
 */
public class ReflectUtil {

    /**
     * Map 入参取其键值，其他对象取本类及父类的实例字段。null 值不放入；字符串和基本类型按原文，
     * 其他值转成 JSON 字符串。
     */
    public static HashMap<String, String> parseDataParams(Object inputDo) throws IllegalAccessException {
        HashMap<String, String> params = new HashMap<String, String>();
        if (inputDo == null) {
            return params;
        }
        if (inputDo instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) inputDo).entrySet()) {
                // Entries with a null key or value are skipped. Keys are turned to text with
                // String.valueOf, so keys with the same text, e.g. Integer 1 and "1", collide and
                // the one seen later wins.
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                String fieldName = String.valueOf(entry.getKey());
                if (excludeField(fieldName)) {
                    continue;
                }
                params.put(fieldName, valueToString(entry.getValue()));
            }
            return params;
        }
        // Walks from the runtime class up through its superclasses and stops before Object, so
        // inherited instance fields are included.
        for (Class<?> clazz = inputDo.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Static, transient and synthetic fields are skipped, so constants and
                // compiler-added fields don't become parameters.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                String fieldName = field.getName();
                // A subclass field hides the parent's field of the same name.
                if (excludeField(fieldName) || params.containsKey(fieldName)) {
                    continue;
                }
                // setAccessible lets private fields be read; an IllegalAccessException from get is
                // passed on to the caller.
                field.setAccessible(true);
                Object value = field.get(inputDo);
                if (value != null) {
                    params.put(fieldName, valueToString(value));
                }
            }
        }
        return params;
    }

    /**
     * 不作为请求参数的字段：序列化版本号和编译器生成的字段
     */
    public static boolean excludeField(String fieldName) {
        // A null name counts as excluded, so callers need no null check; e.g. this$0, the
        // outer-instance field of an inner class, is excluded.
        return fieldName == null
                || "serialVersionUID".equals(fieldName)
                || fieldName.startsWith("$")
                || fieldName.startsWith("this$");
    }

    private static String valueToString(Object value) {
        // Strings, numbers, booleans and chars keep their plain text, e.g. 3 becomes "3". Anything
        // else, such as a list or a nested object, is written as JSON by fastjson, e.g. a list of
        // 1 and 2 becomes "[1,2]".
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character) {
            return String.valueOf(value);
        }
        return JSON.toJSONString(value);
    }
}
