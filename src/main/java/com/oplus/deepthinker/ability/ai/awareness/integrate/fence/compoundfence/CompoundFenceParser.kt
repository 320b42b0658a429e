/*
 * Turns the compound fence's bundle into a tree of FenceLeafNode and operator nodes, then stores
 * the root on compoundFence. parse reads combine_mode: modes 2, 3, 5 and 6 join a list of fences
 * with one operator, mode 4 negates one fence, and mode 1 reads a free-form script plus a
 * name-to-fence map. Every path produces infix tokens. buildFenceTree checks them, converts them
 * to postfix with an operator stack, and folds them into nodes linked by parent. Malformed input
 * ends in IllegalArgumentException, except for leftover operands, which yield a null root.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.compoundfence

import android.os.Bundle
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import java.util.ArrayDeque
import java.util.regex.Pattern

class CompoundFenceParser(private val compoundFence: CompoundFenceImpl) {

    /**
     * Tokens are matched exactly against these words, so "AND" or "Not" is treated as a fence
     * name. Any token other than these words and parentheses is looked up in the fence map.
     */
    private val OPERATORS: Set<String> = setOf("before", "then", "and", "or", "not")
    /**
     * A higher number binds tighter. For example, "a or b and c" becomes postfix a b c and or,
     * because "and" (4) outranks "or" (3).
     */
    private val OPERATOR_PRECEDENCE: Map<String, Int> = mapOf(
        "before" to 1,
        "then" to 2,
        "and" to 4,
        "or" to 3,
        "not" to 5
    )

    /**
     * Bundle.getInt yields 0 when the key is absent, and parse rejects 0 as an unknown mode.
     */
    private fun getCombineMode(bundle: Bundle): Int {
        return bundle.getInt("combine_mode")
    }

    private fun getCombineScript(bundle: Bundle): String {
        return bundle.getString("combine_script")
            ?: throw IllegalArgumentException("Could not found combine fence script")
    }

    private fun getAwarenessFence(bundle: Bundle): AwarenessFence {
        return bundle.getParcelable("awareness_fence")
            ?: throw IllegalArgumentException("Could not found awareness fence")
    }

    /**
     * A missing list becomes empty. That yields no tokens, so buildFenceTree then throws the
     * empty-token error.
     */
    private fun getAwarenessFenceList(bundle: Bundle): ArrayList<AwarenessFence> {
        return bundle.getParcelableArrayList("awareness_fence")
            ?: ArrayList()
    }

    /**
     * Only String keys paired with AwarenessFence values are kept; other entries are dropped
     * silently. If the value is not a HashMap, the map stays empty and buildFenceTree throws
     * "fence not found".
     */
    private fun getAwarenessFenceMap(bundle: Bundle): HashMap<String, AwarenessFence> {
        val map = hashMapOf<String, AwarenessFence>()
        val serializable = bundle.getSerializable("awareness_fence")
        if (serializable != null && serializable is HashMap<*, *>) {
            serializable.forEach { (t, u) ->
                if (t is String && u is AwarenessFence) {
                    map[t] = u
                }
            }
        }
        return map
    }

    /**
     * Fences without a fenceName are skipped. With duplicate names the later fence replaces the
     * earlier one, and the linked map keeps insertion order.
     */
    private fun createFenceMap(fenceList: List<AwarenessFence>): Map<String, AwarenessFence> {
        if (fenceList.isEmpty()) return emptyMap()
        val fenceMap = linkedMapOf<String, AwarenessFence>()
        fenceList.forEach {
            val fenceId = it.fenceName ?: return@forEach
            fenceMap[fenceId] = it
        }
        return fenceMap
    }

    private fun createSingleFenceMap(fence: AwarenessFence): Map<String, AwarenessFence> {
        val fenceMap = linkedMapOf<String, AwarenessFence>()
        val fenceId = fence.fenceName ?: return fenceMap
        fenceMap[fenceId] = fence
        return fenceMap
    }

    /**
     * Builds an infix list from a flat fence list. For example, fences a, b, c with "and" give a
     * and b and c, while "not" gives not a only when exactly one fence is passed. An unknown op
     * yields an empty list.
     */
    private fun getFenceTokens(fenceList: List<AwarenessFence>, op: String): List<String> {
        if (fenceList.isEmpty()) return emptyList()
        val tokenList = arrayListOf<String>()
        when (op) {
            "not" -> {
                if (fenceList.size != 1) return tokenList // no more than 1 fence
                val fenceId = fenceList[0].fenceName ?: return tokenList
                tokenList.add(op)
                tokenList.add(fenceId)
            }

            "before", "and", "or", "then" -> {
                fenceList.forEachIndexed { index, fence ->
                    val fenceId = fence.fenceName ?: return@forEachIndexed
                    tokenList.add(fenceId)
                    if (index != fenceList.size - 1) {
                        tokenList.add(op)
                    }
                }
            }

            else -> {
                if (OplusLog.isLogOn()) {
                    OplusLog.printW(TAG, "getFenceScriptToken: unknown fence operator")
                }
            }
        }
        return tokenList
    }

    /**
     * Splits on spaces and on parentheses, with each parenthesis becoming its own token. For
     * example, "(a or b) and c" gives (, a, or, b, ), and, c. Scripts that fail SCRIPT_PATTERN
     * yield an empty list, which buildFenceTree rejects.
     */
    private fun tokenize(scriptStr: String): List<String> {
        if (!isValidScript(scriptStr)) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(
                    TAG,
                    "getFenceScriptToken: invalid fence script token: " + scriptStr
                )
            }
            return emptyList()
        }

        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "getFenceScriptToken: fence script = " + scriptStr)
        }

        val tokenList = arrayListOf<String>()
        var scriptBuilder = StringBuilder()
        scriptStr.toCharArray().forEach { ch ->
            when (ch.toString()) {
                " " -> {
                    val script = scriptBuilder.toString()
                    if (script.isNotEmpty()) {
                        tokenList.add(script)
                    }
                    scriptBuilder = StringBuilder()
                }

                "(" -> {
                    val script = scriptBuilder.toString()
                    if (script.isNotEmpty()) {
                        tokenList.add(script)
                    }
                    tokenList.add("(")
                    scriptBuilder = StringBuilder()
                }

                ")" -> {
                    val script = scriptBuilder.toString()
                    if (script.isNotEmpty()) {
                        tokenList.add(script)
                    }
                    tokenList.add(")")
                    scriptBuilder = StringBuilder()
                }

                else -> scriptBuilder.append(ch)
            }
        }
        // Flushes the final word, since a script need not end with a space or parenthesis.
        val script = scriptBuilder.toString()
        if (script.isNotEmpty()) {
            tokenList.add(script)
        }

        return tokenList
    }

    /**
     * The checks run before any node is built: tokens must be non-empty, the map non-empty, and at
     * most 10 operand tokens present. "a and b" counts 2. On success it writes both rootNode and
     * fenceState on compoundFence; fenceState is the postfix length, 3 for "a and b".
     */
    private fun buildFenceTree(infixTokens: List<String>, fenceMap: Map<String, AwarenessFence>) {
        if (infixTokens.isEmpty()) {
            throw IllegalArgumentException("build fence tree failed, fence script token is empty")
        }

        if (fenceMap.isEmpty()) {
            throw IllegalArgumentException("build fence tree failed, fence not found")
        }

        val tokenCount = countFenceTokens(infixTokens)
        if (tokenCount > 10) {
            throw IllegalArgumentException("build fence tree failed, fence script token is too long: $tokenCount")
        }

        val suffixFenceTokens = toPostfix(infixTokens)
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "buildFenceTree: suffixFenceTokens = $suffixFenceTokens")
        }
        compoundFence.rootNode = buildPostfixTree(suffixFenceTokens, fenceMap)
        compoundFence.fenceState = suffixFenceTokens.size
    }

    /**
     * A single token must be a known fence name and becomes a lone leaf. Otherwise each operand
     * pushes a leaf and each operator folds stack entries. Names missing from fenceMap are skipped
     * without error. If more or fewer than one node remains, null is returned. For example, "a b"
     * leaves two leaves and gives null.
     */
    private fun buildPostfixTree(postfixTokens: List<String>, fenceMap: Map<String, AwarenessFence>): BaseFenceNode? {
        if (postfixTokens.isEmpty()) {
            throw IllegalArgumentException("fence script is empty")
        }

        if (postfixTokens.size == 1) {
            if (OPERATORS.contains(postfixTokens[0])) {
                throw IllegalArgumentException("fence script illegal")
            }
            val fence = fenceMap[postfixTokens[0]]
                ?: throw IllegalArgumentException("fence script illegal")
            return FenceLeafNode(compoundFence, fence)
        }

        val tmpNodes = ArrayDeque<BaseFenceNode>()
        postfixTokens.forEach { token ->
            if (OPERATORS.contains(token)) { //operator
                pushOperator(tmpNodes, token)
            } else { // fence
                val fence = fenceMap[token]
                if (fence != null) {
                    tmpNodes.push(FenceLeafNode(compoundFence, fence))
                }
            }
        }
        if (tmpNodes.size == 1) {
            return tmpNodes.pop()
        } else {
            return null
        }
    }

    /**
     * Checks arity before popping: "not" needs one node on the stack, and every other operator
     * needs two.
     */
    private fun pushOperator(nodes: ArrayDeque<BaseFenceNode>, opToken: String) {
        if (nodes.isEmpty()) throw IllegalArgumentException("fence script illegal")
        if (opToken != "not" && nodes.size < 2) throw IllegalArgumentException("fence script illegal")
        when (opToken) {
            "and" -> {
                buildAndNode(nodes)
            }

            "or" -> {
                buildOrNode(nodes)
            }

            "before" -> {
                buildBeforeNode(nodes)
            }

            "then" -> {
                buildThenNode(nodes)
            }

            "not" -> {
                buildNotNode(nodes)
            }

            else -> throw IllegalArgumentException("fence script illegal")
        }
    }

    /**
     * The right operand is popped first because it was pushed last. This keeps left as the operand
     * written earlier in the script, which matters for the order-sensitive before and then. Parent
     * links let children report upward through BaseFenceNode.
     */
    private fun buildBeforeNode(nodes: ArrayDeque<BaseFenceNode>) {
        val rightNode = nodes.pop()
        val leftNode = nodes.pop()
        val opNode = BeforeOperatorNode(compoundFence)
        opNode.apply {
            setLeftChild(leftNode)
            setRightChild(rightNode)
        }
        rightNode.parent = opNode
        leftNode.parent = opNode
        nodes.push(opNode)
    }

    /**
     * Same pop order and parent wiring as buildBeforeNode, with a ThenOperatorNode.
     */
    private fun buildThenNode(nodes: ArrayDeque<BaseFenceNode>) {
        val rightNode = nodes.pop()
        val leftNode = nodes.pop()
        val opNode = ThenOperatorNode(compoundFence)
        opNode.apply {
            setLeftChild(leftNode)
            setRightChild(rightNode)
        }
        rightNode.parent = opNode
        leftNode.parent = opNode
        nodes.push(opNode)
    }

    private fun buildAndNode(nodes: ArrayDeque<BaseFenceNode>) {
        /*
        *           and
        *  left           right
         */
        val rightNode = nodes.pop()
        val leftNode = nodes.pop()
        val opNode = AndOperatorNode(compoundFence)
        opNode.apply {
            setLeftChild(leftNode)
            setRightChild(rightNode)
        }
        rightNode.parent = opNode
        leftNode.parent = opNode
        nodes.push(opNode)
    }

    /**
     * Same as the other binary builders; setting the two parent links in either order has the same
     * effect.
     */
    private fun buildOrNode(nodes: ArrayDeque<BaseFenceNode>) {
        val rightNode = nodes.pop()
        val leftNode = nodes.pop()
        val opNode = OrOperatorNode(compoundFence)
        opNode.apply {
            setLeftChild(leftNode)
            setRightChild(rightNode)
        }
        leftNode.parent = opNode
        rightNode.parent = opNode
        nodes.push(opNode)
    }

    /**
     * Takes one node and sets only the left child; NotOperatorNode reads nothing but leftChild.
     */
    private fun buildNotNode(nodes: ArrayDeque<BaseFenceNode>) {
        /*
        *           not
        *  left
         */
        val leftNode = nodes.pop()
        val opNode = NotOperatorNode(compoundFence)
        opNode.apply {
            setLeftChild(leftNode)
        }
        leftNode.parent = opNode
        nodes.push(opNode)
    }

    /**
     * Operator-stack conversion to postfix. Using >= pops equal-precedence operators first, so
     * binary chains group left to right. For example, "a and b and c" becomes a b and c and. A ")"
     * pops operators back to the matching "(", which is then discarded.
     */
    private fun toPostfix(infixFenceTokens: List<String>): List<String> {
        if (infixFenceTokens.isEmpty()) return emptyList()
        val opsStack = ArrayDeque<String>()
        val postfixList = arrayListOf<String>()
        infixFenceTokens.forEach { token ->
            when {
                OPERATORS.contains(token) -> {
                    // "(" has precedence 0 and every operator has at least 1, so this loop never
                    // pops past an open parenthesis.
                    while (opsStack.isNotEmpty() && getPrecedence(opsStack.peek()) >= getPrecedence(token)) {
                        postfixList.add(opsStack.pop())
                    }
                    opsStack.push(token)
                }

                token == "(" -> {
                    opsStack.push(token)
                }

                token == ")" -> {
                    while (opsStack.isNotEmpty() && opsStack.peek() != "(") {
                        postfixList.add(opsStack.pop())
                    }
                    if (opsStack.isNotEmpty()) {
                        opsStack.pop()
                    }
                }

                else -> {
                    postfixList.add(token)
                }
            }
        }
        while (opsStack.isNotEmpty()) {
            postfixList.add(opsStack.pop())
        }
        return postfixList
    }

    /**
     * Null and unknown strings, including "(", map to 0.
     */
    private fun getPrecedence(op: String?): Int {
        return OPERATOR_PRECEDENCE[op] ?: 0
    }

    /**
     * Counts every token that is neither a parenthesis nor an operator word, including names
     * absent from the fence map.
     */
    private fun countFenceTokens(tokens: List<String>): Int {
        val list = arrayListOf<String>()
        tokens.forEach { token ->
            if (token == "(" || token == ")") {
                return@forEach
            }
            if (OPERATORS.contains(token)) {
                return@forEach
            }
            list.add(token)
        }
        return list.size
    }

    /**
     * Reads a single parcelable, not a list, under the same awareness_fence key that the list
     * modes use. A fence without a name yields no tokens, and buildFenceTree throws.
     */
    private fun parseNotFence(bundle: Bundle) {
        val fence = getAwarenessFence(bundle)
        val fenceMap = createSingleFenceMap(fence)
        val tokens = getFenceTokens(listOf(fence), "not") // only one fence
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "parseNotFence: script tokens = $tokens")
        }
        buildFenceTree(tokens, fenceMap)
    }

    /**
     * Joins every named fence in the list with "and". parseOrFence, parseBeforeFence and
     * parseThenFence follow the same steps with their own operator.
     */
    private fun parseAndFence(bundle: Bundle) {
        val fenceList = getAwarenessFenceList(bundle)
        val fenceMap = createFenceMap(fenceList)

        val tokens = getFenceTokens(fenceList, "and")
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "parseAndFence: script tokens = $tokens")
        }
        buildFenceTree(tokens, fenceMap)
    }

    private fun parseOrFence(bundle: Bundle) {
        val fenceList = getAwarenessFenceList(bundle)
        val fenceMap = createFenceMap(fenceList)

        val tokens = getFenceTokens(fenceList, "or")
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "parseOrFence: script tokens = $tokens")
        }
        buildFenceTree(tokens, fenceMap)
    }

    private fun parseBeforeFence(bundle: Bundle) {
        val fenceList = getAwarenessFenceList(bundle)
        val fenceMap = createFenceMap(fenceList)

        val tokens = getFenceTokens(fenceList, "before")
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "parseBeforeFence: script tokens = $tokens")
        }
        buildFenceTree(tokens, fenceMap)
    }

    private fun parseThenFence(bundle: Bundle) {
        val fenceList = getAwarenessFenceList(bundle)
        val fenceMap = createFenceMap(fenceList)

        val tokens = getFenceTokens(fenceList, "then")
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "parseThenFence: script tokens = $tokens")
        }
        buildFenceTree(tokens, fenceMap)
    }

    /**
     * Here awareness_fence must hold a serializable HashMap from name to fence, and combine_script
     * is required. A missing script throws before any tokenizing.
     */
    private fun parseScriptFence(bundle: Bundle) {
        val fenceMap = getAwarenessFenceMap(bundle)
        val combineScript = getCombineScript(bundle)
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "parseScriptFence: combine script = $combineScript")
        }

        val infixFenceTokens = tokenize(combineScript)
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "parseScriptFence: script tokens = $infixFenceTokens")
        }
        buildFenceTree(infixFenceTokens, fenceMap)
    }

    private fun isValidScript(scriptStr: String): Boolean {
        return SCRIPT_PATTERN.matcher(scriptStr).matches()
    }

    /**
     * Returns without building anything when the fence has no bundle. Otherwise exactly one parse
     * path runs per mode, and any other mode throws.
     */
    fun parse() {
        val bundle = compoundFence.fence.bundle ?: return
        val mode = getCombineMode(bundle)
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "parse: combine mode = $mode")
        }

        when (mode) {
            2 -> {
                parseAndFence(bundle)
            }

            3 -> {
                parseOrFence(bundle)
            }

            4 -> {
                parseNotFence(bundle)
            }

            5 -> {
                parseBeforeFence(bundle)
            }

            1 -> {
                parseScriptFence(bundle)
            }

            6 -> {
                parseThenFence(bundle)
            }

            else -> {
                throw IllegalArgumentException("unknown fence combine mode")
            }
        }
    }

    companion object {
        private const val TAG = "CompoundFenceParser"
        /**
         * An anchored whole-string match allowing letters, digits, underscore, hyphen, space and
         * parentheses. The + rejects an empty script, and parenthesis balance is not checked here.
         */
        private val SCRIPT_PATTERN: Pattern = Pattern.compile("^[A-Za-z0-9_()\\- ]+\$")
    }
}
