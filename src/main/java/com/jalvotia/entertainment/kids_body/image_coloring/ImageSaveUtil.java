/*
 * Turns a URL that holds "&image=" into a PNG URL of fixed format built from the digits on each
 * side of it; buildImageUrl falls back to its input on any failure.
 */
package com.jalvotia.entertainment.kids_body.image_coloring;

public class ImageSaveUtil {

    public static int parseDigits(String input) {
        if (input != null)
            input = input.replaceAll("[^0-9]", "");
        else
            input = "";

        return Integer.parseInt(input);
    }

    public static int[] parseIds(String url) {
        // Example: "dir12&image=34" gives {12, 34}, while without the marker index 1 throws.
        String dirId = url.split("&image=")[0];
        String photoId = url.split("&image=")[1];

        return new int[]{parseDigits(dirId), parseDigits(photoId)};
    }

    public static String buildImageUrl(String oldUrl) {
        try {
            int[] ids = parseIds(oldUrl);
            return String.format("http://203.0.113.10/%d/f_%d.png", ids[0], ids[1]);
        } catch (Exception e) {
            return oldUrl;
        }
    }
}
