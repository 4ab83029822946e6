/*
 * Builds a CreationExtras that starts with a copy of another instance's entries and answers
 * lookups from its own map.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableExtras(
    initialExtras: CreationExtras = CreationExtras.Empty,
) : CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: CreationExtras.Key<T>): T? {
        return map[key] as T?
    }
}
