/*
 * Empty event that PermissionManager posts on the event bus each time it shows its settings
 * dialog.
 */
package com.common.business.event;

public class SettingDialogEvent {
}
