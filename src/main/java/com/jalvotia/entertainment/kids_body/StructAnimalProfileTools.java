/*
 * Three name prefixes per tool; AdapterAnimalData picks one title by language and appends the row
 * number.
 */
package com.jalvotia.entertainment.kids_body;

/**
 * One tool of a card's picture screen: name prefixes of its image and of its English and Persian
 * titles; the adapter adds the tool's number.
 */
public class StructAnimalProfileTools {
    public String image;
    public String title;
    public String titleFa;
}
