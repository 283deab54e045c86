/*
 * Converts an ArrayList of strings to and from JSON text with Gson; parsing returns an empty list
 * instead of null, so callers can iterate without a null check.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonListHelper {

    public static String createJsonFromListString(ArrayList<String> gsonData) {
        Gson gson = new Gson();
        String json = gson.toJson(gsonData);
        return json;
    }

    public static ArrayList<String> parseJsonStringToList(String gsonDataString) {
        // The TypeToken keeps the String element type, which a plain ArrayList class literal would
        // lose to erasure.
        Type listType = new TypeToken<ArrayList<String>>(){}.getType();
        Gson gson = new Gson();
        ArrayList<String> remainingTTSRequest = gson.fromJson(gsonDataString, listType);
        if(remainingTTSRequest == null){
            remainingTTSRequest = new ArrayList<>();
        }
        return remainingTTSRequest;
    }
}
