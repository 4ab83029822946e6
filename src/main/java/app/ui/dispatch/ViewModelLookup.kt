/*
 * Returns, on each call, one of two lifecycle objects that belong to an owner resolved only when
 * first needed. Reading owner.value forces the Lazy, so the owner is created or fetched at the
 * first invoke rather than at construction, and later calls reuse that same value. Even ids from 0
 * to 24 yield the owner's ViewModelStore. Odd ids in that range, and every id outside it, yield
 * default creation extras.
 */
package app.ui.dispatch

/** Supplies the view model store or creation extras of the lazily resolved owner, chosen by [id]. */
class ViewModelLookup(
    val owner: Lazy<*>,
    val id: Int,
) : () -> Any? {
    /**
     * The branch depends only on id. For example, id 6 returns the store and id 7 returns the
     * extras. Id 26 or -1 falls to the else branch, so it also returns extras.
     */
    override fun invoke(): Any? = when (id) {
        // A ClassCastException is thrown here, at invoke time and not at construction, if the
        // resolved owner is not a ViewModelStoreOwner.
        0 -> (owner.value as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
        // The safe cast yields null when the owner has no default factory, so CreationExtras.Empty
        // is returned instead of failing. An owner that is not a ViewModelStoreOwner still throws
        // on the first, unsafe cast.
        1 -> ((owner.value as androidx.lifecycle.ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
        2 -> (owner.value as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
        3 -> ((owner.value as androidx.lifecycle.ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
        4 -> (owner.value as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
        5 -> ((owner.value as androidx.lifecycle.ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
        6 -> (owner.value as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
        7 -> ((owner.value as androidx.lifecycle.ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
        8 -> (owner.value as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
        9 -> ((owner.value as androidx.lifecycle.ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
        10 -> (owner.value as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
        11 -> ((owner.value as androidx.lifecycle.ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
        12 -> (owner.value as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
        13 -> ((owner.value as androidx.lifecycle.ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
        14 -> (owner.value as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
        15 -> ((owner.value as androidx.lifecycle.ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
        16 -> (owner.value as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
        17 -> ((owner.value as androidx.lifecycle.ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
        18 -> (owner.value as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
        19 -> ((owner.value as androidx.lifecycle.ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
        20 -> (owner.value as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
        21 -> ((owner.value as androidx.lifecycle.ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
        22 -> (owner.value as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
        23 -> ((owner.value as androidx.lifecycle.ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
        // 24 is the highest id mapped to the store. Ids of 25 and above, even or odd, reach the
        // else branch and get creation extras.
        24 -> (owner.value as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
        else -> ((owner.value as androidx.lifecycle.ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
    }
}
