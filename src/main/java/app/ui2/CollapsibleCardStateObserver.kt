package app.ui2

import android.content.Context
import android.content.SharedPreferences

/**
 * Sends each change of a watched key to every screen (the stats tab) whose key list contains it.
 */
class CollapsibleCardStateObserver(context: Context) :
    SharedPreferences.OnSharedPreferenceChangeListener {

    val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        "CollapsibleCardStates", Context.MODE_PRIVATE
    )

    val observerKeys = mutableMapOf<CollapsibleCardHost, List<String>>()

    init {
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // A null key, delivered when the preferences are cleared, is ignored.
        key?.let {
            observerKeys.filter { it.value.contains(key) } .forEach { entries ->
                val expandedState = sharedPreferences.getBoolean(key, false)
                entries.key.mutableScrollRequests.onNext(expandedState)
            }
        }
    }
}
