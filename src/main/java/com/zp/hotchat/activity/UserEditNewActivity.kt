/*
 * Runs a profile-editing screen. setupViews inflates the layout into an OrderDetailHolder, and
 * handleIntent then sizes the photo strip and asks UserManager to load the user's data, so bd must
 * be set before any other method touches it. Edited values sit in public fields that other classes
 * write. hasUnsavedChanges reads them, updateSaveState restyles the save text from that result,
 * and onBackPressed uses it to ask before leaving. Photos go out to EditPhotoWallActivity as JSON
 * and come back through onActivityResult. Voice recordings come in through onRecordComplete and
 * are uploaded, with callbacks matched to the current recording by a sequence number.
 */
package com.zp.hotchat.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.llIllll1l_2

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.core.BasePopupView
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.dialog.ConfirmXPop
import com.zp.hotchat.dialog.VoiceInputPopup
import com.zp.hotchat.entity.AppConfigHobbyLabel
import com.zp.hotchat.entity.AttachmentItem
import com.zp.hotchat.entity.FileInfo
import com.zp.hotchat.widget.dynamic.AudioItemBtn
import com.zp.hotchat.widget.dynamic.ImageItemBtn
import com.zp.hotchat.widget.dynamic.VoiceInputWidget

import java.io.File

import app.user.DeepLinkRouter
import app.user.UserManager

import app.util.CryptoUtils
import app.util.ConfirmDialogs
import app.util.CurrencyNoticeAction
import app.util.DensityUtils
import app.util.ToastHelper

import app.account.FileUploadApi

import app.chat.BaseChatActivity
import app.chat.TextViewStyler

import app.chat.event.BooleanEvent205
import app.chat.event.ErrorEvent
import app.chat.event.Event
import app.chat.event.StringArrayEvent

import app.ui.holder.OrderDetailHolder

import app.dispatch.DispatchRunnable2
import app.dispatch.ResultSubscriber as UiTaskRunnable2

import app.net.RequestFlagSubscriber

import app.coin.CoinListeners
import scheduler.MainThreadScheduler
import com.lxj.xpopup.core.PopupConfig
import com.google.gson.Gson as UserForAnchorBinding
import views.ViewFinder
import kotlin.Unit

/**
 * Also serves as the recorder's callback, so VoiceInputPopup can hand finished recordings straight
 * back to this activity.
 */
class UserEditNewActivity : BaseChatActivity(), VoiceInputWidget.RecordCallback {

    /**
     * Assigned only in setupViews, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bd: OrderDetailHolder
    /** The binding under the name ResultSubscriber kind 5 calls. */
    fun binding(): OrderDetailHolder = bd
    /** The binding under the names the click listener (binding) and the Java listeners (getBinding()) use. */
    val binding: OrderDetailHolder get() = bd
    /**
     * Every use below goes through a safe call, so while this is null the audio display steps are
     * skipped but the flags still change.
     */
    var audioItemBtn: AudioItemBtn? = null
    /**
     * Nickname, signature and job count as unsaved edits as soon as they are non-empty.
     */
    @JvmField var nickname = ""
    @JvmField var signature = ""
    @JvmField var job = ""
    /**
     * Photo-wall items; they are sent out as JSON and replaced in full when the wall returns a
     * change.
     */
    @JvmField var attachments: ArrayList<AttachmentItem> = ArrayList()
    @JvmField var hobbyLabels: ArrayList<AppConfigHobbyLabel> = ArrayList()
    /**
     * Together with the other two flags below, any true value makes hasUnsavedChanges true.
     */
    @JvmField var hasMedia = false
    @JvmField var photoChanged = false
    @JvmField var audioAdded = false
    /**
     * A non-null value blocks showVoiceInput from opening a second popup until a recording
     * completes.
     */
    var voicePopup: BasePopupView? = null
    /**
     * Zero means not set; any other value counts as an edit.
     */
    @JvmField var birthTime: Long = 0
    @JvmField var heightValue = 0
    @JvmField var ageValue = 0
    @JvmField var audioAttachment: AttachmentItem? = null
    /**
     * Pre-incremented per recording, so the first upload gets 1 and 0 stays free for a cleared
     * button.
     */
    var audioSeq = 0
    var initialized = false
    /**
     * In-flight uploads keyed by sequence number; an entry leaves on failure or at 100 percent
     * progress.
     */
    val pendingUploads = HashMap<Int, FileUploadApi.UploadRequest>()
    @JvmField var location = ""
    /** The picker's result listener; ImagePickerListener reads it as the field mediaResultCallback. */
    @JvmField var mediaResultCallback: OnResultCallbackListener<LocalMedia>? = null
    /**
     * Alias that reads and writes mediaResultCallback.
     */
    var pictureResultListener: OnResultCallbackListener<LocalMedia>?
        get() = mediaResultCallback
        set(value) { mediaResultCallback = value }
    var clickListener: View.OnClickListener? = null
    /** The change flags under the names the click listener reads. */
    val isPhotoChanged: Boolean get() = photoChanged
    val isHasMedia: Boolean get() = hasMedia
    val isAudioAdded: Boolean get() = audioAdded

