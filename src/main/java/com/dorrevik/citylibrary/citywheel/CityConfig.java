/*
 * Holds how the province, city and district picker looks and which rows it starts at, as final
 * fields filled once from a Builder whose own fields carry the defaults. A caller chains Builder
 * setters, calls build and passes the result to CityPickerView.setConfig. The picker reads the
 * getters each time showCityPicker runs, and its wheel listeners read the cyclic flags again on
 * each change. Colour strings are later given to Color.parseColor, so each must be in a form it
 * accepts, or showing the picker throws.
 */
package com.dorrevik.citylibrary.citywheel;

/**
 * How the city picker looks and where its wheels start. Made by {@link Builder}; colours are
 * strings such as "#585858", text sizes are in sp.
 */
public class CityConfig {

    /**
     * Which wheels the picker shows: province, city and district.
     */
    public enum WheelType {
        /**
         * This is the single constant and also the Builder's default, so getWheelType gives null
         * only when setCityWheelType is passed null.
         */
        PRO_CITY_DIS
    }

    /**
     * Title bar text. With the default empty title, the title view still sits between the two
     * buttons and takes the spare width.
     */
    private final String title;
    /**
     * This size and both button sizes go to TextView.setTextSize, whose one-argument form reads
     * the number as sp.
     */
    private final int titleTextSize;
    private final String titleTextColor;
    /**
     * Fills the whole title bar behind the three texts.
     */
    private final String titleBackgroundColor;
    private final String confirmText;
    private final int confirmTextSize;
    private final String confirmTextColor;
    private final String cancelText;
    private final int cancelTextSize;
    private final String cancelTextColor;
    private final WheelType wheelType;
    /**
     * True adds the window's dim-behind flag; false clears it.
     */
    private final boolean showBackground;
    /**
     * Row count used for the wheel height. The picker makes each wheel 36 dp per row, so the
     * default 5 gives 180 dp, which is 360 px at density 2.0.
     */
    private final int visibleItemsCount;
    /**
     * These are names, not ids; each is compared with the beans' toString, and a name that matches
     * nothing selects row 0. The city is looked up only among the start province's cities, and the
     * district only among that city's districts.
     */
    private final String province;
    private final String city;
    private final String district;
    /**
     * These flags go to setWrapSelectorWheel. The city and district flags are read again each time
     * those wheels are refilled.
     */
    private final boolean provinceCyclic;
    private final boolean cityCyclic;
    private final boolean districtCyclic;
    /**
     * Turns the wheels' vertical fading edge on or off.
     */
    private final boolean drawShadows;
    private final String lineColor;
    /**
     * Thickness in raw pixels of each of the two lines the wheel draws itself; it is not converted
     * from dp.
     */
    private final int lineHeight;
    /**
     * When false, provinces whose names start with the Hong Kong, Macao or Taiwan names are left
     * off the province wheel, checked anew on each show.
     */
    private final boolean showGAT;

