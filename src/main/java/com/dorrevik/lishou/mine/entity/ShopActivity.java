/*
 * Groups one day's shop activities under createDate, a date kept as text. Each ActivitiesBean
 * carries a brand, a text status, a finish time and three counts. The class has only getters, so
 * an unassigned list stays null.
 */
package com.dorrevik.lishou.mine.entity;

import java.util.List;

/**
 * The activities put in the dealer's shop on one day.
 */
public class ShopActivity {
    private String createDate;
    private List<ActivitiesBean> activities;

    public String getCreateDate() {
        return createDate;
    }

    public List<ActivitiesBean> getActivities() {
        return activities;
    }

    /**
     * status is a code in text ("-1", "0", "1", "2"); doneTime is "yyyy-MM-dd HH:mm:ss".
     */
    public static class ActivitiesBean {
        private String uid;
        private String brandName;
        private String brandImage;
        /**
         * Because status is a String, test it with equals, for example "1".equals(status); ==
         * compares references and can fail for equal text.
         */
        private String status;
        private String doneTime;
        /**
         * The three counts are plain ints and default to 0.
         */
        private int hotCount;
        private int downCount;
        private int doneCount;

        public String getUid() {
            return uid;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getBrandImage() {
            return brandImage;
        }

        public String getStatus() {
            return status;
        }

        public String getDoneTime() {
            return doneTime;
        }

        public int getHotCount() {
            return hotCount;
        }

        public int getDownCount() {
            return downCount;
        }

        public int getDoneCount() {
            return doneCount;
        }
    }
}
