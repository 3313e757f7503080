/*
 * Loops an AnimatedVectorDrawable: each time it ends, this callback starts it again, for as long
 * as the callback stays registered on it.
 */
package app.main;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;

public final class LoopingAnimationCallback extends Animatable2.AnimationCallback {
    public final AnimatedVectorDrawable animation;

    public LoopingAnimationCallback(AnimatedVectorDrawable animatedVectorDrawable) {
        this.animation = animatedVectorDrawable;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        // Restarting inside onAnimationEnd is what makes the animation loop; without this line it
        // would play only once.
        this.animation.start();
    }
}
