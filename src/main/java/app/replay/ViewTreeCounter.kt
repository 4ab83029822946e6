/*
 * Process-wide view-tree statistics held in one singleton, so every caller shares and adds to the
 * same counts.
 */
package app.replay

import java.util.LinkedHashMap

object ViewTreeCounter {
    var sink: EventChannel? = null
    val nodeCounts: LinkedHashMap<String, ViewCount> = LinkedHashMap()
    var nodeTotal: Int = 0
    var nodeDepth: Int = 0
    var sampleRate: Float = 0f

    // Counts view types of the tree below [node] while logging at level 1 is enabled.
    fun countNodes(node: ViewNode) {
        val sink = sink
        // While the sink is absent or level 1 is off, the whole walk is skipped.
        if (sink != null && sink.isEnabled(1)) {
            val name = node.typeName
            // Each type name gets one entry, kept in order of first appearance; repeats only raise
            // its count.
            if (nodeCounts.containsKey(name)) {
                nodeCounts[name]!!.count++
            } else {
                nodeCounts[name] = ViewCount(name)
            }
            for (child in node.children) {
                countNodes(child)
            }
        }
    }
}
