/*
 * Draws uniform random integers from one shared Random, with both ends of each range included, and
 * picks distinct numbers from a range in shuffled order.
 */
package helper;

import java.util.ArrayList;
import java.util.Random;

/**
 * Random whole numbers for the games; every range includes both ends.
 */
public class MathHelper {

    private static final Random random = new Random();

    public static int randomInRange(int min, int max) {
        // nextInt needs a positive bound, so max must be at least min. For min 3 and max 5 this is
        // 3 + nextInt(3), which gives 3, 4 or 5.
        return min + random.nextInt(max - min + 1);
    }

    public static int randomBetween(int min, int max) {
        return randomInRange(min, max);
    }

    public static int randomInt(int min, int max) {
        return randomInRange(min, max);
    }

    /**
     * count distinct numbers from min to max, in random order.
     */
    public static ArrayList<Integer> generateRandomArray(int min, int max, int count) {
        ArrayList<Integer> numbers = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            numbers.add(i);
        }
        // Shuffling the whole range and taking a prefix keeps the values distinct. A count above
        // the range size returns every number, and max below min gives an empty list.
        java.util.Collections.shuffle(numbers, random);
        return new ArrayList<>(numbers.subList(0, Math.min(count, numbers.size())));
    }
}
