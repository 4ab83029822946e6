/*
 * Supplies per-app values for one app id, and kind chooses what is built. Kind 0 builds an object
 * named internal.remoteConfig whose getValue entry wraps a TokenStore for this owner and app. Kind
 * 1 wraps a new kind-2 provider for the same owner and app. Any other kind returns a map of
 * platform, package and version details for the app.
 */
package app.dispatch4;

import com.google.android.gms.internal.measurement.F1_2;
import com.google.android.gms.internal.measurement.o2_2;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class ConfigValueProvider implements Callable {
    // 0: remote config object, 1: wrapped provider of kind 2, other: app info map
    public final int kind;
    public final ServiceContext owner;
    public final String appId;

    public ConfigValueProvider(ServiceContext serviceContext, String str, int i) {
        this.kind = i;
        this.owner = serviceContext;
        this.appId = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (kind) {
            case 0:
                ServiceContext serviceContext = this.owner;
                String str = this.appId;
                TokenStore tokenStore = new TokenStore(24, serviceContext, str);
                com.google.android.gms.internal.measurement.i_2 remoteConfig = new o2_2("internal.remoteConfig", 0);
                remoteConfig.C.put("getValue", new F1_2(tokenStore));

                return remoteConfig;
            case 1:
                // The inner provider shares this owner and app id, so calling it produces the app
                // info map.
                ConfigValueProvider configValueProvider = new ConfigValueProvider(this.owner, this.appId, 2);

                return new F1_2(configValueProvider);
            default:
                ServiceContext serviceContext2 = this.owner;
                KeywordDefinitionSheetData keywordDefinitionSheetData = serviceContext2.manager.sheetData;
                // The sheet data must be initialized before the app lookup.
                ComponentChecks.checkInitialized(keywordDefinitionSheetData);
                String str2 = this.appId;
                PointerType app = keywordDefinitionSheetData.findApp(str2);
                HashMap map = new HashMap();
                map.put("platform", "android");
                map.put("package_name", str2);
                MeasurementHost measurementHost = (MeasurementHost) serviceContext2.host;
                measurementHost.flags.prepare();
                // A fixed value is put for gmp_version regardless of the app.
                map.put("gmp_version", 119002L);
                // When the app is not found, the map holds only platform, package_name and
                // gmp_version.
                if (app != null) {
                    String appVersion = app.getAppVersion();
                    // app_version is left out when null, while both integer versions are added
                    // whenever the app exists.
                    if (appVersion != null) {
                        map.put("app_version", appVersion);
                    }

                    map.put("app_version_int", app.getAppVersionInt());
                    map.put("dynamite_version", app.getDynamiteVersion());
                }

                return map;
        }
    }
}
