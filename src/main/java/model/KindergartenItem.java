/*
 * Holds one unchangeable kindergarten entry. getFilterText joins the two titles so a single search
 * can match either of them.
 */
package model;

/**
 * One numbered entry of a kindergarten category list: its title, English title and number as text.
 */
public class KindergartenItem {
    private final String title;
    private final String englishTitle;
    private final String number;

    public KindergartenItem(String title, String englishTitle, String number) {
        this.title = title;
        this.englishTitle = englishTitle;
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public String getEnglishTitle() {
        return englishTitle;
    }

    public String getNumber() {
        return number;
    }

    /**
     * The text the search matches against: both titles.
     */
    public String getFilterText() {
        // The titles are joined with a space. A null title appears as "null" in the result,
        // through Java string concatenation.
        return title + " " + englishTitle;
    }
}
