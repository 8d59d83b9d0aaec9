// Stand-in for Cloud Firestore's FirebaseFirestore, which no registry reached here serves.
// It serves collections from a local store file named by the system property "firestore.data":
// a JSON object of collections, each an object of documents by id, each an object of fields.
package com.google.firebase.firestore;

import android.util.Log;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    static boolean loggingEnabled;

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    /**
     * Accepts any path, whereas Firestore rejects invalid ones.
     */
    public CollectionReference collection(String collectionPath) {
        if (loggingEnabled) {
            Log.d("Firestore", "collection " + collectionPath + " from " + System.getProperty("firestore.data"));
        }
        return new CollectionReference(collectionPath);
    }
}
