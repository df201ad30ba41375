/*
 * Holds an earned amount as a BigDecimal and a can-withdraw flag, and is the data type that
 * MineOrderService.getWithdrawalBalance returns inside its BaseResult. There is no declared
 * constructor, so earned stays null and canWithdraw stays false until they are set.
 */
package com.dorrevik.lishou.mine.event;

import java.math.BigDecimal;

public class WithdrawBalance {

    private BigDecimal earned;
    private boolean canWithdraw;

    public BigDecimal getEarned() {
        return earned;
    }

    public void setEarned(BigDecimal earned) {
        this.earned = earned;
    }

    public boolean isCanWithdraw() {
        return canWithdraw;
    }

    public void setCanWithdraw(boolean canWithdraw) {
        this.canWithdraw = canWithdraw;
    }
}
