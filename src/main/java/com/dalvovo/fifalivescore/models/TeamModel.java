package com.dalvovo.fifalivescore.models;

/**
 * Element type of TeamsFragment's team list; the teams page reads its teams from the layout, so
 * this holder has no members yet.
 */
public class TeamModel {
}
