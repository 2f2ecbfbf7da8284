/*
 * Holds one unchangeable grid card; every value is fixed when it is constructed.
 */
package model;

/**
 * One card of the main screen's grid: the item's names, its number (the suffix of its pictures and
 * sounds) and whether a music track exists for it (1) or not (0).
 */
public class TrackItem {
    private final String persianName;
    private final String englishName;
    private final String trackNum;
    /**
     * An int flag rather than a boolean, so callers compare it with 1 or 0.
     */
    private final int exists;

    public TrackItem(String persianName, String englishName, String trackNum, int exists) {
        this.persianName = persianName;
        this.englishName = englishName;
        this.trackNum = trackNum;
        this.exists = exists;
    }

    public String getPersianName() {
        return persianName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getTrackNum() {
        return trackNum;
    }

    /**
     * Returns the flag as stored; any value other than 1 or 0 passes through unchanged.
     */
    public int getExists() {
        return exists;
    }
}
