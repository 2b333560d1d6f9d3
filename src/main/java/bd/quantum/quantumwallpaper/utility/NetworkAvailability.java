/*
 * Checks connectivity through the system ConnectivityManager's active network, once by transport
 * type and once by connected state. Both checks return false when the service is unavailable or no
 * network is active.
 */
package bd.quantum.quantumwallpaper.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkAvailability {
    public static boolean isNetworkAvailable(Context context) {
        // Only mobile and Wi-Fi count; any other active network type gives false.
        final int[] networkType = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI};
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            for (int typ : networkType) {
                // Only the type is compared, not isConnected, so a network that is still
                // connecting counts as available.
                if (networkInfo != null && networkInfo.getType() == typ) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isOnline(Context con) {
        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            if (cm != null) {
                networkInfo = cm.getActiveNetworkInfo();
            }
            result = networkInfo != null && networkInfo.isConnected();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return result;
    }
}
