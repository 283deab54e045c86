/*
 * Reads the word list asset as JSON records and turns one slice of them into Sentence objects. The
 * learningFromBegin flag picks either the records before the index that SentenceHelper.getLimit
 * returns for the list size, or the records from that index to the end. Each record's "flds"
 * string is split on a dashed separator into the fields of a Sentence. The callback, if given,
 * receives a percentage after each record.
 */
package app.sentences;

import android.content.Context;

import app.util.ArrayUtils;
import app.util.JsonUtils;
import app.util.SentenceHelper;
import app.listener.ProgressCallback;
import app.model.Sentence;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonWordsLoader {

    public static Sentence[] loadSentences(Context context, boolean learningFromBegin, ProgressCallback callback) {
        String jsonStr = JsonUtils.loadJSONFromAsset(context, "ko_3000words.json");
        ArrayList<JSONObject> array = JsonUtils.parseJsonStringToListOfJSONObject(jsonStr);

        ArrayList<Sentence> sentences = new ArrayList<>();

        // Both branches split the list at the same index, so the two slices never overlap and
        // together cover every record.
        int start = learningFromBegin ? 0 : SentenceHelper.getLimit(array.size());
        int end = learningFromBegin ? SentenceHelper.getLimit(array.size()) : array.size();

        // This equals end minus start. For example, with 500 records and a limit of 200 it is 200
        // when learning from the beginning and 300 otherwise.
        int allTaskCount = learningFromBegin ? SentenceHelper.getLimit(array.size()) : array.size() - SentenceHelper.getLimit(array.size());
        int taskCount = 0;

        String sound = "";

        for (int i = start; i < end; i++) {
            JSONObject j = array.get(i);
            try {
                String[] flds = j.getString("flds").split("----------");

                // Colons in field 2 become line breaks, and fields 3 to 5, where present, are each
                // appended after a blank line; e.g. fields ["a", "b", "x:y"] give "x\ny".
                String labels = "";
                if (flds.length > 2)
                    labels += flds[2].replaceAll(":", "\n");
                if (flds.length > 3)
                    labels += "\n\n" + flds[3];
                if (flds.length > 4)
                    labels += "\n\n" + flds[4];
                if (flds.length > 5)
                    labels += "\n\n" + flds[5];

                // A record with only two fields therefore gets null labels.
                labels = labels.isEmpty() ? null : labels;

                Sentence s = new Sentence(flds[0], flds[1], labels, -1, -1.0, -1.0);
                sentences.add(s);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The count sits outside the try, so a record that fails to parse still advances
            // progress. With 200 tasks, the 50th reports 5000/200 = 25 by integer division, and
            // the zero check keeps an empty slice from dividing by zero.
            taskCount++;
            if (callback != null) {
                callback.updateProgress((allTaskCount != 0) ? (taskCount * 100)/allTaskCount : 0);
            }
        }

        Sentence[] arr = ArrayUtils.sentencesListAsArray(sentences);

        for (Sentence s: arr) {
            sound += "\"" + s.sound + "\",\n";
        }

        return arr;
    }
}
