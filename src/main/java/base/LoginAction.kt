package base

import app.chat.guestLoginCoroutine
import com.zp.hotchat.activity.NewLoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The quick (guest) login of the login screen, as the block its coroutine runs: looks up the
 * country and signs in as a guest (NewLoginActivity.guestLoginCoroutine). The continuation the
 * screen passes (null) is the start of a new coroutine; launchTask gives the block its own.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun LoginAction(activity: NewLoginActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    activity.guestLoginCoroutine()
}
