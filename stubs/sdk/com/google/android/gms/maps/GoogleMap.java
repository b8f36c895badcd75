package com.google.android.gms.maps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for a Google map, shown as a list in its fragment's view: a line with the camera's
 * target and zoom, then each marker as its icon and title. Tapping a marker shows its info window
 * below (the adapter's getInfoWindow view, else its getInfoContents view, else the title);
 * tapping that window calls the info-window click listener with the marker.
 */
public class GoogleMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final LinearLayout layout;
    private final TextView cameraView;
    private int markerCount;
    private View infoWindow;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    GoogleMap(LinearLayout layout) {
        this.layout = layout;
        cameraView = new TextView(layout.getContext());
        layout.addView(cameraView);
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options.getTitle());
        TextView markerView = new TextView(layout.getContext());
        markerView.setText(options.getTitle());
        markerView.setCompoundDrawablesWithIntrinsicBounds(options.getIcon().resourceId, 0, 0, 0);
        markerView.setOnClickListener(view -> showInfoWindow(marker));
        layout.addView(markerView, ++markerCount);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition position = update.position;
        cameraView.setText(position.target.latitude + ", " + position.target.longitude + " (" + position.zoom + ")");
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    private void showInfoWindow(final Marker marker) {
        layout.removeView(infoWindow);
        infoWindow = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (infoWindow == null && infoWindowAdapter != null) {
            infoWindow = infoWindowAdapter.getInfoContents(marker);
        }
        if (infoWindow == null) {
            infoWindow = new TextView(layout.getContext());
            ((TextView) infoWindow).setText(marker.getTitle());
        }
        infoWindow.setOnClickListener(view -> {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        layout.addView(infoWindow);
    }
}
