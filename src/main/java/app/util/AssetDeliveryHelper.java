/*
 * Wraps the Play Core asset pack manager for the app: it starts downloads with a caller's progress
 * listener, looks up pack states and install locations, and picks pack names from the current
 * AppConfig language. Pack names chosen by getOnDemandAssetPacksNames and
 * getFastFollowAssetPackName feed the manager calls, and getAbsoluteAssetPath turns a located pack
 * plus a relative path into a file path. Each method gets the manager from AssetPackManagerFactory
 * with the given Context, and the class holds no state of its own. A listener registered by
 * actionDownloadOrResume stays registered until the same instance is passed to unregister.
 */
package app.util;

import android.content.Context;

import app.listener.IntResultCallback;

import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.tasks.RuntimeExecutionException;

import java.util.Collections;
import java.util.List;

public class AssetDeliveryHelper {

    private static final String TAG = "AssetDeliveryHelper";
    public static final String FAST_INSTALL_TIME_PACK = "sentence_master_series1_asset_pack_english1_json";

    // ##################################  getAssetPackStatus ##################################

    public interface PackStateCallback {
        /**
         * Receives the pack state plus a decimal text form of one of its codes: status() on the
         * success branch, errorCode() on the other.
         */
        void actionReturnResult(AssetPackState state, String statusDescription);
    }

    /**
     * Registers the listener before calling fetch so that state updates caused by this request
     * reach it. The listener is left registered, so the caller must later pass the same instance
     * to unregister.
     */
    public static void actionDownloadOrResume(Context context, List<String> assetPackName, AssetPackStateUpdateListener assetPackStatusListenerUpdate){
        AssetPackManager assetPackManager = AssetPackManagerFactory.getInstance(context);

        // Register the listener to get updates on download statuses.
        assetPackManager.registerListener(assetPackStatusListenerUpdate);

        // Request download for a list of asset packs.
        assetPackManager.fetch(assetPackName);

        //Freeing up resources
        //To prevent memory leaks, unregister the listener with unregister() when it is no longer needed.
    }

    /**
     * Does nothing when either argument is null, so it can be called with a listener field that
     * was never set.
     */
    public static void unregister(Context context, AssetPackStateUpdateListener assetPackStatusListenerUpdate){
        if(assetPackStatusListenerUpdate == null || context == null) return;
        AssetPackManager assetPackManager = AssetPackManagerFactory.getInstance(context);
        assetPackManager.unregisterListener(assetPackStatusListenerUpdate);
    }

    /**
     * A pack counts as present only when the manager reports a location for it; a null location
     * yields false.
     */
    public static boolean checkAssetPackExisted(Context context, String assetPackName) {
        return AssetPackManagerFactory.getInstance(context).getPackLocation(assetPackName) != null;
    }

    /**
     * Runs asynchronously: the callbacks fire later from the task's completion listener, not
     * before this method returns. When the state map has no entry for the pack, no callback is
     * invoked at all.
     */
    public static void checkPackState(Context context, String assetPackName, PackStateCallback actionReturnResultCompletedAssetPack, PackStateCallback actionReturnResultNotInstalledAssetPack, IntResultCallback actionError){


        // Get an AssetPackManager instance.
        AssetPackManager assetPackManager = AssetPackManagerFactory.getInstance(context);

        // Recommended: Request asset pack states when the app determines that it depends on a given asset pack.
        // Returns a task that delivers the current status of the asset pack.
        assetPackManager.getPackStates(Collections.singletonList(assetPackName)).addOnCompleteListener(task -> {
            try {
                // Returns an AssetPackState object for a specified asset pack.
                AssetPackState assetPackState = task.getResult().packStates().get(assetPackName);
                if(assetPackState != null){

                    if (task.isSuccessful()){
                        // The pack state request succeeded.
                        actionReturnResultCompletedAssetPack.actionReturnResult(assetPackState, String.valueOf(assetPackState.status()));
                    } else {
                        // The pack state request did not succeed.
                        actionReturnResultNotInstalledAssetPack.actionReturnResult(assetPackState, String.valueOf(assetPackState.errorCode()));
                    }
                }

            } catch (RuntimeExecutionException exception) {
                actionError.actionReturnInt(exception.getLocalizedMessage());
            }
        });
    }

