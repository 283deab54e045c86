// Stand-in for Cloud Firestore (firebase-firestore): com.google.firebase.firestore.FirebaseFirestore.
// No cloud is reached: a small document store in this process keeps every document written and
// answers reads from it. Documents are kept as maps of plain values, by their slash-joined path.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    static final Gson GSON = new Gson();

    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized void write(String path, Map<String, Object> data) {
        documents.put(path, data);
    }

    synchronized void delete(String path) {
        documents.remove(path);
    }

    synchronized ArrayList<QueryDocumentSnapshot> readCollection(String collectionPath) {
        ArrayList<QueryDocumentSnapshot> result = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry : documents.tailMap(prefix).entrySet()) {
            String path = entry.getKey();
            if (!path.startsWith(prefix)) break;
            String id = path.substring(prefix.length());
            if (id.contains("/")) continue;
            result.add(new QueryDocumentSnapshot(id, new LinkedHashMap<>(entry.getValue())));
        }
        return result;
    }

    /** A map or an object with fields becomes a map of plain values; whole numbers are kept as Long. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toData(Object value) {
        // Gson reads the object here, so null fields are dropped and names come from Java fields,
        // not getters or Firestore annotations, unlike Firestore's own mapper.
        return (Map<String, Object>) toPlain(GSON.toJsonTree(value));
    }

    private static Object toPlain(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), toPlain(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) list.add(toPlain(item));
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isNumber()) {
            double number = primitive.getAsDouble();
            // A whole double such as 2.0 comes back as Long 2, where Firestore keeps a double as a
            // double.
            if (number == Math.rint(number) && !Double.isInfinite(number)) return primitive.getAsLong();
            return number;
        }
        return primitive.getAsString();
    }
}
