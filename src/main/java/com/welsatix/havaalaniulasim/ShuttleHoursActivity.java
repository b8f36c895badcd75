/*
 * Shows one shuttle line's timetable and details, shows ads, and asks the server whether a forced
 * update or newer data exists. onCreate reads the Shuttle and airport id extras, fills the hour
 * grid and text rows, and may request an interstitial ad. onResume sends analytics, loads a banner
 * and, when UtilHelper says it is time, enqueues the version check. callbackAppVersion stores the
 * check time per airport in SharedData. It then either hides the screen behind an update dialog or
 * reports outdated data, and those dialogs' buttons lock the app, open the store, or close the
 * screen. The options menu opens MapActivity with the shuttle's two endpoints.
 */
package com.welsatix.havaalaniulasim;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welsatix.havaalaniulasim.adapters.GridViewAdapter;
import com.welsatix.havaalaniulasim.custom.ExpandableHeightGridView;
import com.welsatix.havaalaniulasim.custom.UbuntuTextview;
import com.welsatix.havaalaniulasim.entities.AppVersionResponse;
import com.welsatix.havaalaniulasim.entities.Shuttle;
import com.welsatix.havaalaniulasim.helpers.DataServiceHelper;
import com.welsatix.havaalaniulasim.helpers.DialogHelper;
import com.welsatix.havaalaniulasim.helpers.UtilHelper;
import com.welsatix.havaalaniulasim.shared.SharedData;

import retrofit2.Call;
import retrofit2.Response;

public class ShuttleHoursActivity extends BaseActivity {
    private Shuttle shuttle;
    /**
     * Index into SharedData.shuttleListDataRetrievedTime, and in loadData it chooses which
     * operator name is shown.
     */
    private Integer airportId;
    private ExpandableHeightGridView gridViewHours;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
	private boolean fromForceUpdate;
	private ScrollView scrollView;

	/**
	 * Acts only on a successful HTTP response whose body also reports Success. Network failures
	 * are ignored and leave the screen as it is.
	 */
	retrofit2.Callback<AppVersionResponse> callbackAppVersion = new retrofit2.Callback<AppVersionResponse>() {
		@Override
		public void onResponse(Call<AppVersionResponse> call, Response<AppVersionResponse> response) {
			if (response.isSuccessful() && response.body().Success) {
                // Records this airport's check time before branching, so the stamp is saved
                // whichever dialog follows.
                SharedData.shuttleListDataRetrievedTime[airportId] = System.currentTimeMillis();

                // A forced update takes precedence; the data-version check runs only when no
                // forced update applies.
                if (UtilHelper.isForceUpdateVersion(response.body().Data.ForceUpdateVersions)) {
					SharedData.resetSavedRetrievedTimes();
					// Hides the action bar and the scrolling content, leaving only the update
					// dialog on screen.
					getSupportActionBar().hide();
					scrollView.setVisibility(View.GONE);
					SharedData.resetSavedRetrievedTimes();
					DialogHelper.showNativeAlertDialog(ShuttleHoursActivity.this, getString(R.string.update_dialog_title), getString(R.string.force_update_text), getString(R.string.update), clickListenerUpdateVersionDialog, getString(R.string.close), clickListenerCloseVersionDialog, false);
				} else if (UtilHelper.isDataOutdated(ShuttleHoursActivity.this, response.body().Data.DataVersion)) {
					SharedData.resetSavedRetrievedTimes();
					DialogHelper.showNativeAlertDialog(ShuttleHoursActivity.this, null, getString(R.string.data_outdated_text), null, null, getString(R.string.ok), clickListenerOkButton, false);
				}
			}
		}

		@Override
		public void onFailure(Call<AppVersionResponse> call, Throwable t) {
		}
	};