    /**
     * Copies every builder field, so later setter calls on the same Builder do not change a config
     * already built.
     */
    private CityConfig(Builder builder) {
        title = builder.title;
        titleTextSize = builder.titleTextSize;
        titleTextColor = builder.titleTextColor;
        titleBackgroundColor = builder.titleBackgroundColor;
        confirmText = builder.confirmText;
        confirmTextSize = builder.confirmTextSize;
        confirmTextColor = builder.confirmTextColor;
        cancelText = builder.cancelText;
        cancelTextSize = builder.cancelTextSize;
        cancelTextColor = builder.cancelTextColor;
        wheelType = builder.wheelType;
        showBackground = builder.showBackground;
        visibleItemsCount = builder.visibleItemsCount;
        province = builder.province;
        city = builder.city;
        district = builder.district;
        provinceCyclic = builder.provinceCyclic;
        cityCyclic = builder.cityCyclic;
        districtCyclic = builder.districtCyclic;
        drawShadows = builder.drawShadows;
        lineColor = builder.lineColor;
        lineHeight = builder.lineHeight;
        showGAT = builder.showGAT;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public String getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public int getConfirmTextSize() {
        return confirmTextSize;
    }

    public String getConfirmTextColor() {
        return confirmTextColor;
    }

    public String getCancelText() {
        return cancelText;
    }

    public int getCancelTextSize() {
        return cancelTextSize;
    }

    public String getCancelTextColor() {
        return cancelTextColor;
    }

    public WheelType getWheelType() {
        return wheelType;
    }

    public boolean isShowBackground() {
        return showBackground;
    }

    public int getVisibleItemsCount() {
        return visibleItemsCount;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public boolean isProvinceCyclic() {
        return provinceCyclic;
    }

    public boolean isCityCyclic() {
        return cityCyclic;
    }

    public boolean isDistrictCyclic() {
        return districtCyclic;
    }

    public boolean isDrawShadows() {
        return drawShadows;
    }

    public String getLineColor() {
        return lineColor;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    /**
     * Whether Hong Kong, Macao and Taiwan (港澳台) are offered on the province wheel.
     */
    public boolean isShowGAT() {
        return showGAT;
    }

    /**
     * Each field starts at the value the picker uses when the caller leaves it unset, so one
     * Builder can build several configs in turn.
     */
    public static class Builder {
        private String title = "";
        private int titleTextSize = 18;
        private String titleTextColor = "#000000";
        private String titleBackgroundColor = "#FFFFFF";
        private String confirmText = "确定";
        private int confirmTextSize = 16;
        private String confirmTextColor = "#000000";
        private String cancelText = "取消";
        private int cancelTextSize = 16;
        private String cancelTextColor = "#000000";
        private WheelType wheelType = WheelType.PRO_CITY_DIS;
        private boolean showBackground = true;
        private int visibleItemsCount = 5;
        private String province = "";
        private String city = "";
        private String district = "";
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private boolean drawShadows = true;
        private String lineColor = "#C7C7C7";
        private int lineHeight = 1;
        private boolean showGAT = true;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public Builder titleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder titleBackgroundColor(String titleBackgroundColor) {
            this.titleBackgroundColor = titleBackgroundColor;
            return this;
        }

        /**
         * Sets the confirm button's text colour; confirmText and confirmTextSize set its label and
         * size.
         */
        public Builder confirTextColor(String confirmTextColor) {
            this.confirmTextColor = confirmTextColor;
            return this;
        }

        public Builder confirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder confirmTextSize(int confirmTextSize) {
            this.confirmTextSize = confirmTextSize;
            return this;
        }

        public Builder cancelTextColor(String cancelTextColor) {
            this.cancelTextColor = cancelTextColor;
            return this;
        }

        public Builder cancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder cancelTextSize(int cancelTextSize) {
            this.cancelTextSize = cancelTextSize;
            return this;
        }

        /**
         * Stored only for getWheelType.
         */
        public Builder setCityWheelType(WheelType wheelType) {
            this.wheelType = wheelType;
            return this;
        }

        /**
         * Dims the activity behind the picker.
         */
        public Builder showBackground(boolean showBackground) {
            this.showBackground = showBackground;
            return this;
        }

        /**
         * Sets the wheels' height to this many rows.
         */
        public Builder visibleItemsCount(int visibleItemsCount) {
            this.visibleItemsCount = visibleItemsCount;
            return this;
        }

        /**
         * Names the province the wheel starts at; an unknown name starts at the first row.
         */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        /**
         * Start city, searched only within the start province; if no city matches, the first city
         * is used.
         */
        public Builder city(String city) {
            this.city = city;
            return this;
        }

        /**
         * Start district, searched only within the start city's districts.
         */
        public Builder district(String district) {
            this.district = district;
            return this;
        }

        /**
         * When wrapping is on, the wheel scrolls past its last row back to its first.
         */
        public Builder provinceCyclic(boolean provinceCyclic) {
            this.provinceCyclic = provinceCyclic;
            return this;
        }

        public Builder cityCyclic(boolean cityCyclic) {
            this.cityCyclic = cityCyclic;
            return this;
        }

        public Builder districtCyclic(boolean districtCyclic) {
            this.districtCyclic = districtCyclic;
            return this;
        }

        /**
         * Fades the rows above and below the chosen one.
         */
        public Builder drawShadows(boolean drawShadows) {
            this.drawShadows = drawShadows;
            return this;
        }

        /**
         * Colour of the two lines around the chosen row.
         */
        public Builder setLineColor(String lineColor) {
            this.lineColor = lineColor;
            return this;
        }

        /**
         * Thickness in pixels of the two lines around the chosen row.
         */
        public Builder setLineHeigh(int lineHeight) {
            this.lineHeight = lineHeight;
            return this;
        }

        /**
         * The filter runs when the picker is shown and tests only the start of each province name.
         */
        public Builder setShowGAT(boolean showGAT) {
            this.showGAT = showGAT;
            return this;
        }

        /**
         * Each call returns a new config holding the builder's current values.
         */
        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
