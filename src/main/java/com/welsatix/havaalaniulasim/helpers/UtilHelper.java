package com.welsatix.havaalaniulasim.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welsatix.havaalaniulasim.constants.Config;
import com.welsatix.havaalaniulasim.entities.Data;
import com.welsatix.havaalaniulasim.shared.SharedData;

import java.util.ArrayList;

public class UtilHelper {

    /**
     * Due when the list's retrieval stamp is set and older than Config.VERSION_CHECK_TIME. No
     * stamp means nothing was loaded yet, which the callers fetch instead; the -1 that
     * SharedData.lockAppForUpdate leaves is due at once.
     */
    public static boolean isVersionCheckTime(boolean isAirportList, int airportId) {
        Long retrievedTime = isAirportList ? SharedData.airportListDataRetrievedTime : SharedData.shuttleListDataRetrievedTime[airportId];
        return retrievedTime != null && System.currentTimeMillis() - retrievedTime > Config.VERSION_CHECK_TIME;
    }

    /**
     * A list absent from the JSON is null, which forces nothing.
     */
    public static boolean isForceUpdateVersion(ArrayList<String> versions) {
        return versions != null && versions.contains(Config.APP_VERSION);
    }

    /**
     * Compares the server's data version with that of the cached airport list; no cached list
     * counts as outdated.
     */
    public static boolean isDataOutdated(Context context, String dataVersion) {
        SharedPrefHelper.getInstance(context);
        if (!SharedPrefHelper.isDataExist("AirportListData")) {
            return true;
        }
        Data cachedData = new Gson().fromJson(SharedPrefHelper.getPrefData("AirportListData"), Data.class);
        return !TextUtils.equals(cachedData.DataVersion, dataVersion);
    }

    public static void callPhone(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void composeEmail(Context context, String[] addresses, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(intent);
    }

    public static void openWebURL(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