    /**
     * Chooses on-demand pack names by exact, case-sensitive match of AppConfig.getLanguage()
     * against the case labels; a language with no case yields an empty array, and a null language
     * throws NullPointerException as any String switch does.
     */
    public static String[] getOnDemandAssetPacksNames(Context context) {
        switch (AppConfig.getLanguage()) {
            case "english": return new String[]{
                    "sentence_master_series1_asset_pack_english1_sentence_pack_exppresso",
                    "sentence_master_series1_asset_pack_english1_sentence_pack_expression",
                    "sentence_master_series1_asset_pack_english1_sentence_pack_pattern"};
            case "japanese": return new String[]{"sentence_master_series1_asset_pack_japanese_on_demand1", "sentence_master_series1_asset_pack_japanese_on_demand2"};
            case "chinese": return new String[]{"sentence_master_series1_asset_pack_chinese_on_demand1", "sentence_master_series1_asset_pack_chinese_on_demand2"};
            case "English Sentence Master 2": return  new String[]{"sentence_master_series1_asset_pack_english2_on_demand1", "sentence_master_series1_asset_pack_english2_on_demand2"};
            case "English Irregular Verb Master": return  new String[]{"sentence_master_series1_asset_pack_english_irregular_verbs_on_demand1", "sentence_master_series1_asset_pack_english_irregular_verbs_on_demand1"};
            case "English Common Word Master": return  new String[]{"sentence_master_series1_asset_pack_english_common_words_on_demand1", "sentence_master_series1_asset_pack_english_common_words_on_demand2"};
            case "English Essential Words for IELTS/TOEIC": return  new String[]{"sentence_master_series1_asset_pack_english_words_ielts_toeic_on_demand1", "sentence_master_series1_asset_pack_english_words_ielts_toeic_on_demand2"};
            case "British English Phrases, Sentences & Grammar": return  new String[]{"sentence_master_series1_asset_pack_british_on_demand1", "sentence_master_series1_asset_pack_british_on_demand2"};

            case "Japanese 5000 Daily Sentences and Phrases": return  new String[]{"sentence_master_series1_asset_pack_japanese_5000_daily_phrases_on_demand1", "sentence_master_series1_asset_pack_japanese_5000_daily_phrases_on_demand2"};
            case "French Sentence Master 2": return  new String[]{"sentence_master_series1_asset_pack_french2_on_demand1", "sentence_master_series1_asset_pack_french2_on_demand2"};
            case "French Sentence Master 3": return  new String[]{"sentence_master_series1_asset_pack_french3_on_demand1", "sentence_master_series1_asset_pack_french3_on_demand2"};

            case "German Sentence Master 2": return  new String[]{"sentence_master_series1_asset_pack_german2_on_demand1", "sentence_master_series1_asset_pack_german2_on_demand2"};


            case "french 5000 words": return  new String[]{"sentence_master_series1_asset_pack_french_5000_words_on_demand1", "sentence_master_series1_asset_pack_french_5000_words_on_demand2"};

            case "hindi": return new String[]{"sentence_master_series1_asset_pack_hindi_on_demand1", "sentence_master_series1_asset_pack_hindi_on_demand2"};

            default: return new String[]{};
        }
    }

    public static void getFileFromFastFollowInDemandAssetPack() {
    }

    /**
     * Uses the same language keys as getOnDemandAssetPacksNames but returns one fast-follow pack
     * per language; an unmatched language returns null, which getAbsoluteAssetPath accepts and
     * answers with null.
     */
    public static String getFastFollowAssetPackName(Context context) {
        switch (AppConfig.getLanguage()) {
            case "english": return "sentence_master_series1_asset_pack_english1_default_2000_sample_sentences_audio";
            case "japanese": return "sentence_master_series1_asset_pack_japanese_fast_follow";
            case "chinese": return "sentence_master_series1_asset_pack_chinese_fast_follow";
            case "English Sentence Master 2": return  "sentence_master_series1_asset_pack_english2_fast_follow";
            case "English Irregular Verb Master": return  "sentence_master_series1_asset_pack_english_irregular_verbs_fast_follow";
            case "English Common Word Master": return  "sentence_master_series1_asset_pack_english_common_words_fast_follow";
            case "English Essential Words for IELTS/TOEIC":return "sentence_master_series1_asset_pack_english_words_ielts_toeic_fast_follow";
            case "British English Phrases, Sentences & Grammar": return  "sentence_master_series1_asset_pack_british_fast_follow";

            case "Japanese 5000 Daily Sentences and Phrases": return "sentence_master_series1_asset_pack_japanese_5000_daily_phrases_fast_follow";
            case "French Sentence Master 2": return "sentence_master_series1_asset_pack_french2_fast_follow";
            case "French Sentence Master 3": return "sentence_master_series1_asset_pack_french3_fast_follow";

            case "German Sentence Master 2": return"sentence_master_series1_asset_pack_german2_fast_follow";


            case "hindi": return "sentence_master_series1_asset_pack_hindi_fast_follow";
            case "french 5000 words": return "sentence_master_series1_asset_pack_french_5000_words_fast_follow";

            default: return null;
        }
    }

    /**
     * Builds the file path by appending "/" and the relative path to the pack's assetsPath(); for
     * example assetsPath "X" and "audio/a.mp3" give "X/audio/a.mp3". Returns null when the name is
     * null or the pack has no location, so callers must null-check before opening a file.
     */
    static String getAbsoluteAssetPath(Context context, String assetPackName, String pathRelativeToAssetsFolder) {

        if(assetPackName == null) return null;

        // Get an AssetPackManager instance.
        AssetPackManager assetPackManager = AssetPackManagerFactory.getInstance(context);

        AssetPackLocation assetPackLocation = assetPackManager.getPackLocation(assetPackName);

        if(assetPackLocation == null) return null;

        String path = assetPackLocation.assetsPath() + "/" + pathRelativeToAssetsFolder;
        return path;
    }

    /**
     * Turns the numeric status text from PackStateCallback back into a label: 0 to 8 map to fixed
     * names, for example 2 gives "DOWNLOADING", and any other value, such as 9 or -1, gives the
     * placeholder "status: ...".
     */
    public static String getStatus(int statusCode) {
        switch (statusCode) {
            case 0: return "UNKNOWN";
            case 1: return "PENDING";
            case 2: return "DOWNLOADING";
            case 3: return "TRANSFERRING";
            case 4: return "COMPLETED";
            case 5: return "FAILED";
            case 6: return "CANCELED";
            case 7: return "WAITING_FOR_WIFI";
            case 8: return "NOT_INSTALLED";
            default: return "status: ...";
        }
    }
}
