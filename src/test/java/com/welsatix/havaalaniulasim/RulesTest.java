/*
 * Checks the app's rules one at a time, mostly without going through screens. It covers
 * nearest-departure selection in DateTimeHelper and the version-check, forced-update and
 * outdated-data decisions in UtilHelper. It also covers Shuttle and Location parceling, fonts
 * chosen by an attribute, DialogHelper's dialogs and the server's data-version check. Shuttles are
 * built straight from a hand-filled Parcel, so each test sets only the hours it needs.
 */
package com.welsatix.havaalaniulasim;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.welsatix.havaalaniulasim.custom.FontEnum;
import com.welsatix.havaalaniulasim.custom.TypefaceCache;
import com.welsatix.havaalaniulasim.custom.UbuntuButton;
import com.welsatix.havaalaniulasim.custom.UbuntuTextview;
import com.welsatix.havaalaniulasim.entities.Location;
import com.welsatix.havaalaniulasim.entities.Shuttle;
import com.welsatix.havaalaniulasim.helpers.DataServiceHelper;
import com.welsatix.havaalaniulasim.helpers.DateTimeHelper;
import com.welsatix.havaalaniulasim.helpers.DialogHelper;
import com.welsatix.havaalaniulasim.helpers.SharedPrefHelper;
import com.welsatix.havaalaniulasim.helpers.UtilHelper;
import com.welsatix.havaalaniulasim.shared.SharedData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RulesTest extends ServerTestBase {

    /**
     * Fills a Parcel in the layout Shuttle.CREATOR reads, leaving every value before the hour list
     * null. It then rewinds with setDataPosition(0) so that reading starts at the first value.
     */
    private static Shuttle shuttle(List<String> hours) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(null);
        parcel.writeString(null);
        parcel.writeParcelable(null, 0);
        parcel.writeStringList(hours);
        parcel.setDataPosition(0);
        return Shuttle.CREATOR.createFromParcel(parcel);
    }

    /**
     * Seven blocks of a day label and nine times: six at 00:00, then the given three.
     */
    private static ArrayList<String> week(String later) {
        ArrayList<String> hours = new ArrayList<>();
        // Each day takes ten entries, so day d's label sits at index 10*d and its first later time
        // at 10*d + 7. For d = 2 the label is at 20 and the first later time at 27.
        for (String day : new String[]{"Pzt", "Sal", "Çar", "Per", "Cum", "Cmt", "Paz"}) {
            hours.add(day);
            hours.addAll(Collections.nCopies(6, "00:00"));
            hours.addAll(Collections.nCopies(3, later));
        }
        return hours;
    }

    @Test
    public void nearestHourIsTheFirstLaterTimeOfTodayElseTheNextDaysFirst() throws Exception {
        // Every rule below needs a time earlier than now, so a run at 00:00 waits for 00:01.
        while (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0 && Calendar.getInstance().get(Calendar.MINUTE) == 0) {
            Thread.sleep(1000);
        }
        // Maps Calendar's DAY_OF_WEEK, which runs from Sunday = 1 to Saturday = 7, onto the list's
        // order, which starts with Monday. Monday 2 gives (2 + 5) % 7 = 0, and Sunday 1 gives 6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        ArrayList<Shuttle> shuttles = new ArrayList<>(Arrays.asList(shuttle(week("23:59")), shuttle(week("00:00")),
                shuttle(Arrays.asList("00:00", "23:59")), shuttle(new ArrayList<>()), shuttle(Arrays.asList("00:00"))));

        // getInstance sets up the static helper before setNearestHours, which writes
        // NearestHourIndex into each shuttle of the list in place.
        DateTimeHelper.getInstance();
        DateTimeHelper.setNearestHours(shuttles);

        // Today's six 00:00 entries are past, so the first later time of today, 23:59 at index
        // today*10 + 7, is the one chosen.
        assertEquals(today * 10 + 7, shuttles.get(0).NearestHourIndex);
        // Every time is 00:00 and already past today, so the choice rolls to the next day's first
        // time at 10*((today + 1) % 7) + 1. After the last day, (6 + 1) % 7 wraps back to index 1.
        assertEquals((today + 1) % 7 * 10 + 1, shuttles.get(1).NearestHourIndex);
        // A list without day labels takes its first later time, 23:59 at index 1.
        assertEquals(1, shuttles.get(2).NearestHourIndex);
        // An empty hour list gets -1.
        assertEquals(-1, shuttles.get(3).NearestHourIndex);
        // With no later time at all, the first entry, index 0, is chosen.
        assertEquals(0, shuttles.get(4).NearestHourIndex);
    }

    @Test
    public void versionCheckIsDueOnlyForAnOldOrLockedStamp() {
        // ServerTestBase cleared the stamps, so a null stamp is not due.
        assertFalse(UtilHelper.isVersionCheckTime(true, 0));
        SharedData.airportListDataRetrievedTime = System.currentTimeMillis();
        assertFalse(UtilHelper.isVersionCheckTime(true, 0));
        // Thirteen hours, 13 * 60 * 60 * 1000 = 46,800,000 ms ago, is older than the check
        // interval, so list 1 is due. List 2 has never been stamped and is not due.
        SharedData.shuttleListDataRetrievedTime[1] = System.currentTimeMillis() - 13 * 60 * 60 * 1000L;
        assertTrue(UtilHelper.isVersionCheckTime(false, 1));
        assertFalse(UtilHelper.isVersionCheckTime(false, 2));
        // The lock leaves a stamp of -1, which makes the elapsed time the whole current epoch
        // time.
        SharedData.lockAppForUpdate();
        assertTrue(UtilHelper.isVersionCheckTime(true, 0));
    }

    @Test
    public void forcedUpdateAndOutdatedDataRules() {
        assertFalse(UtilHelper.isForceUpdateVersion(null));
        // contains compares whole strings, so 1.10 does not match 1.1.
        assertFalse(UtilHelper.isForceUpdateVersion(new ArrayList<>(Arrays.asList("1.0", "1.10"))));
        assertTrue(UtilHelper.isForceUpdateVersion(new ArrayList<>(Arrays.asList("1.0", "1.1"))));

        Context context = RuntimeEnvironment.getApplication();
        // ServerTestBase cleared the preferences, so this first call finds no AirportListData.
        assertTrue(UtilHelper.isDataOutdated(context, "1"));
        SharedPrefHelper.getInstance(context);
        // A minimal cached list with DataVersion 1 makes version 1 current and any other version
        // outdated.
        SharedPrefHelper.putString("AirportListData", "{\"AirportList\":[],\"DataVersion\":\"1\"}");
        assertFalse(UtilHelper.isDataOutdated(context, "1"));
        assertTrue(UtilHelper.isDataOutdated(context, "2"));
    }

    @Test
    public void shuttleWithItsLocationsSurvivesParcel() {
        Shuttle shuttle = shuttle(Arrays.asList("Pzt", "08:00"));
        shuttle.Source = Location.CREATOR.createFromParcel(locationParcel("Kızılay", 39.9208, 32.8541));
        shuttle.Destination = Location.CREATOR.createFromParcel(locationParcel("Esenboğa", 40.1281, 32.9951));
        shuttle.TicketPrice = "12 TL";
        shuttle.NearestHourIndex = 1;

        // Writing with writeToParcel and reading the same rewound parcel back through CREATOR must
        // restore the nested Locations too. For that, Shuttle's write order has to match its read
        // order.
        Parcel parcel = Parcel.obtain();
        shuttle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Shuttle copy = Shuttle.CREATOR.createFromParcel(parcel);

        assertEquals("Kızılay", copy.Source.Name);
        // A delta of 0 demands exact equality, which holds because a double passes through a
        // Parcel bit for bit.
        assertEquals(32.8541, copy.Source.Longitude, 0);
        assertEquals(40.1281, copy.Destination.Latitude, 0);
        assertEquals(Arrays.asList("Pzt", "08:00"), copy.Hours);
        assertEquals("12 TL", copy.TicketPrice);
        assertEquals(1, copy.NearestHourIndex);
    }

    /**
     * Writes the values in Location's read order, Name, Latitude, Longitude, and rewinds the
     * parcel for reading.
     */
    private static Parcel locationParcel(String name, double latitude, double longitude) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(name);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void fontViewsTakeTheFontOfTheirAttribute() {
        Activity activity = Robolectric.setupActivity(InfoActivity.class);
        // The attribute names the FontEnum constant by its string, and the activity supplies the
        // assets to load it from.
        AttributeSet attributes = Robolectric.buildAttributeSet().addAttribute(R.attr.ubuntuFont, "UBUNTU_BOLD").build();

        // assertSame can compare objects because TypefaceCache returns the same Typeface for a
        // font on every call. A text view with no attributes takes UBUNTU_M.
        assertSame(TypefaceCache.getInstance().getTypeface(activity, FontEnum.UBUNTU_BOLD), new UbuntuTextview(activity, attributes).getTypeface());
        assertSame(TypefaceCache.getInstance().getTypeface(activity, FontEnum.UBUNTU_BOLD), new UbuntuButton(activity, attributes).getTypeface());
        assertSame(TypefaceCache.getInstance().getTypeface(activity, FontEnum.UBUNTU_M), new UbuntuTextview(activity).getTypeface());
    }

    @Test
    public void dialogHelperDialogsShowTheirTexts() {
        Activity activity = Robolectric.setupActivity(InfoActivity.class);
        DialogHelper.showInfoAlertDialog(activity, "Başlık", "Mesaj", "Tamam", null, null, null, true);

        // AppCompat's own title view has the same id, so the title is looked up in the custom view.
        View customView = (View) ShadowDialog.getLatestDialog().findViewById(R.id.alertMessage).getParent();
        assertEquals("Başlık", ((TextView) customView.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Mesaj", dialogText(R.id.alertMessage));

        DialogHelper.showServiceConnectionError(activity, "Bağlantı yok");
        assertEquals("Bağlantı yok", dialogText(android.R.id.message));

        // A list dialog after the error shows its list, not the error's message.
        DialogHelper.showListDialog(activity, "Rota", new String[]{"Google Maps"}, null);
        // A list view with a parent is attached to the dialog's layout, so it is the list that is
        // shown.
        assertNotNull(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getParent());
    }

    @Test
    public void checkDataEndpointComparesTheDataVersion() throws Exception {
        // execute runs the Retrofit call on this thread, so no looper idling is needed. The server
        // reports Success only when the sent version equals the data file's DataVersion, which is
        // 1.
        assertTrue(DataServiceHelper.getServiceInterface().checkDataUpToDate("1").execute().body().Success);
        assertFalse(DataServiceHelper.getServiceInterface().checkDataUpToDate("0").execute().body().Success);
    }
}
