package com.renmera.superplayer.model.event;

/**
 * Posted by HomeKeyReceiver when the recent-apps key closes the system dialogs; has no fields.
 */
public class RecentAppEvent {
}
