package com.jalvotia.entertainment.kids_body;

import java.util.ArrayList;

/**
 * Addresses of the online pictures shown by the album slider, pfull_1 to pfull_36.
 */
public class OnlineLinks {
    public static ArrayList<String> links = new ArrayList<>();

    static {
        for (int i = 1; i <= 36; i++) {
            links.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_" + i + ".jpg");
        }
    }
}
