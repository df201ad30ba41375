/*
 * Carries a refund reason's id and display name plus a type string. The constructor sets all three
 * together, in the order id, name, type, and each field can be replaced through its own setter. No
 * field is checked, so any of them may be null.
 */
package com.dorrevik.lishou.mine.event;

public class RefundTypeSelectEvent {
    private String refundReasonId;
    private String refundReasonName;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRefundReasonId() {
        return refundReasonId;
    }

    public void setRefundReasonId(String refundReasonId) {
        this.refundReasonId = refundReasonId;
    }

    public String getRefundReasonName() {
        return refundReasonName;
    }

    public void setRefundReasonName(String refundReasonName) {
        this.refundReasonName = refundReasonName;
    }

    public RefundTypeSelectEvent(String refundReasonId, String refundReasonName, String type) {
        this.refundReasonId = refundReasonId;
        this.refundReasonName = refundReasonName;
        this.type = type;
    }
}
