/*
 * Holds one unchangeable painting-list entry; every value is fixed when it is constructed.
 */
package model;

/**
 * One picture of the painting list: its title, its English title (shown as the row's message) and
 * the id that names its asset files.
 */
public class PaintItem {
    private final String title;
    private final String englishTitle;
    private final String id;

    public PaintItem(String title, String englishTitle, String id) {
        this.title = title;
        this.englishTitle = englishTitle;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the English title; no separate message is stored.
     */
    public String getMessage() {
        return englishTitle;
    }

    public String getId() {
        return id;
    }
}
