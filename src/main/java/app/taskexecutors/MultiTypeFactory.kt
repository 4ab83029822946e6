/*
 * One class serves three callback interfaces, and kind chooses what construct and then return.
 * construct gives an empty collection for kinds 3 to 10 and a TreeMap for any other kind. then
 * never reads its task, and onActivityResult ignores its result.
 */
package app.taskexecutors

import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

class MultiTypeFactory(val kind: Int) : ObjectConstructor<Any>,
        Continuation<Any?, Any>, ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) = Unit

    override fun construct(): Any {
        return when (kind) {
            3 -> LinkedHashMap<Any, Any>()
            4 -> LinkedTreeMap<Any, Any>(true)
            // TreeSet, TreeMap and ConcurrentSkipListMap sort by natural order, so their elements
            // or keys must be mutually Comparable.
            5 -> TreeSet<Any>()
            6 -> LinkedHashSet<Any>()
            7 -> ArrayDeque<Any>()
            8 -> ArrayList<Any>()
            9 -> ConcurrentSkipListMap<Any, Any>()
            10 -> ConcurrentHashMap<Any, Any>()
            else -> TreeMap<Any, Any>()
        }
    }

    /**
     * Kind 20 returns 403 and every other kind returns -1, whatever the task holds.
     */
    override fun then(task: Task<Any?>): Any {
        return when (kind) {
            20 -> 403
            else -> -1
        }
    }
}
