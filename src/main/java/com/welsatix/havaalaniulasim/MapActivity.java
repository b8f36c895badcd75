/*
 * Shows a map with pins for a trip's two endpoints and, when a pin's info window is tapped, offers
 * to send that point to an installed navigation app. onCreate reads both Location extras and asks
 * the map fragment for its map asynchronously. onMapReady then places the pins, centres the camera
 * between them and registers this activity to receive info-window clicks. A click sets
 * selectedLocation, showNavigationOptions lists only the apps found installed, and
 * listenerDrawRoute turns the chosen label into an Intent. The label strings are the shared key
 * between the package check, the dialog list and the click handler, so they must be spelled the
 * same in all three places.
 */
package com.welsatix.havaalaniulasim;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.welsatix.havaalaniulasim.entities.Location;
import com.welsatix.havaalaniulasim.helpers.DialogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MapActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {
    private AdView mAdView;
    /**
     * Labels shown in the route dialog, rebuilt on every info-window click so they match the apps
     * installed at that moment.
     */
    public ArrayList<String> navList;
    private Location source, destination;
    private Marker sourceMarker;
    /**
     * Point handed to the navigation app. It is set only in onInfoWindowClick, so the dialog
     * listener relies on a pin having been tapped first.
     */
    public Location selectedLocation;
    private String[] appsNames;
    /**
     * Packages are checked in this order, which is also the order their labels appear in the
     * dialog.
     */
    private String[] navigationAppPackageNameArray;
    /**
     * Context used by isAppInstall. If the reference has been cleared, every app is reported as
     * not installed.
     */
    private WeakReference<Context> mWeakReferenceContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Everything map-related depends on both extras. Without them no map callback is
        // registered and source and destination stay null.
        if (getIntent().hasExtra("source") && getIntent().hasExtra("destination")) {
            source = getIntent().getParcelableExtra("source");
            destination = getIntent().getParcelableExtra("destination");

            getSupportActionBar().setTitle(String.format("%s - %s", source.Name, destination.Name));

            navList = new ArrayList<String>();
            appsNames = new String[]{"Yandex.Maps", "Yandex.Navigator", "Google Maps"};
            navigationAppPackageNameArray = new String[]{"ru.yandex.yandexmaps", "ru.yandex.yandexnavi", "com.google.android.apps.maps"};
            mWeakReferenceContext = new WeakReference<>(MapActivity.this);

            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            // onMapReady runs later, once the map exists, and reads source and destination, so
            // they must be assigned before this call.
            mapFragment.getMapAsync(this);
        }

        mAdView = findViewById(R.id.adView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendScreenName("Map");
        sendGAEvent("Selected Map", String.format("%s-%s", source.Name, destination.Name));
        requestBannerAdvertisement();
    }

    /**
     * Loads a banner on every resume. Once an ad arrives, the placeholder background is removed so
     * the ad shows on its own.
     */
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

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng sourceLatLng = new LatLng(source.Latitude, source.Longitude);
        LatLng destinationLatLng = new LatLng(destination.Latitude, destination.Longitude);

        // The source pin is kept so onInfoWindowClick can tell it apart by equality; the
        // destination pin is not stored.
        sourceMarker = googleMap.addMarker(new MarkerOptions().position(sourceLatLng).title(source.Name).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_pin_bus)));
        // The first move gives an instant view around the source at zoom 13. The animation that
        // follows pans to the midpoint of both points at the wider zoom 10.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sourceLatLng, 13f));
        googleMap.addMarker(new MarkerOptions().position(destinationLatLng).title(destination.Name).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_pin_bus)));
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(getCenterCoordinate(source, destination)).zoom(10f).build()));
        googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter());
        googleMap.setOnInfoWindowClickListener(this);
    }

    /**
     * Supplies only the inner contents of the info window. getInfoWindow returns null, so the map
     * keeps its default frame and calls getInfoContents, which writes the pin's title into one
     * view reused for every pin.
     */
    class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        private final View myContentsView;

        MyInfoWindowAdapter() {
            myContentsView = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            TextView infoTextView = myContentsView.findViewById(R.id.infoTextView);
            infoTextView.setText(marker.getTitle());
            return myContentsView;
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Only the source's marker selects the source. Every other marker selects the
        // destination.
        if (marker.equals(sourceMarker))
            selectedLocation = source;
        else
            selectedLocation = destination;

        showNavigationOptions();
    }

    /**
     * Returns the dialog label for a package only if it is installed. Returns null when the
     * package is absent or is not one of the three known names.
     */
    private String getNavigationItemIfAppExist(String appPackageName) {
        String navItem = null;

        if (isAppInstall(appPackageName)) {
            if ("ru.yandex.yandexmaps".equals(appPackageName))
                navItem = "Yandex.Maps";
            else if ("ru.yandex.yandexnavi".equals(appPackageName))
                navItem = "Yandex.Navigator";
            else if ("com.google.android.apps.maps".equals(appPackageName))
                navItem = "Google Maps";
        }

        return navItem;
    }

    /**
     * Uses getPackageInfo as an existence probe: a missing package throws NameNotFoundException,
     * which is reported as false.
     */
    private boolean isAppInstall(String packageName) {
        Context context = mWeakReferenceContext.get();

        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        return false;
    }

    /**
     * Clears the list rather than appending, so repeated taps don't duplicate entries. With only
     * the second and third packages installed, the dialog lists those two labels in that order.
     * With none installed, it receives an empty array.
     */
    private void showNavigationOptions() {
        if (navList != null) {
            navList.clear();
        } else {
            navList = new ArrayList<String>();
        }

        for (String appPackageName : navigationAppPackageNameArray) {
            String navItem = getNavigationItemIfAppExist(appPackageName);
            if (navItem != null) {
                navList.add(navItem);
            }
        }
        DialogHelper.showListDialog(MapActivity.this, getString(R.string.draw_route), navList.toArray(new String[0]), listenerDrawRoute);
    }

    /**
     * Reads the tapped label back from the dialog's adapter and builds an intent for that app. The
     * first two apps get the target latitude and longitude as extras on a route-building action;
     * the third gets a directions URL. Analytics events are sent and the activity started only
     * when a label matched.
     */
    DialogInterface.OnClickListener listenerDrawRoute = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent mapIntent = null;
            String selectedNavigator = "";

            if (((AlertDialog)dialog).getListView().getAdapter().getItem(which).equals("Yandex.Maps")) {
                selectedNavigator = "Yandex.Maps";
                mapIntent = new Intent("ru.yandex.yandexmaps.action.BUILD_ROUTE_ON_MAP");
                mapIntent.setPackage("ru.yandex.yandexmaps");
                mapIntent.putExtra("lat_to", selectedLocation.Latitude);
                mapIntent.putExtra("lon_to", selectedLocation.Longitude);
            }
            else if (((AlertDialog)dialog).getListView().getAdapter().getItem(which).equals("Yandex.Navigator")) {
                selectedNavigator = "Yandex.Navigator";
                mapIntent = new Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP");
                mapIntent.setPackage("ru.yandex.yandexnavi");
                mapIntent.putExtra("lat_to", selectedLocation.Latitude);
                mapIntent.putExtra("lon_to", selectedLocation.Longitude);
            }
            else if (((AlertDialog)dialog).getListView().getAdapter().getItem(which).equals("Google Maps")) {
                selectedNavigator = "Google Maps";
                // The destination goes in the daddr query parameter as latitude and longitude
                // joined by a comma, e.g. 41.2 and 28.7 give daddr=41.2,28.7.
                mapIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + selectedLocation.Latitude + "," + selectedLocation.Longitude));
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mapIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Names an explicit activity class inside the maps package, so the intent is aimed
                // at that component directly.
                mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            }

            if (mapIntent != null) {
                sendGAEvent("Draw Route", selectedLocation.Name);
                sendGAEvent("Selected Navigator", selectedNavigator);
                startActivity(mapIntent);
            }
        }
    };

    /**
     * Takes the centre of the smallest bounds holding both points, e.g. latitudes 40.0 and 41.0
     * give a centre latitude of 40.5.
     */
    public LatLng getCenterCoordinate(Location source, Location destination) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        builder.include(new LatLng(source.Latitude, source.Longitude));
        builder.include(new LatLng(destination.Latitude, destination.Longitude));

        LatLngBounds bounds = builder.build();

        return bounds.getCenter();
    }
}
