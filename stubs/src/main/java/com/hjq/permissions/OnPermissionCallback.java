/*
 * Stand-in for XXPermissions (com.hjq.permissions, not served by the registry): the answer to a
 * permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * @param permissions the permissions granted
     * @param all         whether every requested permission was granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the permissions denied
     * @param never       whether the user chose not to be asked again for at least one of them,
     *                    so the system dialog will not show again
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
