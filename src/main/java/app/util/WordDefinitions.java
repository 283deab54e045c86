/*
 * Loads word data from assets into static collections and answers lookups in the background with
 * AsyncTask. loadWordDefinitionDataFromXML fills wordList and definedWordList from an XML asset
 * once; getDefinition2 searches definedWordList by title. prepareWordDefInBackground builds
 * wordMap from a per-language JSON asset, and getWordsDef reads that map to describe a sentence's
 * words. wordMap is used without a null check, so it must be built before getWordsDef runs.
 * Results reach callers through callbacks on the UI thread.
 */
package app.util;

import android.content.Context;
import android.os.AsyncTask;

import app.sentences.QuizHelper;
import app.listener.BooleanActionCallback;
import app.listener.IntActionCallback;
import app.listener.IntCallback;
import app.listener.ProgressCallback;
import app.listener.StringArrayActionCallback;
import app.model.Sentence;
import app.model.WordEntry;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class WordDefinitions {
    /**
     * Separates the fields inside each JSON record's "flds" string. The position arrays from
     * getWordDefJsonFilePos index into the split result.
     */
    private static final String FIELD_SEPARATOR = "----------";
    /**
     * Null until prepareWordDefInBackground finishes. Keyed by each entry's nativeLanguage value.
     */
    public static HashMap<String, WordEntry> wordMap;
    private static ArrayList<WordEntry> wordList = new ArrayList<>();
    /**
     * Copies of the XML entries holding only title and definition. This is the list searched by
     * getDefIncludingCreatedDefButNotWordHasNoDef.
     */
    private static ArrayList<WordEntry> definedWordList = new ArrayList<>();
    private static ArrayList<WordEntry> extraWordList = new ArrayList<>();
    /**
     * Loaded lazily on the first getRealFileName call and kept for the rest of the process.
     */
    private static Map<String, String> mediaFileMap = null;
    /**
     * Static, so each getWordsDef run resets it and then overwrites it with its own text.
     */
    private static String resultText;

    /**
     * For Spanish, "casa (f)" becomes "casa". Every other language returns the text unchanged.
     */
    private static String editDependOnLanguage(String s) {
        // keep only the part before the first parenthesis
        switch (AppConfig.getLanguage()) {
            case "spanish":
                return s.split("\\(")[0].trim();
            default:
                return s;
        }
    }


    /**
     * Special characters are stripped first, then definedWordList is scanned in order for an
     * exact, case-sensitive title match. Returns the first match, or null if there is none or the
     * XML data is not loaded.
     */
    public static WordEntry getDefIncludingCreatedDefButNotWordHasNoDef(Context context, String wordContent) {
        wordContent = SentenceTextUtils.removeAllSpecialChar(wordContent);
        for (WordEntry word : definedWordList) {
            if (word.tittle.equals(wordContent)) {
                return word;
            }
        }
        return null;
    }

    /**
     * Input words are deduplicated before lookup. Words with no entry are dropped, so the result
     * array can be shorter than the input. Its order follows HashSet iteration, not input order.
     */
    public static void getDefinition2(final Context context, final ArrayList<String> listOfWord, final IntCallback startCallback, final IntCallback progressCallback, final StringArrayActionCallback act) {
        new AsyncTask<Void, Integer, String[]>() {
            private HashSet<String> uniqueWordSet;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (startCallback != null) {
                    // -1 is passed to the start callback, not a count.
                    startCallback.takeAction(-1);
                }
                uniqueWordSet = new HashSet<>();
                for (String str : listOfWord) {
                    uniqueWordSet.add(str);
                }
            }

            @Override
            protected String[] doInBackground(Void... voids) {
                ArrayList<WordEntry> defWords = WordDefinitions.getWordsFromStrings(context, uniqueWordSet);
                String[] def = new String[defWords.size()];
                for (int i = 0; i < defWords.size(); i++) {
                    // Progress is reported before each item. For 4 words the values are 0, 25, 50
                    // and 75, never 100. An empty result reports nothing and returns an empty
                    // array.
                    publishProgress(i * 100 / defWords.size());
                    def[i] = "" + SentenceTextUtils.uppercaseFirstLetter(defWords.get(i).definition);
                }
                return def;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                if (progressCallback != null) {
                    progressCallback.takeAction(values[0]);
                }
            }

            @Override
            protected void onPostExecute(String[] strings) {
                super.onPostExecute(strings);
                if (act != null) {
                    act.takeAction(strings);
                }
            }
        }.execute();
    }

    /**
     * Reverse lookup: returns the key whose value equals s, or null. The asset name is used only
     * on the first call; later calls reuse the cached map even if given a different file name.
     */
    private static String getRealFileName(Context context, String s, String mediaFileName) {
        // returns the media map key whose value is the given file name

        if (mediaFileMap == null) {
            mediaFileMap = JsonUtils.parseJsonStringToMap(JsonUtils.parseJson(JsonUtils.loadJSONFromAsset(context, mediaFileName)));
        }

        for (String key : mediaFileMap.keySet()) {
            if (mediaFileMap.get(key).equals(s)) {
                return key;
            }
        }
        return null;
    }

    /**
     * A -1 in any slot means that field is absent from the records. Languages that hit the empty
     * default also get a null name from getWordDefinitionFileName, so prepareWordDefInBackground
     * returns before this array is indexed.
     */
    private static int[] getWordDefJsonFilePos(String language) {
        // {wordPosition, defPosition, definitionImageName,  definitionSound}
        switch (language) {
            case "chinese":
                return new int[]{0, 2, 1, -1};
            case "french":
            case "French Sentence Master 2":
            case "French Sentence Master 3":
                return new int[]{1, 3, -1, -1};
            case "spanish":
                return new int[]{0, 2, -1, 3};
            case "german":
            case "German Sentence Master 2":
            case "German Sentence Master 3":
                return new int[]{0, 3, -1, -1};
            default:
                return new int[]{};
        }
    }

    /**
     * A null result means the language has no word data, and prepareWordDefInBackground then does
     * nothing.
     */
    private static String getWordDefinitionFileName(String language) {
        switch (language) {
            case "chinese":
                return "_cn_words.json";
            case "spanish":
                return "sp_words.json";
            case "french":
            case "French Sentence Master 2":
            case "French Sentence Master 3":
                return "fr2_words.json";
            case "german":
            case "German Sentence Master 2":
            case "German Sentence Master 3":
                return "gm3_words.json";
            default:
                return null;
        }
    }

    /**
     * Returns null for every language. Callers treat null as no sound mapping, so no sound names
     * are resolved.
     */
    private static String getWordDefinitionMediaFileName(String language) {
        switch (language) {
            case "chinese":
            case "spanish":
            case "french":
            case "French Sentence Master 2":
            case "French Sentence Master 3":
                return null;
            default:
                return null;
        }
    }


    /**
     * Runs on the thread pool, so it can overlap other tasks. Each split word is trimmed for
     * lookup, but the untrimmed word is printed.
     */
    public static void getWordsDef(final Context context, final Sentence s, final TextListener customActionListener) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                resultText = "";
                ArrayList<String> words = QuizHelper.splitWordsByLanguage(s.sentenceContent(context));
                for (String key : words) {
                    if (wordMap.containsKey(key.trim())) {
                        WordEntry word = wordMap.get(key.trim());
                        // An entry with empty spelling and defIn "house" for "casa" gives "casa:
                        // house". A non-empty spelling is added in parentheses before the
                        // definition.
                        String value =
                                key + ": " + (word.spelling.isEmpty() ? "" : "(" + word.spelling + "), ") + word.defIn;
                        // A newline goes before every entry except the first, so the text has no
                        // leading or trailing newline.
                        if (!resultText.isEmpty()) {
                            value = "\n" + value;
                        }
                        resultText += value;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (customActionListener != null) {
                    customActionListener.action(resultText);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Keeps only the words that have a stored definition, in the set's iteration order.
     */
    private static ArrayList<WordEntry> getWordsFromStrings(Context context, HashSet<String> words) {
        ArrayList<WordEntry> unsureWords = new ArrayList<>();
        for (String str : words) {
            WordEntry w = WordDefinitions.getDefIncludingCreatedDefButNotWordHasNoDef(context, str);
            if (w != null) {
                unsureWords.add(w);
            }
        }
        return unsureWords;
    }

    /**
     * Loads once. If wordList already has entries, the listener is called at once and the asset is
     * not read again.
     */
    public static void loadWordDefinitionDataFromXML(final Context context, IntActionCallback listener) {
        if (!wordList.isEmpty()) {
            if (listener != null) {
                listener.takeAction(0);
            }
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The lists are replaced on the UI thread before parsing starts, so the parser
                // always adds to fresh lists.
                wordList = new ArrayList<>();
                definedWordList = new ArrayList<>();
                extraWordList = new ArrayList<>();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                XmlPullParser parser = null;
                try {
                    parser = XmlPullParserFactory.newInstance().newPullParser();
                    for (String fileName : new String[]{"__english_words_ec1.xml"}) {
                        InputStream inputStream = context.getAssets().open(fileName);

                        // One parser is created and reused; setInput resets it for each asset in
                        // the array.
                        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                        parser.setInput(inputStream, null);
                        parseXML(parser);
                    }

                } catch (XmlPullParserException e) {
                    // Parse and IO errors are only logged. onPostExecute still calls the listener
                    // with 0, so the caller gets the same signal on failure, with the lists
                    // possibly empty or partly filled.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (listener != null) {
                    listener.takeAction(0);
                }
            }
        }.execute();
    }

    private static void parseXML(XmlPullParser parser) throws XmlPullParserException, IOException {
        int eventType = parser.getEventType();
        WordEntry newWord = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = null;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    // Tags before the first "row" are ignored because newWord is still null.
                    // Unknown tags inside a row are ignored too.
                    if (name.equals("row")) {
                        newWord = new WordEntry();
                    } else if (newWord != null) {
                        switch (name) {
                            case "A":
                                // nextText reads the element's text and leaves the parser on its
                                // end tag, so the next() at the loop's end moves on past this
                                // element.
                                newWord.tittle = parser.nextText();
                                break;
                            case "B":
                                newWord.definition = parser.nextText();
                                break;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    // Each finished row is added to wordList, and a second entry with only title
                    // and definition is added to definedWordList.
                    if (name.equalsIgnoreCase("row") && newWord != null) {
                        wordList.add(newWord);

                        WordEntry defined = new WordEntry();
                        defined.tittle = newWord.tittle;
                        defined.definition = newWord.definition;
                        definedWordList.add(defined);
                    }
                    break;
            }
            eventType = parser.next();
        }
        DebugLog.d("Total ", wordList.size() + "");
    }

    /**
     * Each JSON object yields one WordEntry built from the "flds" fields picked by
     * wordJSonFileInfo. Entries are stored by nativeLanguage, so a later record with the same key
     * replaces an earlier one.
     */
    private static HashMap<String, WordEntry> prepareWordDataFromJsonFile(Context context, boolean makeRequestToServer, int[] wordJSonFileInfo,
                                                                          ProgressCallback progressCallback, String jsonFileName, String sound_jsonFileName) {
        ArrayList<JSONObject> jsonList = JsonUtils.parseJsonStringToListOfJSONObject(JsonUtils.loadJSONFromAsset(context, jsonFileName));

        HashMap<String, WordEntry> data = new HashMap<>();
        int t = jsonList.size();
        int max = jsonList.size();
        int cur = 0;
        for (int i = 0; i < max; i++) {
            JSONObject object = jsonList.get(i);
            try {
                String value = object.getString("flds");
                String[] list = value.split(FIELD_SEPARATOR);
                WordEntry w = new WordEntry(
                        (wordJSonFileInfo[0] != -1 ? WordDefinitions.editDependOnLanguage(list[wordJSonFileInfo[0]]) : ""),
                        (wordJSonFileInfo[1] != -1 ? list[wordJSonFileInfo[1]] : ""),
                        (wordJSonFileInfo[2] != -1 ? list[wordJSonFileInfo[2]] : "")
                );
                if (sound_jsonFileName != null) {
                    if (wordJSonFileInfo[3] != -1) {
                        String mediaFileName = list[3];
                        // Strips the bracket and "sound:" wrapper, for example "[sound:a.mp3]"
                        // becomes "a.mp3". The bare name is then mapped back to a media key.
                        mediaFileName = mediaFileName.replace("[", "").replace("]", "").replace("sound:", "");
                        mediaFileName = getRealFileName(context, mediaFileName, sound_jsonFileName);
                        w.setSound(mediaFileName);
                    }
                }

                data.put(w.nativeLanguage, w);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cur += 1;
            if (progressCallback != null) {
                // Reports the percentage done. With 200 records, the 50th reports 25. The t != 0
                // guard keeps the division from running on zero.
                progressCallback.updateProgress(t != 0 ? cur * 100 / t : 0);
            }
        }
        return data;
    }

    /**
     * Returns without calling either listener when the language has no word file. Otherwise
     * listener1 fires before loading and listener2 after, both with false. If mediaFileMap is
     * already loaded, only listener2 fires, at once.
     */
    public static void prepareWordDefInBackground(final Context context, final BooleanActionCallback customActionListener1, final BooleanActionCallback customActionListener2, final ProgressCallback progressListener) {
        final String jsonFileName = WordDefinitions.getWordDefinitionFileName(AppConfig.getLanguage());
        final String sound_jsonFileName = WordDefinitions.getWordDefinitionMediaFileName(AppConfig.getLanguage());
        if (jsonFileName == null) {
            return;
        }

        if (mediaFileMap != null) {
            if (customActionListener2 != null) {
                customActionListener2.action(false);
            }
            return;
        }

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                if (customActionListener1 != null) {
                    customActionListener1.action(false);
                }
            }

            @Override
            protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // wordMap is assigned on a background thread, and callers see it complete only
                // once listener2 has fired.
                wordMap = prepareWordDataFromJsonFile(context, false, getWordDefJsonFilePos(AppConfig.getLanguage()), progressListener, jsonFileName, sound_jsonFileName);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (customActionListener2 != null) {
                    customActionListener2.action(false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Receives the text built by getWordsDef, which is empty when no word of the sentence was
     * found.
     */
    public interface TextListener {
        void action(String txt);
    }

}
