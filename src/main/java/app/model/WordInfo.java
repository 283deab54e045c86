/*
 * Plain mutable holder for a word's kind, pronunciation, English explanation, image and sound
 * strings.
 */
package app.model;

public class WordInfo {

    public String word, wordKind, wordPronunciation, wordExplanationInEnglish;
    public String img, wordSound;

}
