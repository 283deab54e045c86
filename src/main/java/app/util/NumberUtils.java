/*
 * Tests whether a float holds a whole number.
 */
package app.util;

public class NumberUtils {
    public static boolean isInteger(float value) {
        // The cast truncates toward zero: 2.0f gives true and 2.5f false; NaN becomes 0 and gives
        // false, and 3e9f is clamped to the int maximum and gives false.
        return ((int) value) == value;
    }
}
