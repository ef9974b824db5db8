/*
 * Getui push service subclass that adds nothing to the inherited PushService.
 */
package com.renmera.littatv.manager.push;

import com.igexin.sdk.PushService;

public class RenmeraGTPushService extends PushService {
}
