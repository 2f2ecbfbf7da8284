/*
 * Turns lyric lines of the form "[mm:ss.xx]text" into rows holding the tag text, the time in
 * milliseconds and the lyric text. createRows reads the time tags that follow each other from the
 * start of the line and makes one row per tag, all sharing the text after them. compareTo orders
 * rows by time, so parsed rows can be sorted.
 */
package com.jalvotia.entertainment.kids_body.lyric_player;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One timed line of a lyric: "[mm:ss.xx]text", time in milliseconds.
 */
public class LrcRow implements Comparable<LrcRow> {

    /**
     * Minutes and seconds are required. The optional fraction may follow a dot or a colon and may
     * have any number of digits.
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

    public String timeStr;
    public long time;
    public String content;

    public LrcRow(String timeStr, long time, String content) {
        this.timeStr = timeStr;
        this.time = time;
        this.content = content;
    }

    /**
     * The rows of one line: a line with several time tags gives one row per tag, all with the
     * text after the last tag; a line without a time tag gives null.
     */
    public static List<LrcRow> createRows(String line) {
        if (line == null) {
            return null;
        }
        Matcher matcher = TIME_TAG.matcher(line);
        List<String> tags = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        int end = 0;
        // Only tags that touch one another from position 0 count. A line that starts with text, or
        // a tag placed after text, ends the loop.
        while (matcher.find() && matcher.start() == end) {
            long fraction = 0;
            String digits = matcher.group(3);
            // The fraction is scaled to three digits of milliseconds: "5" gives 500, "45" gives
            // 450 and "4567" gives 456.
            if (digits != null) {
                fraction = Long.parseLong(digits);
                for (int i = digits.length(); i < 3; i++) {
                    fraction *= 10;
                }
                for (int i = digits.length(); i > 3; i--) {
                    fraction /= 10;
                }
            }
            // The tag is kept without its brackets, for example "01:02.50".
            tags.add(matcher.group().substring(1, matcher.group().length() - 1));
            // For "[01:02.50]" this gives (1 * 60 + 2) * 1000 + 500 = 62500. A digit run too long
            // for a long makes parseLong throw.
            times.add((Long.parseLong(matcher.group(1)) * 60 + Long.parseLong(matcher.group(2))) * 1000 + fraction);
            end = matcher.end();
        }
        if (tags.isEmpty()) {
            return null;
        }
        // "[00:10.00][00:30.00]La" gives two rows, at 10000 and 30000 ms, both with the text "La".
        String content = line.substring(end).trim();
        List<LrcRow> rows = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            rows.add(new LrcRow(tags.get(i), times.get(i), content));
        }
        return rows;
    }

    @Override
    public int compareTo(LrcRow another) {
        return Long.compare(time, another.time);
    }

    @Override
    public String toString() {
        return "[" + timeStr + "]" + content;
    }
}
