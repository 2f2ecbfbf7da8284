/*
 * Mutable state of one ring: centre, current radius and growth multiplier.
 */
package com.jalvotia.entertainment.kids_body;

public class Drop {
    public float x;
    public float y;
    public float radius;
    public float speed;
}
