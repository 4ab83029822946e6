/*
 * A cache subclass whose behaviour is picked by kind. Kind 0 fills a missing app id by loading
 * that app's config for a ServiceContext, either from the stored config map or from the database
 * depending on a flag, and then reads the result back from the cache's p() map. Kind 1 charges
 * each entry its own size, and when the base class calls d it hands the key and the old entry's
 * contents to the target held by its ReplayCallbacks owner. Any other case falls back to the base
 * class.
 */
package app.dispatch4;

import android.text.TextUtils;

import coil.memory.MemoryCache$Key;

import com.google.android.gms.common.internal.Preconditions;

import app.collection.LookupMap;
import app.dispatch.Function;
import app.replay.ReplayCallbacks;
import app.multi.MultiTask;
import bitmapcache.CacheEntry;

public final class ConfigCache extends androidx.recyclerview.widget.C0_2 {
    // 0: config cache of a ServiceContext, 1: entry cache that hands evicted entries on
    public final int kind;
    /**
     * Cast by kind: a ServiceContext for kind 0 and a ReplayCallbacks for kind 1.
     */
    public final Object owner;

    public ConfigCache(ServiceContext serviceContext) {
        // The ServiceContext constructor passes a fixed 20 to the base, while the kind-1
        // constructor passes its caller's value.
        super(20);
        this.kind = 0;
        this.owner = serviceContext;
    }

    @Override // androidx.recyclerview.widget.C0_2
    public final void d(Object key, Object oldValue, Object newValue) {
        switch (this.kind) {
            case 1:
                // Only the key and the old entry reach the target, which receives the entry's
                // value, extras and size as separate arguments.
                MemoryCache$Key memoryCache$Key = (MemoryCache$Key) key;
                CacheEntry cacheEntry = (CacheEntry) oldValue;
                CacheEntry cacheEntry2 = (CacheEntry) newValue;
                ((Function) ((ReplayCallbacks) this.owner).target).put(memoryCache$Key, cacheEntry.value, cacheEntry.extras, cacheEntry.size);
                break;
            default:
                super.d(key, oldValue, newValue);
                break;
        }
    }

    @Override // androidx.recyclerview.widget.C0_2
    public final Object c(Object obj) {
        switch (this.kind) {
            // Config loading for an app id; the result is null whenever no config is found on the
            // chosen path.
            case 0:
                String str = (String) obj;
                // Rejects an empty id before any lookup.
                Preconditions.checkNotEmpty(str);
                ServiceContext serviceContext = (ServiceContext) this.owner;
                MeasurementHost measurementHost = (MeasurementHost) serviceContext.host;
                FlagStore flagStore = measurementHost.flags;
                FlagDefinition flagDefinition = ExperimentFlags.eesConfigFromDatabase;
                com.google.android.gms.internal.measurement.F_2 config = null;
                // The flag picks the source: false reads the in-memory config map, true reads the
                // stored database entry.
                boolean fromDatabase = flagStore.isEnabled(null, flagDefinition);
                androidx.recyclerview.widget.C0_2 cache = serviceContext.configCache;
                if (!fromDatabase) {
                    serviceContext.ensureReady();
                    Preconditions.checkNotEmpty(str);
                    if (!TextUtils.isEmpty(str)) {
                        LookupMap configs = serviceContext.configs;
                        com.google.android.gms.internal.measurement.F0_2 storedConfig = (com.google.android.gms.internal.measurement.F0_2) configs.get(str);
                        // Only a present config whose n() is nonzero leads to loading; otherwise
                        // null is returned.
                        if (storedConfig != null && storedConfig.n() != 0) {
                            // Reloads by id when the map has no non-null entry for it, and
                            // otherwise applies the mapped config.
                            if (!configs.containsKey(str) || configs.get(str) == null) {
                                serviceContext.loadConfig(str);
                            } else {
                                serviceContext.applyConfig(str, (com.google.android.gms.internal.measurement.F0_2) configs.get(str));
                            }

                            // The value is taken from the cache's p() map after the load or apply
                            // step, so it depends on that step having stored it there.
                            config = (com.google.android.gms.internal.measurement.F_2) cache.p().get(str);
                        }
                    }
                } else {
                    serviceContext.ensureReady();
                    Preconditions.checkNotEmpty(str);
                    KeywordDefinitionSheetData keywordDefinitionSheetData = serviceContext.manager.sheetData;
                    ComponentChecks.checkInitialized(keywordDefinitionSheetData);
                    // A null entry means nothing is stored for this id, and null is returned.
                    MultiTask configEntry = keywordDefinitionSheetData.findConfigEntry(str);
                    if (configEntry != null) {
                        ApiClient apiClient = measurementHost.apiClient;
                        MeasurementHost.checkComponent(apiClient);
                        apiClient.debug.log(str, "Populate EES config from database on cache miss. appId");
                        // The stored payload bytes are parsed and applied first, so the read that
                        // follows can find the result.
                        serviceContext.applyConfig(str, serviceContext.parseConfig(str, (byte[]) configEntry.payload));
                        config = (com.google.android.gms.internal.measurement.F_2) cache.p().get(str);
                    }
                }

                return config;
            default:
                return super.c(obj);
        }
    }

    @Override // androidx.recyclerview.widget.C0_2
    public final int o(Object key, Object value) {
        switch (this.kind) {
            case 1:
                // Kind-1 sizing is each entry's own size field rather than a count of entries.
                MemoryCache$Key memoryCache$Key = (MemoryCache$Key) key;
                CacheEntry cacheEntry = (CacheEntry) value;
                return cacheEntry.size;
            default:
                return super.o(key, value);
        }
    }

    /**
     * Kind-1 cache; i is passed straight to the base.
     */
    public ConfigCache(int i, ReplayCallbacks replayCallbacks) {
        super(i);
        this.kind = 1;
        this.owner = replayCallbacks;
    }
}
