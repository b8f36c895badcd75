/*
 * Builds the info screen: it turns on the Up arrow and takes its title from the settings action
 * string, then fills the version and support-mail lines, each as a localized label, a colon and
 * the value from Config. Each time the screen returns to the foreground it reports an Info screen
 * view, and Up closes it.
 */
package com.welsatix.havaalaniulasim;

import android.os.Bundle;
import android.widget.TextView;

import com.welsatix.havaalaniulasim.constants.Config;

/**
 * Shows the app's version and the support mail address.
 */
public class InfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.action_settings));

        ((TextView) findViewById(R.id.versionTextView)).setText(String.format("%s: %s", getString(R.string.version), Config.APP_VERSION));
        ((TextView) findViewById(R.id.supportMailTextView)).setText(String.format("%s: %s", getString(R.string.support_mail), Config.SUPPORT_MAIL));
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendScreenName("Info");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to whichever screen is below this one in the back stack, instead of
        // starting a parent activity.
        finish();
        return true;
    }
}
