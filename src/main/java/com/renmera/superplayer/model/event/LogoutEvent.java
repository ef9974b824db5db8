package com.renmera.superplayer.model.event;

/**
 * Posted when the user logs out; has no fields.
 */
public class LogoutEvent {
}
