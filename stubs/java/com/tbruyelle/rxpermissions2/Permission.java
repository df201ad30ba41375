// Stand-in for com.tbruyelle.rxpermissions2.Permission (RxPermissions, not served here): only the members
// this app calls.
package com.tbruyelle.rxpermissions2;

/** The answer for one runtime permission. */
public class Permission {

    public final String name;
    public final boolean granted;
    /** When denied: whether Android would show the request again with an explanation. */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
