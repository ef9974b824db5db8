/*
 * Creates one shared Gson with HTML escaping disabled on first use, then reuses it.
 */
package com.fenrerex.instantstats.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {
  private static Gson gson;

  public static Gson getGson() {
    if (gson == null) {
      gson = (new GsonBuilder()).disableHtmlEscaping().create();
    }
    return gson;
  }
}
