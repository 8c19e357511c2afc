/*
 * Version 1 with empty onCreate and onUpgrade, so opening through it makes no tables and a version
 * change migrates nothing.
 */
package unnamed

import android.content.Context
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

/** The app's database file; ChildDao creates its table on first insert. */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, "boo_parent.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
