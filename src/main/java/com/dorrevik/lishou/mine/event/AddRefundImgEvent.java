/*
 * Empty marker class: it has no fields, so only its type carries meaning.
 */
package com.dorrevik.lishou.mine.event;

public class AddRefundImgEvent {
}
