package com.cyriro.android

import android.app.Application
import app.di.AppComponent
import app.launch.LaunchInjector
import com.amplitude.android.Amplitude
import dagger.hilt.internal.GeneratedComponentManager
import io.customer.sdk.CustomerIOBuilder
import io.intercom.android.sdk.Intercom
import p5.Analytics

/**
 * The app. It creates the app component (the project's own DI, in place of Hilt's generated one)
 * and hands it to what asks the application for it; LaunchInjector injects the launch activity
 * and its fragments from it.
 */
class CyriroApplication : Application(), GeneratedComponentManager<Any> {
    val appComponent: AppComponent by lazy { AppComponent(this) }

    override fun generatedComponent(): Any = appComponent

    override fun onCreate() {
        super.onCreate()
        // The customer-messaging SDK, which the analytics tracker reaches through CustomerIO.instance().
        CustomerIOBuilder().build()
        // The product-analytics client, through which p5.Analytics sends screen views, events and identify.
        Analytics.tracker.amplitudeClient = Amplitude()
        // Support chat, which the help screen's contact-support row presents; the workspace's keys are
        // settings (system properties), placeholders by default.
        Intercom.initialize(this, System.getProperty("cyriro.intercom.apiKey", "android_sdk-" + "0".repeat(40)), System.getProperty("cyriro.intercom.appId", "placeholder"))
        registerActivityLifecycleCallbacks(LaunchInjector())
    }
}
