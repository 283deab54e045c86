package app.model;

import java.util.ArrayList;

/**
 * The list itself starts empty; l is held in a separate field and its items are not added to it.
 */
public class SentenceList extends ArrayList<Sentence> {
    public final ArrayList<Sentence> l;
    public final String temp;

    public SentenceList(ArrayList<Sentence> l, String temp) {
        this.l = l;
        this.temp = temp;
    }
}
