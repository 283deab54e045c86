package app.expansion;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The app's expansion zip files opened for reading. An entry in the patch file takes precedence
 * over the same entry in the main file.
 */
public class ExpansionFile {
    private final ZipFile mainFile;
    private final ZipFile patchFile;

    ExpansionFile(File main, File patch) throws IOException {
        this.mainFile = new ZipFile(main);
        // Without a patch file this stays null, and getInputStream reads only the main file.
        this.patchFile = patch != null ? new ZipFile(patch) : null;
    }

    /**
     * Returns null when neither file holds an entry with this exact path.
     */
    public InputStream getInputStream(String entryName) throws IOException {
        // The patch file is searched first, so its entry replaces the main file's entry with the
        // same path.
        if (patchFile != null) {
            ZipEntry entry = patchFile.getEntry(entryName);
            if (entry != null) {
                return patchFile.getInputStream(entry);
            }
        }
        ZipEntry entry = mainFile.getEntry(entryName);
        return entry != null ? mainFile.getInputStream(entry) : null;
    }
}
