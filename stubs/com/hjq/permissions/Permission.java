/* Stand-in for the XXPermissions library (not served): only the members this app calls. */
package com.hjq.permissions;

import android.Manifest;

/** Permission names. */
public final class Permission {
    public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    private Permission() {
    }
}
