/*
 * Declares PathHelper as an empty internal class in package io.
 */
package io

internal class PathHelper
