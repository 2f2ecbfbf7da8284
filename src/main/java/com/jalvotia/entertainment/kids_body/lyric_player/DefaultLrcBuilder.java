/*
 * Parses lyric text line by line, turning each non-empty line into zero or more rows through
 * LrcRow.createRows, and returns all rows sorted by their natural ordering. A null or empty input
 * returns null, as does any exception thrown while reading, creating or sorting rows.
 */
package com.jalvotia.entertainment.kids_body.lyric_player;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultLrcBuilder  {

    public List parseLrc(String lrcText) {
        if (lrcText == null || lrcText.length() == 0) {
            return null;
        }
        StringReader reader = new StringReader(lrcText);
        BufferedReader br = new BufferedReader(reader);
        String line = null;
        List rows = new ArrayList();
        try {
            // readLine returns null at the end of the text, which ends the loop. One line can add
            // several rows.
            do {
                line = br.readLine();
                if (line != null && line.length() > 0) {
                    List lrcRows = LrcRow.createRows(line);
                    if (lrcRows != null && lrcRows.size() > 0) {
                        rows.addAll(lrcRows);
                    }
                }
            } while (line != null);
            if (rows.size() > 0) {

                // The sort relies on the rows' own compareTo, so every element must be mutually
                // comparable.
                Collections.sort(rows);

            }

        } catch (Exception e) {
            // Any failure discards the partial list, so callers get null rather than an incomplete
            // result.
            rows = null;
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            reader.close();
        }
        return rows;
    }
}
