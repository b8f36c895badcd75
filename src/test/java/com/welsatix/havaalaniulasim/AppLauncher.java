package com.welsatix.havaalaniulasim;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app: the server replacement on a free local port, MainActivity under Robolectric,
 * then prints what the screen shows. Run with `mvn -B test -Dtest=AppLauncher`; not part of the
 * suite.
 */
public class AppLauncher extends ServerTestBase {

    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView listView = activity.findViewById(R.id.listView);
        runUntil(() -> listView.getVisibility() == View.VISIBLE || ShadowDialog.getLatestDialog() != null);

        System.out.println("== " + activity.getSupportActionBar().getTitle());
        for (int i = 0; listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            System.out.println(((TextView) row.findViewById(R.id.airportTextView)).getText() + " "
                    + ((TextView) row.findViewById(R.id.codeTextView)).getText());
        }
        if (ShadowDialog.getLatestDialog() != null) {
            System.out.println("[" + dialogText(R.id.alertTitle) + "] " + dialogText(android.R.id.message));
        }
    }
}
