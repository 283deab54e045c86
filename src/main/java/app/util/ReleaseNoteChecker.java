/*
 * Loads release notes from the cloud message path and reports the first active note newer than the
 * locally stored release-note version. The result arrives through the callback passed to
 * FirestoreHelper. Callers record a handled note with setLocalReleaseNoteVersion, so a note at or
 * below that version is not reported again.
 */
package app.util;

import android.content.Context;

import java.util.ArrayList;

public class ReleaseNoteChecker {

    public static final String ACTION_NEW_CONTENT_MODULE = "Open package";
    public static final String ACTION_UPDATE_APP = "Update app";

    private static final String PREF_KEY_LOCAL_RELEASE_NOTE_VERSION = "pref key local release note version";

    public static void checkAndSuggestAction(Context context, ReleaseNoteListener listener) {
        String path = ContentPathHelper.getPath_message(context);

        FirestoreHelper.getCloudFirestore(context, path, null, (value, exception, snapshots) -> {

            boolean thereIsNewNote = false;
            ArrayList<ReleaseNote> notes;
            try {
                // If the conversion throws, including when snapshots is null, the listener gets
                // false and no note.
                notes = (ArrayList<ReleaseNote>) snapshots.toObjects(ReleaseNote.class);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) listener.returnResult(thereIsNewNote, null);
                return;
            }

            // The order left by SortHelper decides which qualifying note is reported, because the
            // loop stops at the first one.
            SortHelper.sort(notes);

            for (ReleaseNote n : notes) {
                DebugLog.d("release note", n.log());
                if (!n.active) {
                    continue;
                }
                // With nothing stored, the local version is 0, so any active note with version 1
                // or more qualifies. When no note qualifies, the listener is not called at all.
                thereIsNewNote = n.version > getLocalReleaseNoteVersion(context);
                if (thereIsNewNote) {
                    if (listener != null) listener.returnResult(true, n);
                    break;
                }
            }

            DebugLog.d("release note", "local version: " + getLocalReleaseNoteVersion(context));
        });
    }

    private static int getLocalReleaseNoteVersion(Context context) {
        return PreferenceHelper.getInt(context, PREF_KEY_LOCAL_RELEASE_NOTE_VERSION, 0);
    }

    public static void setLocalReleaseNoteVersion(Context context, int version) {
        PreferenceHelper.setInt(context, PREF_KEY_LOCAL_RELEASE_NOTE_VERSION, version);

    }

    public interface ReleaseNoteListener {
        void returnResult(boolean hasNewNote, ReleaseNote releaseNote);
    }

    /**
     * toObjects fills these public fields from each document's fields, using the implicit
     * no-argument constructor.
     */
    public static class ReleaseNote {
        public int version;
        public String version_name;
        public String message;
        public String action;//Open package, Update app
        public String content_module;
        public boolean active;

        /**
         * Returns the fields joined by newlines, for the debug log in the loop above.
         */
        public String log() {
            String s = "" + version;
            s += "\n" + version_name;
            s += "\n" + message;
            s += "\n" + action;
            s += "\n" + content_module;
            s += "\n" + active;
            return s;
        }
    }
}
