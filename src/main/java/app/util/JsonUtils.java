package app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads JSON text from assets or files and turns it into org.json objects. A missing file or
 * broken text gives null from the readers and an empty list or map from the converters, so a deck
 * that is not shipped loads as no sentences.
 */
public class JsonUtils {

    /**
     * Returns the asset's text as UTF-8, or null when the asset does not exist or cannot be read.
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        // try-with-resources closes the stream even when the read fails.
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            return readText(inputStream);
        } catch (IOException e) {
            // Any IOException, including one partway through reading, gives null here.
            DebugLog.d("JsonUtils", "no asset " + fileName);
            return null;
        }
    }

    /**
     * Returns the file's text as UTF-8, or null when the file cannot be read.
     */
    public static String loadJSONFromFile(Context context, File file) {
        // A null file gives null instead of an exception from FileInputStream.
        if (file == null) return null;
        try (InputStream inputStream = new FileInputStream(file)) {
            return readText(inputStream);
        } catch (IOException e) {
            DebugLog.d("JsonUtils", "cannot read " + file.getAbsolutePath());
            return null;
        }
    }

    private static String readText(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Only the bytes actually read are written; -1 marks the end of the stream.
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
        // The bytes are decoded all at once, so a UTF-8 character split across two reads stays
        // whole.
        return outputStream.toString("UTF-8");
    }

    /**
     * Parses one JSON object, e.g. a media map {"0": "tu_001.mp3"}; null for null or broken text.
     */
    public static JSONObject parseJson(String json) {
        if (json == null) return null;
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses a JSON list of objects, such as a deck or a translation table. Null or broken text
     * gives an empty list; entries that are not objects are left out.
     */
    public static ArrayList<JSONObject> parseJsonStringToListOfJSONObject(String json) {
        ArrayList<JSONObject> list = new ArrayList<>();
        if (json == null) return list;
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for an entry that is not an object, such as a number or
                // a nested list.
                JSONObject item = jsonArray.optJSONObject(i);
                if (item != null) {
                    list.add(item);
                }
            }
        } catch (JSONException e) {
            // The JSONArray constructor throws before the loop, so a parse error leaves the list
            // empty.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Copies each key of the object with its value as text; a null object gives an empty map.
     */
    public static Map<String, String> parseJsonStringToMap(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<>();
        if (jsonObject == null) return map;
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString gives numbers and booleans as text, e.g. 5 becomes "5".
            map.put(key, jsonObject.optString(key));
        }
        return map;
    }
}
