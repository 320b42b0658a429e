/*
 * Lists a directory's entries that match a glob and closes the stream after collecting them.
 */
package io

import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

@Throws(IOException::class)
public fun Path.listPaths(glob: String = "*"): List<Path> =
    Files.newDirectoryStream(this, glob).use { it.toList() }
