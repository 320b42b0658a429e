/*
 * Value pair locating a match: idx picks a sequence and pos an element in it, so lists of them
 * compare by content.
 */
package dorredor

class IndexInfo(val idx: Int, val pos: Int) {

    override fun toString(): String {
        return "IndexInfo(idx=" + idx + ", pos=" + pos + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (other !is IndexInfo) return false
        return other.idx == this.idx && other.pos == this.pos
    }

    override fun hashCode(): Int {
        return ("" + idx + pos).hashCode()
    }
}
