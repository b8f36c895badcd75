/*
 * Shows the shuttle routes of one airport, passed in as the "selectedAirport" extra, and opens the
 * hour list of the tapped route. Each onResume does one of three things: runs a version check,
 * fetches fresh data, or rebuilds the list from JSON cached in SharedPrefHelper under
 * "ShuttleListData" plus the airport code. The version check callback then forces an update,
 * refetches, or falls back to the cache. Every successful path ends in loadData, which binds the
 * adapter. Load state is shared through SharedData.shuttleListDataRetrievedTime, indexed by
 * airport Id, so each Id must be a valid index into that array.
 */
package com.welsatix.havaalaniulasim;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.welsatix.havaalaniulasim.adapters.ServiceListAdapter;
import com.welsatix.havaalaniulasim.entities.AirportItem;
import com.welsatix.havaalaniulasim.entities.AppVersionResponse;
import com.welsatix.havaalaniulasim.entities.ShuttleListResponse;
import com.welsatix.havaalaniulasim.helpers.DataServiceHelper;
import com.welsatix.havaalaniulasim.helpers.DateTimeHelper;
import com.welsatix.havaalaniulasim.helpers.DialogHelper;
import com.welsatix.havaalaniulasim.helpers.SharedPrefHelper;
import com.welsatix.havaalaniulasim.helpers.UtilHelper;
import com.welsatix.havaalaniulasim.shared.SharedData;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShuttleListActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    private ServiceListAdapter listAdapter;

    private ListView    listView;
    private ProgressBar loadingIndicator;
    private AdView      mAdView;

    /**
     * Last data passed to loadData. onItemClick looks up the tapped shuttle in result.Data by list
     * position, which matches because the adapter is built from this same list.
     */
    private ShuttleListResponse result;

    /**
     * Stays null if the activity starts without the extra; onResume then loads nothing and only
     * the ad and analytics run.
     */
    private AirportItem selectedAirport;

    /**
     * Language code of the default locale, read once in onCreate and sent with every shuttle list
     * request.
     */
    private String      deviceLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shuttle_list);

        listView = findViewById(R.id.listView);

        listView.setOnItemClickListener(this);

        loadingIndicator = findViewById(R.id.progressBar);

        mAdView = findViewById(R.id.adView);

        deviceLanguage = Locale.getDefault().getLanguage();

        // Without this extra the title is not set and selectedAirport stays null.
        if (getIntent().hasExtra("selectedAirport"))
        {
            selectedAirport = getIntent().getParcelableExtra("selectedAirport");

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setTitle(selectedAirport.Name);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Analytics are sent on every resume, not only when the activity is first created.
        sendScreenName("ShuttleList");

        if (selectedAirport != null)
            sendGAEvent("Selected Airport", selectedAirport.Name);

        requestBannerAdvertisement();

        if (selectedAirport != null)
        {
            // A due version check goes to the network first. Otherwise a null timestamp for this
            // airport leads to a fetch, and a set timestamp reuses the cached JSON.
            if (UtilHelper.isVersionCheckTime(false, selectedAirport.Id))
                checkDataVersion();
            else
            {
                if (SharedData.shuttleListDataRetrievedTime[selectedAirport.Id] == null)
                    getData();

                else
                    initData();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.settings_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_settings:

                startActivity(new Intent(this, InfoActivity.class));

                break;

            case R.id.action_contact:

                startActivity(new Intent(this, ContactActivity.class));

                break;

            default:

                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Requests a new banner on each call. Once one loads, the view's background resource is
     * removed.
     */
    private void requestBannerAdvertisement()
    {
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();

                mAdView.setBackgroundResource(0);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        finish();

        return true;
    }

    /**
     * Hides the list behind the progress bar and asks the server for version info;
     * callbackAppVersion handles the outcome.
     */
    private void checkDataVersion()
    {
        listView.setVisibility(View.GONE);

        loadingIndicator.setVisibility(View.VISIBLE);

        Call<AppVersionResponse> call = DataServiceHelper.getServiceInterface().checkAppVersion();

        call.enqueue(callbackAppVersion);
    }

    /**
     * Rebuilds the list from the JSON that callbackShuttleList cached. If nothing is cached or
     * parsing throws, it falls back to a network fetch, so a corrupt cache entry costs only one
     * request.
     */
    private void initData()
    {
        if (SharedPrefHelper.getInstance(this).isDataExist("ShuttleListData" + selectedAirport.Code))
        {
            try
            {
                Gson gson = new Gson();

                ShuttleListResponse resultData = gson.fromJson(SharedPrefHelper.getInstance(this).getPrefData("ShuttleListData" + selectedAirport.Code), ShuttleListResponse.class);

                loadData(resultData);
            }
            catch (Exception e)
            {
                getData();
            }
        }
        else
            getData();
    }

    /**
     * Starts the request for this airport's shuttles in the device language. The list stays hidden
     * until callbackShuttleList either calls loadData or shows an error.
     */
    private void getData()
    {
        listView.setVisibility(View.GONE);

        loadingIndicator.setVisibility(View.VISIBLE);

        if (selectedAirport != null)
        {
            Call<ShuttleListResponse> call = DataServiceHelper.getServiceInterface().getShuttleList(deviceLanguage, selectedAirport.Id);

            call.enqueue(callbackShuttleList);
        }
    }

    /**
     * Shared end point of the cache and network paths; keeps the data in result for onItemClick.
     */
    private void loadData(ShuttleListResponse data)
    {
        result = data;

        // An empty Data list leaves the list hidden and only stops the progress bar. The timestamp
        // is set only when it is null, so a load from cache keeps the time of the earlier fetch.
        if (result.Data.size() > 0)
        {
            // Setting time which indicates last retrieved time for shuttle list data for specific airport
            if (SharedData.shuttleListDataRetrievedTime[selectedAirport.Id] == null)
                SharedData.shuttleListDataRetrievedTime[selectedAirport.Id] = System.currentTimeMillis();

            // Called on result.Data before it is handed to the adapter, which reads each shuttle's
            // NearestHourIndex when drawing a row.
            DateTimeHelper.getInstance().setNearestHours(result.Data);

            listAdapter = new ServiceListAdapter(this, result.Data);

            listView.setAdapter(listAdapter);

            listView.setVisibility(View.VISIBLE);
        }

        loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
    {
        Intent selectedShuttleIntent = new Intent(this, ShuttleHoursActivity.class);

        selectedShuttleIntent.putExtra("selectedShuttle", result.Data.get(position));
        // The airport is passed on as its Id, under the same key that this activity reads as a
        // whole AirportItem.
        selectedShuttleIntent.putExtra("selectedAirport", selectedAirport.Id);

        startActivity(selectedShuttleIntent);
    }

    /**
     * Handles the version check. On success it stamps this airport's retrieval time and then picks
     * one of three outcomes. A forced update hides the action bar, list and progress bar and shows
     * a dialog with update and close buttons. Outdated data clears the saved times and refetches.
     * Otherwise the cache is used.
     */
    Callback<AppVersionResponse> callbackAppVersion = new Callback<AppVersionResponse>()
    {
        @Override
        public void onResponse(Call<AppVersionResponse> call, Response<AppVersionResponse> response)
        {
            if (response.isSuccessful())
            {
                if (response.body().Success)
                {
                    SharedData.shuttleListDataRetrievedTime[selectedAirport.Id] = System.currentTimeMillis();

                    if (UtilHelper.isForceUpdateVersion(response.body().Data.ForceUpdateVersions))
                    {
                        getSupportActionBar().hide();

                        listView.setVisibility(View.GONE);

                        loadingIndicator.setVisibility(View.GONE);

                        SharedData.resetSavedRetrievedTimes();

                        DialogHelper.showNativeAlertDialog(ShuttleListActivity.this, getString(R.string.update_dialog_title), getString(R.string.force_update_text), getString(R.string.update), clickListenerUpdateVersionDialog, getString(R.string.close), clickListenerCloseVersionDialog, false);
                    }
                    else if (UtilHelper.isDataOutdated(ShuttleListActivity.this, response.body().Data.DataVersion))
                    {
                        SharedData.resetSavedRetrievedTimes();

                        getData();
                    }
                    else
                        initData();
                }
                else
                {
                    // The server answered but reported failure, so its own ErrorMessage is shown
                    // and the list stays hidden.
                    listView.setVisibility(View.GONE);

                    loadingIndicator.setVisibility(View.GONE);

                    DialogHelper.showNativeAlertDialog(ShuttleListActivity.this, getString(R.string.error), response.body().ErrorMessage, null, null, getString(R.string.close), null, false);
                }
            }
            else
            {
                // A non-2xx HTTP status is shown as the generic connection error, the same message
                // as a transport failure in onFailure.
                listView.setVisibility(View.GONE);

                loadingIndicator.setVisibility(View.GONE);

                DialogHelper.showNativeAlertDialog(ShuttleListActivity.this, getString(R.string.error), getString(R.string.connection_error_message), null, null, getString(R.string.close), null, false);
            }
        }

        @Override
        public void onFailure(Call<AppVersionResponse> call, Throwable t)
        {
            listView.setVisibility(View.GONE);

            loadingIndicator.setVisibility(View.GONE);

            DialogHelper.showNativeAlertDialog(ShuttleListActivity.this, getString(R.string.error), getString(R.string.connection_error_message), null, null, getString(R.string.close), null, false);
        }
    };

    /**
     * Handles the shuttle list fetch. The time is stamped before loadData runs, so loadData's null
     * check keeps it as the fetch time.
     */
    Callback<ShuttleListResponse> callbackShuttleList = new Callback<ShuttleListResponse>()
    {
        @Override
        public void onResponse(Call<ShuttleListResponse> call, Response<ShuttleListResponse> response)
        {
            if (response.isSuccessful())
            {
                if (response.body().Success)
                {
                    // Setting time which indicates last retrieved time for shuttle list data for specific airport
                    SharedData.shuttleListDataRetrievedTime[selectedAirport.Id] = System.currentTimeMillis();

                    Gson gson = new Gson();

                    // The body is turned back into JSON and stored under the same key initData
                    // reads, so later resumes can skip the network.
                    String jsonString = gson.toJson(response.body());

                    SharedPrefHelper.getInstance(ShuttleListActivity.this).putString("ShuttleListData" + selectedAirport.Code, jsonString);

                    loadData(response.body());
                }
                else
                {
                    // getData already hid the list, so only the progress bar needs hiding before
                    // the error dialog.
                    loadingIndicator.setVisibility(View.GONE);

                    DialogHelper.showNativeAlertDialog(ShuttleListActivity.this, getString(R.string.error), response.body().ErrorMessage, null, null, getString(R.string.close), null, false);
                }
            }
            else
            {
                loadingIndicator.setVisibility(View.GONE);

                DialogHelper.showNativeAlertDialog(ShuttleListActivity.this, getString(R.string.error), getString(R.string.connection_error_message), null, null, getString(R.string.close), null, false);
            }
        }

        @Override
        public void onFailure(Call<ShuttleListResponse> call, Throwable t)
        {
            loadingIndicator.setVisibility(View.GONE);

            DialogHelper.showNativeAlertDialog(ShuttleListActivity.this, getString(R.string.error), getString(R.string.connection_error_message), null, null, getString(R.string.close), null, false);
        }
    };

    /**
     * Close button of the forced update dialog: locks the app through SharedData, sends the task
     * to the background and finishes this activity.
     */
    DialogInterface.OnClickListener clickListenerCloseVersionDialog = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialogInterface, int i)
        {
            SharedData.lockAppForUpdate();

            moveTaskToBack(true);

            finish();
        }
    };

    /**
     * Update button of the forced update dialog: opens the store page for this app's package.
     */
    DialogInterface.OnClickListener clickListenerUpdateVersionDialog = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialogInterface, int i)
        {
            final String appPackageName = getPackageName();

            try
            {
                // The market scheme needs a store app to handle it. Without one,
                // ActivityNotFoundException leads to the web page for the same package.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            }
            catch (ActivityNotFoundException anfe)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }

            // Locking runs after either intent starts. Unlike the close button, this listener does
            // not finish the activity.
            SharedData.lockAppForUpdate();
        }
    };
}
