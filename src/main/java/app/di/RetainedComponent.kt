package app.di

import dagger.hilt.internal.GeneratedComponent

/**
 * The activity-retained component (LaunchComponent's activityModule, also named
 * ButtonListenerFactory): it outlives the activity through RetainedViewModel, so view models of
 * one screen are built on the same one after a configuration change.
 */
class RetainedComponent(val appComponent: AppComponent) : GeneratedComponent
