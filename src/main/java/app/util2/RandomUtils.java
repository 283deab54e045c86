/*
 * Returns a random int from min to max inclusive; requires max >= min.
 */
package app.util2;

import java.util.Random;

public class RandomUtils {
    public static int randomInt(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }
}
