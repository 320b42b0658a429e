/*
 * Holds a version as major, minor, patch and any further integer parts, with -1 standing for a
 * missing leading component. Ordering checks look only at the first three parts. Equality and
 * hashing also include the extra parts, so two versions can be neither earlier nor later than each
 * other yet still unequal.
 */
package metadata

abstract class BinaryVersion(private vararg val numbers: Int) {
    val major: Int = numbers.getOrNull(0) ?: -1
    val minor: Int = numbers.getOrNull(1) ?: -1
    private val patch: Int = numbers.getOrNull(2) ?: -1

    /**
     * Parts beyond the third are copied out here, and more than 1024 parts make construction fail
     * with IllegalArgumentException.
     */
    private val extraParts: List<Int> = if (numbers.size > 3) {
        require(numbers.size <= 1024) {
            "BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}."
        }
        numbers.toList().subList(3, numbers.size).toList()
    } else {
        emptyList()
    }

    /**
     * Compares major, then minor, then patch, and equal versions count as at least. For example,
     * 1.4.0 against 1.3.9 returns true at the minor step.
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) return true
        else if (this.major < major) return false
        else if (this.minor > minor) return true
        else if (this.minor < minor) return false
        else if (this.patch >= patch) return true
        return false
    }

    fun isAtLeast(version: BinaryVersion): Boolean = isAtLeast(version.major, version.minor, version.patch)

    /**
     * Returns false when all three components are equal.
     */
    fun isEarlierThan(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major < major) return true
        else if (this.major > major) return false
        else if (this.minor < minor) return true
        else if (this.minor > minor) return false
        else if (this.patch < patch) return true
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val that = other as BinaryVersion
        return major == that.major && minor == that.minor &&
                patch == that.patch &&
                extraParts == that.extraParts
    }

    /**
     * With major 0, ourVersion must also have major 0 and the minors must match exactly. Otherwise
     * the majors must match and our minor may not exceed ourVersion's, so 1.2 is compatible with
     * 1.5 but 1.5 is not compatible with 1.2.
     */
    protected fun isCompatibleWith(ourVersion: BinaryVersion): Boolean {
        return if (major == 0)
            ourVersion.major == 0 && minor == ourVersion.minor
        else
            major == ourVersion.major && minor <= ourVersion.minor
    }

    fun toArray(): IntArray = numbers

    /**
     * Each step computes result + 31 * result + part, which multiplies by 32 and adds the part; it
     * uses the same four values as equals.
     */
    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraParts.hashCode()
        return result
    }

    override fun toString(): String {
        // Printing stops at the first -1, so nothing after it is shown; an empty array, or one
        // that starts with -1, prints "unknown".
        val givenParts = numbers.toList().takeWhile { it != -1 }
        val parts = if (givenParts.isEmpty()) listOf("unknown") else givenParts
        return parts.joinToString(".")
    }

    companion object {
    }
}
