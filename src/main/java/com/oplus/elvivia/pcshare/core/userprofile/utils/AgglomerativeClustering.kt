/*
 * Groups the rows of a SampleFrame by hierarchical agglomerative clustering and stores one cluster
 * number per row in labels. fit builds a pairwise distance matrix, then TreeBuilder performs n - 1
 * merges: it follows a nearest-neighbour chain, or for centroid and median linkage takes the
 * globally closest pair each time, and recomputes distances to the merged cluster with the formula
 * that the shared linkageFunctions map holds for the linkage name. The merges are sorted by
 * distance and renumbered with a union-find so that merge i creates node n + i. The cluster count
 * comes from the distance threshold, or from nClusters when the threshold is NaN, and cutTree
 * undoes the latest merges until that many subtrees remain. labels is only meaningful after fit
 * has run.
 */
package com.oplus.elvivia.pcshare.core.userprofile.utils

import app.log.Log2
import app.log.ProfileMode
import com.oplus.elvivia.internal.api.algorithm.clustering.utils.Distance.DistanceMatrix
import com.oplus.elvivia.internal.api.algorithm.clustering.utils.Distance.DistanceMatrixF
import com.oplus.elvivia.internal.api.algorithm.clustering.utils.Distance.IDistanceMatrix
import com.oplus.elvivia.internal.api.algorithm.clustering.utils.HeapQ
import frame.SampleFrame
import java.util.LinkedList

/**
 * 层次聚类
 */
class AgglomerativeClustering {
    private val nClusters: Int
    private val affinity: String
    private val linkage: String
    /**
     * NaN selects the fixed nClusters; any other value makes fit derive the cluster count from the
     * merge distances.
     */
    private var distanceThreshold: Double
    private var distanceUnit: String
    /**
     * Stays at its previous value when fit returns early, and is null if the requested cluster
     * count exceeds the number of rows.
     */
    var labels: IntArray? = null
        private set
    private var clusterCount = 2

    /**
     * 构建类的实例，如果指定参数distance_threshold则统计所有类数量
     *
     * @param nClusters          聚类簇数，当distance_threshold不为None时使用无效
     * @param affinity           距离的度量方法
     * @param linkage            合并的计算方法：'ward', 'complete', 'average', 'single', 'weighted', 'centroid', 'median'
     * @param distanceThreshold  小于该值，两个簇合并
     * @param distanceUnit       距离计算的数据类型，'FLOAT'或'DOUBLE'
     */
    constructor(nClusters: Int, affinity: String, linkage: String, distanceThreshold: Double, distanceUnit: String) {
        // The arguments are stored without checks; an unknown distanceUnit is only reported in
        // fit, and an unknown linkage makes a linkage lookup during tree building throw.
        this.nClusters = nClusters
        this.affinity = affinity
        this.linkage = linkage
        this.distanceThreshold = distanceThreshold
        this.distanceUnit = distanceUnit
    }

    /**
     * Always uses euclidean affinity; nClusters = 2 only applies when distanceThreshold is NaN.
     */
    constructor(
        distanceThreshold: Double,
        linkage: String = "ward",
        distanceUnit: String = DISTANCE_UNIT_FLOAT
    ) : this(2, "euclidean", linkage, distanceThreshold, distanceUnit)

    init {
        // The map lives in the companion object and is shared by all instances, so each
        // construction re-puts the same seven entries.
        val formulas = TreeBuilder.Linkage
        linkageFunctions.put("ward", formulas::ward)
        linkageFunctions.put("single", formulas::single)
        linkageFunctions.put("complete", formulas::complete)
        linkageFunctions.put("average", formulas::average)
        linkageFunctions.put("centroid", formulas::centroid)
        linkageFunctions.put("median", formulas::median)
        linkageFunctions.put("weighted", formulas::weighted)
    }

