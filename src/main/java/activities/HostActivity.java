/*
 * Hosts the pages under the toolbar that BaseActivity sets up. It inflates its layout into the
 * inherited content frame, places the first page fragment and fills the left drawer from a string
 * array. A drawer click closes the drawer, then starts either the QR scanner or the web page
 * screen. The web page screen gets the clicked title and a URL joined from the entry's page key
 * and the session's auth query.
 */
package activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.main.AppSession;
import app.main.TestPageFragment;
import app.main.UrlConfig;
import base.BaseActivity;
import my.gov.norlenix.hpt.jkr.PAGE_QRScanner;
import my.gov.norlenix.hpt.jkr.PAGE_Webview;
import my.gov.norlenix.hpt.jkr.R;

// The drawer host: pages go in main_content_area; the left drawer lists the portal pages, then the QR scanner
public class HostActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentFrame is only set in BaseActivity.onCreate, so this must follow the super call.
        View.inflate(this, R.layout.activity_host, contentFrame);
        ListView leftDrawer = findViewById(R.id.leftDrawerContainer);
        leftDrawer.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.drawer_titles)));
        leftDrawer.setOnItemClickListener(this);
        // On recreation the fragment manager restores the page itself, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_content_area, new TestPageFragment()).commit();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((DrawerLayout) findViewById(R.id.drawer)).closeDrawers();
        String[] keys = getResources().getStringArray(R.array.portal_page_keys);
        // Titles pair with portal_page_keys by index and have one extra entry for the scanner:
        // with 3 keys, positions 0 to 2 open pages and position 3 opens the scanner.
        if (position == keys.length) {
            startActivity(new Intent(this, PAGE_QRScanner.class));
            return;
        }
        Intent intent = new Intent(this, PAGE_Webview.class);
        intent.putExtra("paramPageTitle", (String) parent.getItemAtPosition(position));
        intent.putExtra("paramURL", PAGE_QRScanner.buildUrl(UrlConfig.getUrl(keys[position]), AppSession.buildAuthQuery()));
        startActivity(intent);
    }
}
