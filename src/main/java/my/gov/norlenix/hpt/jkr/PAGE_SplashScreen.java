/*
 * Launch screen that plays the looping logo animation, then after a delay replaces itself with the
 * host screen in a fresh task, so the host becomes the only activity.
 */
package my.gov.norlenix.hpt.jkr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import activities.HostActivity;
import app.main.LoopingAnimationCallback;

public class PAGE_SplashScreen extends Activity {
    public static final long SPLASH_MILLIS = 2000L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.splash_logo);
        setContentView(logo);
        // The cast holds only while splash_logo is an animated vector drawable.
        AnimatedVectorDrawable animation = (AnimatedVectorDrawable) logo.getDrawable();
        animation.registerAnimationCallback(new LoopingAnimationCallback(animation));
        animation.start();

        // After a language change the app goes straight on to the host
        long delay = SYSTEM_Global.isLanguageChanged() ? 0 : SPLASH_MILLIS;
        // Cleared at once, so only the first splash after a change skips the wait.
        SYSTEM_Global.setLanguageChanged(false);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(PAGE_SplashScreen.this, HostActivity.class);
                // Together these clear the whole task before the host starts, leaving nothing
                // behind it for back to return to.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }, delay);
    }
}
