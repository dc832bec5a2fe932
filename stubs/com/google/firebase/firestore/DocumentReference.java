// Stand-in for Cloud Firestore (not served here): a document path in the in-memory store (path -> fields).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DocumentReference {

    /**
     * Documents live in one static map and each task returns already complete, unlike Firestore.
     */
    private static final Map<String, Map<String, Object>> DOCUMENTS = new ConcurrentHashMap<>();

    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        Map<String, Object> data = DOCUMENTS.get(path);
        return Tasks.forResult(new DocumentSnapshot(data == null ? null : new HashMap<>(data)));
    }

    public Task<Void> set(Map<String, Object> data) {
        DOCUMENTS.put(path, new HashMap<>(data));
        return Tasks.forResult(null);
    }
}
