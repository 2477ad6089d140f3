// Checks the stand-ins for Agora RTC, Stripe PaymentSheet and Google Sign-In, and that the served
// Play Billing client answers unpaid under Robolectric. Calls are written the way the app makes them.
package standins

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.BeautyOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RtcPayStandInsTest {

    private class Recorder : IRtcEngineEventHandler() {
        val events = LinkedBlockingQueue<String>()
        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) { events.add("joined $channel $uid") }
        override fun onUserJoined(uid: Int, elapsed: Int) { events.add("userJoined $uid") }
        override fun onUserOffline(uid: Int, reason: Int) { events.add("userOffline $uid $reason") }
        override fun onLeaveChannel(stats: RtcStats?) { events.add("left ${stats?.users}") }
        override fun onUserMuteVideo(uid: Int, muted: Boolean) { events.add("muteVideo $uid $muted") }
        fun next(): String = events.poll(5, TimeUnit.SECONDS) ?: "timeout"
    }

    @Test
    fun enginesInOneChannelSeeEachOther() {
        val app = RuntimeEnvironment.getApplication()
        val a = Recorder()
        val b = Recorder()
        val engineA = RtcEngine.create(app, "app-id", a)
        val beauty = BeautyOptions()
        beauty.smoothnessLevel = 0.7f
        assertEquals(0, engineA.setBeautyEffectOptions(true, beauty))
        val engineB = RtcEngine(app, "app-id", b)

        assertEquals(0, engineA.joinChannel(null, "call-1", "", 11))
        assertEquals("joined call-1 11", a.next())
        assertEquals(0, engineB.joinChannel(null, "call-1", "", 0))
        val joinedB = b.next()
        assertTrue(joinedB, joinedB.startsWith("joined call-1 "))
        val uidB = joinedB.substringAfterLast(' ').toInt()
        assertNotEquals(0, uidB)
        assertEquals("userJoined 11", b.next())
        assertEquals("userJoined $uidB", a.next())
        // A uid already in the channel is refused.
        val c = RtcEngine(app, "app-id", Recorder())
        assertTrue(c.joinChannel(null, "call-1", "", 11) < 0)

        assertEquals(0, engineB.muteLocalVideoStream(true))
        assertEquals("muteVideo $uidB true", a.next())
        assertEquals(0, engineB.leaveChannel())
        assertEquals("left 2", b.next())
        assertEquals("userOffline $uidB 0", a.next())

        // Destroying the process's engine takes it out of the channel; B, back in, sees it go.
        assertEquals(0, engineB.joinChannel(null, "call-1", "", 0))
        b.next(); b.next(); a.next()
        RtcEngine.destroy()
        assertTrue(b.next().startsWith("userOffline 11 "))
        engineB.leaveChannel()
    }

    @Test
    fun paymentSheetAnswersCanceledUnlessATestSetsAResult() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val results = ArrayList<PaymentSheetResult>()
        val sheet = PaymentSheet(activity) { results.add(it) }
        PaymentConfiguration.init(activity, "pk_test_local")
        val customer = PaymentSheet.CustomerConfiguration("cus_1", "ek_1")
        val config = PaymentSheet.Configuration("VIP", customer = customer, allowsDelayedPaymentMethods = true)
        sheet.presentWithPaymentIntent("pi_1_secret_2", config)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<PaymentSheetResult>(PaymentSheetResult.Canceled), results)
        assertTrue(results[0] != PaymentSheetResult.Completed)

        PaymentSheet.nextResult = PaymentSheetResult.Completed
        sheet.presentWithPaymentIntent("pi_1_secret_2", config)
        sheet.presentWithPaymentIntent("pi_1_secret_2", config)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(PaymentSheetResult.Canceled, PaymentSheetResult.Completed, PaymentSheetResult.Canceled), results)
    }

    @Test
    fun googleSignInFailsUnlessATestSetsAnAccount() {
        val app = RuntimeEnvironment.getApplication()
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("client-id").requestEmail().build()
        val intent = GoogleSignIn.getClient(app, gso).signInIntent
        assertEquals(app.packageName, intent.`package`)

        val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(intent)
        try {
            task.getResult(ApiException::class.java)
            fail("sign-in should fail")
        } catch (e: ApiException) {
            assertEquals(12500, e.statusCode)
        }

        GoogleSignIn.setTestAccount(GoogleSignInAccount("g-1", "a@example.com", "A", null))
        try {
            val account = GoogleSignIn.getSignedInAccountFromIntent(intent).getResult(ApiException::class.java)!!
            assertEquals("g-1", account.id)
            assertEquals("a@example.com", account.email)
            assertEquals(null, account.photoUrl?.toString())
        } finally {
            GoogleSignIn.setTestAccount(null)
        }
    }

    @Test
    fun servedBillingClientFindsNoStore() {
        val app = RuntimeEnvironment.getApplication()
        val client = BillingClient.newBuilder(app).enablePendingPurchases().setListener { _, _ -> }.build()
        val codes = ArrayList<Int>()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) { codes.add(billingResult.responseCode) }
            override fun onBillingServiceDisconnected() {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, codes.size)
        assertNotEquals(BillingClient.BillingResponseCode.OK, codes[0])
        assertTrue(!client.isReady)
    }
}
