// Stand-in for the Google Maps SDK (its map runs inside Google Play services, which the JVM lacks):
// the map, drawn as plain views: where the camera looks, whether my location is on, a "My location"
// button, and one text a marker (its icon, title, snippet and position). No tiles are drawn.
package com.google.android.gms.maps;

import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMyLocationButtonClickListener {
        /** True when the listener handled the tap. */
        boolean onMyLocationButtonClick();
    }

    public interface OnMyLocationClickListener {
        void onMyLocationClick(@NonNull Location location);
    }

    private final LinearLayout view;
    private final TextView camera;
    private final TextView myLocation;
    private final Button myLocationButton;
    private final UiSettings uiSettings = new UiSettings(this::showMyLocation);
    private boolean myLocationEnabled;
    private int mapType = MAP_TYPE_NORMAL;
    private OnMyLocationButtonClickListener onMyLocationButtonClick;
    private OnMyLocationClickListener onMyLocationClick;

    GoogleMap(LinearLayout view) {
        this.view = view;
        camera = new TextView(view.getContext());
        myLocation = new TextView(view.getContext());
        myLocationButton = new Button(view.getContext());
        myLocationButton.setText("My location");
        // With no location source here, a tap the listener leaves unhandled moves nothing.
        myLocationButton.setOnClickListener(v -> {
            if (onMyLocationButtonClick != null) {
                onMyLocationButtonClick.onMyLocationButtonClick();
            }
        });
        view.addView(camera);
        view.addView(myLocation);
        view.addView(myLocationButton);
        showCamera(new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f));
        showMyLocation();
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        onMyLocationButtonClick = listener;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        onMyLocationClick = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        showMyLocation();
    }

    public void moveCamera(CameraUpdate update) {
        showCamera(update.position);
    }

    /** Moves at once: there is nothing to animate. */
    public void animateCamera(CameraUpdate update) {
        showCamera(update.position);
    }

    public void addMarker(MarkerOptions options) {
        TextView marker = new TextView(view.getContext());
        String snippet = options.getSnippet() != null ? " — " + options.getSnippet() : "";
        marker.setText(options.getTitle() + snippet + " (" + options.getPosition() + ")");
        if (options.getIcon() != null) {
            marker.setCompoundDrawablesWithIntrinsicBounds(
                    new BitmapDrawable(view.getResources(), options.getIcon().bitmap), null, null, null);
        }
        view.addView(marker);
    }

    private void showCamera(CameraPosition position) {
        camera.setText("Camera: " + position.target + ", zoom " + position.zoom);
    }

    private void showMyLocation() {
        myLocation.setText("My location: " + (myLocationEnabled ? "on" : "off"));
        myLocationButton.setVisibility(myLocationEnabled && uiSettings.myLocationButtonEnabled ? View.VISIBLE : View.GONE);
    }
}
