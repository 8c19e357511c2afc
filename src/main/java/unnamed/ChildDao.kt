package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

/**
 * Child objects dao service.
 */
class ChildDao(private val context: Context, private val deviceTimeUtil: DeviceTimeUtil) {
    /**
     * This is null until open() succeeds and again after close(). getAll reads a null database as
     * no children; every other method dereferences it with !!, so open() must come first.
     */
    private var database: SQLiteDatabase? = null
    private val databaseName = "boo_parent.db"
    private val tableName = "child"
    private val idColumn = "_id"
    private val nameColumn = "name"
    private val identifierColumn = "identifier"
    private val serverColumn = "server"
    /**
     * The column order matches allColumns, which cursorToChild reads by index 0 to 3.
     */
    private val createTableSql: String = ("create table "
            + tableName + "("
            + idColumn + " integer primary key autoincrement, "
            + nameColumn + " text not null, "
            + identifierColumn + " text not null,"
            + serverColumn + " text not null);")
    private val allColumns = arrayOf(
            idColumn, nameColumn, identifierColumn, serverColumn
    )

    init {
        DatabaseHelper(context)
    }

    /**
     * Closes database connection.
     */
    fun close() {
        if (database != null) {
            database!!.close()
            database = null
        }
    }

    /**
     * Inserts new entity into db.
     * @param name - String, object name
     * @param identifier - String, unique identifier
     * @param serverUrl - String, server url
     * @return ChildRecord object, inserted object
     */
    fun insert(name: String, identifier: String, serverUrl: String): ChildRecord? {
        var newChild: ChildRecord? = null
        val values = ContentValues()
        values.put(nameColumn, name)
        values.put(identifierColumn, identifier)
        values.put(serverColumn, serverUrl)

        try {
            val insertId = database!!.insert(tableName, null, values)
            // For an autoincrement primary key, insertId is the new row's _id, so this reads back
            // exactly the inserted row.
            val cursor = database!!.query(tableName,
                    allColumns, "$idColumn = '$insertId'", null,
                    null, null, null)
            cursor.moveToFirst()
            newChild = cursorToChild(cursor)
            cursor.close()
        } catch (e: Exception) {
            // Table is missing: create it and retry the insert.
            database!!.execSQL(createTableSql)
            val insertId = database!!.insert(tableName, null, values)
            val cursor = database!!.query(tableName,
                    allColumns, "$idColumn = '$insertId'", null,
                    null, null, null)
            cursor.moveToFirst()
            newChild = cursorToChild(cursor)
            cursor.close()
        }

        return newChild
    }

    /**
     * Parses {@link Cursor} to {@link ChildRecord}
     * @param cursor - Cursor, loaded from db
     * @return ChildRecord object, null when the cursor is empty
     */
    private fun cursorToChild(cursor: Cursor): ChildRecord? {
        val childDto = ChildRecord()
        // This reads the cursor's current row, so callers must position it first. The mapping is
        // _id to id, name to name, identifier to identifier and server to serverUrl.
        if (cursor.count > 0) {
            childDto.id = cursor.getLong(0)
            childDto.name = cursor.getString(1)
            childDto.identifier = cursor.getString(2)
            childDto.serverUrl = cursor.getString(3)
            return childDto
        } else {
            return null
        }
    }

    fun delete(child: ChildRecord) {
        val id = child.id

        try {
            // Children are deleted by the _id stored in id. Any exception is swallowed, so
            // a missing table makes this do nothing.
            database!!.delete(tableName, "$idColumn = '$id'", null)
        } catch (e: Exception) {

        }

    }

    /**
     * Loads child by identifier.
     * @param identifier String, unique id to search by
     * @return child when found, null otherwise
     */
    fun findByIdentifier(identifier: String): ChildRecord? {
        var child: ChildRecord? = null
        // An empty identifier returns null without querying. Any query exception also returns
        // null.
        if (identifier == "") {
            return null
        }
        try {
            val cursor = database!!.query(tableName,
                    allColumns, "$identifierColumn = ?", arrayOf(identifier),
                    null, null, null)
            cursor.moveToFirst()
            child = cursorToChild(cursor)
            cursor.close()
        } catch (e: Exception) {

        }

        return child
    }

    /**
     * Loads all children from db.
     * @return list of children, empty when the database is not open
     */
    fun getAll(): List<ChildRecord> {
        try {
            val children = ArrayList<ChildRecord>()
            val cursor = (database ?: return emptyList()).query(tableName,
                    allColumns, null, null,
                    null, null, null)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                // cursorToChild returns null only for an empty cursor. For an empty cursor,
                // isAfterLast is already true, so this line never sees null.
                val child = cursorToChild(cursor)!!
                children.add(child)
                cursor.moveToNext()
            }
            cursor.close()
            return children
        }  catch (e: SQLiteException) {
            return emptyList()
        }
    }

    /**
     * Method used to open database connection.
     * @return true if database is connected, false otherwise
     */
    fun open(): Boolean {
        try {
            // The device UUID is passed to the opener on every open. If an SQLException is thrown,
            // database keeps its previous value, and the result reflects that.
            database = DatabaseOpener.openDatabase(context, databaseName, deviceTimeUtil.getDeviceUuid(context))
        } catch (e: SQLException) {
            print(e.message)
        }

        return database != null
    }

    /**
     * Updates selected entity.
     * @param identifier String, unique id
     * @param serverUrl String, url to member server
     */
    fun updateServer(identifier: String, serverUrl: String): ChildRecord? {
        val values = ContentValues()
        values.put(serverColumn, serverUrl)

        // This updates every row with the identifier, then returns the first matching row, or null
        // when there is none.
        database!!.update(tableName, values, "$identifierColumn = ?", arrayOf(identifier))
        val cursor = database!!.query(tableName,
                allColumns, "$identifierColumn = ?", arrayOf(identifier),
                null, null, null)
        cursor.moveToFirst()
        val child = cursorToChild(cursor)
        cursor.close()
        return child
    }
}
