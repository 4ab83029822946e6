package com.cyriro.android.launch

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import app.datastore.Datastore
import com.cyriro.android.CyriroApplication
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.request.CreateUserRequest
import com.cyriro.android.api.request.LoginWithCodeRequest
import java.time.LocalDateTime
import java.util.UUID
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.StubBackend

/**
 * Starts the app as a user opens it, for tests under Robolectric: the stub backend (one per test
 * run, its addresses in the system properties cyriro.api.url and cyriro.elk.url), then LaunchActivity from the launcher
 * intent, run to resumed, through the app's own Application and DI.
 */
object LaunchFixture {
    val backend: StubBackend by lazy {
        StubBackend().start().also { System.setProperty("cyriro.api.url", it.baseUrl); System.setProperty("cyriro.elk.url", it.elkUrl) }
    }

    /** The app component's data store (the one the started app uses). */
    val datastore: Datastore
        get() = (RuntimeEnvironment.getApplication() as CyriroApplication).appComponent.datastore.get()

    /** LaunchActivity opened from the launcher (with a [link], if given), or by [intent], on a connected device, run to resumed. */
    fun launch(link: String? = null, intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): ActivityController<LaunchActivity> {
        backend
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        intent.setClassName(RuntimeEnvironment.getApplication(), LaunchActivity::class.java.name)
        link?.let { intent.data = Uri.parse(it) }
        return Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().also { idle() }
    }

    /**
     * Signs a new user up and in on the stub and selects the seed's first exam, keeping both as the
     * app keeps a session (the cached user and the "CompositeKey"), so that the next launch is a
     * signed-in start. Returns the selected exam.
     */
    fun storeSession(): ExamMetadata {
        backend
        val ds = datastore
        val api = ds.parseApi
        val email = "${UUID.randomUUID()}@example.com"
        api.service.createUser(CreateUserRequest(email, UUID.randomUUID().toString(), email)).blockingGet()
        val code = backend.outbox.last { it.to == email }.code
        val user = api.service.loginWithCode(api.primaryHeader(), api.secondaryHeader(), LoginWithCodeRequest(email, code))
            .blockingGet().result
        val parseUser = ParseUser(user.userId, user.sessionToken, email, email, null, null, LocalDateTime.now().withNano(0), null, null, null, null)
        ds.persistence.writeToStorage(parseUser, "User")
        ds.setUser(parseUser)
        val exam = ds.fetchBundle().blockingGet().exams.first()
        ds.selectExam(exam).blockingGet()
        return exam
    }

    /** Runs the main looper until the background work the app started has landed (up to [millis]). */
    fun idle(millis: Long = 2000, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * Runs the main looper until [until] holds, as [idle] does, with a bound that a loaded machine
     * keeps (the app's background work runs on wall time), and fails naming [what] past it.
     */
    fun await(what: String, until: () -> Boolean) {
        idle(60_000, until)
        assertTrue("Waited a minute for $what", until())
    }
}
