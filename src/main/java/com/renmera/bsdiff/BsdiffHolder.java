/*
 * A class with no members whose private constructor blocks creating instances.
 */
package com.renmera.bsdiff;

public final class BsdiffHolder {
  private BsdiffHolder() {
  }
}
