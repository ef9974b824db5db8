package com.renmera.superplayer.model.event;

/**
 * Tells the payment service to stop polling the order status; has no fields.
 */
public class StopOrderPollingEvent {
}
