/*
 * Writes text into the public Downloads folder and opens that folder in a file browser.
 * saveToDownloads builds a FileProvider content URI for the target file and hands it to
 * writeToUri, which streams the text through the application context's ContentResolver.
 * openDownloadsFolder is independent of the write path.
 */
package com.oplus.elvivia.internal.inner.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.io.OutputStreamWriter

object ExportFileHelper {

  /**
   * Save file to downloads folder
   * @param context Application or Activity context
   * @param fileName File name to save
   * @param fileContent File content in string format
   */
  @Throws(IOException::class)
  fun saveToDownloads(context: Context?, fileName: String, fileContent: String) {
    if (context == null) return
    val contextLocal: Context = context.applicationContext
    val downDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    // Returns silently without writing when the public Downloads directory is unavailable.
    val dPath = downDir?.absolutePath ?: return
    val shareFile = File(File(dPath), fileName)
    // FileProvider.getUriForFile throws IllegalArgumentException when the file is not under a path
    // configured for this authority.
    val uri = FileProvider.getUriForFile(contextLocal, "com.oplus.elvivia.fileProvider", shareFile)
    // Passes the caller's context on; writeToUri switches to the application context itself.
    writeToUri(context, uri, fileContent)
  }

  /**
   * Open downloads folder
   * @param context Application or Activity context
   */
  fun openDownloadsFolder(context: Context?) {
    val ePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    val dPath = ePath?.absolutePath
    val intent = Intent()
    // A file-manager-specific action; startActivity throws ActivityNotFoundException if no
    // activity handles it.
    intent.action = "oppo.filemanager.intent.action.BROWSER_FILE"
    intent.putExtra("CurrentDir", dPath)
    // With a null context nothing is started.
    context?.startActivity(intent)
  }

  @Throws(IOException::class)
  private fun writeToUri(context: Context?, uri: Uri?, fileContent: String) {
    if (context == null) return
    val contextLocal: Context = context.applicationContext
    val contentResolver = contextLocal.contentResolver
    // A null URI means nothing to write to, so it returns quietly.
    uri ?: return
    val outputStream: OutputStream? = contentResolver?.openOutputStream(uri)
    // The writer's use closes the stream first; the outer use then closes it again.
    outputStream.use { os ->
      BufferedWriter(OutputStreamWriter(os, "UTF-8")).use { writer ->
        writer.write(fileContent)
        writer.flush()
      }
    }
  }
}
