package com.dalvovo.fifalivescore.models;

public class StadiumModel {

    String stadiumName,cityName,stadiumImage;
    /**
     * Coordinates are whole ints. A caller holding 55.75 must truncate it to 55 before passing it,
     * because no fraction is stored.
     */
    int latitude,longitude;

    public StadiumModel(String stadiumName, String cityName, String stadiumImage, int latitude, int longitude) {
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

    public String getStadiumImage() {
        return stadiumImage;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }
}
