/*
 * Initializes Realm when the application starts, before any screen opens a Realm instance.
 */
package bd.quantum.quantumwallpaper;

import android.app.Application;

import io.realm.Realm;

public class WallpaperApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}
