package com.renmera.superplayer.model.event;

/**
 * Posted by the payment side after a purchase, so membership state is read again. It is a
 * PaySuccessEvent, so the player waiting for one resumes on it.
 */
public class RefreshMemberEvent extends PaySuccessEvent {
}
