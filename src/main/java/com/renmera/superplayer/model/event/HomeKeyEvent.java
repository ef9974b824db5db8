package com.renmera.superplayer.model.event;

/**
 * Posted by HomeKeyReceiver when the home key closes the system dialogs; has no fields.
 */
public class HomeKeyEvent {
}
