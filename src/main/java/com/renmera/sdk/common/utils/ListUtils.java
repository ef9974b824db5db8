package com.renmera.sdk.common.utils;

import java.util.List;

/**
 * 列表工具
 */
public class ListUtils {

    /**
     * True when the list is not null and holds more than size items.
     */
    public static boolean sizeBiggerThan(List<?> list, int size) {
        return list != null && list.size() > size;
    }
}
