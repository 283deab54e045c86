/*
 * Stores and reads free-text notes attached to sentences in app preferences, in a short and a long
 * variant kept under separate key prefixes. Every getter and setter builds the key the same way.
 * The key is the prefix plus SentenceTextUtils.edit of the passed englishSentence when the
 * sentence is in the default collection or is null, and otherwise of its sentenceStandardID.
 * openDialogToCreateOrEditCustomDef connects the short variant to an edit-text dialog: it
 * pre-fills the dialog with the saved note and saves the entered text.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.listener.StringPairCallback;
import app.listener.StringResultCallback;
import app.model.Sentence;

public class CustomDefinitions {
    /**
     * The short and long notes of one sentence differ only by prefix, so both can be stored side
     * by side.
     */
    private static final String PREF_KEY_WORD_DEF = "pref_key_custom_def_";
    private static final String PREF_KEY_WORD_DEF_LONG = "pref_key_custom_def long_";
    private static final String DEFAULT_COLLECTION_CODE = "English Sentence Master Default 2000 Sentences";

    public static String getCreatedDef(Context context, Sentence item, String englishSentence) {
        Sentence sentence = item;
        if (sentence == null) {
            sentence = new Sentence();
            sentence.extraSentenceCollectionCode = DEFAULT_COLLECTION_CODE;
        }
        boolean isDefaultProfile = sentence.extraSentenceCollectionCode.equals(DEFAULT_COLLECTION_CODE);
        String key = PREF_KEY_WORD_DEF.concat(isDefaultProfile ? SentenceTextUtils.edit(englishSentence) : SentenceTextUtils.edit(sentence.sentenceStandardID));
        return PreferenceHelper.getString(context, key, "");
    }

    public static String getCreatedDefLong(Context context, Sentence sentenceItem, String englishSentence) {
        Sentence sentence = sentenceItem;
        if (sentence == null) {
            sentence = new Sentence();
            sentence.extraSentenceCollectionCode = DEFAULT_COLLECTION_CODE;
        }
        boolean isDefaultProfile = sentence.extraSentenceCollectionCode.equals(DEFAULT_COLLECTION_CODE);
        String key = PREF_KEY_WORD_DEF_LONG.concat(isDefaultProfile ? SentenceTextUtils.edit(englishSentence) : SentenceTextUtils.edit(sentence.sentenceStandardID));
        return PreferenceHelper.getString(context, key, "");
    }

    /**
     * item must be non-null because its tempSentenceIDForUse is read here. For default-collection
     * sentences, that ID as a string takes the place of englishSentence in the key, so the dialog
     * reads and saves under one key.
     */
    public static void openDialogToCreateOrEditCustomDef(final Activity activity, View v, final Sentence item, final StringResultCallback listener) {
        String title = "Your custom note";
        String alreadyCreatedValue = getCreatedDef(activity, item, "" + item.tempSentenceIDForUse);
        String hint = "...";
        DialogHelper.showSimpleEditTextDialog(activity, title, alreadyCreatedValue, hint, new StringPairCallback() {
            @Override
            public void takeAction(String s1, String s2) {
                setCreatedDef(activity, item, "" + item.tempSentenceIDForUse, s2);
                if (listener != null) {
                    listener.returnResult(s2);
                }
            }
        });
    }

    /**
     * Writes under the key that getCreatedDef reads, so the same item and englishSentence must be
     * passed to find the note again.
     */
    public static void setCreatedDef(Context context, Sentence item, String englishSentence, String defStr) {
        Sentence sentence = item;
        if (sentence == null) {
            sentence = new Sentence();
            sentence.extraSentenceCollectionCode = DEFAULT_COLLECTION_CODE;
        }
        boolean isDefaultProfile = sentence.extraSentenceCollectionCode.equals(DEFAULT_COLLECTION_CODE);
        String key = PREF_KEY_WORD_DEF.concat(isDefaultProfile ? SentenceTextUtils.edit(englishSentence) : SentenceTextUtils.edit(sentence.sentenceStandardID));
        PreferenceHelper.setString(context, key, defStr);
    }

    public static void setCreatedDefLong(Context context, Sentence item, String englishSentence, String defStr) {
        Sentence sentence = item;
        if (sentence == null) {
            sentence = new Sentence();
            sentence.extraSentenceCollectionCode = DEFAULT_COLLECTION_CODE;
        }
        boolean isDefaultProfile = sentence.extraSentenceCollectionCode.equals(DEFAULT_COLLECTION_CODE);
        String key = PREF_KEY_WORD_DEF_LONG.concat(isDefaultProfile ? SentenceTextUtils.edit(englishSentence) : SentenceTextUtils.edit(sentence.sentenceStandardID));
        PreferenceHelper.setString(context, key, defStr);
    }
}
