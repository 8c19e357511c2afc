// Stands in for SQLCipher's SQLiteException (native library for Android only); thrown by the stand-in
// SQLiteDatabase for the android.database.sqlite errors it hands on. Nothing is encrypted.
package net.sqlcipher.database;

import android.database.SQLException;

public class SQLiteException extends SQLException {
    public SQLiteException(String message) {
        super(message);
    }
}
