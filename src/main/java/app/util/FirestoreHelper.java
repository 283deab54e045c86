/*
 * Reads Firestore collections and passes the results to callbacks. getCloudFirestore fetches a
 * whole collection asynchronously and, when a document ID is given, reports each document whose ID
 * matches. getCloudFirestoreMessage builds on it to turn a document's "message" field into a
 * string. Callbacks run from the Task completion listener. When the query fails, the error is only
 * logged and no callback is made.
 */
package app.util;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.listener.StringResultCallback;
import app.model.Sentence;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.HashMap;
import java.util.Map;

public class FirestoreHelper {

    private static final String TAG = "FirebaseDatabaseHelper";


    /**
     * Builds the field map written for a sentence, with the content under "sentence", the topic
     * under "topic" and the sound under "audio".
     */
    public static HashMap<String, Object> changeSenToModal(Sentence sentence) {
        HashMap<String, Object> newSenMapForSend = new HashMap<>();
        newSenMapForSend.put("sentence", sentence.sentenceContent);
        newSenMapForSend.put("topic", sentence.topic);
        newSenMapForSend.put("audio", sentence.sound);
        return newSenMapForSend;
    }


    /**
     * Receives a matching document's data and snapshot, or nulls together with the whole query
     * snapshot when no document ID was requested.
     */
    interface ResultCallback {
        void returnResult(Map<String, Object> map, QueryDocumentSnapshot document, QuerySnapshot snapshot);
    }

    /**
     * Fetches every document in the collection at path and compares IDs on the client. The
     * callback fires once per match, and never if no document has that ID or if the query fails.
     */
    public static void getCloudFirestore(final Context context, String path, final String documentID, final ResultCallback customReturnStringListener) {
        DebugLog.d(TAG, "getCloudFirestore");

        final FirebaseFirestore db = FirebaseFirestore.getInstance();

        db.collection(path).get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        DebugLog.d(TAG, "onComplete"+task.getException());
                        if (task.isSuccessful()) {
                            if(documentID != null){
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    DebugLog.d(TAG, document.getId() + " => " + document.getData());
                                    if(document.getId().equals(documentID)){
                                        customReturnStringListener.returnResult(document.getData(), document, task.getResult());
                                    }
                                }
                            } else {
                                customReturnStringListener.returnResult(null, null, task.getResult());
                            }
                        } else {
                            DebugLog.d(TAG, "Error getting documents." + task.getException());
                        }
                    }
                });
    }

    /**
     * Appends the value stored under "message" to an empty string, so a matching document without
     * that key is reported as "".
     */
    public static void getCloudFirestoreMessage(final Context context, String path, String documentID, final StringResultCallback customReturnStringListener) {
        getCloudFirestore(context, path, documentID, new ResultCallback(){
            @Override
            public void returnResult(Map<String, Object> stringObjectMap, QueryDocumentSnapshot document, QuerySnapshot snapshot) {
                String s = "";
                for(String key: stringObjectMap.keySet()){
                    if(key.equals("message")){
                        s += stringObjectMap.get(key);
                    }
                }
                customReturnStringListener.returnResult(s);
            }
        });
    }
}