	DialogInterface.OnClickListener clickListenerCloseVersionDialog = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Marks the app as locked in SharedData, then sends the task to the back and closes
			// this screen.
			SharedData.lockAppForUpdate();
			moveTaskToBack(true);
			finish();
		}
	};

	DialogInterface.OnClickListener clickListenerUpdateVersionDialog = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			final String appPackageName = getPackageName();
			// Tries the market: URI first and falls back to the web store page when no activity
			// can handle it.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
			}
			SharedData.lockAppForUpdate();
		}
	};

	DialogInterface.OnClickListener clickListenerOkButton = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			finish();
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuttle_hours);

        initInterstitialAd();
        // The first creation that finds the flag false skips the interstitial and sets the flag.
        // Every later creation while the flag stays true requests one.
        if (SharedData.isInterstitialActive) {
            requestInterstitialAdvertisement();
        } else {
            SharedData.isInterstitialActive = true;
        }

        mAdView = findViewById(R.id.adView);
		scrollView = findViewById(R.id.scrollView);
        gridViewHours = findViewById(R.id.gridViewHours);
        gridViewHours.setExpanded(true);
        if(getIntent().hasExtra("selectedShuttle") && getIntent().hasExtra("selectedAirport")) {
			shuttle = getIntent().getParcelableExtra("selectedShuttle");
			airportId = getIntent().getIntExtra("selectedAirport", 0);
            if (shuttle != null) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(String.format("%s - %s", shuttle.Source.Name, shuttle.Destination.Name));

                GridViewAdapter gridAdapter = new GridViewAdapter(this, shuttle.Hours, shuttle.NearestHourIndex);
                gridViewHours.setAdapter(gridAdapter);
                gridAdapter.notifyDataSetChanged();
                loadData();
            }
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		sendScreenName("ShuttleHours");
		sendGAEvent("Selected Shuttle", String.format("%s-%s", shuttle.Source.Name, shuttle.Destination.Name));
		requestBannerAdvertisement();

		// The version request is rate-limited per airport by UtilHelper rather than sent on every
		// resume.
		if (UtilHelper.isVersionCheckTime(false, airportId))
			checkDataVersion();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu has a single item, so onOptionsItemSelected treats any item other than Up as
        // this map item.
        MenuItem item = menu.add("Harita");
        item.setIcon(R.mipmap.menu_location_icon);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            // Up is passed to the superclass; the toolbar's own Up arrow is handled by
            // onSupportNavigateUp, which finishes.
            return super.onOptionsItemSelected(item);
        } else {
            Intent mapIntent = new Intent(this, MapActivity.class);
            mapIntent.putExtra("source", shuttle.Source);
            mapIntent.putExtra("destination", shuttle.Destination);
            startActivity(mapIntent);
        }

        return true;
    }

    private void initInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The interstitial is shown as soon as it finishes loading, with no separate show step
        // elsewhere.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }

    private void requestInterstitialAdvertisement() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void requestBannerAdvertisement() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setBackgroundResource(0);
            }
        });
    }

    /**
     * Every row follows the same pattern: a bold label, a space, then the shuttle's value.
     */
    private void loadData() {
        UbuntuTextview busServiceTextView = findViewById(R.id.busServiceTextView);
        SpannableString spannableStringBusService = new SpannableString(getString(R.string.bus_service));
        // The bold span covers only the label string; the value appended after it is separate text
        // and stays regular weight.
        spannableStringBusService.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringBusService.length(), 0);
        busServiceTextView.append(spannableStringBusService);
        busServiceTextView.append(" ");
		// Ids 0 and 1 get the first operator name and ids 2 and 3 the second; e.g. id 3 fails the
		// first test and passes the second. Ids of 4 and above show only the label.
		if (airportId < 2)
			busServiceTextView.append("HAVATAŞ");
		else if (airportId < 4)
			busServiceTextView.append("HAVAŞ");

        UbuntuTextview infoTextView = findViewById(R.id.infoTextView);
        infoTextView.setText(shuttle.Info);

        UbuntuTextview openAddressTextView = findViewById(R.id.openAddressTextView);
        SpannableString spannableStringAddress = new SpannableString(getString(R.string.open_address));
        spannableStringAddress.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringAddress.length(), 0);
        openAddressTextView.append(spannableStringAddress);
        openAddressTextView.append(" ");
        openAddressTextView.append(shuttle.OpenAddress);

        UbuntuTextview departureTextView = findViewById(R.id.departureTextView);
        SpannableString spannableStringDeparture = new SpannableString(getString(R.string.departure));
        spannableStringDeparture.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringDeparture.length(), 0);
        departureTextView.append(spannableStringDeparture);
        departureTextView.append(" ");
        departureTextView.append(shuttle.Departure);

        UbuntuTextview departurePointTextView = findViewById(R.id.departurePointTextView);
        SpannableString spannableStringDeparturePoint = new SpannableString(getString(R.string.departure_point));
        spannableStringDeparturePoint.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringDeparturePoint.length(), 0);
        departurePointTextView.append(spannableStringDeparturePoint);
        departurePointTextView.append(" ");
        departurePointTextView.append(shuttle.DeparturePoint);

        UbuntuTextview ticketPriceTextView = findViewById(R.id.ticketPriceTextView);
        SpannableString spannableStringTicketPrice = new SpannableString(getString(R.string.ticket_price));
        spannableStringTicketPrice.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringTicketPrice.length(), 0);
        ticketPriceTextView.append(spannableStringTicketPrice);
        ticketPriceTextView.append(" ");
        ticketPriceTextView.append(shuttle.TicketPrice);
    }

	/**
	 * Runs asynchronously; the result arrives in callbackAppVersion on a later callback.
	 */
	private void checkDataVersion() {
		DataServiceHelper.getServiceInterface().checkAppVersion().enqueue(callbackAppVersion);
	}
}
