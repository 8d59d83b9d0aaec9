// Stand-in for Cloud Firestore's QueryDocumentSnapshot: one document of the store file, its id and fields.
package com.google.firebase.firestore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class QueryDocumentSnapshot {

    private final String id;
    private final JSONObject fields;

    QueryDocumentSnapshot(String id, JSONObject fields) {
        this.id = id;
        this.fields = fields;
    }

    public String getId() {
        return id;
    }

    public Map<String, Object> getData() {
        Map<String, Object> data = new HashMap<>();
        for (Iterator<String> names = fields.keys(); names.hasNext(); ) {
            String name = names.next();
            // Nested values stay JSON objects, not Maps.
            data.put(name, fields.opt(name));
        }
        return data;
    }
}
