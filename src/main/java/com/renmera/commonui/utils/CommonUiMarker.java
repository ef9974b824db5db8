package com.renmera.commonui.utils;

/**
 * Marker of the items the delegate adapters (BaseDelegateAdapter) list.
 */
public interface CommonUiMarker {
}
