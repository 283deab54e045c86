package app.model;

/**
 * Holds a title, content text and image resource id fixed at construction, plus a public index
 * that callers may reassign.
 */
public class TitledItem {
    private final String mTittle;
    private final String mContent;
    private final int mImageID;
    public int index;

    public TitledItem(String tittle, String content, int imageID, int index) {
        this.mTittle = tittle;
        this.mContent = content;
        this.mImageID = imageID;
        this.index = index;
    }

    public String getContent() {
        return mContent;
    }

    public int getImageID() {
        return mImageID;
    }

    public int getIndex() {
        return index;
    }

    public String getTittle() {
        return mTittle;
    }

}
