/*
 * Drives MainActivity's airport list against the local data server of ServerTestBase. The tests
 * cover the first load and its cache, server refusals and lost connections, the cache shown on
 * resume, a refetch on a new data version, the forced-update lock, and the menu paths to the
 * contact and info screens. Each test launches through launchUntilShown and reads rows through
 * rowText. Those helpers rely on the asynchronous response either making the list visible or
 * raising a dialog.
 */
package com.welsatix.havaalaniulasim;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.welsatix.havaalaniulasim.helpers.SharedPrefHelper;
import com.welsatix.havaalaniulasim.server.DataServer;
import com.welsatix.havaalaniulasim.shared.SharedData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AirportListTest extends ServerTestBase {

    /**
     * setup() runs create, start and resume. The wait then idles the main looper until the
     * response has either shown the list or raised a dialog, so callers must check for themselves
     * which of the two happened.
     */
    private MainActivity launchUntilShown(ActivityController<MainActivity> controller) throws Exception {
        MainActivity activity = controller.setup().get();
        ListView listView = activity.findViewById(R.id.listView);
        runUntil(() -> listView.getVisibility() == View.VISIBLE || ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    private static String rowText(MainActivity activity, int position) {
        ListView listView = activity.findViewById(R.id.listView);
        // Asks the adapter for a fresh row view, so the text can be read whatever the ListView
        // itself has laid out.
        View row = listView.getAdapter().getView(position, null, listView);
        return ((TextView) row.findViewById(R.id.airportTextView)).getText() + " "
                + ((TextView) row.findViewById(R.id.codeTextView)).getText();
    }

    @Test
    public void listsAirportsInDeviceLanguageAndCachesThem() throws Exception {
        MainActivity activity = launchUntilShown(Robolectric.buildActivity(MainActivity.class));

        assertEquals(3, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
        // Each row joins the airport name and its code, and the code view already carries the
        // parentheses.
        assertEquals("Istanbul Airport (IST)", rowText(activity, 0));
        assertEquals("Esenboga Airport (ESB)", rowText(activity, 2));
        SharedPrefHelper.getInstance(activity);
        // The fetched JSON is cached under the AirportListData key, which
        // UtilHelper.isDataOutdated later reads back for its DataVersion.
        assertEquals("1", JsonParser.parseString(SharedPrefHelper.getPrefData("AirportListData")).getAsJsonObject().get("DataVersion").getAsString());
        assertNull(activity.findViewById(R.id.adView).getBackground());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.contains("screen=AirportList")));
        assertEquals(2, ShadowLog.getLogsForTag("Fabric").size());
    }

    @Test
    public void refusalShowsServerMessageAndNoConnectionShowsConnectionError() throws Exception {
        // An ErrorMessage entry in the data file makes the server refuse. The screen shows that
        // text in its dialog and keeps the list hidden.
        setData("ErrorMessage", new JsonPrimitive("Bakım çalışması"));
        MainActivity activity = launchUntilShown(Robolectric.buildActivity(MainActivity.class));
        assertEquals("Bakım çalışması", dialogText(android.R.id.message));
        assertEquals(View.GONE, activity.findViewById(R.id.listView).getVisibility());

        // With the server stopped, the next launch's request fails to connect. Resetting
        // ShadowDialog first ensures the new dialog is read rather than the refusal's.
        server.stop();
        ShadowDialog.reset();
        launchUntilShown(Robolectric.buildActivity(MainActivity.class));
        assertEquals(activity.getString(R.string.connection_error_message), dialogText(android.R.id.message));
    }

    @Test
    public void resumeShowsCacheAndNewDataVersionFetchesAgain() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = launchUntilShown(controller);
        // The port is kept so that a new server can later take the same address, which the app
        // still points at.
        int port = java.net.URI.create(server.baseUrl()).getPort();
        server.stop();

        // A fetch would hide the list at once; the cache shows it within onResume.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listView).getVisibility());
        assertEquals("Istanbul Airport (IST)", rowText(activity, 0));

        // Renaming the first airport and raising DataVersion from 1 to 2 lets the relaunch's list
        // be told apart from the cached one.
        Files.writeString(dataFile, Files.readString(dataFile).replace("Istanbul Airport", "New Istanbul Airport").replace("\"DataVersion\": \"1\"", "\"DataVersion\": \"2\""));
        server = new DataServer(port, dataFile);
        // The wait ends only once row 0 shows the renamed airport, so the assertion below sees the
        // cache rewritten by that fetch. Gson writes that cache without the spaces the data file
        // has.
        MainActivity relaunched = Robolectric.setupActivity(MainActivity.class);
        runUntil(() -> ((ListView) relaunched.findViewById(R.id.listView)).getAdapter() != null
                && rowText(relaunched, 0).startsWith("New"));
        // Passing a context to getInstance sets up the helper before its static getters are used.
        SharedPrefHelper.getInstance(activity);
        assertTrue(SharedPrefHelper.getPrefData("AirportListData").contains("\"DataVersion\":\"2\""));
    }

    @Test
    public void forcedUpdateLocksTheApp() throws Exception {
        JsonArray versions = new JsonArray();
        // 1.1 is the app's own version, as the info screen check below confirms, so listing it
        // among ForceUpdateVersions triggers the lock.
        versions.add("1.1");
        setData("ForceUpdateVersions", versions);

        MainActivity activity = launchUntilShown(Robolectric.buildActivity(MainActivity.class));
        assertEquals(activity.getString(R.string.force_update_text), dialogText(android.R.id.message));
        assertFalse(activity.getSupportActionBar().isShowing());
        // The negative button ends the app. Afterwards every retrieved stamp, the three shuttle
        // lists' and the airport list's, holds -1, the value that makes
        // UtilHelper.isVersionCheckTime due at once.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertArrayEquals(new Long[]{-1L, -1L, -1L}, SharedData.shuttleListDataRetrievedTime);
        assertEquals(Long.valueOf(-1), SharedData.airportListDataRetrievedTime);
        assertTrue(activity.isFinishing());

        ShadowDialog.reset();
        // A new launch meets the lock again. Its positive button opens the store page for this
        // package through a market: URI.
        MainActivity updating = launchUntilShown(Robolectric.buildActivity(MainActivity.class));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(updating).getNextStartedActivity();
        assertEquals("market://details?id=com.welsatix.havaalaniulasim", store.getDataString());
    }

    @Test
    public void menuOpensInfoAndContactsAndUpClosesInfo() throws Exception {
        MainActivity activity = launchUntilShown(Robolectric.buildActivity(MainActivity.class));

        // Robolectric records the intent each menu item starts instead of launching it. The
        // settings intent is kept and fed to InfoActivity below.
        shadowOf(activity).clickMenuItem(R.id.action_contact);
        assertEquals(ContactActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent info = shadowOf(activity).getNextStartedActivity();

        InfoActivity infoActivity = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
        assertEquals("Sürüm: 1.1", ((TextView) infoActivity.findViewById(R.id.versionTextView)).getText().toString());
        assertTrue(((TextView) infoActivity.findViewById(R.id.supportMailTextView)).getText().toString().endsWith("contact@app.example"));
        // Up must finish the info screen rather than open another one.
        infoActivity.onSupportNavigateUp();
        assertTrue(infoActivity.isFinishing());
    }
}
