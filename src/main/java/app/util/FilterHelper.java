package app.util;

import android.content.Context;

import app.listener.StringResultCallback;
import app.listener.StringsCallback;

import java.util.ArrayList;

/**
 * The collection tabs of the sentence screen and the filter its collection loaders start from.
 */
public class FilterHelper {
    /**
     * The search tab goes after every collection, so it is always the last tab.
     */
    private static final String TAB_SEARCH = "Search";
    private static final String DEFAULT_COLLECTION = "English Sentence Master Default 2000 Sentences";
    private static final String[] OPTIONAL_COLLECTIONS = new String[]{
            "English Common Expressions 1",
            "English Common Expressions 2",
            "English Common Sentence Pattern",
            "Your created sentences/phrases "
    };

    /**
     * The loaders take null as every sentence of the collection; no narrower starting filter is
     * kept.
     */
    public static SentenceFilter.FilterCriteria getSpecialFilter1(Context context) {
        return null;
    }

    public static void fetchFirebaseContentModuleInfo(Context context, StringsCallback stringsCallback, StringResultCallback errorCallback) {
        FirebaseContentHelper.fetchFirebaseContentModuleInfo(context, stringsCallback, errorCallback);
    }

    /**
     * Collection names for the top tabs: the default collection, the optional ones this app has,
     * the content modules of the last Firebase fetch, and last the "Search" tab.
     */
    public static ArrayList<String> getPackageTabsForFragmentSentence(Context context) {
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add(DEFAULT_COLLECTION);
        for (String collection : OPTIONAL_COLLECTIONS) {
            // An optional collection gets a tab only when AppConfig.checkToAddModule accepts it,
            // in the order of OPTIONAL_COLLECTIONS.
            if (AppConfig.checkToAddModule(context, collection)) {
                tabs.add(collection);
            }
        }
        for (String module : FirebaseContentHelper.getFirebaseContent_ModuleName(context)) {
            // A module whose name is already a tab, such as the default collection, does not get a
            // second tab.
            if (!tabs.contains(module)) {
                tabs.add(module);
            }
        }
        tabs.add(TAB_SEARCH);
        return tabs;
    }
}