    /**
     * 按树状结构，切分成k个簇，tree长度应该等于n - 1
     *
     * @param k         分类簇数
     * @param tree      树
     * @param nSamples  样本数量
     * @return 分类
     */
    private fun cutTree(k: Int, tree: Array<ClusterMerge?>, nSamples: Int): IntArray? {
        // At most nSamples groups can exist, because a fully split tree has one group per sample.
        if (k > nSamples) {
            return null
        } else {
            val nodes: ArrayList<Int> = ArrayList()
            // After relabelMerges the final merge's right is the node created one merge earlier
            // (sample 1 when nSamples is 2), so right + 1 is the root id 2n - 2.
            val lastNode: ClusterMerge = tree[tree.size - 1]!!
            // Ids are stored negated so that the smallest entry, which the loop reads at nodes[0],
            // is the highest-numbered and therefore latest-created node.
            nodes.add(-(lastNode.right + 1))

            // Each pass replaces one internal node by its two children, adding one group; k - 1
            // passes turn the single root into k groups. With k = 0 or 1 all samples stay in group
            // 0.
            for (i in 0 until k - 1) {
                // Node id n + i was created by merge i, so subtracting nSamples gives its index in
                // tree.
                val node: ClusterMerge = tree[-nodes[0] - nSamples]!!
                HeapQ.push(nodes, -node.left)
                // Both children have smaller ids than their parent, so after pushing them the
                // parent is still the smallest negated entry and is the one popped here.
                HeapQ.pushAndPop(nodes, -node.right)
            }

            val labels = IntArray(nSamples)

            var i = 0
            while (i < nSamples) {
                labels[i] = 0
                ++i
            }

            i = 0
            val nodeCount = nodes.size

            // Groups are numbered by their position in the heap array, not by size or merge
            // distance.
            for (index in 0 until nodeCount) {
                val nodeId = nodes[index]
                val leafNodes: List<Int> = this.collectLeaves(-nodeId, tree, nSamples)
                val leafIterator = leafNodes.iterator()

                while (leafIterator.hasNext()) {
                    val j = leafIterator.next()
                    labels[j] = i
                }

                ++i
            }

            return labels
        }
    }

    /**
     * 收集节点下的所有叶子节点，返回大小为nSamples的数组的下标
     *
     * @param nodeId    节点编号
     * @param tree      树
     * @param nSamples  样本(叶子节点)数量
     * @return 所有为叶子的下标
     */
    private fun collectLeaves(nodeId: Int, tree: Array<ClusterMerge?>, nSamples: Int): List<Int> {
        // A leaf id below nSamples is itself the only sample.
        val nodes = LinkedList<Int>()
        nodes.add(nodeId)

        if (nodeId < nSamples) {
            return nodes
        } else {
            val leaves: MutableList<Int> = ArrayList()
            // Counts queued nodes: a leaf removes one, an internal node removes one and queues
            // two, so the loop ends when the queue is empty.
            var unprocessedNodes = 1

            while (unprocessedNodes > 0) {
                val nodeId2 = nodes.pop()
                if (nodeId2 < nSamples) {
                    leaves.add(nodeId2)
                    --unprocessedNodes
                } else {
                    // Expands an internal node into the two ids it joined; pop takes from the
                    // front and add appends, so the walk is breadth-first.
                    val node = tree[nodeId2 - nSamples]!!
                    nodes.add(node.left)
                    nodes.add(node.right)
                    ++unprocessedNodes
                }
            }

            return leaves
        }
    }

    /**
     * 进行层次聚类
     *
     * @param dataFrame 样本数据
     * @return 调用后的聚类类
     */
    fun fit(dataFrame: SampleFrame<Double>): AgglomerativeClustering {
        // ProfileMode下样本数量大于10000时，直接返回，不进行聚类
        if (ProfileMode.isEnabled() && dataFrame.nrow() > 10000) {
            Log2.info(TAG, "X.nrow is too big, do not fit!!, pls below 10000")
            return this
        } else if (dataFrame.nrow() < 2) {
            // Fewer than two rows leave no pair to merge.
            Log2.info(TAG, "X.nrow is too small, do not fit!!, pls above 1")
            return this
        } else {
            val start: Long = System.currentTimeMillis()
            var mappedDistanceMatrix: IDistanceMatrix?
            if (DISTANCE_UNIT_FLOAT == this.distanceUnit) {
                mappedDistanceMatrix = DistanceMatrixF().pdist(dataFrame, this.affinity)
            } else if (DISTANCE_UNIT_DOUBLE == this.distanceUnit) {
                mappedDistanceMatrix = DistanceMatrix().pdist(dataFrame, this.affinity)
            } else {
                // Any distanceUnit other than "FLOAT" or "DOUBLE" leaves no matrix, and fit only
                // logs an error.
                mappedDistanceMatrix = null
            }

            if (null != mappedDistanceMatrix) {
                val afterDistantMatrix: Long = System.currentTimeMillis()
                Log2.info(
                    TAG,
                    "step 1:get distance matrix, cost time:" + (afterDistantMatrix - start)
                )
                // 归类数据
                val tree: TreeBuilder = TreeBuilder(mappedDistanceMatrix, dataFrame.nrow(), this.linkage)
                // build overwrites distances in the matrix as clusters merge, so the matrix is
                // consumed by this call.
                tree.build()
                val afterTreeBuild: Long = System.currentTimeMillis()
                Log2.info(TAG, "step 2:build tree, cost time:" + (afterTreeBuild - afterDistantMatrix))
                // 计算聚类数量
                var ntm: Int
                if (!java.lang.Double.isNaN(this.distanceThreshold)) {
                    // Starts at one cluster and adds one for each merge at or above the threshold,
                    // because cutting that merge splits a cluster. Example: merge distances 0.5,
                    // 1.2 and 3.0 with threshold 1.0 give ntm = 3.
                    ntm = 1
                    val merges = tree.merges
                    val mergeCount = merges.size

                    for (index in 0 until mergeCount) {
                        val m = merges[index]
                        if (m!!.distance >= this.distanceThreshold) {
                            ++ntm
                        }
                    }
                    this.clusterCount = ntm
                } else {
                    this.clusterCount = this.nClusters
                }
                // The merges are sorted by distance except for centroid and median, so the largest
                // merges are the latest-created nodes that cutTree splits first.
                val afterGetCluster: Long = System.currentTimeMillis()
                Log2.info(
                    TAG,
                    "step 3:get clusters, cost time:" + (afterGetCluster - afterTreeBuild)
                )
                // 归类
                this.labels = this.cutTree(
                    this.clusterCount, tree.merges, dataFrame.nrow()
                )

                Log2.info(
                    TAG,
                    "step 4:cut the tree, cost time:" + (System.currentTimeMillis() - afterGetCluster)
                )
                return this
            } else {
                Log2.info(
                    TAG,
                    "Error! 'distance_unit' must set DISTANCE_UNIT_FLOAT or DISTANCE_UNIT_DOUBLE!!"
                )
                return this
            }
        }
    }

