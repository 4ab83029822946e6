/*
 * Builds a descriptor from a Bundle that holds a "routes" list of route bundles and a
 * "supportsDynamicGroupRoute" flag. Each route bundle is wrapped in v3.k_2. The two constructors
 * differ in the kind they set: the ArrayList one copies its input and sets kind 1, and the List
 * one stores its input as is and sets kind 0. toString prints the routes and an overall validity
 * flag for kind 1 only.
 */
package app.metadata.routes;

import android.os.Bundle;

import app.strings.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MediaRouteProviderDescriptor {
    public final int kind;
    public final List routes;
    public final boolean supportsDynamicGroups;

    /**
     * Copies the input into an unmodifiable list, or uses the shared empty list when the input is
     * empty, so later changes to the argument never show through.
     */
    public MediaRouteProviderDescriptor(ArrayList descriptors, boolean supportsDynamicGroups) {
        this.kind = 1;
        if (descriptors.isEmpty()) {
            this.routes = Collections.EMPTY_LIST;
        } else {
            this.routes = Collections.unmodifiableList(new ArrayList(descriptors));
        }
        this.supportsDynamicGroups = supportsDynamicGroups;
    }

    /**
     * Returns null for a null bundle, and a bundle without a routes list gives an empty
     * descriptor. Null entries stay null so that positions match the bundle, and toString then
     * reports isValid=false.
     */
    public static MediaRouteProviderDescriptor fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        ArrayList parcelableArrayList = bundle.getParcelableArrayList("routes");
        if (parcelableArrayList != null) {
            for (int i = 0; i < parcelableArrayList.size(); i++) {
                Bundle routeBundle = (Bundle) parcelableArrayList.get(i);
                arrayList.add(routeBundle != null ? new v3.k_2(routeBundle) : null);
            }
        }
        // An ArrayList argument selects the copying constructor, so every descriptor built here
        // has kind 1.
        return new MediaRouteProviderDescriptor(arrayList, bundle.getBoolean("supportsDynamicGroupRoute", false));
    }

    @Override
    public String toString() {
        StringBuilder sb;
        // valid starts as true, so an empty route list reports isValid=true. For example, routes
        // [r1, null, r3] stop the loop at index 1 with valid set to false. A non-null route also
        // fails if its e() returns false.
        boolean valid = true;
        int i = 0;
        switch (this.kind) {
            case 1:
                sb = new StringBuilder("MediaRouteProviderDescriptor{ routes=");
                sb.append(Arrays.toString(this.routes.toArray()));
                sb.append(", isValid=");
                int size = this.routes.size();
                while (true) {
                    if (i >= size) {
                        break;
                    } else {
                        v3.k_2 route = (v3.k_2) this.routes.get(i);
                        if (route == null || !route.e()) {
                            valid = false;
                            break;
                        }
                        i++;
                    }
                }
                // Messages.appendFlag receives the flag and the closing text.
                return Messages.appendFlag(sb, valid, " }");
            default:
                return super.toString();
        }
    }

    /**
     * Stores the caller's list itself and sets kind 0, so toString falls back to Object's form.
     */
    public MediaRouteProviderDescriptor(List list, boolean supportsDynamicGroups) {
        this.kind = 0;
        this.routes = list;
        this.supportsDynamicGroups = supportsDynamicGroups;
    }
}
