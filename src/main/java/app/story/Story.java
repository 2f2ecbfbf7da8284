/*
 * Immutable record built once from a table row and read through getters. Several getters are
 * aliases: getName and getTitle both give the title, getImage, getPicIndex and getPicUrl all give
 * the image column, and getSoundUrl gives the subtitle column. Callers that name a field
 * differently therefore still see the same value.
 */
package app.story;

/**
 * One row of a story table. The list shows the title as its name; the image column holds a
 * drawable name or an http address; the subtitle column holds the story's sound URL.
 */
public class Story {
    private final int id;
    private final String title;
    private final String subtitle;
    private final String body;
    private final String image;
    private final String isFree;
    private final int bookmark;

    public Story(int id, String title, String subtitle, String body, String image, String isFree, int bookmark) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.image = image;
        this.isFree = isFree;
        this.bookmark = bookmark;
    }

    public String getName() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return body;
    }

    public String getImage() {
        return image;
    }

    public String getPicIndex() {
        return image;
    }

    public String getPicUrl() {
        return image;
    }

    public String getSoundUrl() {
        return subtitle;
    }
}
