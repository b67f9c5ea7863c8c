/*
 * Drives the real app under Robolectric against a local StubServer and gives each test a fresh
 * install. start prepares the server, routes stray main-thread exceptions into the test, wipes
 * stored data and launches MainActivity. restoreInNewProcess imitates the system ending and
 * recreating the process. write and idleUntil keep the main looper turning while other threads
 * work, because DataStore edits and replies finish by posting to it. The remaining helpers report
 * where navigation is and what the screen shows.
 */
package com.renrora.app

import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import androidx.datastore.preferences.core.edit
import com.google.firebase.provider.FirebaseInitProvider
import com.renrora.app.ui.activities.MainActivity
import com.renrora.app.utils.datastore
import com.renrora.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import java.io.File
import kotlin.concurrent.thread

/** Starts the app as its users do, against the stand-in servers, and drives it from the tests. */
object AppDriver {
    /**
     * Port 0 lets the system pick a free port. lazy starts the server once for this object and
     * points the app at it; start forces this by reading the property.
     */
    val server: StubServer by lazy { StubServer.start(0).also { it.pointAppAtMe() } }

    /**
     * Records which Application instance was last prepared. Robolectric gives each test a new one,
     * so a change marks a new test that needs a fresh install.
     */
    private var lastApp: Any? = null

    /**
     * MainActivity started from the manifest with no user signed in; each test begins as a fresh
     * install. The store is cleared off the main thread while the main looper runs, since the
     * store may be finishing an edit whose last step is queued there.
     */
    fun start(): MainActivity {
        server
        // What the app lets escape on its main thread (a crash on a phone) is thrown again from the
        // main looper, so the test idling it fails.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> Handler(Looper.getMainLooper()).postAtFrontOfQueue { throw e } }
        val app = RuntimeEnvironment.getApplication()
        if (app !== lastApp) freshInstall(app).also { lastApp = app }
        // This runs on every start, so a second start within one test also begins with an empty
        // user store.
        write { app.datastore.edit { it.clear() } }
        // Robolectric creates manifest providers only on first use; a device runs Firebase's at start.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.renrora.app.firebaseinitprovider")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * A new test is a new install: the app's DataStores of the last test are let go, as a new
     * process would (their pending work was queued on a main looper that Robolectric has reset),
     * and their files are removed.
     */
    private fun freshInstall(app: Application) {
        letGoOfStores()
        File(app.filesDir, "datastore").deleteRecursively()
    }

    /** The app's DataStores are let go, as a new process has its own; their files stay. */
    private fun letGoOfStores() {
        // Each top-level preferencesDataStore delegate is reached by its JVM field name, and the
        // store cached in its INSTANCE field is nulled, so the next access creates a new store.
        for ((file, field) in listOf("UserDataStoreKt" to "datastore\$delegate", "CredentialDataStoreKt" to "datastore1\$delegate")) {
            val delegate = Class.forName("com.renrora.app.utils.$file").getDeclaredField(field).apply { isAccessible = true }.get(null)
            delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
        }
        // DataStore refuses two active stores on one file. Emptying this static set lets the new
        // stores open the same files.
        val active = Class.forName("androidx.datastore.core.SingleProcessDataStore").getDeclaredField("activeFiles")
        (active.apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
    }

    /**
     * Android ends the app's process while it waits in the background, and the user comes back: a
     * new process restores [activity] from its saved state before anything has read the store.
     */
    fun restoreInNewProcess(activity: MainActivity): MainActivity {
        val saved = Bundle()
        @Suppress("UNCHECKED_CAST")
        (ShadowActivity::class.java.getDeclaredField("controller").apply { isAccessible = true }.get(shadowOf(activity))
            as ActivityController<MainActivity>).pause().stop().saveInstanceState(saved).destroy()
        letGoOfStores()
        return Robolectric.buildActivity(MainActivity::class.java).setup(saved).get()
    }

    /**
     * A store write of the test's own, run off the main thread while the main looper's due work
     * goes on (the clock stays): the store may first have to finish an edit that the app started
     * on the main thread, whose next step is queued there.
     */
    fun write(block: suspend () -> Unit) {
        var failure: Throwable? = null
        // The block runs on a new thread so the main looper stays free. Its exception is kept and
        // rethrown on the test thread.
        val writer = thread { try { runBlocking { block() } } catch (e: Throwable) { failure = e } }
        // Due main-looper tasks run between short joins, so a writer waiting on main-thread work
        // can finish without the clock moving.
        while (writer.isAlive) { shadowOf(Looper.getMainLooper()).idle(); writer.join(5) }
        failure?.let { throw it }
    }

    /** Runs the main looper until [done] holds, while the app's background calls go on. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each round runs due work and checks the condition. It then advances the looper clock
            // 50 ms for delayed posts and sleeps 20 ms of real time for background threads. With
            // the default 10000 ms, the check fails after about ten seconds of wall time.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    fun host(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    fun destination(activity: MainActivity) = host(activity).navController.currentDestination?.id

    fun screen(activity: MainActivity): Fragment = host(activity).childFragmentManager.primaryNavigationFragment!!

    /** Waits for the screen [id] and gives its fragment. */
    fun await(activity: MainActivity, id: Int): Fragment {
        // Waiting also for the fragment's view means the returned fragment's view can be read at
        // once.
        idleUntil { destination(activity) == id && host(activity).childFragmentManager.primaryNavigationFragment?.view != null }
        return screen(activity)
    }

    fun texts(view: View): List<String> = when {
        // isShown requires the view and all its ancestors to be visible, so hidden branches are
        // skipped whole; blank texts are dropped.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
