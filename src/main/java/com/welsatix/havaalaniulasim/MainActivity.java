/*
 * Lists airports and chooses between downloading fresh data and restoring the cached copy.
 * onCreate starts a version check. onResume then re-checks the version, downloads the list or
 * restores it from shared preferences, depending on UtilHelper.isVersionCheckTime and whether
 * SharedData.airportListDataRetrievedTime is set. callbackAppVersion either blocks the app behind
 * a forced-update dialog, refetches through getData when the data version is outdated, or falls
 * back to initData. callbackAirportList stores the list as JSON under "AirportListData", which is
 * the key initData reads back. Both paths end in loadData, which binds the adapter whose positions
 * onItemClick uses to open ShuttleListActivity for the chosen airport.
 */
package com.welsatix.havaalaniulasim;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.welsatix.havaalaniulasim.adapters.AirportListAdapter;
import com.welsatix.havaalaniulasim.entities.AppVersionResponse;
import com.welsatix.havaalaniulasim.entities.Data;
import com.welsatix.havaalaniulasim.entities.ResponseData;
import com.welsatix.havaalaniulasim.helpers.DataServiceHelper;
import com.welsatix.havaalaniulasim.helpers.DialogHelper;
import com.welsatix.havaalaniulasim.helpers.SharedPrefHelper;
import com.welsatix.havaalaniulasim.helpers.UtilHelper;
import com.welsatix.havaalaniulasim.shared.SharedData;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private ProgressBar loadingIndicator;
    private AirportListAdapter listAdapter;
    /**
     * Must be the same object whose AirportList feeds the adapter, because onItemClick indexes
     * into it by list position.
     */
    private com.welsatix.havaalaniulasim.entities.Data result;
    private AdView mAdView;
    private String deviceLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crash reporting is set up before the layout is inflated, so failures during inflation
        // are reported too.
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        setContentView(R.layout.activity_main);

        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        loadingIndicator = findViewById(R.id.progressBar);
        mAdView = findViewById(R.id.adView);

        // Sent with the airport list request so the server can return data for this language.
        deviceLanguage = Locale.getDefault().getLanguage();

        checkDataVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();

        sendScreenName("AirportList");

        requestBannerAdvertisement();

        // A due version check comes first. Otherwise, a null retrieval time means no list has been
        // loaded in this process, so it is downloaded; any other value means the cached JSON is
        // restored. onCreate has already started a check, so the first resume may start a second
        // request.
        if (UtilHelper.isVersionCheckTime(true, 0)) {
            checkDataVersion();
        } else if (SharedData.airportListDataRetrievedTime == null) {
            getData();
        } else {
            initData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled ids report true; any other id, such as the home button, is passed to the
        // superclass and its result returned.
        boolean returnValue = true;
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(this, InfoActivity.class));
                break;
            case R.id.action_contact:
                startActivity(new Intent(this, ContactActivity.class));
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    private void requestBannerAdvertisement() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setBackgroundResource(0);
            }
        });
    }

    private void initData() {
        SharedPrefHelper.getInstance(this);
        if (SharedPrefHelper.isDataExist("AirportListData")) {
            try {
                Gson gson = new Gson();
                SharedPrefHelper.getInstance(this);
                // A parse failure, or any exception thrown while loadData binds the list, falls
                // through to the catch and downloads the data instead.
                Data resultData = gson.fromJson(SharedPrefHelper.getPrefData("AirportListData"), Data.class);
                loadData(resultData);
            } catch (Exception ex) {
                getData();
            }
        } else {
            getData();
        }
    }

    private void checkDataVersion() {
        // Hides the list and shows the loading indicator until one of the callbacks decides what
        // to show.
        listView.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.VISIBLE);

        DataServiceHelper.getServiceInterface().checkAppVersion().enqueue(callbackAppVersion);
    }

    retrofit2.Callback<AppVersionResponse> callbackAppVersion = new retrofit2.Callback<AppVersionResponse>() {
        @Override
        public void onResponse(Call<AppVersionResponse> call, Response<AppVersionResponse> response) {
            if (response.isSuccessful()) {
                if (response.body().Success) {
                    // Marks data as freshly checked before choosing a branch, so the next onResume
                    // skips straight to the cache unless a version check is due.
                    SharedData.airportListDataRetrievedTime = System.currentTimeMillis();
                    // A forced update hides the action bar, the list and the spinner, leaving only
                    // the dialog; closing it locks the app and updating opens the store.
                    if (UtilHelper.isForceUpdateVersion(response.body().Data.ForceUpdateVersions)) {
                        getSupportActionBar().hide();
                        listView.setVisibility(View.GONE);
                        loadingIndicator.setVisibility(View.GONE);
                        SharedData.resetSavedRetrievedTimes();
                        DialogHelper.showNativeAlertDialog(MainActivity.this, getString(R.string.update_dialog_title), getString(R.string.force_update_text)
                                , getString(R.string.update), clickListenerUpdateVersionDialog, getString(R.string.close), clickListenerCloseVersionDialog, false);
                    } else if (UtilHelper.isDataOutdated(MainActivity.this, response.body().Data.DataVersion)) {
                        SharedData.resetSavedRetrievedTimes();
                        getData();
                    } else {
                        initData();
                    }
                } else {
                    // The server answered with Success false, so its own ErrorMessage is shown.
                    listView.setVisibility(View.GONE);
                    loadingIndicator.setVisibility(View.GONE);
                    DialogHelper.showNativeAlertDialog(
                            MainActivity.this,
                            getString(R.string.error),
                            response.body().ErrorMessage,
                            null,
                            null,
                            getString(R.string.close),
                            null,
                            false
                    );
                }
            } else {
                // A non-2xx HTTP status gets the generic connection message.
                listView.setVisibility(View.GONE);
                loadingIndicator.setVisibility(View.GONE);
                DialogHelper.showNativeAlertDialog(
                        MainActivity.this,
                        getString(R.string.error),
                        getString(R.string.connection_error_message),
                        null,
                        null,
                        getString(R.string.close),
                        null,
                        false
                );
            }
        }

        @Override
        public void onFailure(Call<AppVersionResponse> call, Throwable t) {
            listView.setVisibility(View.GONE);
            loadingIndicator.setVisibility(View.GONE);
            DialogHelper.showNativeAlertDialog(
                    MainActivity.this,
                    getString(R.string.error),
                    getString(R.string.connection_error_message),
                    null,
                    null,
                    getString(R.string.close),
                    null,
                    false
            );
        }
    };

    private void getData() {
        listView.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.VISIBLE);

        // The device language chooses the localized list; the response goes to
        // callbackAirportList.
        DataServiceHelper.getServiceInterface().getAirportShuttleList(deviceLanguage).enqueue(callbackAirportList);
    }

    retrofit2.Callback<ResponseData> callbackAirportList = new retrofit2.Callback<ResponseData>() {
        @Override
        public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
            if (response.isSuccessful()) {
                if (response.body().Success) {
                    SharedData.airportListDataRetrievedTime = System.currentTimeMillis();
                    Gson gson = new Gson();
                    // Gson serializes the received Data to JSON and stores it under
                    // "AirportListData"; initData parses that key back into Data.class, so both
                    // sides must use the same key and type.
                    String jsonData = gson.toJson(response.body().Data);
                    SharedPrefHelper.getInstance(MainActivity.this);
                    SharedPrefHelper.putString("AirportListData", jsonData);
                    loadData(response.body().Data);
                } else {
                    Log.d("", "");
                    listView.setVisibility(View.GONE);
                    loadingIndicator.setVisibility(View.GONE);
                    DialogHelper.showNativeAlertDialog(
                            MainActivity.this,
                            getString(R.string.error),
                            response.body().ErrorMessage,
                            null,
                            null,
                            getString(R.string.close),
                            null,
                            false
                    );
                }
            } else {
                Log.d("", "");
                listView.setVisibility(View.GONE);
                loadingIndicator.setVisibility(View.GONE);
                DialogHelper.showNativeAlertDialog(
                        MainActivity.this,
                        getString(R.string.error),
                        getString(R.string.connection_error_message),
                        null,
                        null,
                        getString(R.string.close),
                        null,
                        false
                );
            }
        }

        @Override
        public void onFailure(Call<ResponseData> call, Throwable t) {
            Log.d("", "");
            listView.setVisibility(View.GONE);
            loadingIndicator.setVisibility(View.GONE);
            DialogHelper.showNativeAlertDialog(
                    MainActivity.this,
                    getString(R.string.error),
                    getString(R.string.connection_error_message),
                    null,
                    null,
                    getString(R.string.close),
                    null,
                    false
            );
        }
    };

    private void loadData(Data data) {
        // Set only when it is still null, for example after a cache restore, so the next onResume
        // takes the initData path rather than downloading again.
        if (SharedData.airportListDataRetrievedTime == null) {
            SharedData.airportListDataRetrievedTime = System.currentTimeMillis();
        }
        result = data;
        listView.setVisibility(View.VISIBLE);
        loadingIndicator.setVisibility(View.GONE);
        // A new adapter replaces any previous one, so calling this again rebinds the list instead
        // of adding to it.
        listAdapter = new AirportListAdapter(this, result.AirportList);
        listView.setAdapter(listAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent servicesActivity = new Intent(this, ShuttleListActivity.class);
        // Position i indexes result.AirportList, the same list handed to the adapter, so the extra
        // matches the tapped row.
        servicesActivity.putExtra("selectedAirport", result.AirportList.get(i));
        startActivity(servicesActivity);
    }

    DialogInterface.OnClickListener clickListenerCloseVersionDialog = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Declining the forced update locks the app and closes this screen.
            SharedData.lockAppForUpdate();
            MainActivity.this.finish();
        }
    };

    DialogInterface.OnClickListener clickListenerUpdateVersionDialog = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            final String appPackageName = getPackageName();
            try {
                // The market scheme opens the store app. If no activity handles it,
                // ActivityNotFoundException sends the user to the web store page instead. Either
                // way the app is locked afterwards, but this screen is left open.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            SharedData.lockAppForUpdate();
        }
    };
}
