// Stand-in for XXPermissions' com.hjq.permissions.OnPermission (not served here).
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** all 为 true 时全部授予 */
    void hasPermission(List<String> granted, boolean all);

    /** never 为 true 时被永久拒绝 */
    default void noPermission(List<String> denied, boolean never) {
    }
}
