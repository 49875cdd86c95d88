/* Stand-in for the XXPermissions library (not served): only the members this app calls. */
package com.hjq.permissions;

import java.util.List;

/** Told which of the asked permissions the app holds and which it does not. */
public interface OnPermissionCallback {
    /** permissions: the granted ones; all: every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: the ones not granted; never: the user has refused them for good (not known here: false). */
    void onDenied(List<String> permissions, boolean never);
}
