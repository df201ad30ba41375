/*
 * Empty marker event type; its class alone carries meaning to subscribers.
 */
package com.dorrevik.lishou.orderpay.event;

public class PasswordSettingSuccessEvent {
}
