/*
 * Replacement for the Firebase Realtime Database client: a reference to the node at a path.
 */
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(String path) {
        super(path.split("/"), null);
    }
}
