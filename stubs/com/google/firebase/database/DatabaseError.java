/*
 * Replacement for the Firebase Realtime Database client: a read that failed, with its cause.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final Exception cause;

    DatabaseError(Exception cause) {
        this.cause = cause;
    }

    public Exception toException() {
        return cause;
    }
}
