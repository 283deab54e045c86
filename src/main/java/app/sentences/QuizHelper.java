package app.sentences;

import android.content.Context;
import android.os.AsyncTask;

import app.listener.ActionPairCallback;
import app.listener.ArrayValueCallback;
import app.listener.StringArrayCallback;
import app.model.Sentence;
import app.model.TextItem;
import app.util.AppConfig;
import app.util.AppSettings;
import app.util.LanguageChecker;
import app.util.SentenceTextUtils;
import app.util.SmartOption;
import app.util.SmartOptionData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Word splitting for the learning language, the sentence and word limits of the quiz, and the
 * wrong options that questions offer next to the correct answer.
 */
public class QuizHelper {
    /**
     * Sentences in the first packet of a deck and the most a list of sentences holds; the English
     * default collection has 2000 sentences.
     */
    private static final String WORD_COUNT_LIMIT = "2000";
    /**
     * Sentences with more words than this are left out of the pool for all question kinds.
     */
    private static final int QUESTION_COUNT = 20;
    /**
     * The most wrong options nearestOptions returns; smart option data is passed on as it comes,
     * without this cap.
     */
    private static final int OPTION_COUNT = 3;
    /**
     * Only sentences whose collection code equals this exactly get smart option data; see
     * smartOptionData.
     */
    private static final String DEFAULT_COLLECTION = "English Sentence Master Default 2000 Sentences";

    public static String getWordCountLimit() {
        return WORD_COUNT_LIMIT;
    }

    public static int getQuestionCount() {
        return QUESTION_COUNT;
    }

    /**
     * True for learning languages written without spaces between words.
     */
    public static boolean usesSpacelessScript() {
        // Names match exactly, case included, and a null language makes this switch throw
        // NullPointerException. A language written without spaces must be listed here, or its text
        // is split only at spaces.
        switch (AppConfig.getLanguage()) {
            case "chinese":
            case "japanese":
            case "thai":
                return true;
            default:
                return false;
        }
    }

    /**
     * Words of a text in the learning language, punctuation kept on the word: split at spaces, or
     * into single characters for a spaceless script. A null text has no words.
     */
    public static String[] splitWordsForLanguage(Context context, String text) {
        if (text == null) return new String[0];
        // For a spaceless script the whole text becomes single characters with spaces dropped, not
        // words.
        if (usesSpacelessScript()) {
            return splitForLanguage(context, text);
        }
        String trimmed = text.trim();
        // The check is needed because splitting an empty string gives one empty word. E.g. "  a  b
        // " trims to "a  b" and splits into a, b.
        return trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
    }

    /**
     * The words of a text without their punctuation, for looking them up in a word list.
     */
    public static ArrayList<String> splitWordsByLanguage(String text) {
        ArrayList<String> words = new ArrayList<>();
        // The null context is never read: neither splitWordsForLanguage nor splitForLanguage uses
        // it.
        for (String word : splitWordsForLanguage(null, text)) {
            String bare = SentenceTextUtils.removeSubCharacter(word);
            // A word that removeSubCharacter empties is dropped, so the list never holds an empty
            // string.
            if (!bare.isEmpty()) {
                words.add(bare);
            }
        }
        return words;
    }

    /**
     * The characters of a text, spaces left out, e.g. "iyi gün" gives i, y, i, g, ü, n.
     */
    public static String[] splitForLanguage(Context context, String text) {
        ArrayList<String> characters = new ArrayList<>();
        if (text != null) {
            // Steps by code point, not by char, so a surrogate pair such as an emoji stays one
            // piece instead of two halves.
            for (int i = 0; i < text.length(); ) {
                int codePoint = text.codePointAt(i);
                if (!Character.isWhitespace(codePoint)) {
                    characters.add(new String(Character.toChars(codePoint)));
                }
                i += Character.charCount(codePoint);
            }
        }
        return characters.toArray(new String[0]);
    }

