package app.expansion;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Finds the expansion files in the app's obb folder, named "main.<version>.<package>.obb" and
 * "patch.<version>.<package>.obb".
 */
public class ExpansionFileLoader {

    /**
     * Throws FileNotFoundException when the main file of mainVersion is not there; a missing
     * patch file is allowed.
     */
    public static ExpansionFile getExpansionFile(Context context, int mainVersion, int patchVersion) throws IOException {
        File obbDir = context.getObbDir();
        // A missing obb folder is reported as a missing file, so callers handle a single exception
        // type.
        if (obbDir == null) {
            throw new FileNotFoundException("No obb folder for " + context.getPackageName());
        }
        File main = new File(obbDir, getFileName(context, "main", mainVersion));
        if (!main.isFile()) {
            throw new FileNotFoundException("No main expansion file: " + main.getPath());
        }
        File patch = new File(obbDir, getFileName(context, "patch", patchVersion));
        // The patch name uses patchVersion, which may differ from mainVersion. A patch that is not
        // a file is passed as null.
        return new ExpansionFile(main, patch.isFile() ? patch : null);
    }

    private static String getFileName(Context context, String kind, int version) {
        // For example, kind "main" and version 3 give "main.3.<package>.obb".
        return kind + "." + version + "." + context.getPackageName() + ".obb";
    }
}
