/*
 * Mines frequent sequential patterns from a list of item sequences by growing a prefix one item at
 * a time. minePatterns starts every sequence before its first element, and mineRecursive uses
 * buildExtensionMap to find each item's first later occurrence per supporting sequence. Support is
 * the number of distinct sequences in a projection; emitRule turns a prefix into a RuleInfo when
 * support reaches minLength, the optional filter accepts it and both pruning checks pass. With
 * history on, each depth's extension map stays on projectedDbStack while its children run, so
 * deeper calls can compare one item's projections at neighbouring depths.
 */
package dorredor

import com.oplus.deepthinker.ability.ai.eventassociation.algorithm.RuleInfo
import com.oplus.elvivia.internal.api.utils.OplusLog

class DorreDor {

    /**
     * Minimum support, compared in emitRule with the number of supporting sequences rather than
     * with prefix length.
     */
    private var minLength: Int = 0

    private var prefixPruning = false
    private var historyEnabled = false
    private var filterEnabled = false
    private var externalVerify = false
    /**
     * Prefixes shorter than minSize are extended but not emitted; a prefix of maxSize items may be
     * emitted but is not extended.
     */
    private var minSize = 1
    private var maxSize = 10
    private var filter: ((List<Any>, List<IndexInfo>) -> Boolean)? = null
    /**
     * Never cleared, so a second minePatterns call on the same instance also returns the earlier
     * rules.
     */
    private var rules = ArrayList<RuleInfo>()
    private var sequences: List<List<Any>> = emptyList()
    /**
     * Index k holds the extension map built for a prefix of length k, so index j maps an item to
     * its projection after prefix[0..j-1].
     */
    private val projectedDbStack = ArrayList<HashMap<Any, MutableList<IndexInfo>>>()

    private var checkFull = true

    private fun matchesWithNone(candidate: List<Any>,
                                projectedDb: List<IndexInfo>): Boolean {
        // hasCommonPrefixItem overwrites entries in place; since IndexInfo is immutable, this
        // shallow copy keeps the child's projection unchanged.
        val updatedProjectedDb = ArrayList<IndexInfo>()
        for (item in projectedDb) {
            updatedProjectedDb.add(item)
        }
        val newPrefix = ArrayList<Any>()
        newPrefix.add("None")
        newPrefix.addAll(candidate)
        return hasCommonPrefixItem(newPrefix, updatedProjectedDb)
    }

    /**
     * True when some prefix[j] has the same projection with or without prefix[j-1] before it.
     * Example: with only [a,b,c], [a,c] has [(0,2)] at both depths, so it is skipped and reached
     * as [a,b,c] instead.
     */
    private fun hasEqualProjections(prefix: List<Any>): Boolean {
        if (projectedDbStack.isEmpty()) {
            return false
        }
        var j = prefix.size - 1
        while (j >= 1) {
            val item = prefix[j]
            if (projectedDbStack[j - 1][item] == projectedDbStack[j][item]) {
                return true
            }
            j--
        }
        return false
    }

    private fun passesFilter(prefix: List<Any>,
                             projectedDb: List<IndexInfo>): Boolean {
        if (!filterEnabled) {
            return true
        }
        val filterLocal: ((List<Any>, List<IndexInfo>) -> Boolean)? = filter
        return if (filterLocal != null) filterLocal.invoke(prefix, projectedDb) else true
    }

