/*
 * Follows the app from an airport into its shuttles and on to the hours, map and contact screens,
 * using the local server and looper helpers of ServerTestBase. openShuttleList taps an airport on
 * MainActivity and starts ShuttleListActivity with the intent that tap produced. The hours and map
 * tests chain the same way, feeding each captured intent to the next screen. assertLoadingErrors
 * replays one screen's load against a wrong path, then a refusal, then a stopped server. Stopping
 * the server comes last because it is not undone.
 */
package com.welsatix.havaalaniulasim;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.gson.JsonPrimitive;
import com.welsatix.havaalaniulasim.entities.Shuttle;
import com.welsatix.havaalaniulasim.shared.SharedData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShuttleScreensTest extends ServerTestBase {

    private ShuttleListActivity openShuttleList(int airportPosition) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView airports = main.findViewById(R.id.listView);
        runUntil(() -> airports.getVisibility() == View.VISIBLE);
        // performItemClick with a null view runs the list's item listener for that position. The
        // intent it starts is recorded by Robolectric and taken just below.
        airports.performItemClick(null, airportPosition, 0);

        ShuttleListActivity activity = Robolectric.buildActivity(ShuttleListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // A gone progress bar marks the end of loading, whether it ended in a list or in an error
        // dialog.
        runUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Opens the screen anew, waits until its loading ends, and returns the message of its dialog.
     */
    private static String loadingError(Class<? extends Activity> screen, Intent intent) throws Exception {
        // Clears the previous dialog so that a stale one from an earlier load is never read.
        ShadowDialog.reset();
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        runUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return dialogText(android.R.id.message);
    }

    /**
     * An HTTP error, a refusal and no connection each end the screen's loading with their message.
     */
    private void assertLoadingErrors(Class<? extends Activity> screen, Intent intent) throws Exception {
        String connectionError = RuntimeEnvironment.getApplication().getString(R.string.connection_error_message);
        // The server does not serve this path, so the request fails with an HTTP error, and the
        // screen shows the same message as for no connection.
        useService(server.baseUrl() + "missing/");
        assertEquals(connectionError, loadingError(screen, intent));
        // The address is restored before the refusal is set. ErrorMessage then stays in the data
        // file, which is why the stopped server has to come after it.
        useService(server.baseUrl());
        setData("ErrorMessage", new JsonPrimitive("Bakım çalışması"));
        assertEquals("Bakım çalışması", loadingError(screen, intent));
        server.stop();
        assertEquals(connectionError, loadingError(screen, intent));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads Robolectric's captured Analytics log, whose messages carry key=value pairs such as
     * category=... and action=....
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void tappedAirportListsItsShuttlesWithNearestDeparture() throws Exception {
        ShuttleListActivity activity = openShuttleList(0);
        ListView listView = activity.findViewById(R.id.listView);

        assertEquals("Istanbul Airport", activity.getSupportActionBar().getTitle().toString());
        // Airport 0 has two shuttles, and row 1 is the second of them.
        assertEquals(2, listView.getAdapter().getCount());
        Shuttle shuttle = (Shuttle) listView.getAdapter().getItem(1);
        View row = listView.getAdapter().getView(1, null, listView);
        assertEquals("Istanbul Airport", text(row, R.id.sourceTextView));
        assertEquals("Kadıköy", text(row, R.id.destinationTextView));
        // The line prefixes the hour at the shuttle's NearestHourIndex, which was computed when
        // the list loaded.
        assertEquals("En yakın sefer: " + shuttle.Hours.get(shuttle.NearestHourIndex), text(row, R.id.nearestShuttleTimeTextView));
        assertTrue(logged("category=Selected Airport, action=Istanbul Airport"));

        // Airport 1 has no shuttles, so its list stays hidden.
        ShuttleListActivity empty = openShuttleList(1);
        assertEquals(View.GONE, empty.findViewById(R.id.listView).getVisibility());

        // A start without an airport opens an empty screen.
        Robolectric.buildActivity(ShuttleListActivity.class).setup();
        // Clears the stamps left by the loads above before the three load errors are replayed with
        // the first screen's intent.
        SharedData.resetSavedRetrievedTimes();
        assertLoadingErrors(ShuttleListActivity.class, activity.getIntent());
    }

    @Test
    public void tappedShuttleShowsHoursAndDetailsAndOutdatedDataClosesIt() throws Exception {
        ShuttleListActivity list = openShuttleList(2);
        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        Shuttle shuttle = intent.getParcelableExtra("selectedShuttle");
        // Raising DataVersion and backdating airport 2's stamp by thirteen hours makes the hours
        // screen's version check due, and that check then finds the data outdated.
        setData("DataVersion", new JsonPrimitive("2"));
        SharedData.shuttleListDataRetrievedTime[2] = System.currentTimeMillis() - 13 * 60 * 60 * 1000L;

        ShuttleHoursActivity activity = Robolectric.buildActivity(ShuttleHoursActivity.class, intent).setup().get();
        // The title joins the source and destination names with " - ".
        assertEquals("Esenboga Airport - Kızılay", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Otobüs Firması: HAVAŞ", text(activity.getWindow().getDecorView(), R.id.busServiceTextView));
        assertEquals("Bilet Ücreti: 12 TL", text(activity.getWindow().getDecorView(), R.id.ticketPriceTextView));
        GridView grid = activity.findViewById(R.id.gridViewHours);
        // NearestHourIndex - 1 must be a valid cell. It is here, because the nearest hour is not
        // the first entry.
        TextView nearest = (TextView) grid.getAdapter().getView(shuttle.NearestHourIndex, null, grid).findViewById(R.id.hourTextView);
        TextView past = (TextView) grid.getAdapter().getView(shuttle.NearestHourIndex - 1, null, grid).findViewById(R.id.hourTextView);
        // The nearest hour carries exactly one underline span and is drawn white, while the cell
        // before it is grey.
        assertEquals(1, ((Spanned) nearest.getText()).getSpans(0, nearest.length(), UnderlineSpan.class).length);
        assertEquals(Color.WHITE, nearest.getCurrentTextColor());
        assertEquals(Color.parseColor("#aaaaaa"), past.getCurrentTextColor());

        // The version check answers asynchronously, so the dialog appears only after the looper
        // has run.
        runUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(activity.getString(R.string.data_outdated_text), dialogText(android.R.id.message));
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    private static LinearLayout tapMarkerInfoWindow(MapActivity activity) throws Exception {
        LinearLayout map = (LinearLayout) ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getView();
        // Waits until the map view has three children. Tapping child 1 then adds a fourth child,
        // at index 3, which is tapped in turn.
        runUntil(() -> map.getChildCount() == 3);
        map.getChildAt(1).performClick();
        map.getChildAt(3).performClick();
        return map;
    }

    @Test
    public void mapOffersInstalledNavigationAppsAndStartsTheRoute() throws Exception {
        ShuttleListActivity list = openShuttleList(2);
        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        ShuttleHoursActivity hours = Robolectric.buildActivity(ShuttleHoursActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // RoboMenuItem(0) has item id 0, which the hours screen answers by starting the map
        // screen.
        hours.onOptionsItemSelected(new RoboMenuItem(0));
        Intent mapIntent = shadowOf(hours).getNextStartedActivity();
        // Registers two navigation packages with the shadow package manager so that the route
        // dialog has installed apps to offer.
        for (String packageName : new String[]{"ru.yandex.yandexnavi", "com.google.android.apps.maps"}) {
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = packageName;
            shadowOf(list.getPackageManager()).installPackage(packageInfo);
        }

        // A map screen closed by Up leaves nothing behind for the next one's route dialog.
        ActivityController<MapActivity> first = Robolectric.buildActivity(MapActivity.class, mapIntent).setup();
        tapMarkerInfoWindow(first.get());
        first.get().onSupportNavigateUp();
        first.pause().stop().destroy();

        MapActivity activity = Robolectric.buildActivity(MapActivity.class, mapIntent).setup().get();
        LinearLayout map = tapMarkerInfoWindow(activity);
        // Child 0 shows the midpoint of the two latitudes and of the two longitudes, as Java
        // prints those doubles, followed by 10.0 in parentheses.
        assertEquals((40.1281 + 39.9208) / 2 + ", " + (32.9951 + 32.8541) / 2 + " (10.0)", ((TextView) map.getChildAt(0)).getText().toString());
        assertEquals("Esenboga Airport", text(map.getChildAt(3), R.id.infoTextView));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Context context = dialog.getContext();
        // Unwraps the dialog's chain of ContextWrappers down to the activity. This proves the
        // route dialog belongs to the second map screen and not the one closed above.
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        assertSame(activity, context);
        ListView choices = dialog.getListView();
        // Only the two installed apps are offered, in this order.
        assertArrayEquals(new Object[]{"Yandex.Navigator", "Google Maps"}, new Object[]{choices.getAdapter().getItem(0), choices.getAdapter().getItem(1)});
        assertEquals(2, choices.getAdapter().getCount());
        // Choosing entry 1 starts a route to the destination's coordinates, 40.1281,32.9951, and
        // targets that entry's package.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://maps.google.com/maps?daddr=40.1281,32.9951", route.getDataString());
        assertEquals("com.google.android.apps.maps", route.getComponent().getPackageName());
        assertTrue(logged("category=Draw Route, action=Esenboga Airport"));
    }

    @Test
    public void contactsOfferCallMailAndBrowserByType() throws Exception {
        ContactActivity activity = Robolectric.setupActivity(ContactActivity.class);
        ViewGroup content = activity.findViewById(R.id.contentLayout);
        runUntil(() -> content.getVisibility() == View.VISIBLE);
        // The contact screen lays out six rows, each with name, key and value views.
        assertEquals(6, content.getChildCount());
        assertEquals("Customer Service", text(content.getChildAt(0), R.id.contactName));
        assertEquals("Call Center", text(content.getChildAt(1), R.id.contactKey));

        // Tapping a value first asks for confirmation in a dialog. Its positive button then starts
        // the dial intent for the row's number.
        content.getChildAt(1).findViewById(R.id.contactValue).performClick();
        assertEquals("Call Center aransın mı?", dialogText(android.R.id.message));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:02124440000", call.getDataString());

        // Row 2 holds a mail address, which becomes a SENDTO intent with the address in an
        // EXTRA_EMAIL array.
        content.getChildAt(2).findViewById(R.id.contactValue).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"info@shuttle.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Row 4 holds a web address, which opens as a VIEW intent on that URL.
        content.getChildAt(4).findViewById(R.id.contactValue).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://www.shuttle.example", shadowOf(activity).getNextStartedActivity().getDataString());

        // Row 5's value opens no dialog at all, so the reset ensures that no earlier dialog is
        // mistaken for one.
        ShadowDialog.reset();
        content.getChildAt(5).findViewById(R.id.contactValue).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // Replays the three load errors with this screen's own intent.
        assertLoadingErrors(ContactActivity.class, activity.getIntent());
    }
}
