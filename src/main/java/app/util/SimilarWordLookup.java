/*
 * Looks up similar words for a given word, but only when the app is configured for learning
 * English; otherwise the callback gets an empty array at once. Each lookup loads the whole word
 * table on a background AsyncTask, publishes it to the static map on the main thread, reads the
 * entry for the normalised word, and then clears map again. Results come from the first, the
 * second or both comma-separated lists of the entry. Each result gets the input's marks back and,
 * if the input had capitals, a capital first letter.
 */
package app.util;

import android.content.Context;
import android.os.AsyncTask;

import app.listener.AsyncTaskCallback;
import app.listener.StringArrayResultCallback;
import app.sentences.SentenceLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public class SimilarWordLookup
{
    /**
     * Holds a table only between a task's completion and the end of the matching lookup; it is
     * keyed by words with marks removed, lowercased and trimmed.
     */
    private static HashMap<String, String[]> map;

    // mode to search:
    // 0 = both lists combined, without duplicates
    // 1 = first list
    // 2 = second list
    public static void prepareDataAndLookUp(final Context activity, final String inputword, final int mode, final StringArrayResultCallback callback)
    {
        if (!AppConfig.checkIfAppIsLearningApp(activity, "english"))
        {
            if (callback != null) callback.returnResult(new String[0]);
            return;
        }
        // True when lowercasing changes the input, so it is true for "Apple" but false for
        // "apple".
        final boolean backUpIsCapitalize = !(inputword.equals(inputword.toLowerCase()));
        String inputword1 = WordFormHelper.removeAllMark(inputword);
        // Forms the table key, so " Hello" is looked up as "hello".
        final String inputwordNoMark  = inputword1.toLowerCase().trim();
        new LookupTask(new WeakReference<Context>(activity), new AsyncTaskCallback()
        {
            @Override
            public void onPreExecute()
            {

            }

            @Override
            public void onPostExecute()
            {
                // If loading produced no table, the callback is never called.
                if (map != null)
                {
                    String[] result = map.get(inputwordNoMark);
                    String[] finalResult = null;
                    // Mode 0 merges both lists through a HashSet, which drops duplicates and does
                    // not keep their order; an unknown mode or a missing word leaves finalResult
                    // null, and the callback then gets an empty array.
                    if (mode == 0 && result != null) // both lists
                    {
                        String[] strongAndWeakResult = ArrayUtils.combine(result[0].split(","), result[1].split(","));
                        HashSet<String> set = new HashSet<>();
                        Collections.addAll(set, strongAndWeakResult);
                        finalResult = ArrayUtils.listAsArray(new ArrayList<>(set));
                    }
                    if (mode == 1 && result != null) // first list
                    {
                        finalResult = result[0].split(",");
                    }
                    if (mode == 2 && result != null) // second list
                    {
                        finalResult = result[1].split(",");
                    }
                    ArrayList<String> finalResultList = new ArrayList<>();
                    if (finalResult != null)
                    {
                        for (String s : finalResult)
                        {
                            // Each result takes the marks back from the original input before any
                            // capitalisation is applied.
                            s = WordFormHelper.reAddMark(inputword, s);
                            if (backUpIsCapitalize)
                            {
                                s = SentenceTextUtils.uppercaseFirstLetterAndIgnoreTheRest(s);
                            }

                            finalResultList.add(s);
                        }

                    }
                    if (callback != null)
                        callback.returnResult(ArrayUtils.listAsArray(finalResultList));

                    // Frees the loaded table; each lookup sets its own loaded copy before its
                    // completion runs.
                    map = null;
                }

            }
        }).execute();
    }

    private static HashMap<String, String[]> prepareDataInForeground(Context context)
    {
        return SentenceLoader.loadWordPronunciations(context, "_data_EnglishWordPronunciationSimilarWords", null);
    }

    /**
     * Loads on a worker thread and hands the table to map only in onPostExecute, so map is both
     * set and read on the main thread.
     */
    private static class LookupTask extends AsyncTask<Void, Void, Void>
    {
        private final WeakReference<Context> weakRef;
        private final AsyncTaskCallback listener;
        private HashMap<String, String[]> loaded;

        public LookupTask(WeakReference<Context> reference, AsyncTaskCallback listener)
        {
            this.weakRef = reference;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // Runs on the background thread and keeps the table for this task only; the context may
            // already be gone, and null is passed on to the loader.
            loaded = prepareDataInForeground(weakRef.get());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            map = loaded;
            if (listener != null)
                listener.onPostExecute();
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            if (listener != null)
                listener.onPreExecute();
        }
    }

}
