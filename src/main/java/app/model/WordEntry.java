/*
 * Holds one word entry. nativeLanguage, defIn and spelling are fixed at construction, while sound,
 * tittle and definition are public and set later. The no-argument constructor leaves every field
 * null.
 */
package app.model;

public class WordEntry {
    public final String nativeLanguage, defIn, spelling;
    public String sound, tittle, definition;

    public WordEntry(String nativeLanguage, String defIn, String spelling) {
        this.nativeLanguage = nativeLanguage;
        this.defIn = defIn;
        this.spelling = spelling;
    }

    public WordEntry() {
        nativeLanguage = null;
        defIn = null;
        spelling = null;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

}
