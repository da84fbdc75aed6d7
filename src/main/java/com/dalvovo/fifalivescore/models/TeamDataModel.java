/*
 * The constructor sets all eight fields and only getters follow, so a row never changes once
 * built, though the fields are package-visible and other classes in this package could still write
 * them.
 */
package com.dalvovo.fifalivescore.models;

/**
 * One team's row of a group table, every figure kept as the text it is shown as.
 */
public class TeamDataModel {

    /**
     * Figures stay text, so a goal difference such as "-1" is shown exactly as received, and
     * nothing here sorts rows; the table keeps the order in which rows are built.
     */
    String letter, country, points, wins, draws, losses, games_played, goal_differential;

    /**
     * The parameters are all strings in field order, so swapping two arguments still compiles and
     * shows the wrong column.
     */
    public TeamDataModel(String letter, String country, String points, String wins, String draws, String losses, String games_played, String goal_differential) {
        this.letter = letter;
        this.country = country;
        this.points = points;
        this.wins = wins;
        this.draws = draws;
        this.losses = losses;
        this.games_played = games_played;
        this.goal_differential = goal_differential;
    }

    public String getLetter() {
        return letter;
    }

    public String getCountry() {
        return country;
    }

    public String getPoints() {
        return points;
    }

    public String getWins() {
        return wins;
    }

    public String getDraws() {
        return draws;
    }

    public String getLosses() {
        return losses;
    }

    public String getGames_played() {
        return games_played;
    }

    public String getGoal_differential() {
        return goal_differential;
    }
}
