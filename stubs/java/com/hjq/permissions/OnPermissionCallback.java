// Stand-in for com.hjq.permissions.OnPermissionCallback from the XXPermissions library (not served):
// the callback XXPermissions.request reports the system's answer to.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * Called with the permissions that are granted; all is true when none of the asked ones was denied.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * Called with the permissions that are denied; never is true when the system will not ask again
     * for at least one of them (only the app's settings page can grant it).
     */
    void onDenied(List<String> permissions, boolean never);
}
