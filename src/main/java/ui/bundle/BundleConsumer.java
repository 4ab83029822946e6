/*
 * Callback contract for objects that receive an android.os.Bundle through applyBundle.
 */
package ui.bundle;

import android.os.Bundle;

public interface BundleConsumer {
    public void applyBundle(Bundle bundle);
}
