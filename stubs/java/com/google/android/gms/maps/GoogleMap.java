/* Stand-in for the Google Maps renderer, which is not served here: only the members the app calls. */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/** Draws no map: each marker becomes a line of text in the map view, "title (lat, lng)". */
public class GoogleMap {
    private final TextView view;
    LatLng cameraTarget;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void addMarker(MarkerOptions options) {
        view.append(options.getTitle() + " " + options.getPosition() + "\n");
    }

    public void moveCamera(CameraUpdate update) {
        // Only stored; the shown text never changes, unlike the SDK's camera move.
        cameraTarget = update.target;
    }
}
