/*
 * Holds one stadium's name, city, an image string and its latitude and longitude, all set by the
 * constructor and exposed through getters with no setters.
 */
package com.dalvovo.fifalivescore.models;

public class StadiumModel {

    String stadiumName,cityName,stadiumImage;
    /**
     * Coordinates in degrees, fraction included.
     */
    double latitude,longitude;

    /**
     * Latitude comes before longitude, and both are double, so passing them in swapped order still
     * compiles and silently misplaces the stadium.
     */
    public StadiumModel(String stadiumName, String cityName, String stadiumImage, double latitude, double longitude) {
        this.stadiumName = stadiumName;
        this.cityName = cityName;
        this.stadiumImage = stadiumImage;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Returned exactly as stored; this class does not check what form the image string takes.
     */
    public String getStadiumImage() {
        return stadiumImage;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
