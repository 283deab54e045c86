package app.util;

import c.d.f.e_2;
import c.d.f.x.a_2;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonListHelper {

    public static String createJsonFromListString(ArrayList<String> gsonData) {
        e_2 gson = new e_2();
        String json = gson.q(gsonData);
        return json;
    }

    /**
     * The result is never null; parsed null falls back to an empty list so callers can add to it.
     */
    public static ArrayList<String> parseJsonStringToList(String gsonDataString) {
        Type listType = new a_2<ArrayList<String>>(){}.getType();
        e_2 gson = new e_2();
        ArrayList<String> remainingTTSRequest = gson.i(gsonDataString, listType);
        if(remainingTTSRequest == null){
            remainingTTSRequest = new ArrayList<>();
        }
        return remainingTTSRequest;
    }
}
