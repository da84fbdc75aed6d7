/*
 * Holds one match's details as the strings passed to the constructor: venue, location, status, the
 * home and away team countries, a date-time string and the winner. Those seven values have getters
 * and no setters, while viewType is a separate int that starts at 0 and changes only through
 * setViewType.
 */
package com.dalvovo.fifalivescore.models;

public class AllMatchModel {

    private int viewType;
    /**
     * These fields are package-private, so other classes in the models package can read or change
     * them directly without going through the getters.
     */
    String venue,location,status,home_team_country,away_team_country,datetime, winner;

    /**
     * Nothing is checked or parsed, so null or empty strings are kept as given, and viewType is
     * left at 0 here.
     */
    public AllMatchModel(String venue, String location, String status, String home_team_country, String away_team_country, String datetime, String winner) {
        this.venue = venue;
        this.location = location;
        this.status = status;
        this.home_team_country = home_team_country;
        this.away_team_country = away_team_country;
        this.datetime = datetime;
        this.winner = winner;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getVenue() {
        return venue;
    }

    public String getLocation() {
        return location;
    }

    public String getStatus() {
        return status;
    }

    public String getHome_team_country() {
        return home_team_country;
    }

    public String getAway_team_country() {
        return away_team_country;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getWinner() {
        return winner;
    }
}
