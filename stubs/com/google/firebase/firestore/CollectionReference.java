// Stand-in for Cloud Firestore (firebase-firestore): com.google.firebase.firestore.CollectionReference.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference {

    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        // The path is not checked here, unlike Firestore, which throws on an empty document path
        // or one with an even number of segments.
        return new DocumentReference(firestore, path + "/" + documentPath);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(firestore.readCollection(path)));
    }
}
