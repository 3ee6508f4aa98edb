// Stand-in for com.radish.framelibrary.utils.permissions.OnPermission (outside library, not served by any registry).
package com.radish.framelibrary.utils.permissions;

import java.util.List;

/**
 * Result of a Permissions request.
 */
public interface OnPermission {

    /**
     * Some or all permissions are granted; isAll tells whether every requested one is.
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * Some permissions are denied; quick is true when at least one of them was denied for good
     * ("don't ask again"), so only the settings screen can grant it.
     */
    void noPermission(List<String> denied, boolean quick);
}
