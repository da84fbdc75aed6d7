/*
 * Values are set once in the constructor; venue and location have no getters, so only the team
 * names and the datetime can be read.
 */
package com.dalvovo.fifalivescore.models;

/**
 * Plain holder for one match of a short match list: the venue, both team names and the raw
 * datetime string.
 */
public class TodayList {

    String venue, location, countryName1, countryName2, dateTime;

    public TodayList(String venue, String location, String countryName1, String countryName2, String dateTime) {
        this.venue = venue;
        this.location = location;
        this.countryName1 = countryName1;
        this.countryName2 = countryName2;
        this.dateTime = dateTime;
    }

    public String getCountryName1() {
        return countryName1;
    }

    public String getCountryName2() {
        return countryName2;
    }

    /**
     * Still in ISO form such as "2018-06-16T21:00:00Z"; the row that shows it must parse and
     * format it.
     */
    public String getDateTime() {
        return dateTime;
    }
}
