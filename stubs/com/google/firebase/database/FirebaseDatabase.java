/*
 * Replacement for the Firebase Realtime Database client, which can't be had here: the database is
 * the JSON file named by the system property firebase.database (default stubs/database.json).
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
