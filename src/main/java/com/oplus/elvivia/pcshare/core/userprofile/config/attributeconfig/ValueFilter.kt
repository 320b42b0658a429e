/*
 * Runs a tree of filters, deserialized with Gson, over a list of actions. A node whose comparator
 * is "and" or "or" combines the results of its two child filters recursively. Any other comparator
 * makes the node a leaf that tests each action's mEvent against a set of values or a substring.
 */
package com.oplus.elvivia.pcshare.core.userprofile.config.attributeconfig

import androidx.annotation.Keep
import app.log.Log2
import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction

@Keep
class ValueFilter(
    @SerializedName("comparator") var comparator: String? = "",
    @SerializedName("item1") var paramA: ValueFilter? = null,
    @SerializedName("item2") var paramB: ValueFilter? = null,
    @SerializedName("is_equal") var isEqual: String? = "",
    @SerializedName("contains") var contains: String? = null,
    @SerializedName("value_in_group") var valueInGroup: Set<String>? = null
) {

    companion object {
        private const val TAG = "ValueFilter"
        private const val COMPARATOR_AND = "and"
        private const val COMPARATOR_OR = "or"
        private const val EQUAL = "=="
        private const val NOT_EQUAL = "!="
    }

    // valueInGroup takes precedence over contains; with neither set the list passes unchanged
    private fun filterByValue(actions: List<BaseAction>): List<BaseAction> {
        // Any isEqual other than "==" or "!=", including the default empty string, drops every
        // action. For example, with "!=" and valueInGroup {"a","b"}, events "a" and "c" leave only
        // "c".
        return when (isEqual) {
            EQUAL -> {
                if (!valueInGroup.isNullOrEmpty()) {
                    actions.filter { it.mEvent in valueInGroup!! }
                } else if (!contains.isNullOrEmpty()) {
                    val value = contains!!
                    actions.filter { it.mEvent.contains(value) }
                } else {
                    actions
                }
            }
            NOT_EQUAL -> {
                if (!valueInGroup.isNullOrEmpty()) {
                    actions.filter { it.mEvent !in valueInGroup!! }
                } else if (!contains.isNullOrEmpty()) {
                    val value = contains!!
                    actions.filter { !it.mEvent.contains(value) }
                } else {
                    actions
                }
            }
            else -> {
                emptyList()
            }
        }
    }

    fun filter(actions: List<BaseAction>?): List<BaseAction>? {
        // Null or empty input is returned as it is, so a null list stays null.
        if (actions.isNullOrEmpty()) {
            return actions
        }
        Log2.info(TAG, "filter: action size is ${actions!!.size} before filtered")
        val result = when (comparator) {
            COMPARATOR_AND -> {
                // An "and" node with no item1 yields an empty list.
                val a = paramA
                if (a == null) {
                    emptyList()
                } else {
                    // item2 filters what item1 kept, so both must match. A missing item2 makes the
                    // call return null, which the elvis turns into an empty list.
                    a.filter(actions)?.let { first ->
                        paramB?.filter(first)
                    } ?: emptyList()
                }
            }
            COMPARATOR_OR -> {
                // A missing child adds nothing, so an "or" node with one child acts as that child
                // alone.
                val listA = paramA?.filter(actions) ?: emptyList()
                val listB = paramB?.filter(actions) ?: emptyList()
                // Filtering the original list keeps input order and adds no action twice when both
                // branches matched it. Membership relies on BaseAction's equality.
                actions.filter { listA.contains(it) || listB.contains(it) }
            }
            else -> {
                filterByValue(actions)
            }
        }
        Log2.info(TAG, "filter: action size is ${result.size} after filtered")
        if (Log2.isDebugging()) {
            Log2.info(TAG, "filter: details is $actions}")
        }
        return result
    }
}
