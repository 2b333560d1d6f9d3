/*
 * Realm table row for one stored wallpaper, also Serializable. wallpaperDbId is the primary key,
 * unique per row. The other six strings are @Required, so Realm rejects null for them once the
 * object is managed. DataHelper fills rows either from lists of these objects or from a single
 * object being favourited.
 */
package bd.quantum.quantumwallpaper.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.Serializable;

public class Wallpapers extends RealmObject implements Serializable {

    /**
     * DataHelper sets this to a random UUID in addWallpapers and to the node id in addToFavourit,
     * so the same table holds both key forms.
     */
    @PrimaryKey
    private String wallpaperDbId;

    @Required
    private String wallpaperNodeId;

    @Required
    private String wallpaperTitle;

    @Required
    private String wallpaperTag;

    @Required
    private String wallpaperCategory;

    @Required
    private String wallpaperImgUrl;

    /**
     * Kept as a String flag, not a boolean; DataHelper writes AppUtil.wallLiked here or the status
     * a caller passes to updateFavourite.
     */
    @Required
    private String wallpaperFavourite;

    /**
     * Realm needs a public no-argument constructor to create instances itself.
     */
    public Wallpapers() {
    }

    /**
     * Leaves wallpaperDbId null, which suits input to addWallpapers because that method assigns
     * its own key and copies the other fields.
     */
    public Wallpapers(String wallpaperNodeId, String wallpaperTitle, String wallpaperTag, String wallpaperCategory, String wallpaperImgUrl, String wallpaperFavourite) {
        this.wallpaperNodeId = wallpaperNodeId;
        this.wallpaperTitle = wallpaperTitle;
        this.wallpaperTag = wallpaperTag;
        this.wallpaperCategory = wallpaperCategory;
        this.wallpaperImgUrl = wallpaperImgUrl;
        this.wallpaperFavourite = wallpaperFavourite;
    }

    /**
     * Sets the key directly, so the caller must pick one no other row has before the object is
     * stored.
     */
    public Wallpapers(String wallpaperDbId, String wallpaperNodeId, String wallpaperTitle, String wallpaperTag, String wallpaperCategory, String wallpaperImgUrl, String wallpaperFavourite) {
        this.wallpaperDbId = wallpaperDbId;
        this.wallpaperNodeId = wallpaperNodeId;
        this.wallpaperTitle = wallpaperTitle;
        this.wallpaperTag = wallpaperTag;
        this.wallpaperCategory = wallpaperCategory;
        this.wallpaperImgUrl = wallpaperImgUrl;
        this.wallpaperFavourite = wallpaperFavourite;
    }

    public String getWallpaperNodeId() {
        return wallpaperNodeId;
    }

    public void setWallpaperNodeId(String wallpaperNodeId) {
        this.wallpaperNodeId = wallpaperNodeId;
    }

    public String getWallpaperTitle() {
        return wallpaperTitle;
    }

    public void setWallpaperTitle(String wallpaperTitle) {
        this.wallpaperTitle = wallpaperTitle;
    }

    public String getWallpaperTag() {
        return wallpaperTag;
    }

    public void setWallpaperTag(String wallpaperTag) {
        this.wallpaperTag = wallpaperTag;
    }

    public String getWallpaperCategory() {
        return wallpaperCategory;
    }

    public void setWallpaperCategory(String wallpaperCategory) {
        this.wallpaperCategory = wallpaperCategory;
    }

    public String getWallpaperImgUrl() {
        return wallpaperImgUrl;
    }

    public void setWallpaperImgUrl(String wallpaperImgUrl) {
        this.wallpaperImgUrl = wallpaperImgUrl;
    }

    public String getWallpaperFavourite() {
        return wallpaperFavourite;
    }

    public void setWallpaperFavourite(String wallpaperFavourite) {
        this.wallpaperFavourite = wallpaperFavourite;
    }

    public String getWallpaperDbId() {
        return wallpaperDbId;
    }

    public void setWallpaperDbId(String wallpaperDbId) {
        // Realm does not allow a primary key to change after a managed object is created, so this
        // is only usable on unmanaged copies.
        this.wallpaperDbId = wallpaperDbId;
    }
}
