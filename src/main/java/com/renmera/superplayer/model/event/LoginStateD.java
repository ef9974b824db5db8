/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.renmera.superplayer.model.event;

public class LoginStateD {
}
