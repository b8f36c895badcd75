/*
 * Shows contact entries fetched from the data service for the device language, as a header row per
 * section followed by one row per entry, and lets the user act on a tapped value. onCreate starts
 * an interstitial ad request and then calls getData, which shows the progress bar until
 * callbackContacts either hands the sections to loadData or shows an error dialog. Tapping a value
 * row stores its entry in clickedItem and opens a dialog. The dialog's positive listener reads
 * that field to place a call, compose an email or open a web address, so onClick must always run
 * before any listener fires.
 */
package com.welsatix.havaalaniulasim;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welsatix.havaalaniulasim.entities.ContactDict;
import com.welsatix.havaalaniulasim.entities.ContactListItem;
import com.welsatix.havaalaniulasim.entities.ContactListResponse;
import com.welsatix.havaalaniulasim.helpers.DataServiceHelper;
import com.welsatix.havaalaniulasim.helpers.DialogHelper;
import com.welsatix.havaalaniulasim.helpers.UtilHelper;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class ContactActivity extends BaseActivity implements View.OnClickListener {

    private AdView mAdView;
    /**
     * Shown as soon as it finishes loading, through the listener set in initInterstitialAd.
     */
    private InterstitialAd mInterstitialAd;

    private android.widget.ProgressBar progressBar;
    private LinearLayout contentLayout;

    /**
     * Sections from the last successful response, kept only after loadData has run.
     */
    private ArrayList<ContactListItem> result;
    /**
     * Language code such as "en" from the default locale, sent with the contact list request.
     */
    private String deviceLanguage;
    /**
     * Written by onClick and read later by the dialog listeners, so it always refers to the most
     * recently tapped value.
     */
    private ContactDict clickedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact);

        // Must come before requestInterstitialAdvertisement, which calls loadAd on the object
        // created here; in the reverse order mInterstitialAd would still be null.
        initInterstitialAd();
        requestInterstitialAdvertisement();

        // Set before getData at the end of onCreate, because the request sends this value.
        deviceLanguage = Locale.getDefault().getLanguage();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.contacts));

        // These lookups must precede getData, which toggles contentLayout and progressBar right
        // away.
        mAdView = findViewById(R.id.adView);
        contentLayout = findViewById(R.id.contentLayout);
        progressBar = findViewById(R.id.progressBar);

        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        sendScreenName("Contact");

        // Runs on every resume, so a new banner is requested each time the screen returns to the
        // foreground.
        requestBannerAdvertisement();
    }

    private void requestBannerAdvertisement() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Removes the layout background once real banner content is available.
                mAdView.setBackgroundResource(0);
            }
        });
    }

    private void initInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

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
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void getData() {
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // The call is asynchronous; the result arrives later in callbackContacts.
        DataServiceHelper.getServiceInterface().getContactList(deviceLanguage).enqueue(callbackContacts);
    }

    retrofit2.Callback<ContactListResponse> callbackContacts = new retrofit2.Callback<ContactListResponse>() {
        @Override
        public void onResponse(Call<ContactListResponse> call, Response<ContactListResponse> response) {
            Log.d("", "");
            // The short-circuit means body() is read only after an HTTP success, where the
            // server's own Success flag then decides the branch.
            if (response.isSuccessful() && response.body().Success) {
                ContactActivity.this.progressBar.setVisibility(View.GONE);
                // When Data is null the progress bar is hidden but contentLayout stays GONE, so no
                // rows appear.
                if (response.body().Data != null) {
                    loadData(response.body().Data);
                }
            } else {
                progressBar.setVisibility(View.GONE);
                // An HTTP success with Success false shows the server's ErrorMessage; a non-2xx
                // status shows the generic connection message.
                DialogHelper.showNativeAlertDialog(ContactActivity.this, getString(R.string.error),
                        response.isSuccessful() ? response.body().ErrorMessage : getString(R.string.connection_error_message), null, null, getString(R.string.close), null, false);
            }
        }

        @Override
        public void onFailure(Call<ContactListResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            DialogHelper.showNativeAlertDialog(ContactActivity.this, getString(R.string.error), getString(R.string.connection_error_message), null, null, getString(R.string.close), null, false);
        }
    };

    /**
     * Appends views to contentLayout without clearing it, so calling it a second time would add
     * every row again.
     */
    private void loadData(ArrayList<ContactListItem> data) {
        result = data;

        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        // For example, two sections with 3 and 1 entries add six children in order: header, three
        // rows, header, one row.
        for (int section = 0; section < this.result.size(); section++) {
            ContactListItem item = this.result.get(section);
            RelativeLayout contactSectionItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.list_item_contact_section, null);
            TextView contactName = contactSectionItem.findViewById(R.id.contactName);
            contactName.setText(item.Name);
            contentLayout.addView(contactSectionItem);
            for (int i = 0; i < item.Contacts.size(); i++) {
                ContactDict contact = item.Contacts.get(i);
                RelativeLayout contactItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.list_item_contact, null);
                TextView contactKey = contactItem.findViewById(R.id.contactKey);
                contactKey.setText(contact.Key);
                TextView contactValue = contactItem.findViewById(R.id.contactValue);
                contactValue.setText(contact.Value);
                // The string resource ids are used only as unique tag keys; onClick reads the
                // section name and the entry back from them.
                contactValue.setTag(R.string.key, item.Name);
                contactValue.setTag(R.string.value, contact);
                // Only the value text is clickable, not the whole row.
                contactValue.setOnClickListener(this);

                contentLayout.addView(contactItem);
            }
        }
    }

    @Override
    public void onClick(View view) {
        clickedItem = (ContactDict) view.getTag(R.string.value);
        // Type 0 offers a phone call, 2 an email and 3 a web page; any other type leaves
        // clickedItem set but shows no dialog.
        if (clickedItem.Type == 0) {
            // The dialog title is the section name stored under the R.string.key tag.
            DialogHelper.showNativeAlertDialog(this, view.getTag(R.string.key).toString(), clickedItem.Key + " " + getString(R.string.call_action_postfix),
                    getString(R.string.call), listenerCallPhone, getString(R.string.close), null, false);
        } else if (clickedItem.Type == 2) {
            DialogHelper.showNativeAlertDialog(this, null, getString(R.string.mail_app_open),
                    getString(R.string.yes), listenerSendMail, getString(R.string.no), null, false);
        } else if (clickedItem.Type == 3) {
            DialogHelper.showNativeAlertDialog(this, null, getString(R.string.web_app_open),
                    getString(R.string.yes), listenerOpenUrl, getString(R.string.no), null, false);
        }
    }

    DialogInterface.OnClickListener listenerCallPhone = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Dials UnformatedValue rather than the displayed Value.
            UtilHelper.callPhone(ContactActivity.this, clickedItem.UnformatedValue);
        }
    };

    DialogInterface.OnClickListener listenerSendMail = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            UtilHelper.composeEmail(ContactActivity.this, new String[]{clickedItem.Value}, null);
        }
    };

    DialogInterface.OnClickListener listenerOpenUrl = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            UtilHelper.openWebURL(ContactActivity.this, String.format("http://%s", clickedItem.Value));
        }
    };
}