    override fun setupViews() {
        // Inflated with no parent, so the root's own layout params are dropped until
        // setContentView attaches it.
        val root = layoutInflater.inflate(R.layout.bf, null, false)

        // Looks up a required child of the layout; the first missing one fails the inflation
        fun <T : View> requireChild(id: Int): T =
            ViewFinder.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // The child views must be passed in the order the holder's constructor expects; a missing
        // id fails here, before setContentView.
        bd = OrderDetailHolder(
            root as LinearLayout,
            requireChild(R.id.f2),
            requireChild(R.id.f5),
            requireChild(R.id.f9),
            requireChild(R.id.fb),
            requireChild(R.id.fd),
            requireChild(R.id.fe),
            requireChild(R.id.fh),
            requireChild(R.id.fi),
            requireChild(R.id.fj),
            requireChild(R.id.fk),
            requireChild(R.id.fo),
            requireChild(R.id.kt),
            requireChild(R.id.nl),
            requireChild(R.id.np),
            requireChild(R.id.od),
            requireChild(R.id.p0),
            requireChild(R.id.p5),
            requireChild(R.id.p6),
            requireChild(R.id.pq),
            requireChild(R.id.q5),
            requireChild(R.id.s9),
            requireChild(R.id.sg),
            requireChild(R.id.yp),
            requireChild(R.id.a0l),
            requireChild(R.id.a3l),
            requireChild(R.id.a3q),
            requireChild(R.id.a3r),
            requireChild(R.id.a4u),
            requireChild(R.id.a4v),
            requireChild(R.id.a5b),
            requireChild(R.id.a61),
            requireChild(R.id.a62),
            requireChild(R.id.a6e),
            requireChild(R.id.a6f),
            requireChild(R.id.a6g),
            requireChild(R.id.a6h),
            requireChild(R.id.a7h),
            requireChild(R.id.a7i),
            requireChild(R.id.a80),
            requireChild(R.id.a81),
            requireChild(R.id.a8a),
            requireChild(R.id.a8d),
            requireChild(R.id.a8r),
            requireChild(R.id.a8t),
            requireChild(R.id.a9_),
            requireChild(R.id.a9a),
            requireChild(R.id.aa2),
            requireChild(R.id.aax)
        )
        setContentView(bd.rootLayout)
    }

    override fun handleIntent(intent: Intent) {
        // Set before anything else, so code that checks this flag sees the screen as started.
        initialized = true
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        DensityUtils.adjustTitleBar(bd.llTitle)
        // Leaves room for 20dp of padding on each side, a 64dp cell and a 4dp gap. If dp2px
        // multiplies by a density of 3, a 1080px screen gives 1080 - 120 - 192 - 12 = 756px.
        val maxWidth =
            DensityUtils.screenWidth() - DensityUtils.dp2px(20f) * 2 - DensityUtils.dp2px(64f) - DensityUtils.dp2px(
                4f
            )
        bd.scrollView.maxWidth = maxWidth
        bd.labelText.setTextColor(resources.getColor(R.color.uo))
        bd.labelText.paint.setFakeBoldText(true)
        // The email row is hidden on every entry to this screen.
        bd.emailText.visibility = View.GONE
        // Only starts the load; results come back later as events handled in onReceiveEvent.
        UserManager.getInstance().loadUserInfo()
        postWindowRefresh()
    }

