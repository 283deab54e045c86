/*
 * Decides which quiz kinds to offer, picks one at random and keeps the user's chosen kind, based
 * on the app value from AppConfig.getLanguage() and the chosen content code and group or topic.
 * getAllQuestionKinds returns a fixed list per app. getQuestionKinds turns a content code and
 * group into a sentence list, through unNamedMethod and other helper classes, and passes it to
 * getQuestionKindBySentences, which works out kinds per sentence and caches them in a preference
 * plus a static ID list. Two AsyncTask subclasses run these lookups off the UI thread and report
 * through callbacks, and getRandomQuestionKind sits on top of them. The chosen kind has its own
 * preference key and is checked against getAllQuestionKinds by getSavedQuestionKind; lists of
 * kinds travel as "&"-joined strings.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;

import app.sentences.ContentModule;
import app.sentences.SentenceRepository;
import app.sentences.SentenceRepository2;
import app.sentences.CustomSentences;
import app.sentences.QuizHelper;
import app.listener.ArrayDialogCallback;
import app.listener.AsyncTaskCallback;
import app.listener.StringArrayResultCallback;
import app.listener.StringResultCallback;
import app.listener.StringsCallback;
import app.model.Sentence;

import com.talmeza.sentencemaster.sm.billing.BillingPremiumState;
import com.talmeza.sentencemaster.tu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public class QuestionKindHelper {
    /**
     * Word-class filter values; getFilterEnumByQuestionKind maps each grammar fill-in kind to one
     * of these strings, for example the preposition kind to "preposition".
     */
    public static final String commonNegativeFrom = "common negative form";
    public static final String reciprocalPronounce = "reciprocal pronounce";
    public static final String independentPossessiveDeterminers = "independent possessive determiners";
    public static final String indefinitePronounce = "indefinite pronounce";
    /**
     * Log tag used by the DebugLog calls in actionDefineQuizKindForLearningEnglishApp.
     */
    private static final String TAG = "QuestionKindHelper";
    public static final String DISTRIBUTIVE_DETERMINERS = "distributive determiner";
    public static final String DETERMINER_OF_DIFFERENT = "determiner of difference";
    public static final String QUANTIFIERS = "quantifiers";
    public static final String PREDETERMINER = "predeterminer";
    public static final String POSSESSIVE_DETERMINERS = "possessive determiners";
    public static final String SUBORDINATING_CONJUNCTION = "subordinating conjunctions";
    public static final String CONJUNCTION = "conjunctions";
    public static final String QUESTION_WORD = "question word";
    public static final String ADJ = "adjective";
    public static final String PERSONAL_PRONOUNS = "personal pronouns";
    public static final String ARTICLES = "article";
    public static final String demonstrativePronounce = "demonstrative pronounce";
    public static final String MODAL_VERB = "modal";
    public static final String TOBE_VERB = "tobe";
    public static final String PREPOSITION = "preposition";
    public static final String VERB = "verb";
    public static final String ADVERB = "adverb";
    public static final String NOUN = "noun";
    public static final String SELECT = "other";
    public static final String BOOKMARKED = "bookmarked sentence";
    // Sentence filters by quiz kind
    public final static String BUILD_SENTENCE = "build sentence", SELECT_CHAR_TO_FILL_IN_SENTENCE = "select char to fill in sentence";
    /**
     * Package-private filter value; getFilterEnumByQuestionKind returns it for
     * QUESTION_KIND_FILL_IN_LEARNED_WORD.
     */
    static final String FILL_IN_LEARNED_WORD = "fill in learned word";
    /**
     * Returned as the filter for kinds that draw on every sentence, and for any unknown kind that
     * is not a grammar topic; getQuestionKinds also passes it to SentenceHelper.getSentences for
     * group lookups.
     */
    public final static String ALL = "all, no filter";
    // Quiz kinds
    public final static String QUESTION_KIND_BUILD_SENTENCE = "Rearrange words to make a correct sentence/phrase";
    public final static String QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE = "Hear and rearrange words to make a correct sentence/phrase";
    public final static String QUESTION_KIND_FILL_IN_VERB = "Select the proper verb";
    public final static String QUESTION_KIND_FILL_IN_NOUN = "Select the proper noun";
    public final static String QUESTION_KIND_FILL_IN_MODAL_VERBS = "Select the correct modal verb";
    public final static String QUESTION_KIND_FILL_IN_ARTICLES = "Select the correct article";
    public final static String QUESTION_KIND_FILL_IN_PREP = "Select the correct preposition";
    public final static String QUESTION_KIND_FILL_IN_ADVERB = "Select the proper adverb";
    public final static String QUESTION_KIND_FILL_IN_ADJ = "Select the proper adjective";
    public final static String QUESTION_KIND_FILL_IN_TOBE_VERBS = "Select the correct 'be' verb";
    public final static String QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE = "Select the correct sentence's translation";
    public final static String QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX = "Select the correct sentence's translation (2)";
    public final static String QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE = "Select the correct sentence";
    public final static String QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE = "Select the correct sentence (2)";
    public final static String QUESTION_KIND_FILL_IN_RANDOM_WORD = "Fill in words hidden randomly";
    public static final String QUESTION_KIND_DRAG_CHAR = "Drag the characters to build correct word/phrase";
    public static final String QUESTION_KIND_SELECT_CHAR = "Select the characters to build correct word/phrase";
    public final static String QUESTION_KIND_SELECT_WORD_OR_PHRASE_MEANING = "Select the correct word/phrase";
    public final static String QUESTION_KIND_FILL_IN_LEARNED_WORD = "Select the correct word";
    /**
     * Stands for picking among the other kinds; getRandomQuestionKind removes it before picking,
     * and getQuestionKindBySentences adds it once two or more kinds are found.
     */
    public final static String QUESTION_KIND_MIXED_QUESTION = "Random quiz kind";
    public final static String QUESTION_KIND_GRAMMAR_IN_USE = "Grammar Quiz: Random topic";
    public final static String QUESTION_KIND_DRAW_HANZI = "Draw the Hanzi";
    /**
     * Preference key for the "-"-joined kinds cached by getQuestionKindBySentences; it is separate
     * from the key "pref key question kind", which holds the single chosen kind.
     */
    private final static String PREF_KEY_QUIZ_KINDS = "Saved quiz kinds code for fast access";
    /**
     * Marks a kind as a grammar topic: getFilterEnumByQuestionKind keeps such kinds as their own
     * filter, getQuestionKinds loads their sentences by the topic text, and
     * actionDefineQuizKindForLearningEnglishApp strips the prefix to compare with a sentence's
     * topic.
     */
    public final static String PREFIX_1 = "Grammar quiz: ";
    // IDs of the sentences whose quiz kinds were last calculated and cached in the preferences
    private static ArrayList<Integer> currentSentenceIDListSavedToCalculateQuizKinds = new ArrayList<>();

    /**
     * Picks a random quiz kind from the given array, or from the kinds calculated in the background when the array is empty.
     */
    public static void getRandomQuestionKind(final Context context, final String[] currentQuizKindsSourceArray, String specificContentCode, String specificGroupOrTopic, ArrayList<Sentence> specificSentences, final AsyncTaskCallback backgroundTaskListener, final StringResultCallback listener) {
        // A null or empty array switches to the asynchronous path, so listener is then called
        // later from onPostExecute on the UI thread rather than before this method returns.
        if (currentQuizKindsSourceArray == null || currentQuizKindsSourceArray.length == 0) {
            QuestionKindHelper.getQuestionKindsInBackground(context, specificContentCode, specificGroupOrTopic, specificSentences, backgroundTaskListener, new StringArrayResultCallback() {
                @Override
                public void returnResult(String[] quizKinds) {
                    ArrayList<String> quizKindsList = new ArrayList<>();
                    for (String kind : quizKinds) {
                        // The random kind is dropped so the pick is always a concrete kind; from
                        // [Random quiz kind, Rearrange..., Fill in...] only the last two are
                        // candidates.
                        if (!kind.equals(QuestionKindHelper.QUESTION_KIND_MIXED_QUESTION)) {
                            quizKindsList.add(kind);
                        }
                    }
                    // If nothing concrete remains, for example because getQuestionKinds returned
                    // an empty array for an unknown group, the user sees a toast and the
                    // build-sentence kind is used so listener still gets a kind.
                    if (quizKindsList.isEmpty()) {
                        ToastUtils.toast(context, "Error happened! Error: #68", false);
                        quizKindsList.add(QUESTION_KIND_BUILD_SENTENCE);
                    }

                    // IndexRotator gets only the candidate count, so the list's order decides
                    // which kind each returned index maps to.
                    int randomInt = IndexRotator.getNextIntForQuestionKind(quizKindsList.size());
                    String currentQuizSession_specificQuestionKind = quizKindsList.get(randomInt);
                    listener.returnResult(currentQuizSession_specificQuestionKind);
                }
            });
        } else {
            // On this path the given array is used as it is, without removing the random kind
            // first.
            int randomInt = IndexRotator.getNextIntForQuestionKind(currentQuizKindsSourceArray.length);
            String currentQuizSession_specificQuestionKind = currentQuizKindsSourceArray[randomInt];
            listener.returnResult(currentQuizSession_specificQuestionKind);
        }
    }

    /**
     * Starts a QuestionKindsTask; the result reaches listener.returnResult after the optional pre
     * and post hooks of backgroundTaskListener have run.
     */
    public static void getQuestionKindsInBackground(Context context, String specificContentCode, String specificGroupOrTopic, ArrayList<Sentence> specificSentences, AsyncTaskCallback backgroundTaskListener, StringArrayResultCallback listener) {
        QuestionKindsTask t = new QuestionKindsTask(context, specificContentCode, specificGroupOrTopic, specificSentences, backgroundTaskListener, listener);
        t.execute();
    }

    /**
     * Runs getQuestionKinds off the UI thread. The fields are set in the constructor;
     * questionKinds is written in doInBackground and read in onPostExecute, which AsyncTask runs
     * after it.
     */
    private static class QuestionKindsTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> context;
        private final StringArrayResultCallback listener;
        private final AsyncTaskCallback backgroundTaskListener;
        private String specificContentCode;
        private String specificGroupOrTopic;
        private ArrayList<Sentence> specificSentences;
        private String[] questionKinds;

        public QuestionKindsTask(Context context, String specificContentCode, String specificGroupOrTopic, ArrayList<Sentence> specificSentences, AsyncTaskCallback backgroundTaskListener, StringArrayResultCallback listener) {
            // Held as a WeakReference; get() returns null once the Context has been collected, and
            // that null is passed on to getQuestionKinds as it is.
            this.context = new WeakReference<>(context);
            this.listener = listener;
            this.specificContentCode = specificContentCode;
            this.specificSentences = specificSentences;
            this.specificGroupOrTopic = specificGroupOrTopic;
            this.backgroundTaskListener = backgroundTaskListener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a background thread, so getQuestionKinds and everything it reaches,
            // including the preference cache and the static ID list, are used from that thread
            // here.
            questionKinds = QuestionKindHelper.getQuestionKinds(context.get(), specificContentCode, specificGroupOrTopic, specificSentences);
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            // backgroundTaskListener is optional; when present, its onPostExecute always runs
            // before listener receives the kinds.
            if (backgroundTaskListener != null) {
                backgroundTaskListener.onPostExecute();
            }
            listener.returnResult(questionKinds);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the optional hook fires before any
            // background work starts.
            super.onPreExecute();
            if (backgroundTaskListener != null) {
                backgroundTaskListener.onPreExecute();
            }
        }
    }

    /**
     * Returns one icon id per kind, in the same order, where -1 means no icon. Only when
     * AppConfig.getLanguage() is "english" and the user is not premium does any kind get the pro
     * icon, and then every kind except the build-sentence kind gets it. Example: [Rearrange...,
     * Select the proper verb] for a non-premium English user gives [-1, ic_pro_100_red].
     */
    public static int[] getQuestionKindsIcons(Context context, String[] questionKinds) {
        int[] icons = new int[questionKinds.length];
        for (int i = 0; i < questionKinds.length; i++) {
            if (AppConfig.getLanguage().equals("english")) {
                if(questionKinds[i].equals(QUESTION_KIND_BUILD_SENTENCE)){
                    icons[i] = -1;
                } else if(!BillingPremiumState.isPremium(context)) {
                    icons[i] = R.drawable.ic_pro_100_red;
                } else {
                    icons[i] = -1;
                }

            } else {
                icons[i] = -1;
            }

        }
        return icons;
    }

    /**
     * Builds the "&"-joined extra for all kinds of a content code with the random kind moved to
     * the end; remove drops only its first occurrence. Example: [Random, Rearrange, Fill in] with
     * includeRandom gives "Rearrange...&Fill in...&Random quiz kind"; [Random, Rearrange] leaves
     * one kind, so only that kind is returned. An empty list gives null.
     */
    public static String getQuestionKindsAsStringBaseOnContentCode(Context context, String contentCode, boolean includeRandom) {
        String[] questionKinds = QuestionKindHelper.getAllQuestionKinds(context, contentCode);
        ArrayList<String> listQuestionKind = new ArrayList<>(Arrays.asList(questionKinds));
        listQuestionKind.remove(QUESTION_KIND_MIXED_QUESTION);
        // The random kind only makes sense when there is more than one kind to pick from
        if (includeRandom && listQuestionKind.size() > 1) {
            listQuestionKind.add(QUESTION_KIND_MIXED_QUESTION);
        }
        return QuestionKindHelper.createQuizKindsAsStringForIntentExtra(ArrayUtils.listAsArray(listQuestionKind));
    }

    /**
     * Appends both "(2)" translation kinds only when the app has the smart option index file and
     * native translation is supported; otherwise the array comes back unchanged.
     */
    private static String[] checkAndAddQuizKind(Context context, String[] quizKinds) {
        if (LanguageChecker.checkIfAppHasSentenceTranslationQuizKind_HasSuperSmartOptionIndexFile(context) && LanguageChecker.checkIfSupportSentenceNativeTranslation(context)) {
            quizKinds = ArrayUtils.combine(quizKinds, new String[]{QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE, QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX});
        }
        return quizKinds;
    }

    /**
     * All quiz kinds the current app supports for the given content code.
     */
    public static String[] getAllQuestionKinds(Context context, String contentCode) {
        // These local arrays are rebuilt on every call. This grammar set is combined with the
        // basic kinds for the default 2000-sentence content in the learning-English default
        // branch.
        String[] grammarKindsForDefault2000Sentences = new String[]{
                QUESTION_KIND_FILL_IN_PREP,
                QUESTION_KIND_FILL_IN_ADJ,
                QUESTION_KIND_FILL_IN_VERB,
                QUESTION_KIND_FILL_IN_ADVERB,
                QUESTION_KIND_FILL_IN_NOUN,
                QUESTION_KIND_FILL_IN_MODAL_VERBS,
                QUESTION_KIND_FILL_IN_TOBE_VERBS,
                QUESTION_KIND_FILL_IN_ARTICLES,
        };

        // Smaller grammar set, used in that same branch for any content code other than the
        // default 2000 sentences.
        String[] grammarKindsForOtherSentences = new String[]{
                QUESTION_KIND_FILL_IN_PREP,
                QUESTION_KIND_FILL_IN_MODAL_VERBS,
                QUESTION_KIND_FILL_IN_TOBE_VERBS,
                QUESTION_KIND_FILL_IN_ARTICLES,
        };

        String[] grammarKindsForFrench = new String[]{
                QUESTION_KIND_FILL_IN_PREP,
                QUESTION_KIND_FILL_IN_MODAL_VERBS,
                QUESTION_KIND_FILL_IN_ARTICLES,
        };

        String[] grammarKindsForGerman = new String[]{
                QUESTION_KIND_FILL_IN_PREP,
                QUESTION_KIND_FILL_IN_MODAL_VERBS,
                QUESTION_KIND_FILL_IN_ARTICLES,
        };

        // Empty, so the Italian cases get only the sentence kinds below.
        String[] grammarKindsForItalian = new String[]{};

        String[] quizKindForFrenchSentence = new String[]{
                QUESTION_KIND_MIXED_QUESTION,
                QUESTION_KIND_BUILD_SENTENCE,
                QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE,
                QUESTION_KIND_FILL_IN_RANDOM_WORD,
                QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE,
                QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX,
                QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE,
                QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE,
        };

        String[] quizKindForGermanSentence = new String[]{
                QUESTION_KIND_MIXED_QUESTION,
                QUESTION_KIND_BUILD_SENTENCE,
                QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE,
                QUESTION_KIND_FILL_IN_RANDOM_WORD,
                QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE,
                QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX,
                QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE,
                QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE,
        };

        String[] quizKindForItalianSentence = new String[]{
                QUESTION_KIND_MIXED_QUESTION,
                QUESTION_KIND_BUILD_SENTENCE,
                QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE,
                QUESTION_KIND_FILL_IN_RANDOM_WORD,
                QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE,
                QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX,
                QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE,
                QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE,
        };

        String[] quizKindForBusinessEnglishPhrasalVerbs = new String[]{
                QUESTION_KIND_MIXED_QUESTION,
                QUESTION_KIND_BUILD_SENTENCE,
                QUESTION_KIND_FILL_IN_RANDOM_WORD,
                QUESTION_KIND_FILL_IN_LEARNED_WORD,
        };

        String[] quizKindForEnglishPhrasalVerbs = new String[]{
                QUESTION_KIND_MIXED_QUESTION,
                QUESTION_KIND_BUILD_SENTENCE,
                QUESTION_KIND_FILL_IN_RANDOM_WORD,
                QUESTION_KIND_FILL_IN_LEARNED_WORD,
                QUESTION_KIND_SELECT_WORD_OR_PHRASE_MEANING,
        };

        String[] quizKindForEnglishDefault2000Sentences = new String[]{
                QUESTION_KIND_MIXED_QUESTION,
                QUESTION_KIND_BUILD_SENTENCE,
                QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE,
                QUESTION_KIND_FILL_IN_RANDOM_WORD,
                QUESTION_KIND_FILL_IN_PREP,
                QUESTION_KIND_FILL_IN_ADJ,
                QUESTION_KIND_FILL_IN_VERB,
                QUESTION_KIND_FILL_IN_ADVERB,
                QUESTION_KIND_FILL_IN_NOUN,
                QUESTION_KIND_FILL_IN_MODAL_VERBS,
                QUESTION_KIND_FILL_IN_TOBE_VERBS,
                QUESTION_KIND_FILL_IN_ARTICLES,
        };

        String[] quizKindForEnglishSentence = new String[]{
                QUESTION_KIND_MIXED_QUESTION,
                QUESTION_KIND_BUILD_SENTENCE,
                QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE,
                QUESTION_KIND_FILL_IN_RANDOM_WORD,
                QUESTION_KIND_FILL_IN_PREP,
                QUESTION_KIND_FILL_IN_MODAL_VERBS,
                QUESTION_KIND_FILL_IN_TOBE_VERBS,
                QUESTION_KIND_FILL_IN_ARTICLES,
        };

        String[] quizKindForBritishEnglishSentence = new String[]{
                QUESTION_KIND_MIXED_QUESTION,
                QUESTION_KIND_BUILD_SENTENCE,
                QUESTION_KIND_FILL_IN_RANDOM_WORD,
                QUESTION_KIND_FILL_IN_PREP,
                QUESTION_KIND_FILL_IN_ADJ,
                QUESTION_KIND_FILL_IN_VERB,
                QUESTION_KIND_FILL_IN_ADVERB,
                QUESTION_KIND_FILL_IN_NOUN,
                QUESTION_KIND_FILL_IN_MODAL_VERBS,
                QUESTION_KIND_FILL_IN_TOBE_VERBS,
                QUESTION_KIND_FILL_IN_ARTICLES,
        };

        // For apps whose sentences offer only translation quizzes plus the random kind; used by
        // the idioms and Korean word cases.
        String[] quizKindForTranslationNoLearnAbilityLanguageSentence = new String[]{
                QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE,
                QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE,
                QUESTION_KIND_MIXED_QUESTION,
        };

        String[] quizKindForWordApps = new String[]{
                QUESTION_KIND_BUILD_SENTENCE,
                QUESTION_KIND_SELECT_CHAR,
                QUESTION_KIND_FILL_IN_LEARNED_WORD,
                QUESTION_KIND_MIXED_QUESTION,
        };

        // Stays empty when no branch assigns it, so callers must handle a zero-length result;
        // getSavedQuestionKind then skips validation.
        String[] defaultQuizKinds = new String[]{};

        // The app value from AppConfig.getLanguage() selects the list; contentCode only matters in
        // the English branches, where it separates the default 2000-sentence content from all
        // other content.
        switch (AppConfig.getLanguage()) {
            case "English Irregular Verb Master":
                defaultQuizKinds = new String[]{
                        QUESTION_KIND_SELECT_CHAR,
                };
                break;

            case "english":
            case "English Sentence Master 2":
            case "English Sentence Master 3":
            case "English Common Word Master":
            case "English Essential Words for IELTS/TOEIC":
            case "English Essential Words for IELTS":
                FeatureFlags.pinThis("apply for original 2000 sentences only");
                // A null contentCode counts as other content here and gets the shorter English
                // list.
                if (contentCode != null && contentCode.equals("English Sentence Master Default 2000 Sentences")) {
                    defaultQuizKinds = quizKindForEnglishDefault2000Sentences;
                } else {
                    defaultQuizKinds = quizKindForEnglishSentence;
                }

                // Three word-focused values of this case group also get the select-char kind
                // appended.
                if (AppConfig.getLanguage().equals("English Common Word Master") ||
                        AppConfig.getLanguage().equals("English Essential Words for IELTS/TOEIC") ||
                        AppConfig.getLanguage().equals("English Essential Words for IELTS")) {
                    defaultQuizKinds = ArrayUtils.combine(defaultQuizKinds, new String[]{
                            QUESTION_KIND_SELECT_CHAR
                    });
                }

                // The two "(2)" translation kinds need both checks to pass; the same pair of
                // checks guards them in checkAndAddQuizKind, in the British branch and in
                // getQuestionKindBySentences.
                if (LanguageChecker.checkIfAppHasSentenceTranslationQuizKind_HasSuperSmartOptionIndexFile(context) && LanguageChecker.checkIfSupportSentenceNativeTranslation(context)) {
                    defaultQuizKinds = ArrayUtils.combine(defaultQuizKinds, new String[]{
                            QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE,
                            QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX
                    });
                }

                break;

            case "french":
            case "French Sentence Master 2":
            case "French Sentence Master 3":
                // This ArrayUtils.combine overload takes an array and a list; the French, German
                // and Italian cases each merge their grammar set with their sentence set this way.
                defaultQuizKinds = ArrayUtils.combine(grammarKindsForFrench, new ArrayList<String>(Arrays.asList(quizKindForFrenchSentence)));
                break;

            case "german":
            case "German Sentence Master 2":
            case "German Sentence Master 3":
                defaultQuizKinds = ArrayUtils.combine(grammarKindsForGerman, new ArrayList<String>(Arrays.asList(quizKindForGermanSentence)));
                break;

            case "italian":
            case "Italian Sentence Master 2":
                defaultQuizKinds = ArrayUtils.combine(grammarKindsForItalian, new ArrayList<String>(Arrays.asList(quizKindForItalianSentence)));
                break;

            case "Business English Phrasal Verbs":
                defaultQuizKinds = quizKindForBusinessEnglishPhrasalVerbs;
                break;

            case "english phrasal verbs":
                defaultQuizKinds = quizKindForEnglishPhrasalVerbs;
                break;

            case "British English Phrases, Sentences & Grammar":
            case "British English Phrases, Sentences & Grammar 2":
                // Collects the optional translation kinds first, so the base list, these kinds and
                // every grammar topic from GrammarQuizUtils.getTopics() are merged in one
                // expression.
                ArrayList<String> temp = new ArrayList<>();
                if (LanguageChecker.checkIfAppHasSentenceTranslationQuizKind_HasSuperSmartOptionIndexFile(context) && LanguageChecker.checkIfSupportSentenceNativeTranslation(context)) {
                    temp.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE);
                    temp.add(QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX);
                }

                defaultQuizKinds = ArrayUtils.combine(ArrayUtils.combine(quizKindForBritishEnglishSentence, temp), GrammarQuizUtils.getTopics());
                break;

            case "english idioms":
            case "korean 3000 words":
                defaultQuizKinds = quizKindForTranslationNoLearnAbilityLanguageSentence;
                break;

            case "german 4000 words":
            case "french 5000 words":
            case "spanish 5000 words":
            case "German Essential Words 1":
            case "Japanese Essential Words 1":
                defaultQuizKinds = quizKindForWordApps;
                break;

            case "English Essential Phrases & Words for Arabian":
                defaultQuizKinds = new String[]{
                        QUESTION_KIND_SELECT_CHAR,
                };
                break;

            case "Japanese 5000 Daily Sentences and Phrases":
                // Same word-app list, plus the "(2)" translation kinds when checkAndAddQuizKind's
                // conditions hold.
                defaultQuizKinds = checkAndAddQuizKind(context, quizKindForWordApps);
                break;

            case "Chinese 150 Basic Words Hanzi Practice":
                defaultQuizKinds = new String[]{
                        QUESTION_KIND_DRAG_CHAR,
                        QUESTION_KIND_DRAW_HANZI,
                        QUESTION_KIND_MIXED_QUESTION};
                break;

            default:
                // With the smart option index file there are three possible lists: Chinese with
                // English as native language has no "(2)" kinds, Japanese has no plain translation
                // kinds, and any other value gets both pairs.
                if (LanguageChecker.checkIfAppHasSentenceTranslationQuizKind_HasSuperSmartOptionIndexFile(context)) {
                    FeatureFlags.pinThis("sentence translation feature: Place to add more language");
                    if(AppConfig.getLanguage().equals("chinese") && "english".equalsIgnoreCase(LanguageChecker.getSelectedNativeLanguage(context))) {
                        defaultQuizKinds = new String[]{
                                QUESTION_KIND_BUILD_SENTENCE,
                                QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE,
                                QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE,
                                QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE,
                                QUESTION_KIND_MIXED_QUESTION,
                        };
                    } else if(AppConfig.getLanguage().equals("japanese")) {
                        defaultQuizKinds = new String[]{
                                QUESTION_KIND_BUILD_SENTENCE,
                                QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE,
                                QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE,
                                QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX,

                                QUESTION_KIND_MIXED_QUESTION,
                        };
                    } else {
                        defaultQuizKinds = new String[]{
                                QUESTION_KIND_BUILD_SENTENCE,
                                QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE,
                                QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE,
                                QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE,

                                QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE,
                                QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX,

                                QUESTION_KIND_MIXED_QUESTION,
                        };
                    }
                } else {
                    // Without that file, apps fall back to build, listen-and-build, plain
                    // translation and random kinds.
                    String[] quizKindsSupportBuildSentenceOnly = new String[]{
                            QUESTION_KIND_BUILD_SENTENCE,
                            QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE,
                            QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE,
                            QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE,
                            QUESTION_KIND_MIXED_QUESTION,
                    };

                    // For learning-English apps the list depends on contentCode; when contentCode
                    // is null neither if below matches, and defaultQuizKinds stays the empty
                    // array.
                    if (AppConfig.defineAppIsLearningEnglishApp()) {
                        FeatureFlags.pinThis("apply for original 2000 sentences only");
                        if (contentCode != null && contentCode.equals("English Sentence Master Default 2000 Sentences")) {
                            defaultQuizKinds = ArrayUtils.combine(grammarKindsForDefault2000Sentences, new ArrayList<String>(Arrays.asList(quizKindsSupportBuildSentenceOnly)));
                        }

                        if (contentCode != null && !contentCode.equals("English Sentence Master Default 2000 Sentences")) {
                            // Other content only gets the basic grammar kinds
                            defaultQuizKinds = ArrayUtils.combine(grammarKindsForOtherSentences, new ArrayList<String>(Arrays.asList(quizKindsSupportBuildSentenceOnly)));
                        }

                    } else {
                        defaultQuizKinds = quizKindsSupportBuildSentenceOnly;
                    }
                }
                break;
        }

        return defaultQuizKinds;
    }

    /**
     * Quiz kinds for the given content code and group/topic; falls back to the saved play list when those are null.
     */
    public static String[] getQuestionKinds(Context context, String specificContentCode, String specificGroupOrTopic, ArrayList<Sentence> specificSentences) {
        ArrayList<Sentence> sentences;
        // Never reassigned on the paths that reach the final combine; the early return for an
        // unrecognised group hands it back as an empty result.
        String[] questionKinds = new String[0];
        FeatureFlags.pinThis("Nghi ng\u1edd sai nh\u01b0ng ph\u1ea3i c\u1ea9n th\u1eadn");
        // Null arguments are filled from PlayPanelController's saved play list, so a caller
        // passing nulls gets kinds for the last saved selection.
        if (specificGroupOrTopic == null) {
            specificGroupOrTopic = PlayPanelController.getSavedPlayListForQuiz(context);
        }

        if (specificContentCode == null) {
            // Only whether specificSentences is empty matters here; the list itself is not read
            // further in this method, and the placeholder code it sets matches no named case, so
            // the default branch handles it.
            if (specificSentences == null || specificSentences.isEmpty()) {
                // Using saved code
                specificContentCode = PlayPanelController.getSavedPlayListForQuiz_sentenceCollection(context);
            } else {
                // A specific list of sentences was given
                specificContentCode = "sentence practice, specific group of sentence";
            }
        }

        // A switch on a null String throws NullPointerException, so specificContentCode must be
        // non-null by this point.
        switch (specificContentCode) {
            case "English Common Expressions 1":
            case "English Common Expressions 2":
            case "English Common Sentence Pattern":
            case "Your created sentences/phrases ":
                // The "All sentences" group, matched in any letter case, needs no per-sentence
                // scan, so the app-wide list is returned directly.
                if (specificGroupOrTopic.equalsIgnoreCase("All sentences")) {
                    questionKinds = getAllQuestionKinds(context, specificContentCode);
                    return questionKinds;
                }
                sentences = unNamedMethod(context, specificContentCode, specificGroupOrTopic);
                break;
            case "English Sentence Master Default 2000 Sentences":
                if (specificGroupOrTopic.equalsIgnoreCase("All sentences")) {
                    questionKinds = getAllQuestionKinds(context, specificContentCode);
                    return questionKinds;
                } else if (specificGroupOrTopic.contains("group") || specificGroupOrTopic.contains("Group") || specificGroupOrTopic.contains("Group ") || specificGroupOrTopic.contains("Pattern: ")) {
                    sentences = SentenceHelper.getSentences(context, null, QuestionKindHelper.ALL, specificGroupOrTopic, null);
                } else if (specificGroupOrTopic.contains("tag")) {
                    sentences = new ArrayList<>(SentenceTagHelper.getTagSentenceInForeground(context, specificGroupOrTopic, "English Sentence Master Default 2000 Sentences"));
                } else if (specificGroupOrTopic.equalsIgnoreCase("Bookmarked")) {
                    sentences = BookmarkHelper.getBookmarkedSentenceInForeground(context, "English Sentence Master Default 2000 Sentences", null);
                } else if (specificGroupOrTopic.contains(PREFIX_1)) {
                    sentences = SentenceHelper.getSentences(context, null, specificGroupOrTopic, "", null);
                } else if (specificGroupOrTopic.contains("Unarchived target") || specificGroupOrTopic.contains("Archived target: ")) {
                    sentences = new ArrayList<>(SentenceHelper.getListenedSentenceInForeground(context, specificGroupOrTopic, null));
                } else if (specificGroupOrTopic.equalsIgnoreCase("Review learned sentences")) {
                    // Unlike unNamedMethod, which passes its loaded list, this passes null as the
                    // base list together with the {1, 1} argument.
                    sentences = new ArrayList<>(SentenceHelper.getListenedOrPractisedSentenceInForeground(context, null, new int[]{1, 1}));
                } else {
                    // An unrecognised group returns the empty array; getRandomQuestionKind then
                    // shows its error toast and uses the build-sentence kind.
                    return questionKinds;
                }
                break;

            default:
                // Content codes that FirebaseContentHelper.checkModuleName rejects get the fixed
                // app list without any sentences being loaded.
                if (!FirebaseContentHelper.checkModuleName(context, specificContentCode)) {
                    return getAllQuestionKinds(context, specificContentCode);
                }
                if (specificGroupOrTopic.equalsIgnoreCase("All sentences")) {
                    return getAllQuestionKinds(context, specificContentCode);
                }
                sentences = unNamedMethod(context, specificContentCode, specificGroupOrTopic);
                break;
        }

        // Works out the kinds from the loaded sentences; that call may answer from its preference
        // cache when the same IDs were used last time.
        ArrayList<String> renewQuizKinds = QuestionKindHelper.getQuestionKindBySentences(context, sentences);

        // Sorted alphabetically by display text, which also removes the unspecified HashSet order
        // the kinds came in.
        Collections.sort(renewQuizKinds);

        return ArrayUtils.combine(questionKinds, renewQuizKinds);
    }

    /**
     * Loads sentences for the four named content codes, and for module content that
     * checkModuleName accepts, chosen by the group text: "Bookmarked" in any case, text containing
     * "tag", archive-target text, text containing "Topic: ", or "Review learned sentences". Any
     * other group gives an empty list.
     */
    private static ArrayList<Sentence> unNamedMethod(Context context, String specificContentCode, String specificGroupOrTopic) {
        ArrayList<Sentence> renewQuestionKindSentences = null;
        if (specificGroupOrTopic.equalsIgnoreCase("Bookmarked")) {
            renewQuestionKindSentences = BookmarkHelper.getBookmarkedSentenceInForeground(context, specificContentCode, null);
        } else if (specificGroupOrTopic.contains("tag")) {
            renewQuestionKindSentences = new ArrayList<>(SentenceTagHelper.getTagSentenceInForeground(context, specificGroupOrTopic, specificContentCode));
        } else if (specificGroupOrTopic.contains("Unarchived target") || specificGroupOrTopic.contains("Archived target: ")) {
            // For archive targets, the sentences of the content are loaded first and then passed
            // as the base list to getListenedSentenceInForeground, together with the group text.
            switch (specificContentCode) {
                case "English Common Expressions 1":
                    // replaceAll treats "Topic: " as a regular expression; it has no special
                    // characters, so each literal occurrence is removed, and "Topic: Travel" gives
                    // the filter "Travel".
                    renewQuestionKindSentences = SentenceRepository.getCommonExpressions(context, SentenceFilter.FilterCriteria.createFilterByTopic(specificGroupOrTopic.replaceAll("Topic: ", "")));
                    break;
                case "English Common Expressions 2":
                    // This case and the sentence-pattern case both load through
                    // SentenceRepository2.loadCommonSentences with the same kind of filter.
                    renewQuestionKindSentences = SentenceRepository2.loadCommonSentences(context, SentenceFilter.FilterCriteria.createFilterByTopic(specificGroupOrTopic.replaceAll("Topic: ", "")));
                    break;
                case "English Common Sentence Pattern":
                    renewQuestionKindSentences = SentenceRepository2.loadCommonSentences(context, SentenceFilter.FilterCriteria.createFilterByTopic(specificGroupOrTopic.replaceAll("Topic: ", "")));
                    break;
                case "Your created sentences/phrases ":
                    renewQuestionKindSentences = CustomSentences.loadSentences(context, SentenceFilter.FilterCriteria.createFilterByTopic(specificGroupOrTopic.replaceAll("Topic: ", "")));
                    break;
                default:
                    // Unknown codes load nothing unless checkModuleName accepts them; otherwise
                    // the list stays null, and null is what is passed on as the base list.
                    if (FirebaseContentHelper.checkModuleName(context, specificContentCode)) {
                        renewQuestionKindSentences = ContentModule.loadSentences(context, SentenceFilter.FilterCriteria.createFilterByTopic(specificGroupOrTopic.replaceAll("Topic: ", "")));
                    }
                    break;
            }
            renewQuestionKindSentences = new ArrayList<>(SentenceHelper.getListenedSentenceInForeground(context, specificGroupOrTopic, renewQuestionKindSentences));
        } else if (specificGroupOrTopic.contains("Topic: ")) {
            switch (specificContentCode) {
                case "English Common Expressions 1":
                    renewQuestionKindSentences = SentenceRepository.getCommonExpressions(context, SentenceFilter.FilterCriteria.createFilterByTopic(specificGroupOrTopic.replaceAll("Topic: ", "")));
                    break;
                case "English Common Expressions 2":
                    renewQuestionKindSentences = SentenceRepository2.loadCommonSentences(context, SentenceFilter.FilterCriteria.createFilterByTopic(specificGroupOrTopic.replaceAll("Topic: ", "")));
                    break;
                case "English Common Sentence Pattern":
                    renewQuestionKindSentences = SentenceRepository2.loadCommonSentences(context, SentenceFilter.FilterCriteria.createFilterByTopic(specificGroupOrTopic.replaceAll("Topic: ", "")));
                    break;
                case "Your created sentences/phrases ":
                    renewQuestionKindSentences = CustomSentences.loadSentences(context, SentenceFilter.FilterCriteria.createFilterByTopic(specificGroupOrTopic.replaceAll("Topic: ", "")));
                    break;
                default:
                    if (FirebaseContentHelper.checkModuleName(context, specificContentCode)) {
                        renewQuestionKindSentences = ContentModule.loadSentences(context, SentenceFilter.FilterCriteria.createFilterByTopic(specificGroupOrTopic.replaceAll("Topic: ", "")));
                    }
                    break;
            }
        } else if (specificGroupOrTopic.equalsIgnoreCase("Review learned sentences")) {
            // For review, the topic filter is built from the whole group text, which contains no
            // "Topic: " to strip, and the result is then narrowed by
            // getListenedOrPractisedSentenceInForeground.
            switch (specificContentCode) {
                case "English Common Expressions 1":
                    renewQuestionKindSentences = SentenceRepository.getCommonExpressions(context, SentenceFilter.FilterCriteria.createFilterByTopic(specificGroupOrTopic.replaceAll("Topic: ", "")));
                    break;
                case "English Common Expressions 2":
                    renewQuestionKindSentences = SentenceRepository2.loadCommonSentences(context, SentenceFilter.FilterCriteria.createFilterByTopic(specificGroupOrTopic.replaceAll("Topic: ", "")));
                    break;
                case "English Common Sentence Pattern":
                    renewQuestionKindSentences = SentenceRepository2.loadCommonSentences(context, SentenceFilter.FilterCriteria.createFilterByTopic(specificGroupOrTopic.replaceAll("Topic: ", "")));
                    break;
                case "Your created sentences/phrases ":
                    renewQuestionKindSentences = CustomSentences.loadSentences(context, SentenceFilter.FilterCriteria.createFilterByTopic(specificGroupOrTopic.replaceAll("Topic: ", "")));
                    break;
                default:
                    if (FirebaseContentHelper.checkModuleName(context, specificContentCode)) {
                        renewQuestionKindSentences = ContentModule.loadSentences(context, SentenceFilter.FilterCriteria.createFilterByTopic(specificGroupOrTopic.replaceAll("Topic: ", "")));
                    }
                    break;
            }
            renewQuestionKindSentences = new ArrayList<>(SentenceHelper.getListenedOrPractisedSentenceInForeground(context, renewQuestionKindSentences, new int[]{1, 1}));
        } else {
            // Unknown group text yields an empty list, for which getQuestionKindBySentences may
            // answer from its cache.
            renewQuestionKindSentences = new ArrayList<>();
        }
        return renewQuestionKindSentences;
    }

    /**
     * Checks one sentence's words against the grammar word lists and returns each fill-in kind
     * whose list has at least one word in the sentence, plus translation and app-specific kinds.
     * The HashSet collapses repeats, so ten matching prepositions still add the preposition kind
     * once. Besides English apps, it is also called for the French, German and Italian cases of
     * getQuestionKindBySentences.
     */
    private static HashSet<String> actionDefineQuizKindForLearningEnglishApp(Context context, Sentence sentence) {
        DebugLog.d(TAG, "actionDefineQuizKindForLearningEnglishApp");
        HashSet<String> tempGrammarListQuizKinds = new HashSet<>();
        ArrayList<String> prepositionList = GrammarWordLists.prepArray(context, false);
        ArrayList<String> adjArray = AdjectiveArrays.adjArray();
        ArrayList<String> modalArray = GrammarWordLists.modalVerbArray(context, false);
        ArrayList<String> tobeArray = GrammarWordLists.tobeVerbArray(false);
        ArrayList<String> articleArray = GrammarWordLists.articleArray(context, false);
        ArrayList<String> verbArray = VerbList.verbArray();
        ArrayList<String> adverbArray = AdverbWords.adverbArray();
        ArrayList<String> nounArray = NounBank.nounArray();
        for (String prep : prepositionList) {
            // The sentence is split again on every loop turn, and contains needs an element equal
            // to the list entry, so letter case and attached punctuation count as
            // QuizHelper.splitWordsForLanguage leaves them.
            if (ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context))).contains(prep)) {
                tempGrammarListQuizKinds.add(QuestionKindHelper.QUESTION_KIND_FILL_IN_PREP);
                DebugLog.d(TAG, "actionDefineQuizKindForLearningEnglishApp -> prep");
            }
        }

        for (String article : articleArray) {
            if (ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context))).contains(article)) {
                tempGrammarListQuizKinds.add(QuestionKindHelper.QUESTION_KIND_FILL_IN_ARTICLES);
                DebugLog.d(TAG, "actionDefineQuizKindForLearningEnglishApp -> a/an/the");
            }
        }

        FeatureFlags.pinThis("apply for original 2000 sentences only");
        // Verb, adverb, noun and adjective kinds are only looked for in sentences of the default
        // 2000-sentence content, matching the lists getAllQuestionKinds gives that content.
        if (sentence.extraSentenceCollectionCode != null && sentence.extraSentenceCollectionCode.equals("English Sentence Master Default 2000 Sentences")) {
            for (String v : verbArray) {
                if (ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context))).contains(v)) {
                    tempGrammarListQuizKinds.add(QuestionKindHelper.QUESTION_KIND_FILL_IN_VERB);
                    DebugLog.d(TAG, "actionDefineQuizKindForLearningEnglishApp -> " + "v");
                }
            }

            for (String adv : adverbArray) {
                if (ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context))).contains(adv)) {
                    tempGrammarListQuizKinds.add(QuestionKindHelper.QUESTION_KIND_FILL_IN_ADVERB);
                    DebugLog.d(TAG, "actionDefineQuizKindForLearningEnglishApp -> " + "adv");
                }
            }

            for (String noun : nounArray) {
                if (ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context))).contains(noun)) {
                    tempGrammarListQuizKinds.add(QuestionKindHelper.QUESTION_KIND_FILL_IN_NOUN);
                    DebugLog.d(TAG, "actionDefineQuizKindForLearningEnglishApp -> " + "noun");
                }
            }

            for (String adj : adjArray) {
                if (ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context))).contains(adj)) {
                    tempGrammarListQuizKinds.add(QuestionKindHelper.QUESTION_KIND_FILL_IN_ADJ);
                    DebugLog.d(TAG, "actionDefineQuizKindForLearningEnglishApp -> " + "adj");
                }
            }
        }

        for (String modal : modalArray) {
            if (ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context))).contains(modal)) {
                tempGrammarListQuizKinds.add(QuestionKindHelper.QUESTION_KIND_FILL_IN_MODAL_VERBS);
                DebugLog.d(TAG, "actionDefineQuizKindForLearningEnglishApp -> " + "modal v");
            }
        }

        for (String tobe : tobeArray) {
            if (ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context))).contains(tobe)) {
                tempGrammarListQuizKinds.add(QuestionKindHelper.QUESTION_KIND_FILL_IN_TOBE_VERBS);
                DebugLog.d(TAG, "actionDefineQuizKindForLearningEnglishApp -> " + "tobe");
            }
        }

        // Apps that do not pass defineAppIsLearningEnglishAppNoNativeDef get both plain
        // translation kinds; apps that pass it get only the main-language one, and only for
        // sentences with a custom note.
        if (!AppConfig.defineAppIsLearningEnglishAppNoNativeDef(context)) {
            tempGrammarListQuizKinds.add(QuestionKindHelper.QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE);
            tempGrammarListQuizKinds.add(QuestionKindHelper.QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE);
        } else {
            if (sentence.checkSentenceHasCustomNoted(context)) {
                tempGrammarListQuizKinds.add(QuestionKindHelper.QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE);
            }
        }

        switch (AppConfig.getLanguage()) {
            case "British English Phrases, Sentences & Grammar":
            case "British English Phrases, Sentences & Grammar 2":
                for (String key : GrammarQuizUtils.getTopics()) {
                    // Each topic key is compared after removing PREFIX_1 and trimming: a key
                    // "Grammar quiz: Passive" would match a sentence whose topic is "Passive", and
                    // then the full key is added.
                    if (sentence.subDataForGrammarInUsePackage.topic.equals(key.replace(PREFIX_1, "").trim())) {
                        tempGrammarListQuizKinds.add(key);
                    }
                }
                break;
            case "Business English Phrasal Verbs":
                // Added for every sentence in this app, whatever its words.
                tempGrammarListQuizKinds.add(QuestionKindHelper.QUESTION_KIND_FILL_IN_LEARNED_WORD);
                break;
        }

        return tempGrammarListQuizKinds;
    }

    /**
     * The IDs of the given sentences are kept in currentSentenceIDListSavedToCalculateQuizKinds so the same list is answered from the preferences next time.
     */
    public static ArrayList<String> getQuestionKindBySentences(Context context, ArrayList<Sentence> sentences) {
        ArrayList<String> quizKinds;
        // The cache is reused only when the list has the same size as the saved ID list and every
        // ID is in it; order does not matter. A first call with an empty list also counts as a
        // match, since both sizes are 0, and returns the build-sentence default.
        boolean mustCalculate = false;
        if (sentences.size() == QuestionKindHelper.currentSentenceIDListSavedToCalculateQuizKinds.size()) {
            for (Sentence sen : sentences) {
                if (!QuestionKindHelper.currentSentenceIDListSavedToCalculateQuizKinds.contains(sen.tempSentenceIDForUse)) {
                    mustCalculate = true;
                    break;
                }
            }
        } else {
            mustCalculate = true;
        }

        if (!mustCalculate) {
            // The cached kinds come back from one "-"-joined preference string. A kind containing
            // "-" would be split into pieces here. An empty saved string comes back as an empty
            // list. Before anything is saved, the build-sentence kind is the default.
            String savedKindCode = PreferenceHelper.getString(context, QuestionKindHelper.PREF_KEY_QUIZ_KINDS, QuestionKindHelper.QUESTION_KIND_BUILD_SENTENCE);
            if (savedKindCode.isEmpty()) {
                return new ArrayList<>();
            }
            quizKinds = ArrayUtils.arrayAsList(savedKindCode.split("-"));
            return quizKinds;
        }

        // A set, so each kind appears once however many sentences produce it; the random kind is
        // added from inside the loop once there are two or more kinds.
        HashSet<String> renewQuestionKinds = new HashSet<>();

        for (Sentence sen : sentences)
        {
            // The app value selects the rules for each sentence. Cases that return inside the loop
            // decide from the first sentence alone and skip the cache writing at the end, so the
            // next call calculates again.
            switch (AppConfig.getLanguage()) {
                case "english":
                case "British English Phrases, Sentences & Grammar":
                case "British English Phrases, Sentences & Grammar 2":
                case "1400 basic English phrases for Portuguese":
                case "*Common English Sentences for Portuguese":
                case "Common English sentences for Chinese":
                case "Common English sentences for German":
                case "English sentences for Russian beginner 1":
                case "Common English sentences for Russian 2":
                case "English sentences & phrases for Russian beginner":
                case "Common English phrasal verbs \n(with Portuguese translation)":
                case "500 Common English sentences & phrases \n(with Vietnamese translation)":
                case "english idioms":
                case "English Sentence Master 2":
                case "English Sentence Master 3":
                case "English Common Word Master":
                case "English Essential Words for IELTS/TOEIC":
                case "English Essential Words for IELTS":
                    renewQuestionKinds.add(QUESTION_KIND_FILL_IN_RANDOM_WORD);

                    // checkIfSentenceHasStandardEnglishWordKindQuiz depends only on
                    // AppConfig.defineAppIsLearningEnglishApp(), not on the sentence passed.
                    if (checkIfSentenceHasStandardEnglishWordKindQuiz(sen)) {
                        renewQuestionKinds.addAll(actionDefineQuizKindForLearningEnglishApp(context, sen));
                    }

                    // Translation kinds
                    if (LanguageChecker.checkIfAppHasSentenceTranslationQuizKind_HasSuperSmartOptionIndexFile(context)
                            && LanguageChecker.checkIfSupportSentenceNativeTranslation(context)) {
                        renewQuestionKinds.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE);
                        renewQuestionKinds.add(QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX);
                    }

                    break;

                case "french":
                case "French Sentence Master 2":
                case "French Sentence Master 3":
                case "german":
                case "German Sentence Master 2":
                case "German Sentence Master 3":
                case "italian":
                case "Italian Sentence Master 2":
                    renewQuestionKinds.add(QUESTION_KIND_FILL_IN_RANDOM_WORD);

                    // These language cases run the word-list check without the learning-English
                    // test.
                    renewQuestionKinds.addAll(actionDefineQuizKindForLearningEnglishApp(context, sen));

                    // Translation kinds
                    if (LanguageChecker.checkIfAppHasSentenceTranslationQuizKind_HasSuperSmartOptionIndexFile(context)
                            && LanguageChecker.checkIfSupportSentenceNativeTranslation(context)) {
                        renewQuestionKinds.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE);
                        renewQuestionKinds.add(QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX);
                    }

                    break;

                case "English Irregular Verb Master":
                    renewQuestionKinds.add(QUESTION_KIND_SELECT_CHAR);
                    return new ArrayList<>(renewQuestionKinds);

                case "Business English Phrasal Verbs":
                    renewQuestionKinds.add(QUESTION_KIND_FILL_IN_LEARNED_WORD);

                    // Listen-and-build is added only for sentences of two or more words; the plain
                    // build kind comes later from the shared checks under the same test.
                    if (checkIfSentenceCanBeUsedInBuildSentenceQuiz(context, sen)) {
                        renewQuestionKinds.add(QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE);
                    }

                    if (sen.checkSentenceHasCustomNoted(context)) {
                        renewQuestionKinds.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE);
                    }
                    break;

                case "english phrasal verbs":
                    renewQuestionKinds.add(QUESTION_KIND_BUILD_SENTENCE);
                    renewQuestionKinds.add(QUESTION_KIND_FILL_IN_RANDOM_WORD);
                    renewQuestionKinds.add(QUESTION_KIND_FILL_IN_LEARNED_WORD);
                    renewQuestionKinds.add(QUESTION_KIND_SELECT_WORD_OR_PHRASE_MEANING);
                    renewQuestionKinds.add(QUESTION_KIND_MIXED_QUESTION);
                    return new ArrayList<>(renewQuestionKinds);

                // Word-list apps add only the translation kind here; the select-char, learned-word
                // and build kinds come from the shared checks below, except build for the one app
                // value refused by checkAppWhichWillNotHasASpecificQuizKind.
                case "german 4000 words":
                case "french 5000 words":
                case "spanish 5000 words":
                case "English Essential Phrases & Words for Arabian":
                    // Add question kind Translation
                    if (sen.checkSentenceHasCustomNoted(context)) {
                        renewQuestionKinds.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE);
                    }
                    break;

                case "Japanese Essential Words 1":
                    renewQuestionKinds.add(QUESTION_KIND_BUILD_SENTENCE);

                    // Sentence translation:
                    if (sen.checkSentenceHasCustomNoted(context)) {
                        renewQuestionKinds.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE);
                    }
                    break;

                // Nothing app-specific is added here; only the shared checks below apply.
                case "German Essential Words 1":
                    break;

                case "Japanese 5000 Daily Sentences and Phrases":
                    // Build sentence
                    if (QuizHelper.splitWordsForLanguage(context, sen.getSentence(context)).length >= 2) {
                        renewQuestionKinds.add(QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE);
                    }

                    // Sentence translation:
                    if (sen.checkSentenceHasCustomNoted(context)) {
                        renewQuestionKinds.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE);
                    }
                    break;

                case "Chinese 150 Basic Words Hanzi Practice":
                    renewQuestionKinds.add(QUESTION_KIND_DRAG_CHAR);
                    renewQuestionKinds.add(QUESTION_KIND_DRAW_HANZI);
                    renewQuestionKinds.add(QUESTION_KIND_MIXED_QUESTION);
                    return new ArrayList<>(renewQuestionKinds);

                default:
                    // With the smart option index file, every branch returns after the first
                    // sentence with a fixed set, so the sentences' words play no part.
                    if (LanguageChecker.checkIfAppHasSentenceTranslationQuizKind_HasSuperSmartOptionIndexFile(context)) {
                        FeatureFlags.pinThis("sentence translation feature: Place to add more language");
                        if(AppConfig.getLanguage().equals("chinese") && "english".equalsIgnoreCase(LanguageChecker.getSelectedNativeLanguage(context))) {
                            renewQuestionKinds.add(QUESTION_KIND_BUILD_SENTENCE);
                            renewQuestionKinds.add(QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE);

                            renewQuestionKinds.add(QUESTION_KIND_MIXED_QUESTION);
                            renewQuestionKinds.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE);
                            renewQuestionKinds.add(QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE);
                            return new ArrayList<>(renewQuestionKinds);
                        }
                        boolean japaneseLanguage = AppConfig.getLanguage().equals("japanese");
                        renewQuestionKinds.add(QUESTION_KIND_BUILD_SENTENCE);
                        renewQuestionKinds.add(QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE);

                        if (japaneseLanguage) {

                            renewQuestionKinds.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE);
                            renewQuestionKinds.add(QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX);
                            renewQuestionKinds.add(QUESTION_KIND_MIXED_QUESTION);
                            return new ArrayList<>(renewQuestionKinds);
                        }

                        renewQuestionKinds.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE);
                        renewQuestionKinds.add(QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE);

                        renewQuestionKinds.add(QUESTION_KIND_MIXED_QUESTION);

                        renewQuestionKinds.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE);
                        renewQuestionKinds.add(QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX);
                        return new ArrayList<>(renewQuestionKinds);
                    }

                    // Without that file, each sentence adds the plain translation kinds and, with
                    // two or more words, listen-and-build.
                    renewQuestionKinds.add(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE);
                    renewQuestionKinds.add(QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE);

                    if (QuizHelper.splitWordsForLanguage(context, sen.getSentence(context)).length >= 2) {
                        renewQuestionKinds.add(QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE);
                    }
                    break;
            }

            // These are common types.
            // But check by specific app type:
            if (checkAppWhichWillNotHasASpecificQuizKind(context, QuestionKindHelper.QUESTION_KIND_SELECT_CHAR)
                    && checkIfSentenceHasSelectCharQuizKind(context, sen)) {
                renewQuestionKinds.add(QUESTION_KIND_SELECT_CHAR);
            }

            if (checkAppWhichWillNotHasASpecificQuizKind(context, QuestionKindHelper.QUESTION_KIND_FILL_IN_LEARNED_WORD)
                    && checkIfSentenceHasSelectLearningWordToFillTheSentenceQuiz(sen)) {
                renewQuestionKinds.add(QUESTION_KIND_FILL_IN_LEARNED_WORD);
            }

            if (checkAppWhichWillNotHasASpecificQuizKind(context, QuestionKindHelper.QUESTION_KIND_BUILD_SENTENCE)
                    && checkIfSentenceCanBeUsedInBuildSentenceQuiz(context, sen)) {
                renewQuestionKinds.add(QUESTION_KIND_BUILD_SENTENCE);
            }

            // Checked after each sentence, so the random kind appears as soon as the running set
            // holds two kinds. Example: the first sentence adds only the build kind (size 1, no
            // random kind); the second adds the select-char kind (size 2), so the random kind is
            // added as well.
            if (renewQuestionKinds.size() > 1) {
                renewQuestionKinds.add(QUESTION_KIND_MIXED_QUESTION);
            }
        }

        // Joins the set with "-" in HashSet iteration order, which is unspecified; an empty set
        // saves "", which the cached path turns back into an empty list.
        String kindCode = "";
        for (String kind : renewQuestionKinds) {
            if (kindCode.isEmpty()) {
                kindCode = kind;
            } else {
                kindCode = kindCode + "-" + kind;
            }
        }
        // The preference and the in-memory ID list together form the cache checked at the start.
        // The ID list is static, so after a process restart it is empty again, and only an empty
        // sentence list matches and reads the saved string.
        PreferenceHelper.setString(context, QuestionKindHelper.PREF_KEY_QUIZ_KINDS, kindCode);
        QuestionKindHelper.currentSentenceIDListSavedToCalculateQuizKinds.clear();
        for (Sentence sen : sentences) {
            QuestionKindHelper.currentSentenceIDListSavedToCalculateQuizKinds.add(sen.tempSentenceIDForUse);
        }

        return new ArrayList<>(renewQuestionKinds);
    }

    /**
     * Returns false for a quiz kind the current app must not offer.
     */
    private static boolean checkAppWhichWillNotHasASpecificQuizKind(Context context, String quizKind) {
        // Only the build-sentence kind for one app value is refused; every other pair returns
        // true.
        if (quizKind.equals(QUESTION_KIND_BUILD_SENTENCE) && AppConfig.getLanguage().equals("English Essential Phrases & Words for Arabian")) {
            return false;
        }
        return true;
    }

    private static boolean checkIfSentenceCanBeUsedInBuildSentenceQuiz(Context context, Sentence sen) {
        // Counts words as QuizHelper.splitWordsForLanguage splits them; a sentence that splits
        // into a single element gives 1 and is not used for building.
        int wordListSize = QuizHelper.splitWordsForLanguage(context, sen.getSentence(context)).length;
        return wordListSize >= 2;
    }

    private static boolean checkIfSentenceHasSelectCharQuizKind(Context context, Sentence sen) {
        // Needs a word, its meaning and a passing
        // checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz; the null checks come first, so
        // that call is skipped when either value is missing.
        if (sen.subDataInGeneral.word == null) {
            return false;
        }

        if (sen.subDataInGeneral.wordMeaning == null) {
            return false;
        }

        if (!sen.checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(context)) {
            return false;
        }
        return true;
    }

    static boolean checkIfSentenceHasSelectLearningWordToFillTheSentenceQuiz(Sentence sen) {
        // Only the presence of phraseAppearedInSentence is checked, not its content.
        if (sen.subDataInGeneral.phraseAppearedInSentence == null) {
            return false;
        }
        return true;
    }

    private static boolean checkIfSentenceHasStandardEnglishWordKindQuiz(Sentence sen) {
        return AppConfig.defineAppIsLearningEnglishApp();
    }

    /**
     * A linear equals search over a freshly built getAllQuestionKinds list; an empty list gives
     * false.
     */
    private static boolean checkValidQuestionKind(Context context, String contentCode, String kind) {
        String[] allQuestionKinds = getAllQuestionKinds(context, contentCode);
        for (String s : allQuestionKinds) {
            if (s.equals(kind)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the saved quiz kind; a kind that is not valid for the current content is replaced and saved again.
     */
    public static String getSavedQuestionKind(Context context, String contentCode) {
        // The fallback default comes from AppConfig.getDefaultQuestionKind(), not from
        // getDefaultQuestionKind in this class.
        String savedKind = PreferenceHelper.getString(context, "pref key question kind", AppConfig.getDefaultQuestionKind());

        String[] allQuestionKinds = getAllQuestionKinds(context, contentCode);
        // No check happens when the app list is empty, so the saved kind is returned as it is;
        // getAllQuestionKinds is built once here and again inside checkValidQuestionKind.
        if (allQuestionKinds.length > 0 && !checkValidQuestionKind(context, contentCode, savedKind)) {
            switch (AppConfig.getLanguage()) {
                case "chinese":
                    // For Chinese with a native language other than English, an invalid saved kind
                    // is returned unchanged and is not saved again.
                    if (!"english".equalsIgnoreCase(LanguageChecker.getSelectedNativeLanguage(context))) {
                        return savedKind;
                    }
                    // Replace a "(2)" kind by its plain counterpart
                    if (savedKind.equals(QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE)) {
                        savedKind = QuestionKindHelper.QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE;
                        QuestionKindHelper.setSavedQuestionKind(context, savedKind);
                        return savedKind;
                    } else if (savedKind.equals(QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX)) {
                        savedKind = QuestionKindHelper.QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE;
                        QuestionKindHelper.setSavedQuestionKind(context, savedKind);
                        return savedKind;
                    }

                    // Any other invalid kind in Chinese falls through to the fallback without a
                    // toast.
                    break;
                default:
                    ToastUtils.toast("Invalid quiz kind!", false, context);
                    break;
            }

            // => fallback kind
            savedKind = Arrays.asList(allQuestionKinds).contains(QUESTION_KIND_MIXED_QUESTION) ? QUESTION_KIND_MIXED_QUESTION : allQuestionKinds[0];
            // Written back so the next read finds a valid kind. Example: saved "Draw the Hanzi" in
            // an app whose list holds the random kind shows the toast, then saves and returns
            // "Random quiz kind"; a list without the random kind gives its first entry.
            QuestionKindHelper.setSavedQuestionKind(context, savedKind);
        }

        return savedKind;
    }

    /**
     * Re-validates the saved quiz kind, e.g. after the language has changed.
     */
    public static void actionFixQuestionKindIssuePotentiallyHappenWhenChangingLanguage(Context context) {
        // With a null content code, the English branches of getAllQuestionKinds use their
        // non-default list, and the learning-English default branch yields an empty list, in which
        // case nothing is checked or changed.
        getSavedQuestionKind(context, null);
    }

    /**
     * Maps a quiz kind to the sentence filter used for it. Example: "Select the proper verb"
     * becomes "verb", "Drag the characters to build correct word/phrase" becomes ALL, and a kind
     * containing PREFIX_1 keeps its own text as the filter.
     */
    public static String getFilterEnumByQuestionKind(String questionKind) {
        // Starts as the kind itself, which is the value the default branch keeps for texts
        // containing PREFIX_1.
        String s = questionKind;
        switch (questionKind) {
            case QuestionKindHelper.QUESTION_KIND_SELECT_CHAR:
                s = QuestionKindHelper.SELECT_CHAR_TO_FILL_IN_SENTENCE;
                break;
            case QuestionKindHelper.QUESTION_KIND_BUILD_SENTENCE:
            case QuestionKindHelper.QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE:
            case QuestionKindHelper.QUESTION_KIND_FILL_IN_RANDOM_WORD:
                s = QuestionKindHelper.BUILD_SENTENCE;
                break;
            case QuestionKindHelper.QUESTION_KIND_SELECT_SECONDARY_LANGUAGE_SENTENCE:
            case QuestionKindHelper.QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE:
            case QuestionKindHelper.QUESTION_KIND_MIXED_QUESTION:
            case QuestionKindHelper.QUESTION_KIND_DRAG_CHAR:
            case QuestionKindHelper.QUESTION_KIND_DRAW_HANZI:
            case QuestionKindHelper.QUESTION_KIND_SELECT_SECONDARY_NATIVE_LANGUAGE_SENTENCE_USE_SMART_TRANSLATION_SENTENCE_INDEX:
            case QuestionKindHelper.QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE_USE_NATIVE_TRANSLATION_JSONFILE:
                s = QuestionKindHelper.ALL;
                break;
            case QuestionKindHelper.QUESTION_KIND_FILL_IN_VERB:
                s = QuestionKindHelper.VERB;
                break;
            case QuestionKindHelper.QUESTION_KIND_FILL_IN_NOUN:
                s = QuestionKindHelper.NOUN;
                break;
            case QuestionKindHelper.QUESTION_KIND_FILL_IN_MODAL_VERBS:
                s = QuestionKindHelper.MODAL_VERB;
                break;
            case QuestionKindHelper.QUESTION_KIND_FILL_IN_PREP:
                s = QuestionKindHelper.PREPOSITION;
                break;
            case QuestionKindHelper.QUESTION_KIND_FILL_IN_ARTICLES:
                s = QuestionKindHelper.ARTICLES;
                break;
            case QuestionKindHelper.QUESTION_KIND_FILL_IN_ADJ:
                s = QuestionKindHelper.ADJ;
                break;
            case QuestionKindHelper.QUESTION_KIND_FILL_IN_ADVERB:
                s = QuestionKindHelper.ADVERB;
                break;
            case QuestionKindHelper.QUESTION_KIND_FILL_IN_TOBE_VERBS:
                s = QuestionKindHelper.TOBE_VERB;
                break;
            case QuestionKindHelper.QUESTION_KIND_FILL_IN_LEARNED_WORD:
                s = QuestionKindHelper.FILL_IN_LEARNED_WORD;
                break;
            default:
                // Grammar topic kinds are used as their own filter
                if (!questionKind.contains(QuestionKindHelper.PREFIX_1)) {
                    s = QuestionKindHelper.ALL;
                }
                break;
        }
        return s;
    }

    /**
     * Maps the app value to a default kind; any value not listed gets the build-sentence kind.
     */
    public static String getDefaultQuestionKind() {
        switch (AppConfig.getLanguage()) {
            case "English Irregular Verb Master":
                return QuestionKindHelper.QUESTION_KIND_SELECT_CHAR;
            case "english phrasal verbs":
                return QuestionKindHelper.QUESTION_KIND_SELECT_WORD_OR_PHRASE_MEANING;
            case "english idioms":
            case "korean 3000 words":
                return QuestionKindHelper.QUESTION_KIND_SELECT_MAIN_LANGUAGE_SENTENCE;
            case "Japanese Essential Words 1":
            case "spanish 5000 words":
            case "french 5000 words":
            case "german 4000 words":
            case "English Essential Phrases & Words for Arabian":
            case "Japanese 5000 Daily Sentences and Phrases":
            case "English Essential Words for IELTS":
                return QuestionKindHelper.QUESTION_KIND_SELECT_CHAR;
            case "Chinese 150 Basic Words Hanzi Practice":
                return QuestionKindHelper.QUESTION_KIND_DRAG_CHAR;
            default:
                return QuestionKindHelper.QUESTION_KIND_BUILD_SENTENCE;
        }
    }

    public static void setSavedQuestionKind(Context context, String quizKind) {
        // The same preference key that getSavedQuestionKind reads.
        PreferenceHelper.setString(context, "pref key question kind", quizKind);
    }

    /**
     * Returns its argument unchanged.
     */
    public static String convertStyleStringToStyleEnum(String questionKind) {
        return questionKind;
    }

    /**
     * Returns questionKind unchanged.
     */
    public static String getQuestionKindByQuestionKindString(Context context, String questionKind) {
        return questionKind;
    }

    /**
     * Joins with "&"; an empty list gives null, not an empty string. Example: [A, B, C] gives
     * "A&B&C".
     */
    public static String createQuizKindsAsStringForIntentExtra(ArrayList<String> quizKinds) {
        String returnString = null;
        for (String s : quizKinds) {
            if (returnString == null) {
                returnString = s;
            } else {
                returnString += "&" + s;
            }
        }
        return returnString;
    }

    /**
     * Array version with the same rule; the null start also means a single kind is returned with
     * no separator.
     */
    public static String createQuizKindsAsStringForIntentExtra(String[] quizKinds) {
        String returnString = null;
        for (String s : quizKinds) {
            if (returnString == null) {
                returnString = s;
            } else {
                returnString += "&" + s;
            }
        }
        return returnString;
    }

    /**
     * Inverse of the two creators above: it splits on "&", so a kind whose text contains "&" would
     * come back in pieces, and String.split drops trailing empty strings. The loop copies each
     * piece into a new array of the same length.
     */
    public static String[] parseQuizKindsAsStringFromIntentExtra(String intentExtra) {
        String[] wantedKinds = intentExtra.split("&");
        String[] convertKindsString = new String[wantedKinds.length];
        for (int i = 0; i < wantedKinds.length; i++) {
            String kind = wantedKinds[i];
            convertKindsString[i] = kind;
        }
        return convertKindsString;
    }

    /**
     * Like getQuestionKindsInBackground but starts from a given sentence list, skipping the
     * content and group resolution of getQuestionKinds.
     */
    public static void getQuestionKindsBySentencesInBackground(Context context, ArrayList<Sentence> specificSentences, AsyncTaskCallback backgroundTaskListener, StringArrayResultCallback listener) {
        QuestionKindHelper.QuestionKindsBySentencesTask t = new QuestionKindHelper.QuestionKindsBySentencesTask(context, specificSentences, backgroundTaskListener, listener);
        t.execute();
    }

    private static class QuestionKindsBySentencesTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> context;
        private final StringArrayResultCallback listener;
        private final AsyncTaskCallback backgroundTaskListener;
        private ArrayList<Sentence> specificSentences;
        private ArrayList<String> questionKinds;

        public QuestionKindsBySentencesTask(Context context, ArrayList<Sentence> specificSentences, AsyncTaskCallback backgroundTaskListener, StringArrayResultCallback listener) {
            this.context = new WeakReference<>(context);
            this.listener = listener;
            // Copied so that changes the caller makes to its list after this call do not reach the
            // background thread; the Sentence objects themselves are shared.
            this.specificSentences = new ArrayList<>(specificSentences);
            this.backgroundTaskListener = backgroundTaskListener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            questionKinds = QuestionKindHelper.getQuestionKindBySentences(context.get(), specificSentences);
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            if (backgroundTaskListener != null) {
                backgroundTaskListener.onPostExecute();
            }
            // The list is turned into an array before delivery, to match the
            // StringArrayResultCallback signature.
            listener.returnResult(ArrayUtils.listAsArray(questionKinds));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (backgroundTaskListener != null) {
                backgroundTaskListener.onPreExecute();
            }
        }
    }

    /**
     * Fetches the content module info first and opens the question-kind dialog only from that
     * fetch's callback, so if the callback never fires no dialog appears; the returned strings are
     * not read here.
     */
    public static void actionChangeQuestionKind(Context context, Activity activity, String specificCollection, String specificTopic, String[] specificQuestionKinds, ViewGroup layout, StringResultCallback customActionListener_collection, StringResultCallback customActionListener, ArrayDialogCallback listSelectListener2) {
        // Refresh the content module info before showing the dialog
        FirebaseContentHelper.fetchFirebaseContentModuleInfo(activity, new StringsCallback() {
            @Override
            public void returnStrings(ArrayList<String> strings) {
                DialogHelper.showQuestionKindSettingDialog(context, activity, layout, specificCollection, specificTopic, specificQuestionKinds, customActionListener_collection, customActionListener, listSelectListener2);
            }
        }, null);
    }
}
