/*
 * Holds one unchangeable tool entry: a title and its number, both kept as text.
 */
package model;

public class ToolItem {
    private final String title;
    private final String number;

    public ToolItem(String title, String number) {
        this.title = title;
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number;
    }
}
