/*
 * Exposes one fixed integer constant through getMagicValue.
 */
package userprofile.label2

object TaskIdHolder {
    fun getMagicValue(): Int = MAGIC_VALUE

    private const val MAGIC_VALUE = -1969591863
}
