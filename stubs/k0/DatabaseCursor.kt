/*
 * Stand-in for the HeyTap base-library ORM's database handle given to its callbacks.
 */
package k0

import android.database.sqlite.SQLiteDatabase

class DatabaseCursor(val database: SQLiteDatabase)
