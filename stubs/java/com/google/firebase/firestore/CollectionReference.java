// Stand-in for Cloud Firestore's CollectionReference: get() reads the collection from the store file
// named by the system property "firestore.data". A collection that the store lacks gives an empty
// result; a store that can't be read or parsed fails the Task.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectionReference {

    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public Task<QuerySnapshot> get() {
        try {
            // Reads the file synchronously, whereas Firestore loads asynchronously.
            String store = new String(Files.readAllBytes(Paths.get(System.getProperty("firestore.data"))), StandardCharsets.UTF_8);
            JSONObject collection = new JSONObject(store).optJSONObject(path);
            List<QueryDocumentSnapshot> documents = new ArrayList<>();
            if (collection != null) {
                for (Iterator<String> ids = collection.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    documents.add(new QueryDocumentSnapshot(id, collection.getJSONObject(id)));
                }
            }
            return Tasks.forResult(new QuerySnapshot(documents));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
