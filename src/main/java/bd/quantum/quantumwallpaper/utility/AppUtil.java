/*
 * Holds shared constants for the wallpaper app: server base addresses, "Y"/"N" like and download
 * flags, image mode names, storage permission arrays and a request code. It also builds a seconds
 * timestamp and file paths inside a wallpaper folder on external storage. The string fields are
 * public and not final, so any caller can reassign them for every other reader.
 */
package bd.quantum.quantumwallpaper.utility;

import android.Manifest;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * App Utility class
 */

public class AppUtil {

    public static String baseUrl            = "https://image.wallpaper-host.example/";
    public static String baseImageUrl       = "https://files.wallpaper-host.example/";
    public static String wallLiked          = "Y";
    public static String wallNotLiked       = "N";
    public static String wallDownloaded     = "Y";
    public static String wallNotDownloaded  = "N";
    /**
     * Request code sent with a permission request; the result callback matches against it.
     */
    public static final int PERMISSION_REQUEST_CODE      = 123;

    public static String imageModeCrop = "crop";
    public static String imageModeResize = "resize";
    private static String TAG = "AppUtil";

    public static String wallpaperDirectory = "quantum_wallpaper";

    public static String[] writePermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static String[] readPermission = {Manifest.permission.READ_EXTERNAL_STORAGE};

    public static String getTimeStamp() {
        // current time in seconds since the epoch
        Long timestamp = System.currentTimeMillis() / 1000;
        // Integer division drops the milliseconds, so 12345 ms becomes "12".
        return timestamp.toString();
    }

    public static String getFileName(String fileName) {
        Log.d(TAG, "getFileName ---> got file name --> " + fileName);
        File mediaStorage = new File(Environment.getExternalStorageDirectory().getPath(), wallpaperDirectory);
        // mkdirs also creates missing parent folders, and its result is ignored, so a path is
        // returned even if creation fails.
        if (!mediaStorage.exists())
            mediaStorage.mkdirs();
        Log.d(TAG, "filepath --> " + mediaStorage.getAbsolutePath());
        // With fileName "a.jpg" this gives the external storage path + "/quantum_wallpaper/a.jpg";
        // fileName is not checked for null or separators.
        String filePath = mediaStorage.getAbsolutePath() + "/" + fileName;
        Log.d(TAG, "filepath --> " + filePath);
        return filePath;
    }
}
