package com.renmera.superplayer.model.event;

/**
 * Asks the home screen to show the login view; has no fields.
 */
public class ShowLoginEvent {
}
