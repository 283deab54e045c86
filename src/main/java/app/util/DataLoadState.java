package app.util;

/**
 * Whether every data package of the app has been loaded in this process.
 */
public class DataLoadState {
    public static boolean areAllDataLoaded = false;
}