    /**
     * Holds the live cluster sizes and the nearest-neighbour chain while build merges clusters. A
     * cluster lives at the matrix slot of one representative sample, and a size of 0 marks a slot
     * that has been merged away.
     */
    class TreeBuilder(
        private val dm: IDistanceMatrix,
        private val size: Int,
        private val linkage: String
    ) {
        val merges: Array<ClusterMerge?>
        private val clusterSizes: IntArray
        /**
         * The chain stack: each entry is the nearest live cluster of the entry below it.
         */
        private val chain: IntArray
        private var chainSize: Int

        /**
         * Turns the representative sample indices of each merge into tree node ids: both ends are
         * resolved to their current roots, stored smaller first, and union gives merge i the node
         * id nSamples + i together with its total sample count.
         */
        private fun relabelMerges(merges: Array<ClusterMerge?>, nSamples: Int) {
            val nodes = UnionFind(nSamples)

            for (i in 0 until nSamples - 1) {
                val node = merges[i]
                val nodeIdx1 = node!!.left
                val nodeIdx2 = node.right
                val root1 = nodes.find(nodeIdx1)
                val root2 = nodes.find(nodeIdx2)
                if (root1 < root2) {
                    node.left = root1
                    node.right = root2
                } else {
                    node.left = root2
                    node.right = root1
                }

                node.size = nodes.union(root1, root2)
            }

        }

        /**
         * Centroid and median distances can shrink after a merge, so the chain method does not
         * hold for them.
         */
        private fun usesClosestPair(): Boolean {
            return "centroid" == linkage || "median" == linkage
        }

        /**
         * Puts the globally closest pair of live clusters on the chain, so they merge next.
         */
        private fun startAtClosestPair() {
            // NaN marks that no pair has been seen, so the first live pair is always taken.
            var best = Double.NaN
            for (a in 0 until this.size) {
                if (0 == this.clusterSizes[a]) continue
                for (b in a + 1 until this.size) {
                    if (0 == this.clusterSizes[b]) continue
                    val d = this.dm.getDistance(a, b)
                    if (d < best || java.lang.Double.isNaN(best)) {
                        best = d
                        this.chain[0] = a
                        this.chain[1] = b
                    }
                }
            }
            // With a and b on the chain, build finds b's nearest neighbour to be a and merges them
            // at once, which empties the chain again.
            this.chainSize = 2
        }

        private fun applyLinkage(
            merger: (Double, Double, Double, Int, Int, Int) -> Double,
            cki: Double,
            ckj: Double,
            cij: Double,
            i: Int,
            j: Int,
            k: Int
        ): Double {
            return merger.invoke(cki, ckj, cij, i, j, k)
        }

        fun build(): TreeBuilder {
            var nnI = 0
            val mergeTotal = this.size - 1
            var mergeIndex = 0

            while (mergeIndex < mergeTotal) {
                // An empty chain restarts from the lowest-numbered live cluster.
                if (0 == this.chainSize) {
                    this.chainSize = 1
                    for (start in 0 until this.size) {
                        if (this.clusterSizes[start] > 0) {
                            this.chain[0] = start
                            break
                        }
                    }
                    // Centroid and median linkage are not reducible, so they merge the globally
                    // closest pair each time instead of following the chain.
                    if (usesClosestPair()) {
                        startAtClosestPair()
                    }
                }

                // 沿最近邻链查找，直到找到互为最近邻的两个簇并合并
                while (true) {
                    val idx = this.chain[this.chainSize - 1]
                    var nnDist: Double
                    // The previous chain entry is the initial best, and only a strictly smaller
                    // distance replaces it, so ties keep the chain pointing back and the loop
                    // cannot cycle.
                    if (this.chainSize > 1) {
                        nnI = this.chain[this.chainSize - 2]
                        nnDist = this.dm.getDistance(idx, nnI)
                    } else {
                        nnDist = Double.NaN
                    }

                    for (candidate in 0 until this.size) {
                        if (0 != this.clusterSizes[candidate] && idx != candidate) {
                            val candidateDist = this.dm.getDistance(idx, candidate)
                            if (candidateDist < nnDist || java.lang.Double.isNaN(nnDist)) {
                                nnI = candidate
                                nnDist = candidateDist
                            }
                        }
                    }

                    // The top entry and the entry below it are each other's nearest neighbours, so
                    // they are popped and merged.
                    if (this.chainSize > 1 && nnI == this.chain[this.chainSize - 2]) {
                        this.chainSize -= 2
                        val nnId: Int
                        // The merged cluster keeps the larger slot index in nnId, and the smaller
                        // slot is retired.
                        if (idx > nnI) {
                            nnId = idx
                        } else {
                            nnId = nnI
                            nnI = idx
                        }
                        val sizeI = this.clusterSizes[nnI]
                        val sizeJ = this.clusterSizes[nnId]
                        val mergedSize = sizeI + sizeJ
                        this.merges[mergeIndex] = ClusterMerge(nnI, nnId, nnDist, mergedSize)
                        this.clusterSizes[nnI] = 0
                        this.clusterSizes[nnId] = mergedSize

                        // 更新其余簇到合并后簇的距离
                        for (k in 0 until this.size) {
                            // Each surviving cluster k gets a new distance to the merged slot from
                            // its old distances to both parts, the distance between the parts and
                            // the three sizes. An unknown linkage name makes the !! lookup throw
                            // here.
                            val sizeK = this.clusterSizes[k]
                            if (0 != sizeK && k != nnId) {
                                this.dm.setDistance(
                                    k, nnId, applyLinkage(
                                        AgglomerativeClustering.linkageFunctions[linkage]!!,
                                        this.dm.getDistance(k, nnI),
                                        this.dm.getDistance(k, nnId),
                                        nnDist, sizeI, sizeJ, sizeK
                                    )
                                )
                            }
                        }
                        // nnI then names the merged cluster; when the chain is empty the next
                        // round restarts from the lowest live cluster instead.
                        mergeIndex++
                        nnI = nnId
                        break
                    }

                    // No reciprocal pair yet, so the nearest neighbour is pushed and becomes the
                    // next cluster to search from.
                    this.chain[this.chainSize] = nnI
                    this.chainSize++
                }
            }

            // The nearest-neighbour chain produces merges out of distance order, so they are
            // sorted here. Their left and right still hold representative sample indices at this
            // point. Centroid and median merges are already in execution order and are kept so.
            if (!usesClosestPair()) {
                // Arrays of objects are sorted stably, so merges at equal distance keep their
                // execution order.
                this.merges.sort()
            }
            this.relabelMerges(this.merges, this.size)

            return this
        }

        /**
         * 树归类TreeBuilder 的构造函数。
         *
         * @param dm             距离矩阵
         * @param size           数据样本数量
         * @param linkage        合并的计算方法
         */
        init {
            // n samples always need exactly n - 1 merges to reach one cluster.
            this.merges = arrayOfNulls(size - 1)
            this.clusterSizes = IntArray(size)
            var i = 0

            while (i < size) {
                this.clusterSizes[i] = 1
                ++i
            }

            this.chain = IntArray(size)
            this.chainSize = 0
        }

        /**
         * Tracks the tree nodes formed by the merges: ids below n are samples and ids from n
         * upwards are created by union in call order, so 2n - 1 slots cover the whole tree.
         */
        class UnionFind(n: Int) {
            private val parent: IntArray
            private val clusterSize: IntArray
            private var nextId: Int

            init {
                this.nextId = n
                this.parent = IntArray(2 * n - 1)
                this.clusterSize = IntArray(2 * n - 1)

                for (i in 0 until 2 * n - 1) {
                    parent[i] = i
                    clusterSize[i] = 1
                }
            }

            /**
             * The second loop points the later nodes on the walked path straight at the root to
             * shorten future lookups.
             */
            fun find(nodeId: Int): Int {
                var root = nodeId
                while (parent[root] != root) {
                    root = parent[root]
                }

                var current = nodeId
                while (parent[current] != root) {
                    current = parent[current]
                    this.parent[current] = root
                }
                return root
            }

            /**
             * Expects two current roots; both get the next free id as parent, and the returned
             * value is the summed sample count. Example: with n = 4, the first union of samples 0
             * and 1 creates node 4 with size 2.
             */
            fun union(nodeId1: Int, nodeId2: Int): Int {
                this.parent[nodeId1] = this.nextId
                this.parent[nodeId2] = this.nextId
                val cs = this.clusterSize[nodeId1] + this.clusterSize[nodeId2]
                this.clusterSize[nextId] = cs
                ++this.nextId
                return cs
            }
        }

        class Linkage {
            /**
             * 各合并方法下，合并后的簇到其他簇的距离更新公式
             */
            companion object {
                fun average(cki: Double, ckj: Double, cij: Double, i: Int, j: Int, k: Int): Double {
                    // A size-weighted mean of the two old distances. Example: i = 1, j = 3, cki =
                    // 2, ckj = 4 gives (2 + 12) / 4 = 3.5.
                    return (i * cki + j * ckj) / (i + j)
                }

                fun centroid(cki: Double, ckj: Double, cij: Double, i: Int, j: Int, k: Int): Double {
                    val total = (i + j).toDouble()
                    // Works on squared distances and returns the root, so the stored value stays a
                    // distance.
                    return Math.sqrt((i * cki * cki + j * ckj * ckj - i * j * cij * cij / total) / total)
                }

                fun complete(cki: Double, ckj: Double, cij: Double, i: Int, j: Int, k: Int): Double {
                    return Math.max(cki, ckj)
                }

                fun median(cki: Double, ckj: Double, cij: Double, i: Int, j: Int, k: Int): Double {
                    // The centroid formula with both parts weighted equally, regardless of their
                    // sizes.
                    return Math.sqrt((cki * cki + ckj * ckj) * 0.5 - 0.25 * cij * cij)
                }

                fun single(cki: Double, ckj: Double, cij: Double, i: Int, j: Int, k: Int): Double {
                    return Math.min(cki, ckj)
                }

                fun ward(cki: Double, ckj: Double, cij: Double, i: Int, j: Int, k: Int): Double {
                    val t = 1.0 / (i + j + k)
                    // Uses the sizes of both parts and of cluster k; with all sizes 1 and cki =
                    // ckj = cij = 1 it gives sqrt(2/3 + 2/3 - 1/3) = 1.
                    return Math.sqrt((i + k) * t * cki * cki + (j + k) * t * ckj * ckj - k * t * cij * cij)
                }

                fun weighted(cki: Double, ckj: Double, cij: Double, i: Int, j: Int, k: Int): Double {
                    return (cki + ckj) * 0.5
                }
            }
        }
    }

    /**
     * Before relabelMerges, left and right are representative sample indices; afterwards they are
     * tree node ids with left below right.
     */
    class ClusterMerge(var left: Int, var right: Int, distance: Double, size: Int) :
        Comparable<ClusterMerge> {
        var distance: Double
            private set

        var size: Int

        override fun toString(): String {
            return "[$left, $right, $distance, $size]"
        }

        /**
         * Double.compare orders by distance, places NaN after all other values and puts -0.0
         * before 0.0.
         */
        override fun compareTo(other: ClusterMerge): Int {
            return java.lang.Double.compare(this.distance, other.distance)
        }

        init {
            this.distance = distance
            this.size = size
        }
    }

    companion object {
        private const val TAG = "AgglomerativeClustering"
        private const val DISTANCE_UNIT_FLOAT = "FLOAT"
        private const val DISTANCE_UNIT_DOUBLE = "DOUBLE"
        /**
         * Keyed by linkage name; every function takes the old distances from k to both parts, the
         * distance between the parts and the sizes of the two parts and of k.
         */
        private val linkageFunctions: HashMap<String, (Double, Double, Double, Int, Int, Int) -> Double> =
            HashMap()
    }
}
