/*
 * Keeps a min-heap of Ints inside a plain ArrayList, with the smallest value at index 0 and the
 * children of index p at 2p+1 and 2p+2. push and pushAndPop both reshape the list in place through
 * _siftup, so the caller owns the list and must change it only through these methods to keep heap
 * order.
 */
package com.oplus.elvivia.internal.api.algorithm.clustering.utils

class HeapQ {
    companion object {
        // Moves the item at pos down to a leaf along the smaller children, then back up while it is below start.
        private fun _siftup(list: ArrayList<Int>, start: Int, pos: Int) {
            val l = list.size
            val ak = list[pos]
            var childPos = 2 * pos + 1
            var newPos = pos
            while (childPos < l) {
                val rightPos = childPos + 1
                // Ties go to the right child, because the left child is taken only when it is
                // strictly smaller.
                if (rightPos < l && !(list[childPos] < list[rightPos])) {
                    childPos = rightPos
                }
                list[newPos] = list[childPos]
                newPos = childPos
                childPos = 2 * childPos + 1
            }
            list[newPos] = ak
            var parentpos = (newPos - 1) shr 1
            var newval = ak

            while (newPos > start) {
                val parent = list[parentpos]
                if (newval < parent) {
                    list[newPos] = parent
                    newPos = parentpos
                    parentpos = (parentpos - 1) shr 1
                    continue
                }
                break
            }
            list[newPos] = newval
        }

        fun push(heap: ArrayList<Int>, k: Int) {
            heap.add(k)
            // The new leaf has no children, so the downward pass is skipped and only the upward
            // pass runs.
            _siftup(heap, 0, heap.size - 1)
        }

        fun pushAndPop(heap: ArrayList<Int>, k: Int): Int {
            // Throws on an empty heap. Returns the smaller of the root and k and keeps the size
            // fixed: heap [2,5,7] with k=4 returns 2 and leaves [4,5,7]; with k=1 it returns 1 and
            // leaves the heap unchanged.
            val firstItem = heap[0]
            if (firstItem < k) {
                heap[0] = k
                _siftup(heap, 0, 0)
                return firstItem
            }
            return k
        }
    }
}
