/*
 * Loads the content module list from a Firestore collection whose path comes from
 * ContentPathHelper. The parsed modules go into one static list, and name lookups are answered
 * from that list. fetchFirebaseContentModuleInfo must finish before the lookups see its results;
 * until then they read the previous list or an empty one.
 */
package app.util;

import android.content.Context;

import app.listener.StringResultCallback;
import app.listener.StringsCallback;
import app.model.ContentModule;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;

public class FirebaseContentHelper {
    private static final String TAG = "FirebaseContentHelper";
    /**
     * Shared by every method here. A successful fetch replaces it as a whole, and a failed fetch
     * leaves it unchanged.
     */
    public static ArrayList<ContentModule> firebaseContentModuleModals = new ArrayList<>();


    /**
     * Returns false until a fetch has filled the static list, since the names come only from that
     * list.
     */
    public static boolean checkModuleName(Context context, String contentModule) {
        String[] moduleNames = getFirebaseContent_ModuleName(context);
        return ArrayUtils.arrayAsList(moduleNames).contains(contentModule);
    }

    public static void fetchFirebaseContentModuleInfo(Context context, final StringsCallback stringsCallback, final StringResultCallback resultCallback) {


        final FirebaseFirestore database = FirebaseFirestore.getInstance();
        database.collection(ContentPathHelper.getPath_firebaseContentModule(context)).get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        ArrayList<String> stringsToReturn = new ArrayList<>();
                        firebaseContentModuleModals = new ArrayList<>();

                        for (QueryDocumentSnapshot document : task.getResult()) {
                            DebugLog.d(TAG, document.getId() + " => " + document.getData());
                            try {
                                ContentModule contentModuleModal = document.toObject(ContentModule.class);
                                // in dev mode inactive modules are listed as well
                                if (TestFlags.isOnDevMode(context)) {
                                    firebaseContentModuleModals.add(contentModuleModal);
                                    stringsToReturn.add(contentModuleModal.contentModuleName);
                                } else {
                                    // Outside dev mode, inactive modules are left out of both the
                                    // list and the returned names.
                                    if (contentModuleModal.active) {
                                        firebaseContentModuleModals.add(contentModuleModal);
                                        stringsToReturn.add(contentModuleModal.contentModuleName);
                                    }
                                }

                            } catch (Exception ex) {
                                // A document that fails to convert is skipped and the loop goes
                                // on. resultCallback can therefore be called once per bad
                                // document, each time with the document id and the error message.
                                DebugLog.d(TAG, "Error: " + ex.getLocalizedMessage());
                                if (resultCallback != null) {
                                    resultCallback.returnResult(document.getId() + "\n" + ex.getLocalizedMessage());
                                }
                                ex.printStackTrace();
                            }

                        }
                        // stringsCallback is called once per fetch, with the kept names on success
                        // or an empty list on failure. It is used without a null check.
                        stringsCallback.returnStrings(stringsToReturn);
                        DebugLog.d(TAG, "Ok getting documents.size:" + stringsToReturn.size());

                    } else {
                        DebugLog.d(TAG, "Error getting documents." + task.getException());
                        stringsCallback.returnStrings(new ArrayList<>());
                    }
                });
    }

    /**
     * Returns the first module whose name equals moduleName, or null when none does. moduleName
     * must not be null, because equals is called on it.
     */
    public static ContentModule getFirebaseContentModuleModal(String moduleName) {
        for (ContentModule contentModuleModal : firebaseContentModuleModals) {
            if (moduleName.equals(contentModuleModal.contentModuleName)) {
                return contentModuleModal;
            }
        }
        return null;
    }

    /**
     * Names come out in the same order as the static list.
     */
    public static String[] getFirebaseContent_ModuleName(Context context) {
        String[] contentModuleNames = new String[firebaseContentModuleModals.size()];
        for (int i = 0; i < firebaseContentModuleModals.size(); i++) {
            contentModuleNames[i] = firebaseContentModuleModals.get(i).contentModuleName;
        }
        return contentModuleNames;
    }


}
