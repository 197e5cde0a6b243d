/*
 * Opens one of the app's screens from the main activity's service tab the way a user would: it
 * clicks the tab at index 2, waits until the list holds a ServiceModel row with the title, clicks
 * that row, then takes started intents until one resolves through the manifest to the wanted
 * activity class and starts it with AppDriver.start.
 */
package com.zalmevio.shangyantong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;

import com.zalmevio.shangyantong.datamodel.ServiceModel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;

import org.robolectric.RuntimeEnvironment;

/** The main screen's service tab, whose rows (the server's links) open the app's other screens. */
public final class ServiceTab {

    private ServiceTab() {
    }

    /**
     * The user switches to the service tab and taps the row with the title; the screen its link
     * resolves to (through the manifest) is started and shown.
     */
    public static <T extends Activity> T open(MainFragmentActivity main, String title, Class<T> type) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        ListView list = main.findViewById(R.id.search_list);
        // The rows come from the server, so the list may still be empty or have no adapter right
        // after the tab switch.
        AppDriver.waitUntil("the service " + title, () -> position(list, title) >= 0);
        int row = position(list, title);
        // performItemClick needs a row view, so a fresh one is built from the adapter; the
        // position also serves as the id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents for other activities are taken and dropped; the 15 s deadline is checked
            // only while no intent is pending.
            if (next != null) {
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                if (info != null && type.getName().equals(info.activityInfo.name)) {
                    return type.cast(AppDriver.start(next));
                }
            } else if (System.currentTimeMillis() > end) {
                throw new AssertionError(title + " opened no " + type.getSimpleName());
            } else {
                AppDriver.run(50);
            }
        }
    }

    /**
     * Index of the first ServiceModel item whose title equals the given one exactly; -1 when there
     * is no adapter or no such item, and items of other types are skipped.
     */
    private static int position(ListView list, String title) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ServiceModel && title.equals(((ServiceModel) item).title)) {
                return i;
            }
        }
        return -1;
    }
}
