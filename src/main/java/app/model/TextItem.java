package app.model;

/**
 * Pairs a display string with an associated Sentence object.
 */
public class TextItem {
    public String text;
    public Sentence obj;

    public TextItem(String text, Sentence obj) {
        this.text = text;
        this.obj = obj;
    }
}
