/*
 * Plain holder for today's and this month's sales and commissions. Sales are doubles, while
 * commissions are ints and hold whole numbers only. All four fields default to zero when never
 * set.
 */
package com.dorrevik.lishou.mine.entity;

public class DealerSale {

    private double todaySales;

    private double currentMonthSales;

    private int todayCommissions;

    private int currentMonthCommissions;

    public double getTodaySales() {
        return todaySales;
    }

    public void setTodaySales(double todaySales) {
        this.todaySales = todaySales;
    }

    public double getCurrentMonthSales() {
        return currentMonthSales;
    }

    public void setCurrentMonthSales(double currentMonthSales) {
        this.currentMonthSales = currentMonthSales;
    }

    public int getTodayCommissions() {
        return todayCommissions;
    }

    public void setTodayCommissions(int todayCommissions) {
        this.todayCommissions = todayCommissions;
    }

    public int getCurrentMonthCommissions() {
        return currentMonthCommissions;
    }

    public void setCurrentMonthCommissions(int currentMonthCommissions) {
        this.currentMonthCommissions = currentMonthCommissions;
    }
}
