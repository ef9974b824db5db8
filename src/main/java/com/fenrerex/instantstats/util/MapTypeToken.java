/*
 * Gson type token that makes fromJson produce a raw Map.
 */
package com.fenrerex.instantstats.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MapTypeToken extends TypeToken<Map> {
}
