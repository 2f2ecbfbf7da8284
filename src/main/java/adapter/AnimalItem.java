/*
 * Plain mutable holder for one grid tile; the adapter reads its fields directly on every bind, so
 * a change to state or score shows once the tile is bound again.
 */
package adapter;

/**
 * One tile of the animal quiz grid: the drawable name of its picture, the animal's name, its state
 * (2 playable, 0 or 1 played, -1 locked), the stars scored on it and a free extra text.
 */
public class AnimalItem {

    public String imageName;
    public String name;
    public int state;
    public int score;
    public String extra;

    public AnimalItem(String imageName, String name, int state, int score, String extra) {
        this.imageName = imageName;
        this.name = name;
        this.state = state;
        this.score = score;
        this.extra = extra;
    }
}
