/*
 * Marker event with no fields; its type alone is the message.
 */
package com.dorrevik.lishou.branddetail.event;

public class SeeBrandListEvent {

}
