/*
 * Plain record that saveRecord builds from preferences and ScoreListAdapter shows row by row.
 */
package com.jalvotia.entertainment.kids_body;

/**
 * One row of the memory game ranking: the score (movements), the time in seconds and the player's
 * name.
 */
public class StructMemoryScore {

    public int score;
    public int seconds;
    public String name;
}
