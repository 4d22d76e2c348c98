// Stand-in for Realm's RealmException (in-memory, for running the project on a JVM under Robolectric).
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public RealmException(String message) {
        super(message);
    }

    public RealmException(String message, Throwable cause) {
        super(message, cause);
    }
}
