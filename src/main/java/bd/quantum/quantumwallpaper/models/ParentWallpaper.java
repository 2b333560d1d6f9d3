/*
 * Realm object that owns a linked list of Wallpapers rows and exposes it only through a getter.
 */
package bd.quantum.quantumwallpaper.models;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ParentWallpaper extends RealmObject {

    private RealmList<Wallpapers> wallpaperList;

    public RealmList<Wallpapers> getWallpaperList() {
        return wallpaperList;
    }
}
