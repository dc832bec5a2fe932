// Stand-in for Cloud Firestore (not served here): an in-memory document store, empty until a test puts documents.
package com.google.firebase.firestore;

/**
 * Paths are never checked here, unlike Firestore, which rejects invalid ones.
 */
public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
