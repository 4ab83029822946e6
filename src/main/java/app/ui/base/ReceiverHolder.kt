package app.ui.base

import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.view.MenuItem
import androidx.lifecycle.ViewModel
import collection.KeyValueMap
import events.Event
import events.ObservableEvent
import events.StateEvent
import fileloader.FileSourceLoader
import host.ContextHolder
import items.DefaultItem
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.SourceLoader
import menu.MenuItemWrapper
import menuitem.CompatMenuItem
import receiver.ReceiverHandler
import streams.StreamDefaults

/**
 * Base class whose two slots, [primary] and [secondary], hold the state of whichever role a
 * subclass uses: broadcast receiver registration, view model subscriptions, menu item wrappers,
 * loader creation, index pairs or text.
 */
abstract class ReceiverHolder : LoaderFactory {
    @JvmField
    var secondary: Any? = null

    @JvmField
    var primary: Any? = null

    constructor(context: Context) {
        primary = context
    }

    /**
     * Kind 2 makes secondary the reused two-element array for indexPair. Kind 3 fills both slots
     * with maps. Any other kind seeds secondary with a list holding one DefaultItem.
     */
    constructor(kind: Int) {
        when (kind) {
            2 -> secondary = IntArray(2)
            3 -> {
                primary = ConcurrentHashMap<Any, Any>()
                secondary = ConcurrentHashMap<Any, Any>()
            }
            else -> {
                val items = ArrayList<Any>()
                secondary = items
                items.add(DefaultItem())
            }
        }
    }

    constructor(context: Context, dataClass: Class<*>) {
        primary = context
        secondary = dataClass
    }

    constructor(holder: ContextHolder) {
        secondary = holder
    }

    constructor()

    open fun registerReceiver() {
        // ensure any existing receiver is cleared before registering a new one
        unregisterReceiver()

        // The previous receiver is already unregistered at this point. An empty filter leaves
        // nothing registered.
        val intentFilter = getIntentFilter()
        if (intentFilter.countActions() == 0) {
            return
        }

        if (primary == null) {
            primary = ReceiverHandler(3, this)
        }
        (secondary as ContextHolder).context.registerReceiver(primary as ReceiverHandler, intentFilter)
    }

    open fun unregisterReceiver() {
        val receiver = primary as ReceiverHandler?
        if (receiver != null) {
            try {
                (secondary as ContextHolder).context.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // Receiver was not registered
            }
            // Cleared even when unregistering threw, so the next register creates a fresh handler.
            primary = null
        }
    }

    abstract fun getIntentFilter(): IntentFilter

    /** Stores the result of [createCompositeDisposable]. Called from [BaseViewModelFragment.onSetupViewModel]. */
    open fun subscribe(viewModel: ViewModel) {
        // Overwrites primary without disposing any earlier subscription. The matching dispose runs
        // in onDestroyView.
        primary = createCompositeDisposable(viewModel)
    }

    /** Disposes the subscription stored by [subscribe]. Called from [BaseViewModelFragment.onClearViewModel]. */
    open fun disposeSubscription(viewModel: ViewModel) {
        // Throws if subscribe never ran. primary stays set after dispose.
        val disposable = primary as Event?
            ?: throw UninitializedPropertyAccessException("lateinit property disposable has not been initialized")
        disposable.dispose()
    }

    /** Stores the result of [createCompositeDisposableOnResume]. Called from [BaseViewModelFragment.onResume]. */
    open fun subscribeOnResume(viewModel: ViewModel) {
        // Replaced on every resume. onPause disposes it, so at most one resume subscription is
        // live.
        secondary = createCompositeDisposableOnResume(viewModel)
    }

    /** Disposes the subscription stored by [subscribeOnResume]. Called from [BaseViewModelFragment.onPause]. */
    open fun disposeResumeSubscription(viewModel: ViewModel) {
        val onResumeDisposable = secondary as Event?
            ?: throw UninitializedPropertyAccessException("lateinit property onResumeDisposable has not been initialized")
        onResumeDisposable.dispose()
    }

    abstract fun createCompositeDisposable(viewModel: ViewModel): StateEvent

    open fun createCompositeDisposableOnResume(viewModel: ViewModel): Event =
        ObservableEvent(StreamDefaults.defaultAction)

    override fun createFileSource(registry: LoaderRegistry): SourceLoader {
        val fileClass = File::class.java
        // Requires the (Context, Class) constructor. The File and Uri loaders are both built for
        // this same data class.
        val dataClass = secondary as Class<*>?
        val fileLoader = registry.build(fileClass, dataClass)
        val uriLoader = registry.build(Uri::class.java, dataClass)
        val context = primary as Context?
        return FileSourceLoader(context, fileLoader, uriLoader, dataClass)
    }

    /** Returns a cached wrapper for [CompatMenuItem]s and any other item unchanged. */
    open fun wrapMenuItem(item: MenuItem?): MenuItem? {
        if (item is CompatMenuItem) {
            // The cache is created on the first compat item and keyed by the original item, so
            // repeated calls return the same wrapper instance.
            if (secondary == null) {
                secondary = KeyValueMap(0)
            }
            var wrapped = (secondary as KeyValueMap).get(item) as MenuItem?
            if (wrapped == null) {
                wrapped = MenuItemWrapper(primary as Context?, item)
                (secondary as KeyValueMap).put(item, wrapped)
            }
            return wrapped
        }
        return item
    }

    abstract fun getItemCount(): Int

    abstract fun getIndexArray(index: Int): IntArray?

    abstract fun getIndexArrayFor(index: Int): IntArray?

    /** Writes both indices into the shared array, or returns null if either is negative or they are equal. */
    open fun indexPair(first: Int, second: Int): IntArray? {
        // Requires kind 2. indexPair(2, 5) gives [2, 5], while indexPair(3, 3) and indexPair(-1,
        // 4) give null. The same array is returned each time, so a later call overwrites an
        // earlier result.
        if (first >= 0 && second >= 0 && first != second) {
            val indices = secondary as IntArray
            indices[0] = first
            indices[1] = second
            return indices
        }
        return null
    }

    open fun getText(): String {
        // Throws when no text has been stored in primary.
        return primary as String?
            ?: throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
    }

    abstract fun update()
}
