/*
 * Resolves a datastore file name to filesDir/datastore/<name> through the application context.
 */
package datastore

import android.content.Context
import java.io.File

fun Context.getDataStoreFile(fileName: String): File =
    File(applicationContext.filesDir, "datastore/$fileName")
