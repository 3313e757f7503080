/*
 * Base for screens with a toolbar. Each screen's context is rebuilt in the language stored in
 * preferences. Then onCreate sets the shared layout, makes its toolbar the action bar and keeps
 * the frame where subclasses put their own views.
 */
package base;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import my.gov.norlenix.hpt.jkr.R;
import my.gov.norlenix.hpt.jkr.SYSTEM_Global;

public class BaseActivity extends AppCompatActivity {
    public Toolbar toolbar;
    // Where a page's layout goes, below the toolbar
    public ViewGroup contentFrame;
    public int activityMode;

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so every resource the screen loads, its title included, comes out
        // in the stored language.
        super.attachBaseContext(SYSTEM_Global.localize(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        contentFrame = findViewById(R.id.contentFrame);
    }
}
