/*
 * Holds brand lists that Gson fills from a JSON object whose keys are the digits "0", "1", "2" and
 * "4", one list per key, reached through the get_$ and set_$ accessors.
 */
package com.dorrevik.lishou.home.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BroadcastData {
    /**
     * Gson matches each field by the annotated key rather than the field name, so a key absent
     * from the JSON leaves its list null, and a key "3" has no field here and is dropped.
     */
    @SerializedName("0")
    private List<CommonBrand> brandList0;
    @SerializedName("1")
    private List<CommonBrand> brandList1;
    @SerializedName("2")
    private List<CommonBrand> brandList2;
    @SerializedName("4")
    private List<CommonBrand> brandList4;

    public List<CommonBrand> get_$0() {
        return brandList0;
    }

    public void set_$0(List<CommonBrand> brandList0) {
        this.brandList0 = brandList0;
    }

    public List<CommonBrand> get_$1() {
        return brandList1;
    }

    public void set_$1(List<CommonBrand> brandList1) {
        this.brandList1 = brandList1;
    }

    public List<CommonBrand> get_$2() {
        return brandList2;
    }

    public void set_$2(List<CommonBrand> brandList2) {
        this.brandList2 = brandList2;
    }

    public List<CommonBrand> get_$4() {
        return brandList4;
    }

    public void set_$4(List<CommonBrand> brandList4) {
        this.brandList4 = brandList4;
    }
}