    /**
     * Emission comes before the push, so passesProjectionCheck sees only ancestors' maps.
     */
    private fun mineRecursive(prefix: List<Any>, projectedDb: List<IndexInfo>) {
        if (prefix.size >= minSize) {
            emitRule(prefix, projectedDb)
            if (prefix.size == maxSize) {
                return
            }
        }
        val extensionMap = buildExtensionMap(projectedDb)
        // Pushed here and popped after the loop, so while a child runs the stack top is the map
        // its last item came from.
        if (historyEnabled && extensionMap.size > 0) {
            projectedDbStack.add(extensionMap)
        }
        if (extensionMap.size > 0) {
            for ((item, childProjectedDb) in extensionMap) {
                val newPrefix = ArrayList<Any>()
                if (!prefix.isEmpty()) {
                    newPrefix.addAll(prefix)
                }
                newPrefix.add(item)
                // A skipped child is never visited, so no longer pattern starting with that prefix
                // is produced either.
                if (prefixPruning && matchesWithNone(newPrefix, childProjectedDb)) {
                    continue
                }
                if (historyEnabled && hasEqualProjections(newPrefix)) {
                    continue
                }
                mineRecursive(newPrefix, childProjectedDb)
            }
        }
        if (historyEnabled && extensionMap.size > 0 && projectedDbStack.size > 0) {
            projectedDbStack.removeAt(projectedDbStack.size - 1)
        }
    }

    /**
     * Returns, in idx order, the entries of indexList1 whose idx is absent from indexList2,
     * sorting both lists in place. Example: [(0,1),(1,0),(2,3)] against [(1,2)] gives
     * [(0,1),(2,3)].
     */
    private fun mergeIndexLists(indexList1: MutableList<IndexInfo>,
                                indexList2: MutableList<IndexInfo>): List<IndexInfo> {
        if (indexList1.size > 1) {
            indexList1.sortWith(compareBy<IndexInfo> { it.idx })
        }
        if (indexList2.size > 1) {
            indexList2.sortWith(compareBy<IndexInfo> { it.idx })
        }
        var iter1 = indexList1.iterator()
        var iter2 = indexList2.iterator()
        var i1: IndexInfo? = null
        var i2: IndexInfo? = null
        val mergedIndexList = ArrayList<IndexInfo>()
        while (true) {
            if (i1 == null && iter1.hasNext()) {
                i1 = iter1.next()
            }
            if (i2 == null && iter2.hasNext()) {
                i2 = iter2.next()
            }
            if (i1 == null || i2 == null) {
                if (i1 != null) {
                    mergedIndexList.add(i1)
                }
                while (iter1.hasNext()) {
                    mergedIndexList.add(iter1.next())
                }
                return mergedIndexList
            }
            if (i1.idx < i2.idx) {
                mergedIndexList.add(i1)
                i1 = null
                continue
            }
            if (i1.idx > i2.idx) {
                i2 = null
                continue
            }
            i1 = null
            i2 = null
        }
    }

    /**
     * Each item's list gets at most one entry per sequence, at its first position after
     * indexInfo.pos, so its size is that item's support. Example: [a,b,a] and [b,a] from -1 give a
     * -> [(0,0),(1,1)], b -> [(0,1),(1,0)].
     */
    private fun buildExtensionMap(projectedDb: List<IndexInfo>): HashMap<Any, MutableList<IndexInfo>> {
        val extensionMap = HashMap<Any, MutableList<IndexInfo>>()
        for (i in projectedDb.indices) {
            val indexInfo = projectedDb[i]
            val idx = indexInfo.idx
            val sequenceLength = sequences[idx].size
            for (pos in indexInfo.pos + 1 until sequenceLength) {
                val item = sequences[idx][pos]
                val newIndexList = ArrayList<IndexInfo>()
                if (extensionMap.keys.contains(item)) {
                    val tmpList = extensionMap[item]
                    if (tmpList != null) {
                        newIndexList.addAll(tmpList)
                    }
                }
                // Checking only the last entry works because projectedDb entries arrive with
                // distinct, ascending idx.
                if (newIndexList.size > 0 && newIndexList[newIndexList.size - 1].idx == idx) {
                    continue
                }
                newIndexList.add(IndexInfo(idx, pos))
                extensionMap[item] = newIndexList
            }
        }
        return extensionMap
    }

