/*
 * Runnable whose fields are read according to kind. Kind 0 updates the core's current screen on
 * the worker thread, kind 1 passes a URL entry to a WebViewOwner, and any other kind strips screen
 * keys from a bundle, builds screen_view parameters and records a screen view. owner and the three
 * Object slots are cast according to kind, so whoever creates the task must pass matching types.
 */
package app.dispatch4;

import android.os.Bundle;

// Runnable for screen and event updates, selected by kind

public final class ScreenUpdateTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final long time;
    public final Object owner;

    public ScreenUpdateTask(Object owner, Object first, Object second, Object third, long time, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.time = time;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                String name = (String) this.second;
                ServiceClient client = (ServiceClient) this.owner;
                String value = (String) this.first;
                // A null value clears the current screen object, but the name is replaced only
                // when none is set or it already matches; with current "home" and new "cart",
                // nothing changes.
                if (value == null) {
                    CoreService obj = client.core;
                    obj.getWorker().checkThread();
                    String screenName = obj.currentScreenName;
                    if (screenName == null || screenName.equals(name)) {
                        obj.currentScreenName = name;
                        obj.currentScreen = null;
                    }
                } else {
                    // With a value, an EventSource is built from third, value and time, and both
                    // the name and the screen are replaced whatever the current name is.
                    EventSource eventSource = new EventSource((String) this.third, value, time);
                    CoreService obj = client.core;
                    obj.getWorker().checkThread();
                    String screenName = obj.currentScreenName;
                    if (screenName != null) screenName.equals(name);
                    obj.currentScreenName = name;
                    obj.currentScreen = eventSource;
                }
                break;
            case 1:
                Object loggedUrl = this.third;
                long time = this.time;
                WebViewOwner owner = (WebViewOwner) this.owner;
                owner.recordEntry(time, loggedUrl, (String) this.first, (String) this.second);
                break;
            default:
                Bundle bundle = (Bundle) this.first;
                // screen_name and screen_class are removed from the caller's bundle in place
                // before the screen_view parameters are built.
                bundle.remove("screen_name");
                bundle.remove("screen_class");
                ScreenTracker screenTracker = (ScreenTracker) this.owner;
                EventUtils eventUtils = ((AppRuntime) screenTracker.runtime).eventUtils;
                AppRuntime.checkInitialized(eventUtils);
                Bundle bundle1 = eventUtils.buildParams("screen_view", bundle, null, false);
                // second and third are passed as two EventSources, together with the time and a
                // true flag.
                screenTracker.recordScreenView((EventSource) this.second, (EventSource) this.third, this.time, true, bundle1);
                break;
        }
    }
}
