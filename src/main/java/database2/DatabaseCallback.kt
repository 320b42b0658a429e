package database2

import k0.DatabaseCursor

/**
 * Callback for database upgrade events.
 */
open class DatabaseCallback {
    /**
     * Called when the database needs to be upgraded.
     *
     * @param db The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */
    open fun onEvent(db: DatabaseCursor?, oldVersion: Int, newVersion: Int) {
        // The default always throws, so any subclass handling upgrades must override this.
        throw NullPointerException()
    }
}