    /**
     * Starting each sequence at its end and wrapping the prefix in "None" makes
     * hasCommonPrefixItem test the gap after the last item, between items and before the first.
     * Example: [a] over [a,c] and [a,b,c] leaves gaps {c} and {b,c}, which share c, so [a] is
     * rejected.
     */
    private fun passesBackwardCheck(prefix: List<Any>, projectedDb: List<IndexInfo>): Boolean {
        if (!prefixPruning) {
            return true
        }
        val updateProjectedDb = ArrayList<IndexInfo>()
        for (j in projectedDb.indices) {
            updateProjectedDb.add(IndexInfo(projectedDb[j].idx, sequences[projectedDb[j].idx].size))
        }
        val newPrefix = ArrayList<Any>()
        newPrefix.add("None")
        newPrefix.addAll(prefix)
        // Never compared, since hasCommonPrefixItem starts at index size-2; it only makes that
        // index the last real item.
        newPrefix.add("None")
        return !hasCommonPrefixItem(newPrefix, updateProjectedDb)
    }

    private fun passesProjectionCheck(prefix: List<Any>, projectedDb: List<IndexInfo>): Boolean {
        if (!historyEnabled || projectedDbStack.isEmpty()) {
            return true
        }
        if (prefix.size < 2) {
            // A one-item prefix present in every sequence is rejected.
            if (checkFull && sequences.size == projectedDb.size) {
                return false
            }
        } else {
            val lastProjectedDbItemTmp = projectedDbStack[prefix.size - 2][prefix[prefix.size - 2]] // 父前缀的projection
            if (lastProjectedDbItemTmp != null && lastProjectedDbItemTmp.size == projectedDb.size) { // 项集支持度等于父支持度，直接丢弃本规则
                return false
            }
        }
        for (j in prefix.size - 1 downTo 1) {
            val item = prefix[j]
            val lastProjectedDbItem = projectedDbStack[j - 1][item]
            val projectedDbItem = projectedDbStack[j][item]
            if (lastProjectedDbItem?.size == projectedDbItem?.size) {
                return false
            }
            // Sequences where prefix[j] follows prefix[0..j-2] but not prefix[0..j-1]; each is
            // searched below for the rest of the prefix.
            val mergedProjection = mergeIndexLists(lastProjectedDbItem!!, projectedDbItem!!)
            var foundValid = true
            for (p in mergedProjection) {
                val tmpSequence = sequences[p.idx]
                foundValid = foundValid && !isSubsequence(
                    prefix.subList(j + 1, prefix.size),
                    tmpSequence.subList(p.pos + 1, tmpSequence.size)
                )
                if (!foundValid) break
            }
            // 剩余后缀在任何父投影中都不出现时，丢弃本规则
            if (foundValid) {
                return false
            }
        }
        return true
    }

    private fun isBelowMinLength(size: Int): Boolean {
        return size < minLength
    }

    /**
     * Greedy in-order match: each pass consumes one element of sequencePre and advances
     * subSequencePre only on equality, with a fresh Any() marking an exhausted iterator. Example:
     * [b,c] in [a,b,x,c] matches at 1 and 3, giving true; an empty subSequencePre gives true.
     */
    private fun isSubsequence(subSequencePre: List<Any>, sequencePre: List<Any>): Boolean {
        if (subSequencePre.size > sequencePre.size) {
            return false
        }
        var tagValue = Any()
        var subSequenceIter = subSequencePre.iterator()
        var sequenceIter = sequencePre.iterator()
        var item: Any = tagValue
        var subSequenceItem: Any = tagValue
        while (true) {
            if (item == tagValue) {
                item = if (subSequenceIter.hasNext()) subSequenceIter.next() else tagValue
            }
            subSequenceItem = if (sequenceIter.hasNext()) sequenceIter.next() else tagValue
            if (item == tagValue || subSequenceItem == tagValue) {
                break
            }
            if (item == subSequenceItem) {
                item = tagValue
                subSequenceItem = tagValue
                continue
            }
        }
        return item == tagValue
    }

