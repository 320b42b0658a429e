/*
 * Groups the rows of a SampleFrame by bottom-up hierarchical clustering and gives each row an
 * integer cluster label. fit builds a pairwise distance matrix in float or double precision and
 * passes it to Linkage. Linkage repeatedly merges the two nearest active clusters, records each
 * merge as a CombineData row, then relabels the rows so that cluster n+i is the one formed by row
 * i. The cluster count comes either from counting merges at or above distanceThreshold or from
 * nClusters, and cutTree then splits the tree top-down into that many groups. The linkage update
 * formulas sit in one companion map that all instances share and that every constructor refills.
 */
package com.oplus.deepthinker.internal.api.algorithm.clustering.cluster

import frame.SampleFrame
import com.oplus.deepthinker.internal.api.algorithm.clustering.Env
import com.oplus.elvivia.internal.api.algorithm.clustering.utils.Distance
import com.oplus.elvivia.internal.api.algorithm.clustering.utils.HeapQ
import java.util.LinkedList
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class AgglomerativeClustering
{
    // Stays null until a fit call reaches its last step; an early return in fit leaves the
    // previous value in place.
    private var labels: IntArray? = null
    // Read only when distanceThreshold is NaN; otherwise the threshold decides the cluster count.
    private val nClusters: Int
    private val affinity: String
    private val linkage: String
    @Suppress("PrivatePropertyName")
    private var distanceUnit: String
    @Suppress("PrivatePropertyName")
    private var distanceThreshold: Double
    private var clusterCount: Int

    // Uses two clusters, euclidean affinity, ward linkage and float distances. With a NaN
    // threshold this yields exactly two clusters.
    constructor(distanceThreshold: Double)
        : this(2, "euclidean", "ward", distanceThreshold, "FLOAT")
    {
    }

    // Each call rewrites the same seven keys in the shared linkageFunctions map. A linkage name
    // outside those keys is accepted here but fails later, when the first merge looks up its
    // update function.
    constructor(nClustersParam: Int, affinity: String, linkage: String, distanceThreshold: Double, distanceUnit: String)
    {
        this.nClusters = nClustersParam
        this.affinity = affinity
        this.linkage = linkage
        this.distanceThreshold = distanceThreshold
        this.distanceUnit = distanceUnit
        this.clusterCount = 2
        linkageFunctions["ward"] = Linkage.DistanceUpdate.Companion::ward
        linkageFunctions["single"] = Linkage.DistanceUpdate.Companion::single
        linkageFunctions["complete"] = Linkage.DistanceUpdate.Companion::complete
        linkageFunctions["average"] = Linkage.DistanceUpdate.Companion::average
        linkageFunctions["centroid"] = Linkage.DistanceUpdate.Companion::centroid
        linkageFunctions["median"] = Linkage.DistanceUpdate.Companion::median
        linkageFunctions["weighted"] = Linkage.DistanceUpdate.Companion::weighted
    }

    fun getLabels(): IntArray?
    {
        return this.labels
    }

    fun fit(dataFrame: SampleFrame<Double>): AgglomerativeClustering
    {
        // When Env.environment is 1, inputs over 10000 rows are refused, and labels keep whatever
        // they held before.
        if (Env.environment == 1 && dataFrame.nrow() > 10000)
        {
            Env.print("AgglomerativeClustering", "X.nrow is too big, do not fit!!, pls below 10000")
            return this
        }

        var startTime = System.currentTimeMillis()
        val dist: Distance.IDistanceMatrix?
        if (distanceUnit == "FLOAT")
        {
            dist = Distance.DistanceMatrixF().pdist(dataFrame, affinity)
        } else if (distanceUnit == "DOUBLE")
        {
            dist = Distance.DistanceMatrix().pdist(dataFrame, affinity)
        } else
        {
            dist = null
        }
        if (dist == null)
        {
            Env.print("AgglomerativeClustering", "Error! 'distance_unit' must set DISTANCE_UNIT_FLOAT or DISTANCE_UNIT_DOUBLE!!")
            return this
        }
        var endTime = System.currentTimeMillis()
        Env.print(
            "AgglomerativeClustering",
            "step 1:get distance matrix, cost time:" + (endTime - startTime)
        )


        startTime = endTime
        // buildTree overwrites entries of dist through setDistance as clusters merge, so the
        // matrix cannot be reused after this call.
        val Z = Linkage(dist, dataFrame.nrow(), linkage).buildTree()
        endTime = System.currentTimeMillis()
        Env.print(
            "AgglomerativeClustering",
            "step 2:build tree, cost time:" + (endTime - startTime)
        )


        startTime = endTime
        // One cluster remains after all merges, and each merge at or above the threshold is
        // counted as one split back into two. For example, merge distances 0.5, 1.2, 3.0 and 4.1
        // with threshold 2.0 give 1 + 2 = 3 clusters.
        if (!distanceThreshold.isNaN())
        {
            clusterCount = 1
            for (data in Z.zArr)
            {
                if (data!!.dis >= distanceThreshold)
                {
                    clusterCount += 1
                }
            }
        } else
        {
            clusterCount = nClusters
        }
        endTime = System.currentTimeMillis()
        Env.print(
            "AgglomerativeClustering",
            "step 3:get clusters, cost time:" + (endTime - startTime)
        )


        startTime = endTime
        this.labels = cutTree(clusterCount, Z.zArr, dataFrame.nrow())
        endTime = System.currentTimeMillis()
        Env.print(
            "AgglomerativeClustering",
            "step 4:cut the tree, cost time:" + (endTime - startTime)
        )
        return this
    }

    // Needs at least two samples, because it reads the last linkage row. Labels are stored
    // negated, so the first list entry stands for the highest-numbered cluster, which is the
    // latest one formed. Each loop pass replaces that cluster by its two children, so k-1 passes
    // leave k subtrees. This relies on HeapQ keeping the smallest value at index 0 and on
    // pushAndPop dropping the smallest value after it inserts.
    private fun cutTree(k: Int, datas: Array<CombineData?>, n: Int): IntArray
    {
        if (k > n)
        {
            throw IllegalArgumentException("Cannot extract more clusters than samples. Must nClusters <= X.nrow.")
        }
        val list: ArrayList<Int> = ArrayList()
        val data = datas[datas.size - 1]
        // The cluster made by the second-to-last row (label 2n-3) can only be merged in the last
        // row. As the larger label there, relabel places it in y, so y+1 is the root label 2n-2.
        list.add(-(data!!.y + 1))
        for (i in 0 until k - 1)
        {
            // A label at or above n is a merged cluster made by row (label - n). This depends on
            // relabel having numbered clusters in row order.
            val child = datas[-list[0] - n]
            HeapQ.push(list, -child!!.x)
            HeapQ.pushAndPop(list, -child.y)
        }
        val result = IntArray(n)
        val size = list.size
        // A cluster's label is its position in list, not the order in which it was split off.
        for (i in 0 until size)
        {
            for (j in collectLeaves(-list[i], datas, n))
            {
                result[j] = i
            }
        }
        return result
    }

    // Returns all sample indices under node i. A leaf (i < n) returns itself. Nodes are taken from
    // the head of the list and their children appended at the tail. k counts the entries still
    // queued, so each leaf lowers it by one and each split raises it by one. Example with n=3,
    // node 4 = (2,3) and node 3 = (0,1): the result is 2, 0, 1.
    private fun collectLeaves(i: Int, datas: Array<CombineData?>, n: Int): List<Int>
    {
        val list: LinkedList<Int> = LinkedList()
        list.add(i)
        if (i < n)
        {
            return list
        }
        val leaves: MutableList<Int> = ArrayList()
        var k = 1
        while (k > 0)
        {
            val node: Int = list.pop()
            if (node < n)
            {
                leaves.add(node)
                k--
            } else
            {
                list.add(datas[node - n]!!.x)
                list.add(datas[node - n]!!.y)
                k++
            }
        }
        return leaves
    }

    // One linkage row. It holds the two merged cluster ids, the merge distance and the size of the
    // result. x and y hold slot indices during buildTree and cluster labels after relabel.
    class CombineData : Comparable<CombineData>
    {
        var x: Int
        var y: Int
        val dis: Double
        var size: Int
        constructor(x: Int, y: Int, dis: Double, size: Int)
        {
            this.x = x
            this.y = y
            this.dis = dis
            this.size = size
        }

        /**
         * Orders rows by merge distance alone; buildTree sorts by this.
         */
        override fun compareTo(other: CombineData): Int
        {
            return dis.compareTo(other.dis)
        }

        override fun toString(): String
        {
            return "[$x, $y, $dis, $size]"
        }

        companion object
    }

    // Builds the merge tree with a nearest-neighbour chain. Each active cluster lives in the slot
    // of one of its samples. A merge keeps the slot with the higher index and empties the other.
    class Linkage
    {
        val zArr: Array<CombineData?>
        private val distanceMatrix: Distance.IDistanceMatrix
        // Member count for each slot; 0 marks a slot whose cluster has been absorbed.
        private val sizes: IntArray
        private val sampleCount: Int
        // The chain of clusters in which each entry is the nearest neighbour of the one before it.
        // stackSize is its depth.
        private val stack: IntArray
        private var stackSize: Int
        private val linkageName: String

        constructor(dm: Distance.IDistanceMatrix, n: Int, linkage: String)
        {
            this.distanceMatrix = dm
            this.sampleCount = n
            this.stackSize = 0
            this.linkageName = linkage
            // One row per merge: n samples need n-1 merges, and with a single sample the build
            // loop never runs.
            this.zArr = arrayOfNulls(sampleCount - 1)
            this.sizes = IntArray(sampleCount) { 1 }
            this.stack = IntArray(sampleCount)
        }

        fun buildTree(): Linkage
        {
            var index = 0
            var xi = 0
            var i: Int
            while (xi < sampleCount - 1)
            {

                // An empty chain restarts from the lowest active slot.
                if (stackSize == 0)
                {
                    stackSize = 1
                    for (j in 0 until sampleCount)
                    {
                        if (sizes[j] > 0)
                        {
                            stack[0] = j
                            break
                        }
                    }
                    // Centroid and median linkage are not reducible, so they merge the globally
                    // closest pair each time instead of following the chain.
                    if (usesClosestPair())
                    {
                        startAtClosestPair()
                    }
                }
                while (true)
                {
                    var x: Int = stack[stackSize - 1]
                    // Seeding the minimum with the predecessor on the chain matters. Because the
                    // scan below replaces it only on a strictly smaller distance, ties keep the
                    // predecessor. That lets the reciprocal-neighbour test fire and keeps the
                    // chain from cycling.
                    var minDis: Double = if (stackSize > 1)
                    {
                        distanceMatrix.getDistance(
                            x,
                            stack[stackSize - 2].also { index = it })
                    } else
                    {
                        Double.NaN
                    }
                    var other = 0
                    while (true)
                    {
                        if (other >= sampleCount)
                        {
                            break
                        }
                        if (sizes[other] != 0)
                        {
                            i = x
                            if (i != other)
                            {
                                val candidate = distanceMatrix.getDistance(i, other)
                                // The NaN test accepts the first candidate when x is alone on the
                                // chain.
                                if (candidate < minDis || minDis.isNaN())
                                {
                                    index = other
                                    minDis = candidate
                                }
                            }
                        }
                        other++
                    }
                    // x and its predecessor are each other's nearest neighbours, so they merge.
                    // Both entries are popped from the chain.
                    if (stackSize > 1 && index == stack[stackSize - 2])
                    {
                        stackSize -= 2
                        val hi: Int
                        val lo: Int
                        if (x > index)
                        {
                            hi = x
                            lo = index
                        } else
                        {
                            lo = x
                            hi = index
                        }
                        val sizeX = sizes[lo]
                        val sizeY = sizes[hi]
                        val sizeI = sizeX + sizeY
                        // The row records slot indices here; relabel turns them into cluster
                        // labels afterwards.
                        zArr[xi] = CombineData(lo, hi, minDis, sizeI)
                        // Zeroing lo before the update loop makes the loop skip the emptied slot.
                        // Its old distances stay readable as d(k, lo).
                        sizes[lo] = 0
                        sizes[hi] = sizeI
                        // Applies the chosen Lance-Williams formula to every other active cluster
                        // k. The inputs are the distances from k to both merged parts, the merge
                        // distance and the three sizes. The result is stored as d(k, hi).
                        for (k in 0 until sampleCount)
                        {
                            if (sizes[k] != 0 && k != hi)
                            {
                                distanceMatrix.setDistance(
                                    k,
                                    hi,
                                    updateDistance(
                                        linkageFunctions[linkageName]!!,
                                        distanceMatrix.getDistance(k, lo),
                                        distanceMatrix.getDistance(k, hi),
                                        minDis,
                                        sizeX,
                                        sizeY,
                                        sizes[k]
                                    )
                                )
                            }
                        }
                        index = hi
                        break
                    }
                    stack[stackSize] = index
                    stackSize++
                }
                xi++
            }
            // Merges come out of the chain in no global order; sorting by distance and then
            // relabelling gives the usual linkage-matrix layout where cluster n+i is formed by row
            // i. Centroid and median merges are already in execution order and are kept so.
            if (!usesClosestPair())
            {
                // Relabel numbers clusters in row order, so rows must first be in ascending
                // distance order. Arrays.sort on objects is stable, so equal distances keep their
                // chain order.
                zArr.sort()
            }
            relabel(zArr, sampleCount)
            return this
        }

        private fun usesClosestPair(): Boolean
        {
            return linkageName == "centroid" || linkageName == "median"
        }

        // Puts the globally closest pair of active clusters on the chain, so they merge next.
        private fun startAtClosestPair()
        {
            var best = Double.NaN
            for (a in 0 until sampleCount)
            {
                if (sizes[a] == 0) continue
                for (b in a + 1 until sampleCount)
                {
                    if (sizes[b] == 0) continue
                    val d = distanceMatrix.getDistance(a, b)
                    if (d < best || best.isNaN())
                    {
                        best = d
                        stack[0] = a
                        stack[1] = b
                    }
                }
            }
            stackSize = 2
        }

        private fun updateDistance(fn: (Double, Double, Double, Int, Int, Int) -> Double, d_xi: Double, d_yi: Double, d_xy: Double, size_x: Int, size_y: Int, size_i: Int): Double
        {
            return fn(d_xi, d_yi, d_xy, size_x, size_y, size_i)
        }

        @Suppress("NAME_SHADOWING")
        // 用并查集为每次合并重新编号
        private fun relabel(datas: Array<CombineData?>, n: Int)
        {
            var x: Int
            var y: Int
            val uf = LinkageUnionFind(n)
            for (i in 0 until n - 1)
            {
                x = datas[i]!!.x
                y = datas[i]!!.y
                val f1 = uf.find(x)
                val f2 = uf.find(y)
                // The smaller label always goes in x, which cutTree relies on when it reads the
                // root from the final row's y.
                if (f1 < f2)
                {
                    datas[i]!!.x = f1
                    datas[i]!!.y = f2
                } else
                {
                    datas[i]!!.x = f2
                    datas[i]!!.y = f1
                }
                datas[i]!!.size = uf.merge(f1, f2)
            }
        }

        companion object

        // Holds 2n-1 labels: n leaves followed by one label per merge, handed out from n upward.
        class LinkageUnionFind(n: Int)
        {

            private val parent: IntArray
            private val size: IntArray
            private var nextLabel: Int

            init
            {
                nextLabel = n
                this.parent = IntArray(n * 2 - 1) { it }
                this.size = IntArray(n * 2 - 1) { 1 }
            }

            /**
             * Both roots point at the new label, whose size is the sum of theirs. The sum is
             * returned for the linkage row.
             */
            fun merge(x: Int, y: Int): Int
            {
                parent[x] = nextLabel
                parent[y] = nextLabel
                val sizeX = size[x]
                val sizeY = size[y]
                val sizeI = sizeX + sizeY
                size[nextLabel] = sizeI
                nextLabel++
                return sizeI
            }

            /**
             * Walks parent links until it reaches a label that is its own parent. That label is
             * the newest cluster containing x.
             */
            fun find(x: Int): Int
            {
                var root = x
                while (parent[root] != root)
                {
                    root = parent[root]
                }
                var curr = x
                while (parent[curr] != root)
                {
                    curr = parent[curr]
                    parent[curr] = root
                }
                return root
            }

            companion object
        }

        // Each function takes the distances from an outside cluster i to the merged clusters x and
        // y, the x–y distance and the three sizes. It returns the distance from i to x ∪ y.
        class DistanceUpdate
        {
            companion object
            {
                // Ward update: the size-weighted squared distances to x and y, minus the weighted
                // squared x–y distance, divided by the total size, then square-rooted.
                fun ward(d_xi: Double, d_yi: Double, d_xy: Double, size_x: Int, size_y: Int, size_i: Int): Double
                {
                    val t = 1.0 / (size_x + size_y + size_i)
                    val nx = size_x + size_i
                    val ny = size_y + size_i
                    return sqrt(
                        nx * t * d_xi * d_xi + ny * t * d_yi * d_yi - size_i * t * d_xy * d_xy
                    )
                }

                fun single(d_xi: Double, d_yi: Double, d_xy: Double, size_x: Int, size_y: Int, size_i: Int): Double
                {
                    return min(d_xi, d_yi)
                }

                fun complete(d_xi: Double, d_yi: Double, d_xy: Double, size_x: Int, size_y: Int, size_i: Int): Double
                {
                    return max(d_xi, d_yi)
                }

                // Squared centroid distance: the size-weighted mean of d_xi² and d_yi², minus
                // size_x·size_y·d_xy² over (size_x+size_y)².
                fun centroid(d_xi: Double, d_yi: Double, d_xy: Double, size_x: Int, size_y: Int, size_i: Int): Double
                {
                    val t = (size_x + size_y).toDouble()
                    return sqrt((size_x * d_xi * d_xi + size_y * d_yi * d_yi - size_x * size_y * d_xy * d_xy / t) / t)
                }

                fun median(d_xi: Double, d_yi: Double, d_xy: Double, size_x: Int, size_y: Int, size_i: Int): Double
                {
                    // Like centroid, but x and y are weighted equally whatever their sizes.
                    return sqrt((d_xi * d_xi + d_yi * d_yi) * 0.5 - 0.25 * d_xy * d_xy)
                }

                fun average(d_xi: Double, d_yi: Double, d_xy: Double, size_x: Int, size_y: Int, size_i: Int): Double
                {
                    // Size-weighted mean. For example, size_x=2 and size_y=1 with d_xi=3 and
                    // d_yi=6 give (6+6)/3 = 4.
                    return (size_x * d_xi + size_y * d_yi) / (size_x + size_y)
                }

                fun weighted(d_xi: Double, d_yi: Double, d_xy: Double, size_x: Int, size_y: Int, size_i: Int): Double
                {
                    return (d_xi + d_yi) * 0.5
                }
            }

        }
    }


    companion object
    {
        // Keyed by linkage name. Held in the companion, so every instance and its Linkage share
        // one map.
        private val linkageFunctions: HashMap<String, (Double, Double, Double, Int, Int, Int) -> Double> = HashMap()
    }
}
