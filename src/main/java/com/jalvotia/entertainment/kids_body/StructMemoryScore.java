package com.jalvotia.entertainment.kids_body;

/**
 * One row of the memory game ranking: a = score (movements), b = time in seconds, c = player name.
 */
public class StructMemoryScore {

    public int a;
    public int b;
    public String c;
}
