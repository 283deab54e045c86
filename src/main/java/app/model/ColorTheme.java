/*
 * Pairs a background drawable resource id with an item text colour resource id.
 */
package app.model;

public class ColorTheme {
    public int backgroundDrawableID;
    public int itemTextColorID;

    public ColorTheme(int backgroundDrawableID, int itemTextColorID) {
        this.backgroundDrawableID = backgroundDrawableID;
        this.itemTextColorID = itemTextColorID;
    }
}
