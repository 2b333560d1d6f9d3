/*
 * The Realm instance opened in onCreate is the one used both for the existence check and by
 * DataHelper when Like is pressed. The wallpaper arrives as a Serializable extra and stays in a
 * field for the click handler.
 */
package bd.quantum.quantumwallpaper.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bd.quantum.quantumwallpaper.R;
import bd.quantum.quantumwallpaper.models.Wallpapers;
import bd.quantum.quantumwallpaper.realmDb.DataHelper;
import bd.quantum.quantumwallpaper.utility.AppUtil;

import com.squareup.picasso.Picasso;

import io.realm.Realm;

/**
 * Shows the wallpaper of the "wallpaper" extra full size, with its title and a Like button.
 */
public class FullImageActivity extends Activity {

    private Realm realm;
    private Wallpapers wallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        realm = Realm.getDefaultInstance();
        // The extra is required: without it the title line below throws a NullPointerException.
        wallpaper = (Wallpapers) getIntent().getSerializableExtra("wallpaper");

        ((TextView) findViewById(R.id.full_title)).setText(wallpaper.getWallpaperTitle());
        Picasso.with(this).load(AppUtil.baseImageUrl + wallpaper.getWallpaperImgUrl())
                .into((ImageView) findViewById(R.id.full_image));

        findViewById(R.id.btn_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeWallpaper();
            }
        });
    }

    private void likeWallpaper() {
        String id = wallpaper.getWallpaperDbId();
        // The row must exist before updateFavourite runs, because updating an id with no row only
        // shows a failure toast. Pressing Like again skips the insert, so the wallpaper keeps a
        // single row.
        if (realm.where(Wallpapers.class).equalTo("wallpaperDbId", id).findFirst() == null) {
            DataHelper.addToFavourit(realm, wallpaper);
        }
        DataHelper.updateFavourite(id, realm, this, AppUtil.wallLiked, "FullImageActivity");
    }
}