    /**
     * Words of a sentence with each punctuation mark as a piece of its own, so that a sentence can
     * be rebuilt from its pieces: "Merhaba, nasılsın?" gives Merhaba , nasılsın ?
     */
    public static String[] splitSentenceWithPunctuation(Context context, String sentence) {
        ArrayList<String> pieces = new ArrayList<>();
        for (String word : splitWordsForLanguage(context, sentence)) {
            // Leading marks go before the word in text order and trailing ones after it; marks
            // inside, as the apostrophe in "don't", stay. E.g. "(hi)!" gives ( hi ) ! and "..."
            // gives . . .
            int start = 0;
            int end = word.length();
            while (start < end && isPunctuation(word.charAt(start))) {
                pieces.add(String.valueOf(word.charAt(start)));
                start++;
            }
            ArrayList<String> trailing = new ArrayList<>();
            while (end > start && isPunctuation(word.charAt(end - 1))) {
                // Inserted at the front because the loop walks backward from the end, which keeps
                // the marks in text order.
                trailing.add(0, String.valueOf(word.charAt(end - 1)));
                end--;
            }
            // Skipped when the word was all punctuation, so no empty piece is added.
            if (start < end) {
                pieces.add(word.substring(start, end));
            }
            pieces.addAll(trailing);
        }
        return pieces.toArray(new String[0]);
    }

    /**
     * Tests a single char, so a surrogate half is never punctuation. CONNECTOR_PUNCTUATION such as
     * "_" and symbols such as "$" or "+" are not in the list, so they stay on the word.
     */
    private static boolean isPunctuation(char c) {
        switch (Character.getType(c)) {
            case Character.OTHER_PUNCTUATION:
            case Character.START_PUNCTUATION:
            case Character.END_PUNCTUATION:
            case Character.INITIAL_QUOTE_PUNCTUATION:
            case Character.FINAL_QUOTE_PUNCTUATION:
            case Character.DASH_PUNCTUATION:
                return true;
            default:
                return false;
        }
    }

    /**
     * The characters of the target word in random order, for the questions that build a word from
     * its characters.
     */
    public static String[] splitSentenceContent(Sentence sentence, String targetWord) {
        // A null target word gives an empty array; the order is shuffled afresh on every call.
        ArrayList<String> characters = new ArrayList<>();
        Collections.addAll(characters, splitForLanguage(null, targetWord));
        Collections.shuffle(characters);
        return characters.toArray(new String[0]);
    }

