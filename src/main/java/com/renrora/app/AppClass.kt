/*
 * Application entry point from which Hilt builds the app-wide component. On creation it plants a
 * debug log tree, registers itself as a process lifecycle observer and initializes Branch.
 */
package com.renrora.app

import android.app.Application
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import dagger.hilt.android.HiltAndroidApp
import io.branch.referral.Branch
import timber.log.Timber

/**
 * AppClass Class is a Entry Point of the project
 * */
@HiltAndroidApp(Application::class)
class AppClass : Hilt_AppClass(), LifecycleObserver {

    override fun onCreate() {
        // This call must come first so that Hilt injects the application before the steps below
        // run.
        super.onCreate()

        /**
         * Debug logging
         * */
        Timber.plant(Timber.DebugTree())

        //ProcessListener
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        Branch.getAutoInstance(this)
    }


}
