/*
 * Resolves the name to the app's database path and opens that file with SQLCipher, using the
 * default cursor factory.
 */
package unnamed

import android.content.Context
import net.sqlcipher.database.SQLiteDatabase

/** Opens (creating it if needed) the encrypted database of that name with that password. */
object DatabaseOpener {
    fun openDatabase(context: Context, name: String, password: String): SQLiteDatabase =
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), password, null)
}