    /**
     * The first line of the text that holds more than spaces, trimmed; the text itself when no
     * line does.
     */
    public static String extractFirstNonEmptyLine(Context context, String text) {
        if (text == null) return null;
        // trim also strips the "\r" that "\r\n" line ends leave behind. Text made only of blank
        // lines, e.g. " \n ", comes back untrimmed.
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                return line.trim();
            }
        }
        return text;
    }

    /**
     * True when the user chose to see the pronunciation script of the sentences.
     */
    public static boolean isChineseTextPreferred(Context context) {
        return AppSettings.getShowedLanguageTextCase(context) == AppSettings.PRONUN;
    }

    /**
     * The sentence's meaning in the second language, "" when it has none.
     */
    public static String getSentenceForLanguage(Context context, Sentence sentence) {
        String translation = sentence.getSentenceWhichIsTheSecondLanguage(context);
        return translation == null ? "" : translation;
    }

    /**
     * The text of a sentence that is compared or offered; a null result makes nearestOptions skip
     * that candidate.
     */
    private interface OptionText {
        String of(Sentence sentence);
    }

    /**
     * Runs in OptionTask.doInBackground, off the main thread; its result reaches the callback
     * unchanged.
     */
    private interface OptionSource {
        TextItem[] find(Context context);
    }

    /**
     * Wrong answers next to a sentence in the learning language, the nearest first. For a word
     * card whose meaning is given as the text, they are the words of the cards with the nearest
     * meanings. Otherwise they come from the smart option data of the deck, or else are the
     * sentences of the pool nearest to the text. The callback gets null when there are none.
     */
    public static void fetchWrongWordOptions(Context context, final Sentence sentence, final String text, final ArrayList<Sentence> sentences,
                                             ActionPairCallback asyncListener, ArrayValueCallback callback) {
        runInBackground(context, asyncListener, callback, new OptionSource() {
            @Override
            public TextItem[] find(final Context context) {
                // Tried before smart option data: when the shown text is the card's own word
                // meaning, meanings are compared and the matching words offered.
                if (sentence.subDataInGeneral.word != null && text != null && text.equals(sentence.subDataInGeneral.wordMeaning)) {
                    return nearestOptions(sentence, text, sentences, new OptionText() {
                        @Override
                        public String of(Sentence candidate) {
                            return candidate.subDataInGeneral.wordMeaning;
                        }
                    }, new OptionText() {
                        @Override
                        public String of(Sentence candidate) {
                            return candidate.subDataInGeneral.word;
                        }
                    });
                }
                OptionText answerText = new OptionText() {
                    @Override
                    public String of(Sentence candidate) {
                        return candidate.getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(context);
                    }
                };
                // Smart options are returned unfiltered and uncapped; the pool is searched only
                // when there are none.
                TextItem[] smartOptions = smartOptionData(context, sentence, SmartOptionData.NATIVE_SCRIPT);
                if (smartOptions != null) {
                    return smartOptions;
                }
                // The same quiz text is both compared and offered here.
                return nearestOptions(sentence, text, sentences, answerText, answerText);
            }
        });
    }

    /**
     * Wrong sentences in the learning language whose meanings are nearest to the meaning of the
     * given sentence, from the smart option data of the deck or else from the pool.
     */
    public static void fetchWrongMeaningOptions(Context context, final Sentence sentence, final String sentenceText, final ArrayList<Sentence> sentences,
                                                ActionPairCallback asyncListener, ArrayValueCallback callback) {
        runInBackground(context, asyncListener, callback, new OptionSource() {
            @Override
            public TextItem[] find(final Context context) {
                OptionText answerText = new OptionText() {
                    @Override
                    public String of(Sentence candidate) {
                        return candidate.getContentToBeUsedInQuizShowingMeaningOrCustomMeaningSelectCorrectOption(context);
                    }
                };
                TextItem[] smartOptions = smartOptionData(context, sentence, SmartOptionData.ENGLISH_SCRIPT);
                if (smartOptions != null) {
                    ArrayList<TextItem> options = new ArrayList<>();
                    // Each smart option is reread as quiz text; null texts and the correct answer,
                    // sentenceText, are dropped, and with none left the pool is searched instead.
                    for (TextItem item : smartOptions) {
                        String text = answerText.of(item.obj);
                        if (text != null && !text.equals(sentenceText)) {
                            options.add(new TextItem(text, item.obj));
                        }
                    }
                    if (!options.isEmpty()) {
                        return options.toArray(new TextItem[0]);
                    }
                }
                OptionText meaning = new OptionText() {
                    @Override
                    public String of(Sentence candidate) {
                        return candidate.getSentenceWhichIsTheSecondLanguage(context);
                    }
                };
                // Ranked by meaning but offered as quiz text; a sentence without a meaning gets
                // null here.
                TextItem[] nearest = nearestOptions(sentence, meaning.of(sentence), sentences, meaning, answerText);
                if (nearest == null) return null;
                ArrayList<TextItem> options = new ArrayList<>();
                for (TextItem item : nearest) {
                    // nearestOptions already skips the sentence's own quiz text; dropping
                    // sentenceText as well can leave fewer than three options.
                    if (!item.text.equals(sentenceText)) {
                        options.add(item);
                    }
                }
                return options.isEmpty() ? null : options.toArray(new TextItem[0]);
            }
        });
    }

    /**
     * Wrong meanings in the second language nearest to the given meaning, from the smart option
     * data of the deck or else from the pool.
     */
    public static void fetchEnglishWrongSentences(Context context, final Sentence sentence, final String translation, final ArrayList<Sentence> sentences,
                                                  ActionPairCallback asyncListener, ArrayValueCallback callback) {
        runInBackground(context, asyncListener, callback, new OptionSource() {
            @Override
            public TextItem[] find(final Context context) {
                TextItem[] smartOptions = smartOptionData(context, sentence, SmartOptionData.ENGLISH_SCRIPT);
                if (smartOptions != null) {
                    return smartOptions;
                }
                OptionText meaning = new OptionText() {
                    @Override
                    public String of(Sentence candidate) {
                        return candidate.getSentenceWhichIsTheSecondLanguage(context);
                    }
                };
                return nearestOptions(sentence, translation, sentences, meaning, meaning);
            }
        });
    }

    /**
     * Wrong translations into the user's native language, from the super smart option data of the
     * sentence's collection or else the nearest ones of the pool.
     */
    public static void fetchSmartWrongOptions(Context context, final Sentence sentence, final String translation, final ArrayList<Sentence> sentences,
                                              ActionPairCallback asyncListener, ArrayValueCallback callback) {
        runInBackground(context, asyncListener, callback, new OptionSource() {
            @Override
            public TextItem[] find(final Context context) {
                // One code serves both the smart data and the pool fallback.
                final String nativeScriptCode = LanguageChecker.getSelectedNativeLanguage(context);
                TextItem[] smartOptions = SmartOption.getSmartWrongOption(context, sentence, nativeScriptCode, sentence.extraSentenceCollectionCode);
                if (smartOptions != null) {
                    return smartOptions;
                }
                OptionText nativeTranslation = new OptionText() {
                    @Override
                    public String of(Sentence candidate) {
                        // Each candidate's own collection code is used, which may differ from the
                        // sentence's.
                        return candidate.getSentenceScriptUseInSmartOptionFeatureG2(context, candidate.extraSentenceCollectionCode, nativeScriptCode);
                    }
                };
                return nearestOptions(sentence, nativeTranslation.of(sentence), sentences, nativeTranslation, nativeTranslation);
            }
        });
    }

    /**
     * Learning phrases of other sentences in the pool nearest to the given phrase, spaces joined
     * by "-" as the question shows its own phrase; null when no other sentence has one.
     */
    public static void fetchPhraseSamples(Context context, final Sentence sentence, final String phrase, final ArrayList<Sentence> sentences,
                                          ActionPairCallback asyncListener, final StringArrayCallback callback) {
        runInBackground(context, asyncListener, new ArrayValueCallback() {
            @Override
            public void returnValue(TextItem[] items) {
                // Runs on the main thread in onPostExecute; null means no phrase was found.
                if (items == null) {
                    callback.returnValue(null);
                    return;
                }
                String[] phrases = new String[items.length];
                for (int i = 0; i < items.length; i++) {
                    // Only plain spaces become "-", e.g. "look up to" gives "look-up-to"; tabs
                    // stay.
                    phrases[i] = items[i].text.replaceAll(" ", "-");
                }
                callback.returnValue(phrases);
            }
        }, new OptionSource() {
            @Override
            public TextItem[] find(Context context) {
                OptionText phraseText = new OptionText() {
                    @Override
                    public String of(Sentence candidate) {
                        return candidate.subDataInGeneral.phraseAppearedInSentence;
                    }
                };
                return nearestOptions(sentence, phrase, sentences, phraseText, phraseText);
            }
        });
    }

    /**
     * Smart option data is indexed by the position of the sentence in the deck, so it serves only
     * the sentences of the deck itself.
     */
    private static TextItem[] smartOptionData(Context context, Sentence sentence, String scriptType) {
        // A null collection code also gives null here.
        if (!DEFAULT_COLLECTION.equals(sentence.extraSentenceCollectionCode)) {
            return null;
        }
        return SmartOptionData.getSmartWrongOption(context, sentence, scriptType);
    }

    /**
     * Up to three other sentences of the pool ranked by the edit distance between their compared
     * text and the given text; candidates without a text, or with the same option text as the
     * sentence, are skipped. Null when none is left.
     */
    private static TextItem[] nearestOptions(Sentence sentence, final String text, ArrayList<Sentence> sentences,
                                             final OptionText comparedText, OptionText optionText) {
        if (text == null || sentences == null) return null;
        // May be null; then no candidate is excluded for matching it.
        String ownOption = optionText.of(sentence);
        final ArrayList<Sentence> candidates = new ArrayList<>();
        final ArrayList<Integer> distances = new ArrayList<>();
        ArrayList<String> optionTexts = new ArrayList<>();
        for (Sentence candidate : sentences) {
            // Skipped by identity only; an equal copy of the sentence in the pool stays a
            // candidate unless its option text matches.
            if (candidate == sentence) continue;
            String compared = comparedText.of(candidate);
            String option = optionText.of(candidate);
            // Only the first candidate with a given option text is kept, so options never repeat.
            // contains scans the list, so n candidates cost up to n² string compares.
            if (compared == null || option == null || option.trim().isEmpty()
                    || option.equals(ownOption) || optionTexts.contains(option)) {
                continue;
            }
            candidates.add(candidate);
            optionTexts.add(option);
            // Distance is measured on the compared text, which may differ from the offered option
            // text.
            distances.add(SmartOptionData.levenshteinDistance(text, compared));
        }
        ArrayList<Integer> order = new ArrayList<>();
        for (int i = 0; i < candidates.size(); i++) {
            order.add(i);
        }
        // Collections.sort is stable, so equal distances keep pool order: distances 3, 1, 1 give
        // the order 1, 2, 0.
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Integer.compare(distances.get(a), distances.get(b));
            }
        });
        int count = Math.min(OPTION_COUNT, order.size());
        // Null rather than an empty array when no candidate is left.
        if (count == 0) return null;
        TextItem[] options = new TextItem[count];
        for (int i = 0; i < count; i++) {
            options[i] = new TextItem(optionTexts.get(order.get(i)), candidates.get(order.get(i)));
        }
        return options;
    }

    /**
     * Tells the listener first (onPrimary) that options are being fetched, looks them up off the
     * main thread, then tells it (onSecondary) before the callback gets them.
     */
    private static void runInBackground(Context context, ActionPairCallback asyncListener, ArrayValueCallback callback, OptionSource source) {
        // A new task each call, since an AsyncTask runs only once. The context is held weakly so a
        // closed screen can be collected; then the callback gets null.
        new OptionTask(new WeakReference<>(context), asyncListener, callback, source).execute();
    }

    private static class OptionTask extends AsyncTask<Void, Void, TextItem[]> {
        private final WeakReference<Context> contextRef;
        private final ActionPairCallback asyncListener;
        private final ArrayValueCallback callback;
        private final OptionSource source;

        OptionTask(WeakReference<Context> contextRef, ActionPairCallback asyncListener, ArrayValueCallback callback, OptionSource source) {
            this.contextRef = contextRef;
            this.asyncListener = asyncListener;
            this.callback = callback;
            this.source = source;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (asyncListener != null) {
                asyncListener.onPrimary();
            }
        }

        @Override
        protected TextItem[] doInBackground(Void... voids) {
            Context context = contextRef.get();
            // A collected context ends the lookup; onPostExecute still runs and passes null, the
            // same as no options.
            if (context == null) return null;
            return source.find(context);
        }

        @Override
        protected void onPostExecute(TextItem[] options) {
            super.onPostExecute(options);
            if (asyncListener != null) {
                asyncListener.onSecondary();
            }
            // callback is called without a null check, unlike asyncListener, so it must not be
            // null.
            callback.returnValue(options);
        }
    }
}
