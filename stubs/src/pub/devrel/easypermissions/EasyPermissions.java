/*
 * Stand-in for the EasyPermissions library (pub.devrel.easypermissions), which no registry here
 * serves: checks runtime permissions against the granted state and asks the system for missing ones
 * with the caller's request code. The result comes back to the caller's
 * onRequestPermissionsResult as usual; the rationale text is accepted but not shown (the system
 * dialog is asked for directly). Only the members the app calls are here.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class EasyPermissions {

    /** True when every one of perms is granted to the app. */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks the system for perms on behalf of host; the answer reaches host.onRequestPermissionsResult. */
    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        ActivityCompat.requestPermissions(host, perms, requestCode);
    }

    /** Asks the system for perms on behalf of host; the answer reaches host.onRequestPermissionsResult. */
    public static void requestPermissions(Fragment host, String rationale, int requestCode, String... perms) {
        host.requestPermissions(perms, requestCode);
    }
}
