/*
 * Fades views in and out with alpha animations started directly on the view. Each listener sets
 * the final visibility only once its animation ends, so a faded-in view becomes VISIBLE and a
 * faded-out one becomes INVISIBLE. The two helpers share no state.
 */
package bd.quantum.quantumwallpaper.utility;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

public class AppAnimation {
    public static void fadeInAnimation(final View view, long duration) {
        // Runs from fully transparent to fully opaque; the decelerate interpolator makes the fade
        // slow down near the end.
        Animation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(duration);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is set only when the animation ends, not when it starts.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(fadeInAnimation);
    }


    public static void fadeOutAnimation(final View view, long duration) {
        Animation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        // The fade-out waits one full duration before it starts, so it takes twice the duration in
        // total; for example, 300 ms gives a 300 ms delay and then a 300 ms fade.
        fadeOutAnimation.setStartOffset(duration);
        fadeOutAnimation.setDuration(duration);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE keeps the view's layout space, unlike GONE.
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(fadeOutAnimation);
    }


}
