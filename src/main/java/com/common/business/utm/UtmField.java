package com.common.business.utm;

import android.text.TextUtils;

/**
 * The fields of a utm string ("1-3.1-xx.0-0.0-0.0": fields split by '.', parts by '-') and how
 * each is merged with an older value and cleared.
 */
public enum UtmField {
    PLATFORM(0),
    RELEASE(1),
    LOCATION(2),
    /**
     * Any field without a name of its own.
     */
    OTHER(-1);

    public final int position;

    UtmField(int position) {
        this.position = position;
    }

    public static UtmField get(int position) {
        for (UtmField field : values()) {
            if (field.position == position) {
                return field;
            }
        }
        return OTHER;
    }

    /**
     * The new value wins unless it is empty or all zeros, which means "not set".
     */
    public String merge(String incField, String originField) {
        if (isUnset(incField)) {
            return originField;
        }
        return incField;
    }

    /**
     * Keeps the release field and the unnamed ones; platform and location are reset to zeros of
     * the same shape, since they describe the device rather than the ad code.
     */
    public String clear(String field) {
        if (this == PLATFORM || this == LOCATION) {
            String[] parts = field.split(UtmManager.UTM_SEPARATOR_SUB);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) {
                    sb.append(UtmManager.UTM_SEPARATOR_SUB);
                }
                sb.append(0);
            }
            return sb.toString();
        }
        return field;
    }

    private static boolean isUnset(String field) {
        if (TextUtils.isEmpty(field)) {
            return true;
        }
        for (String part : field.split(UtmManager.UTM_SEPARATOR_SUB)) {
            if (!"0".equals(part)) {
                return false;
            }
        }
        return true;
    }
}