    override fun onReceiveEvent(event: Event) {
        super.onReceiveEvent(event)
        when (event) {
            is ErrorEvent -> {
                // Posting on a view queues the task on the main thread, here 500 ms later.
                bd.arrowIcon.postDelayed(DispatchRunnable2(this, event, 12), 500)
            }

            is BooleanEvent205 -> {
                bd.arrowIcon.postDelayed(UiTaskRunnable2(this, 5), 500)
            }

            is StringArrayEvent -> {
                // Runtime permission requests exist only from API 23, so older devices ask
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 1024 is the request code matched in onRequestPermissionsResult.
                    requestPermissions(event.names, 1024)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1024) {
            // An empty grantResults, as when the request is interrupted, leaves this true, so no
            // dialog is shown.
            var allGranted = true
            for (result in grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    allGranted = false
                    break
                }
            }
            if (!allGranted) {
                // The dialog reports a view id. R.id.mc routes to the system-power deep link, and
                // any other answer or an error closes the screen.
                CoinListeners(CurrencyNoticeAction(this, true))
                    .observeOn(MainThreadScheduler.from(Looper.getMainLooper()))
                    .subscribe(object : RequestFlagSubscriber<Int>("system_power_popup", 1000) {
                        override fun onSuccess(action: Int) {
                            super.onSuccess(action)
                            if (action == R.id.mc) {
                                DeepLinkRouter.getInstance()
                                    .navigate(DeepLinkRouter.getInstance().systemPowerUri(), this@UserEditNewActivity)
                            } else {
                                this@UserEditNewActivity.finish()
                            }
                        }

                        override fun onError(throwable: Throwable) {
                            super.onError(throwable)
                            this@UserEditNewActivity.finish()
                        }
                    })
            }
        }
    }

    fun openPhotoWall() {
        // With no photos the editor opens with only the uid. Otherwise each item is added as JSON
        // under "attachment-list".
        if (attachments.isEmpty()) {
            val uid = UserManager.getInstance()
                .getUid()
            val intent = Intent(this, EditPhotoWallActivity::class.java).apply {
                putExtra("uid", uid.toString())
            }
            // Request code 1; onActivityResult does not check it and keys on the result code
            // instead.
            startActivityForResult(intent, 1)
            overridePendingTransition(R.anim.al, R.anim.m)
        } else {
            try {
                val gson = UserForAnchorBinding()
                val jsonList = ArrayList<String>()
                for (attachment in attachments) {
                    jsonList.add(gson.toJson(attachment))
                }
                val uid = UserManager.getInstance()
                    .getUid()
                val intent = Intent(this, EditPhotoWallActivity::class.java).apply {
                    putExtra("uid", uid.toString())
                    if (jsonList.isNotEmpty()) {
                        putExtra("attachment-list", jsonList)
                    }
                }
                startActivityForResult(intent, 1)
                overridePendingTransition(R.anim.al, R.anim.m)
            } catch (e: Exception) {
                // Log the message in pieces of at most 1024 characters
                val msg = e.message ?: ""
                val chunkSize = 1024
                var start = 0
                while (start < msg.length) {
                    val remaining = msg.length - start
                    val size = if (remaining > chunkSize) chunkSize else remaining
                    androidx.fragment.app.MiscHelpers.logSubstring(
                        msg, start, start + size,
                        "this as java.lang.String\u2026ing(startIndex, endIndex)", "zp_" + "user edit"
                    )
                    start += size
                }
            }
        }
    }

