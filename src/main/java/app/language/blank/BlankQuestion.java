/*
 * Pairs a question's text with its list of blank words; both references are final, but the list
 * itself can still be changed.
 */
package app.language.blank;

import java.util.ArrayList;

public class BlankQuestion {
    public final String text;
    public final ArrayList<String> wordBlanks;

    public BlankQuestion(String text, ArrayList<String> wordBlanks) {
        this.text = text;
        this.wordBlanks = wordBlanks;
    }
}
