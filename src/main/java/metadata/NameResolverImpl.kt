/*
 * Resolves names from a protobuf string table and a qualified-name table. Each qualified-name
 * entry points to its short name in the string table and to a parent entry. Both name queries walk
 * the whole parent chain through one helper and keep only the part they need.
 */
package metadata

import java.util.LinkedList
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.QualifiedNameTable.QualifiedName

class NameResolverImpl(private val strings: ProtoBuf.StringTable, private val qualifiedNames: ProtoBuf.QualifiedNameTable) : NameResolver {
    /**
     * Walks from the given entry up to a parent of -1, prepending each part so the lists end
     * outermost first. Any LOCAL part marks the whole name local.
     */
    private fun collectNameParts(index: Int): Triple<List<String>, List<String>, Boolean> {
        val packages = LinkedList<String>()
        val classes = LinkedList<String>()
        var local = false
        var nameIndex = index
        while (nameIndex != -1) {
            val qualifiedName = qualifiedNames.getQualifiedName(nameIndex)
            val partName = strings.getString(qualifiedName.shortName)
            when (qualifiedName.kind) {
                QualifiedName.Kind.PACKAGE -> packages.addFirst(partName)
                QualifiedName.Kind.CLASS -> classes.addFirst(partName)
                QualifiedName.Kind.LOCAL -> {
                    local = true
                    classes.addFirst(partName)
                }
                else -> {}
            }
            nameIndex = qualifiedName.parentQualifiedName
        }
        return Triple(packages, classes, local)
    }

    override fun isLocalName(index: Int): Boolean {
        val (_, _, isLocal) = collectNameParts(index)
        return isLocal
    }

    override fun getQualifiedName(index: Int): String {
        val (packages, classes, _) = collectNameParts(index)
        val className = classes.joinToString(".")
        // Joins packages with slashes and classes with dots, e.g. packages a and b with classes C
        // and D give a/b/C.D.
        return if (packages.isNotEmpty()) "${packages.joinToString("/")}/$className" else className
    }

    override fun getString(index: Int): String {
        return strings.getString(index)
    }
}
