/*
 * Lookup by integer index for names and strings, plus whether a name is local.
 */
package metadata

interface NameResolver {
    fun isLocalName(index: Int): Boolean
    fun getQualifiedName(index: Int): String
    fun getString(index: Int): String
}
