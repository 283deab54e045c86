/*
 * Builds the entries for other apps shown as promotions. createConversationSeries1AppPromote
 * returns a fixed set only when the app is set up as an English-learning app.
 * createSentenceMasterAppPromote rewrites those entries with full package names, shortened titles
 * and a shared small icon. getMainAppPromote returns a shuffled array built from
 * getAllConsSeriesApps.
 */
package app.util;

import android.content.Context;

import app.model.PackageInfo;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;
import java.util.Collections;

public class PromoAppsProvider {

    private static final int ENVOCA = 1723;

    /**
     * Starts from an empty array, so callers get zero entries unless the English-learning check
     * passes. Each entry listed here uses the same drawable for both icon arguments and empty
     * strings for the second and fourth arguments.
     */
    public static PackageInfo[] createConversationSeries1AppPromote(Context context) {

        PackageInfo[] promotedApps = {};

        {// English Library App
            if (AppConfig.defineAppIsLearningEnglishAppOpen(context)) {
                promotedApps = new PackageInfo[]{
                        new PackageInfo("en2", "", "English Sentence Master 2", "", R.mipmap.logo2_en2, R.mipmap.logo2_en2),
                        new PackageInfo("english_grammar_practice", "", "British English Phrases, Sentences & Grammar", "", R.mipmap.logo2_br_en_sen_gra1, R.mipmap.logo2_br_en_sen_gra1),
                        new PackageInfo("english_grammar_practice2", "", "British English Phrases, Sentences & Grammar 2", "", R.mipmap.logo2_br_en_sen_gra2, R.mipmap.logo2_br_en_sen_gra2),
                        new PackageInfo("english_sentence_for_vietnamese", "", "500 Common English sentences & phrases \n(with Vietnamese translation)", "", R.mipmap.logo2_en_sen_for_vi, R.mipmap.logo2_en_sen_for_vi),
                        new PackageInfo("english_sentences_for_german", "", "Common English sentences for German", "", R.mipmap.logo2_en_sen_for_ge, R.mipmap.logo2_en_sen_for_ge),
                        new PackageInfo("english_sentence_for_russian_beginner", "", "English sentences & phrases for Russian beginner", "", R.mipmap.logo2_en_sen_for_ru, R.mipmap.logo2_en_sen_for_ru),
                        new PackageInfo("english_sentence_for_portuguese", "", "1400 basic English phrases for Portuguese", "", R.mipmap.logo2_en_sen_for_po, R.mipmap.logo2_en_sen_for_po),
                        new PackageInfo("english_sentences_for_chinese", "", "Common English sentences for Chinese", "", R.mipmap.logo2_en_sen_for_cn, R.mipmap.logo2_en_sen_for_cn),
                };
            }
        }

        {// Other lang App
            String osNativeLanguage = AppConfig.getLanguage();
            switch (osNativeLanguage) {
                case "english":
                    break;
            }
        }

        return promotedApps;

    }

    public static ArrayList<PackageInfo> getAllConsSeriesApps(Context context) {
        ArrayList<PackageInfo> packages = new ArrayList<>();

        return packages;
    }

    /**
     * The list is shuffled on every call, so the order can differ between calls. It is then copied
     * into an array sized to the list.
     */
    public static PackageInfo[] getMainAppPromote(Context context) {
        ArrayList<PackageInfo> promotedApps = new ArrayList<>();

        promotedApps.addAll(getAllConsSeriesApps(context));

        Collections.shuffle(promotedApps);

        PackageInfo[] array = new PackageInfo[promotedApps.size()];
        for (int i = 0; i < promotedApps.size(); i++) {
            array[i] = promotedApps.get(i);
        }

        return array;
    }

    /**
     * Reformat details in packages: full package name, shortened title and the small notification icon.
     */
    public static ArrayList<PackageInfo> createSentenceMasterAppPromote(Context context) {
        PackageInfo[] packageInfos = createConversationSeries1AppPromote(context);
        ArrayList<PackageInfo> packages = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfos) {
            String title = packageInfo.title;
            // "Conversations" is removed before "Conversation" so the plural leaves no stray "s".
            // Surrounding spaces stay, so "X Conversations" becomes "X ".
            title = title.replace("Conversations", "");
            title = title.replace("Conversation", "");
            // The code field becomes the package name suffix. The new entry gets an empty first
            // argument and carries the full name in the second.
            String packageName = "com.example.sentencemaster." + packageInfo.code;
            packageInfo = new PackageInfo("", packageName, title, packageInfo.description, packageInfo.drawableID1, R.drawable.small_notification_icon_logo);
            packages.add(packageInfo);
        }
        return packages;
    }
}