    /**
     * From prefix[size-2] back to prefix[0], moves each entry back to the previous occurrence of
     * prefix[i], gathering the items passed, and returns true once one item was passed in every
     * entry. Example: [None,a,b] over (0,2) in [x,a,b] and (1,3) in [x,a,y,b] shares nothing
     * between a and b but shares x before a.
     */
    private fun hasCommonPrefixItem(prefix: List<Any>,
                                    projectedDb: MutableList<IndexInfo>): Boolean {
        for (i in prefix.size - 2 downTo 0) {
            var commonItemSet: MutableSet<Any> = LinkedHashSet()
            for (j in projectedDb.indices) {
                val curItemSet: MutableSet<Any> = LinkedHashSet()
                val indexInfo = projectedDb[j]
                val idx = indexInfo.idx
                // If prefix[i] is absent the entry keeps its position and every earlier item is
                // gathered, which is how a "None" at index 0 covers the whole start of each
                // sequence.
                for (k in indexInfo.pos - 1 downTo 0) {
                    val currentItem = sequences[idx][k]
                    if (currentItem == prefix[i]) {
                        projectedDb[j] = IndexInfo(idx, k)
                        break
                    }
                    curItemSet.add(currentItem)
                }
                if (j == 0) {
                    commonItemSet.addAll(curItemSet)
                } else {
                    commonItemSet = commonItemSet.intersect(curItemSet).toMutableSet() //交集
                }
            }
            if (commonItemSet.size > 0) {
                return true
            }
        }
        return false
    }

    /**
     * The projection check runs only if the backward check passes; prefix is stored as is, since
     * mineRecursive builds a new list per child and never changes it afterward.
     */
    private fun emitRule(prefix: List<Any>, projectedDb: List<IndexInfo>) {
        val supportCount = projectedDb.size
        if (isBelowMinLength(supportCount)) {
            return
        }
        if (!passesFilter(prefix, projectedDb)) {
            return
        }
        if (passesBackwardCheck(prefix, projectedDb) && passesProjectionCheck(prefix, projectedDb)) {
            if (!externalVerify) {
                // A raw sequence count turned into Float, not divided by the number of sequences.
                val supportRate = supportCount.toFloat()
                val newIdxNums = ArrayList<Int>(projectedDb.size)
                for (i in projectedDb.indices) {
                    newIdxNums.add(projectedDb[i].idx)
                }
                rules.add(RuleInfo(prefix, supportRate, 1, newIdxNums))
            } else {
                OplusLog.d(
                    "DorreDor",
                    "verify : need other process"
                )
            }
        }
    }

    fun minePatterns(data: List<List<Any>>, minLength: Int): List<RuleInfo> {
        // Returns without changing sequences or minLength.
        if (data.isEmpty()) {
            return rules
        }
        sequences = data
        this.minLength = minLength
        val itemCount = sequences.size
        val projectedDatabase = ArrayList<IndexInfo>()
        val encounteredItems = ArrayList<Any>()
        for (idx in 0 until itemCount) {
            // pos -1 makes buildExtensionMap start at position 0 of every sequence.
            projectedDatabase.add(IndexInfo(idx, -1))
        }
        mineRecursive(encounteredItems, projectedDatabase)
        OplusLog.i(
            "DorreDor", "result size is " + rules.size
        )
        return rules
    }

    fun setFilter(filter: ((List<Any>, List<IndexInfo>) -> Boolean)?) {
        this.filter = filter
    }

    fun setPrefixPruning(prefixPruning: Boolean) {
        this.prefixPruning = prefixPruning
    }

    fun setFilterEnabled(filterEnabled: Boolean) {
        this.filterEnabled = filterEnabled
    }

    fun setHistoryEnabled(historyEnabled: Boolean) {
        this.historyEnabled = historyEnabled
    }

    companion object
}
