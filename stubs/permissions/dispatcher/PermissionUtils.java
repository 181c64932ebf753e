// Stand-in for the PermissionsDispatcher library (permissions.dispatcher): only an AndroidX build is served,
// so this holds only the members this app calls, on the support library.
package permissions.dispatcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.PermissionChecker;

/** Permission checks used by the *PermissionsDispatcher classes. */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** True when every one of permissions is granted to context's app. */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when there is at least one result and all of them are grants. */
    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
