/*
 * Marker event with no fields; only its type carries meaning to a receiver.
 */
package com.dorrevik.lishou.home.event;

public class CompleteInitEvent {
}
