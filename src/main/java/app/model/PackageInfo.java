/*
 * Holds a package entry: identifiers, display text and two drawable resource ids, all set in the
 * constructor.
 */
package app.model;

public class PackageInfo {
    public String packageId;
    public String title;
    public String description;
    public final int imvID;
    public String code;
    public int drawableID1;

    public PackageInfo(String code, String packageId, String title,
                       String description, int imvID,
                       int drawableID1
    ) {
        this.packageId = packageId;
        this.title = title;
        this.description = description;
        this.imvID = imvID;
        this.code = code;
        this.drawableID1 = drawableID1;
    }

}