    /**
     * Rebuilds the thumbnail row from scratch. An empty array hides the strip.
     */
    fun refreshAttachmentViews(newAttachments: Array<AttachmentItem>) {
        if (newAttachments.isNotEmpty()) {
            bd.leftColumn.removeAllViews()
            bd.scrollView.visibility = View.VISIBLE
            for (attachment in newAttachments) {
                val url = attachment.url
                // Items with a null or empty url are skipped, but the strip stays visible even if
                // all are skipped.
                if (url != null && url.isNotEmpty()) {
                    // Each thumbnail is 64dp square with a 4dp end margin, the same sizes
                    // subtracted in handleIntent.
                    val itemBtn = ImageItemBtn(this, DensityUtils.dp2pxF(5f))
                    itemBtn.loadImage(0, url)
                    val params = ViewGroup.MarginLayoutParams(
                        DensityUtils.dp2px(64f),
                        DensityUtils.dp2px(64f)
                    )
                    params.marginEnd = DensityUtils.dp2px(4f)
                    bd.leftColumn.addView(itemBtn, params)
                }
            }
        } else {
            bd.leftColumn.removeAllViews()
            bd.scrollView.visibility = View.GONE
        }
    }

    override fun onRecordComplete(filePath: String, duration: Int) {
        // Dismissed and cleared so the next showVoiceInput call can open a fresh popup.
        voicePopup?.lllIllllI1l()
        voicePopup = null
        // An empty path or a zero duration ends here, leaving all flags and uploads as they were.
        if (filePath.isEmpty() || duration == 0) {
            return
        }
        // Put back if the upload fails, so a delete made before this recording still counts.
        val wasAudioAdded = audioAdded
        audioAdded = true
        val seq = ++audioSeq
        // The button is tied to this sequence number, which later callbacks compare against its
        // mMediaId.
        audioItemBtn?.setLocalMedia(seq, filePath, duration)
        audioItemBtn?.mLlAudio?.setBackgroundResource(R.drawable.f4)
        audioItemBtn?.mIvDelete?.setImageResource(R.drawable.ki)
        val md5 = CryptoUtils.md5File(File(filePath))
        // The 3 here matches the type given to the AttachmentItem built when the upload completes.
        val request = FileUploadApi.UploadRequest(3, md5, filePath, seq)
        pendingUploads[seq] = request
        // Callbacks are delivered on the main looper. A non-empty errorMsg means failure;
        // otherwise fileInfo carries progress.
        request.upload({ fileInfo: FileInfo?, mediaId: Int, errorMsg: String ->
            if (errorMsg.isNotEmpty()) {
                // A failure reported at 100 percent neither shows a message nor resets the button,
                // but the entry is still removed below.
                if (fileInfo?.progress != 100) {
                    val errMsg = androidx.appcompat.widget.StringResourceHelper.getString(
                        ChatApplication.Companion, R.string.h5,
                        "context ?: ChatApplicati\u2026esources.getString(resId)"
                    )
                    if (errMsg.isNotEmpty()) {
                        try {
                            // One shared Toast is reused, so a new message replaces the text of
                            // one already showing.
                            val toast = ToastHelper.toast
                            if (toast == null) {
                                ToastHelper.toast =
                                    Toast.makeText(ChatApplication.getContext(), errMsg, Toast.LENGTH_LONG)
                            } else {
                                toast.setText(errMsg)
                            }
                            ToastHelper.toast?.show()
                        } catch (e: Exception) {
                            llIllll1l_2.lllIlllll1(errMsg, 21, ChatApplication.Companion)
                        }
                    }
                    // Resets only if the button still shows this upload. A newer recording's state
                    // is left alone.
                    if (audioItemBtn?.mMediaId == mediaId) {
                        audioItemBtn?.setLocalMedia(0, "", 0)
                        audioAdded = wasAudioAdded
                        updateSaveState()
                        audioItemBtn?.mLlAudio?.setBackgroundResource(R.drawable.db)
                        audioItemBtn?.mIvDelete?.setImageResource(R.drawable.hn)
                    }
                }
                // Failed uploads always leave the pending map, whether or not the button was
                // reset.
                pendingUploads.remove(mediaId)
            } else if (fileInfo != null) {
                // Without a server path the upload is not finished yet
                if (fileInfo.relativePath.isNullOrEmpty() && fileInfo.progress == 100) {
                    fileInfo.progress = 99
                }
                if (audioItemBtn?.mMediaId == mediaId) {
                    audioItemBtn?.updateProgress(fileInfo.progress, fileInfo.relativePath ?: "")
                }
                if (fileInfo.progress == 100) {
                    pendingUploads.remove(mediaId)
                    // Duration is stored in seconds or milliseconds exactly as the recorder
                    // reported it.
                    audioAttachment = AttachmentItem(0L, fileInfo.relativePath ?: "", null, 3, duration.toLong())
                    updateSaveState()
                }
            }
            // A null fileInfo logs as the text "null".
            val infoText = fileInfo.toString()
            var start = 0
            while (start < infoText.length) {
                val remaining = infoText.length - start
                val size = if (remaining > 1024) 1024 else remaining
                androidx.fragment.app.MiscHelpers.logSubstring(
                    infoText, start, start + size,
                    "this as java.lang.String\u2026ing(startIndex, endIndex)", "zp_" + "up"
                )
                start += size
            }
            // The upload lambda must return Unit.
            Unit
        }, MainThreadScheduler.from(Looper.getMainLooper()))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only result code 1 with is_modify set to true changes anything; other results keep the
        // current photos.
        if (resultCode == 1) {
            if (intent?.getBooleanExtra("is_modify", false) == true) {
                photoChanged = true
                attachments.clear()
                val gson = UserForAnchorBinding()
                // A missing list still clears the photos and marks them changed.
                val jsonList = intent.getStringArrayListExtra("photo_list") ?: ArrayList<String>()
                for (json in jsonList) {
                    val attachment = gson.fromJson(json, AttachmentItem::class.java)
                    attachments.add(attachment)
                }
                refreshAttachmentViews(attachments.toTypedArray())
                updateSaveState()
            }
        }
    }

