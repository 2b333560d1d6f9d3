/*
 * Sets a view's elevation only on Lollipop or later, where the method exists; older releases skip
 * the call.
 */
package bd.quantum.quantumwallpaper.utility;

import android.os.Build;
import android.view.View;

public class Elevation {
    public static void setElevation(View view, float elevation) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setElevation(elevation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
