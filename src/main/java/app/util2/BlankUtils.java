/*
 * String helpers that fill underscore blanks with guessed characters or build underscore masks as
 * long as a word.
 */
package app.util2;

public class BlankUtils {
    /**
     * Replaces the n-th underscore in origin with the n-th character of guess and copies other
     * characters unchanged. Surplus underscores vanish, so ("c_t_", "a") gives "cat".
     */
    public static String fillBlanks(String origin, String guess) {
        String result = "";
        int _index = -1;
        for (int i = 0; i < origin.length(); i++) {
            String c = Character.toString(origin.charAt(i));
            if (!c.equals("_")) {
                result += c;
            } else {
                _index++;
                if (_index < guess.length()) {
                    result += Character.toString(guess.charAt(_index));
                } else result += "";
            }
        }
        return result;
    }

    public static String underscoresOf(String origin) {
        String result = "";
        for (int i = 0; i < origin.length(); i++) result += "_";
        return result;
    }

    public static String blanksWithPrefix(String origin, String prefix) {
        String tempText = "";
        // replaceAll treats prefix as a regular expression and removes every match. For example,
        // ("unhappy", "un") leaves "happy" and returns "un_____".
        origin = origin.replaceAll(prefix, "");
        for (int i = 0; i < origin.length(); i++) tempText += "_";
        return prefix + tempText;
    }
}
