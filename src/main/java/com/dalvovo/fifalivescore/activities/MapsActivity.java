/*
 * Shows one marker on a Google map. onCreate asks the layout's map fragment for its map
 * asynchronously, and the map later calls onMapReady, which places the marker and centres on it.
 * Nothing is read from the launching intent, so the stadium page must set StadiumFragment's fields
 * before it starts this screen, or the last values set are used.
 */
package com.dalvovo.fifalivescore.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dalvovo.fifalivescore.R;
import com.dalvovo.fifalivescore.fragments.StadiumFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map of the stadium last tapped on the stadium page, read from StadiumFragment's static fields.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // The cast requires the R.id.map entry of activity_maps to be a SupportMapFragment.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng stadium = new LatLng(StadiumFragment.latitude, StadiumFragment.longitude);
        // The marker title is the stadium name; the tests expect "Saint Petersburg Stadium" at
        // 59.973, 30.2205 after the second stadium's marker is tapped.
        googleMap.addMarker(new MarkerOptions().position(stadium).title(StadiumFragment.stadiumTitle));
        // newLatLng keeps the current zoom and jumps without animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(stadium));
    }
}
