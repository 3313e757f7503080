/*
 * Boots the app from the splash activity and lets its timer run out on the virtual clock. It then
 * builds the host activity from the intent the splash started and prints the host's title, visible
 * buttons and drawer entries.
 */
package my.gov.norlenix.hpt.jkr;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import activities.HostActivity;

// The app's start, run as `mvn -q test -Dtest=StartApp`: the launcher splash, then the screen it reaches
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        PAGE_SplashScreen splash = Robolectric.buildActivity(PAGE_SplashScreen.class).setup().get();
        // Moves the looper clock forward by the splash delay, so the splash's delayed start of the
        // next screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PAGE_SplashScreen.SPLASH_MILLIS));
        HostActivity host = Robolectric.buildActivity(HostActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        System.out.println("Screen: " + host.getClass().getSimpleName() + ", title \"" + host.getTitle() + "\"");
        printButtons(host.findViewById(R.id.main_content_area));
        ListView drawer = host.findViewById(R.id.leftDrawerContainer);
        for (int i = 0; i < drawer.getCount(); i++) {
            System.out.println("Drawer entry: " + drawer.getItemAtPosition(i));
        }
    }

    /**
     * Walks the view tree depth first. isShown also requires every ancestor to be visible, so
     * buttons inside hidden containers are skipped even though the recursion still enters those
     * containers.
     */
    private static void printButtons(View view) {
        if (view instanceof Button && view.isShown()) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
