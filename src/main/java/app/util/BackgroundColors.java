/*
 * Supplies pairs of color resource ids for backgrounds. It can pick a random row or a rotating row
 * from a nine-row palette, or a sticky-note row that stays fixed for each key while the process
 * lives. The keyed method remembers its choice in a static map and advances a static cursor that
 * it shares with the rotating method, so calls to either one change which row the next new key
 * receives.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;

import com.talmeza.sentencemaster.tu.R;

import java.util.HashMap;

public class BackgroundColors {

    /**
     * Maps each key to text of the form "id-id". It is created lazily and is never cleared here,
     * so a key keeps its pair until the process ends.
     */
    private static HashMap<String, String> staticColorMap;
    /**
     * Shared by both rotating methods and advanced before it is read, so the first new key gets
     * row 1, not row 0.
     */
    private static int colorIndex = 0;

    /**
     * Nine rows, each holding the same resource id twice.
     */
    private static int[][] collorAr() {
        return new int[][]{
                {R.color.google_keep_1, R.color.google_keep_1},
                {R.color.google_keep_2, R.color.google_keep_2},
                {R.color.google_keep_3, R.color.google_keep_3},
                {R.color.google_keep_4, R.color.google_keep_4},
                {R.color.google_keep_5, R.color.google_keep_5},
                {R.color.google_keep_6, R.color.google_keep_6},
                {R.color.google_keep_7, R.color.google_keep_7},
                {R.color.google_keep_8, R.color.google_keep_8},
                {R.color.google_keep_9, R.color.google_keep_9},
        };
    }

    public static int[] getRandomBackgroundFlatCoupleColor() {
        int[][] colorAr = collorAr();
        int r = IndexRotator.randInt(0, colorAr.length - 1);
        return colorAr[r];
    }

    /**
     * Keys by the package name, or by instanceId when that is empty. When both are empty it
     * returns sticky-note row 0 and records nothing.
     */
    public static int[] getRandomBackgroundFlatCoupleColor(Context context, String packageNameForStickyNoteColor, String instanceId) {
        if (packageNameForStickyNoteColor.equals("")) {
            if (instanceId.equals("")) {
                return stickyNoteColors()[0];
            } else {
                packageNameForStickyNoteColor = instanceId;
            }
        }

        if (staticColorMap == null) staticColorMap = new HashMap<>();

        String colorIndex_packageName = staticColorMap.get(packageNameForStickyNoteColor);
        // A stored value that fails to parse is printed and then replaced by a newly chosen pair
        // below.
        if (colorIndex_packageName != null) {
            try {
                String[] i = colorIndex_packageName.split("-");
                return new int[]{Integer.parseInt(i[0]), Integer.parseInt(i[1])};
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        int[][] colorAr = stickyNoteColors();

        // With 21 sticky-note rows, a cursor of 20 becomes 21 and wraps to 0. A cursor left at 0
        // by the other method moves to 1.
        colorIndex++;
        if (colorIndex >= colorAr.length) colorIndex = 0;

        if (staticColorMap == null) staticColorMap = new HashMap<>();
        staticColorMap.put(packageNameForStickyNoteColor, colorAr[colorIndex][0] + "-" + colorAr[colorIndex][1]);

        return colorAr[colorIndex];
    }

    public static boolean isColorDark(int r) {
        // Inverted weighted brightness, with a cut-off of 0.5. White gives 1 - 255/255 = 0, which
        // is not dark; pure red gives 1 - 0.299 = 0.701, which is dark.
        double a = 1 - (0.299 * Color.red(r) + 0.587 * Color.green(r) + 0.114 * Color.blue(r)) / 255;
        return a >= 0.5;
    }

    /**
     * 21 rows. Rows 0 and 5 both hold the stickyNote5 pair.
     */
    static int[][] stickyNoteColors() {
        return new int[][]{
                {R.color.stickyNote5, R.color.stickyNote5b},
                {R.color.stickyNote1, R.color.stickyNote1b},
                {R.color.stickyNote2, R.color.stickyNote2b},
                {R.color.stickyNote3, R.color.stickyNote3b},
                {R.color.stickyNote4, R.color.stickyNote4b},
                {R.color.stickyNote5, R.color.stickyNote5b},
                {R.color.stickyNote6, R.color.stickyNote6b},
                {R.color.stickyNote7, R.color.stickyNote7b},
                {R.color.stickyNote8, R.color.stickyNote8b},
                {R.color.stickyNote9, R.color.stickyNote9b},
                {R.color.stickyNote10, R.color.stickyNote10b},
                {R.color.stickyNote11, R.color.stickyNote11b},
                {R.color.stickyNote12, R.color.stickyNote12b},
                {R.color.stickyNote13, R.color.stickyNote13b},
                {R.color.stickyNote14, R.color.stickyNote14b},
                {R.color.stickyNote15, R.color.stickyNote15b},
                {R.color.stickyNote16, R.color.stickyNote16b},
                {R.color.stickyNote17, R.color.stickyNote17b},
                {R.color.stickyNote18, R.color.stickyNote18b},
                {R.color.stickyNote19, R.color.stickyNote19b},
                {R.color.stickyNote20, R.color.stickyNote20b},
        };
    }

    public static int[] getRandomBackgroundFlatCoupleColor2(int forceInt) {
        int[][] colorAr = collorAr();
        // forceInt 3 yields row 4, and forceInt 8 becomes 9 and wraps to row 0. A value of -1
        // keeps rotating from the shared cursor.
        if (forceInt != -1) colorIndex = forceInt;
        colorIndex++;

        if (colorIndex >= colorAr.length)
            colorIndex = 0;

        return colorAr[colorIndex];
    }

}
