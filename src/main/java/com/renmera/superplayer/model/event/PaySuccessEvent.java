package com.renmera.superplayer.model.event;

/**
 * A membership purchase succeeded; the player lifts the trial gate and resumes.
 */
public class PaySuccessEvent {
}