    override fun onBackPressed() {
        if (hasUnsavedChanges()) {
            ConfirmDialogs.showConfirm(this, R.string.y8, R.string.p6,
                object : ConfirmXPop.ConfirmListener {
                    override fun onConfirm() {
                        // Calls the superclass directly, so confirming skips the unsaved-changes
                        // check instead of reopening the dialog.
                        super@UserEditNewActivity.onBackPressed()
                    }
                    override fun onCancel() {}
                    override fun onClose() {}
                })
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and does nothing when no audio button is set.
        audioItemBtn?.onStop("")
    }

    fun hasUnsavedChanges(): Boolean {
        // Any field away from its default counts, so clearing a text back to empty removes that
        // field's vote.
        return signature.isNotEmpty() || nickname.isNotEmpty() || heightValue != 0 || birthTime != 0L || ageValue != 0 || location.isNotEmpty() || job.isNotEmpty() || audioAdded || photoChanged || hasMedia
    }

    fun updateSaveState() {
        if (hasUnsavedChanges()) {
            // Changes only the drawable and the final flag; both branches use the same text color.
            bd.noteText?.let { TextViewStyler.applyStyle(it, R.drawable.f4, R.color.up, true) }
        } else {
            bd.noteText?.let { TextViewStyler.applyStyle(it, R.drawable.ef, R.color.up, false) }
        }
    }

    /** updateSaveState under the name the country picker (ResultDispatchHandler) calls. */
    fun updateSaveButton() {
        updateSaveState()
    }

    fun showVoiceInput() {
        if (voicePopup != null) {
            return
        }
        // The activity is both the host and the record callback, so results arrive in
        // onRecordComplete.
        val popup = VoiceInputPopup(this, this)
        val popupConfig = PopupConfig()
        // A fresh PopupConfig is set before the following call on the popup.
        popup.lIllI1l = popupConfig
        popup.llIllll1II()
        voicePopup = popup
    }

    companion object {
        /**
         * With JvmField, Java reads this as a static field of the activity class.
         */
        @JvmField
        val DEFAULT_FLAG = 0
    }
}
