/*
 * Plain mutable holder of one stage's state string, which WordAdapter maps to an icon.
 */
package wordgame;

/**
 * A stage tile of the word game list. state: "0" locked, "1" solved, "2" open.
 */
public class WordItem {

    public String state;

    public WordItem(String state) {
        this.state = state;
    }
}
