/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.jalvotia.entertainment.kids_body.image_coloring;

public class DensityUtil {
}
