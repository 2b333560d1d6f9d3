/*
 * Each tab press builds a fresh fragment and hands it to showTab, which swaps it into the single
 * container. Before the swap, showTab leaves enabled only the button of the tab that is not on
 * screen.
 */
package bd.quantum.quantumwallpaper.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import bd.quantum.quantumwallpaper.R;
import bd.quantum.quantumwallpaper.fragments.LikedWallFragment;
import bd.quantum.quantumwallpaper.fragments.NewWallFragment;

/**
 * Launcher screen: a "New" tab and a "Liked" tab; the chosen tab's button is disabled.
 */
public class MainActivity extends FragmentActivity {

    Button tabNew;
    Button tabLiked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabNew = findViewById(R.id.tab_new);
        tabLiked = findViewById(R.id.tab_liked);
        tabNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(tabNew, new NewWallFragment());
            }
        });
        tabLiked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(tabLiked, new LikedWallFragment());
            }
        });
        // Only a fresh start shows the New tab. After recreation the fragment manager restores the
        // fragment that was on screen, and replacing it here would throw that fragment away.
        if (savedInstanceState == null) showTab(tabNew, new NewWallFragment());
    }

    private void showTab(Button tab, Fragment fragment) {
        // Disabling the button of the tab on screen keeps it from being pressed again. Pressing it
        // would replace the fragment with a new instance of the same fragment.
        tabNew.setEnabled(tab != tabNew);
        tabLiked.setEnabled(tab != tabLiked);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
