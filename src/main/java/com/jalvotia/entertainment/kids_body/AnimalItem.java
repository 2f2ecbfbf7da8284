/*
 * Carries the two name prefixes that AnimalAdapter extends with a tool number.
 */
package com.jalvotia.entertainment.kids_body;

public class AnimalItem {
    public String imagePrefix;
    public String nameKey;
}
