/*
 * Immutable once built: the three values are fixed by the constructor and only read back through
 * the getters.
 */
package wordgame;

/**
 * One stage of the word game: the answer's letters joined with "-", the answer itself and the
 * kind of question (0 creature, 1 body part).
 */
public class WordPair {

    private final String letters;
    private final String word;
    private final int type;

    public WordPair(String letters, String word, int type) {
        this.letters = letters;
        this.word = word;
        this.type = type;
    }

    public String getLetters() {
        return letters;
    }

    public String getWord() {
        return word;
    }

    public int getType() {
        return type;
    }
}
