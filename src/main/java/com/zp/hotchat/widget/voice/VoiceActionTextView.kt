/*
 * Records a voice clip while this text view is held down. ACTION_DOWN checks the record-audio
 * permission through the VoiceRecordWidget behind mActions, resets its views, starts a 50 ms wave
 * animation and the recorder, then a 1 s timer. ACTION_MOVE switches a cancel style on or off as
 * the finger moves up or back. ACTION_UP or ACTION_CANCEL calls finishAction, which resets the
 * widget and posts a delayed task with the recorded file path; mWillCancel picks which task.
 */
package com.zp.hotchat.widget.voice

import android.content.Context
import android.graphics.PointF
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import app.chat.send.MessageActions
import app.chat.event.StringArrayEvent
import app.dispatch.DispatchRunnable
import app.user.UserManager
import app.user.UiTask
import app.util.AudioRecorder
import app.util.FilteredObserver
import app.voice.VoiceActionTimer
import app.voice.VoiceWaveAnimation
import scheduler.MainThreadScheduler
import app.bus.EventHub
import androidx.core.content.ContextCompat as PermissionCompat
import kotlin.jvm.internal.Ref.ObjectRef as ValueHolder

import com.zp.hotchat.ChatApplication

import io.rong.imlib.DisplayMetricsHelper

import io.reactivex.disposables.Disposable as lllIlllllI1_2

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

//按住说话
class VoiceActionTextView : AppCompatTextView,View.OnTouchListener {

    /**
     * onTouch and finishAction cast the client to VoiceRecordWidget, so any other implementation
     * throws ClassCastException.
     */
    interface ActionClient {
        fun updateNoticeStyle(isCancelStyle: Boolean)
    }
    var mWillCancel = false
    /**
     * Set only when recording really starts on ACTION_DOWN and cleared by finishAction; while
     * true, further DOWN events skip the start logic.
     */
    var mInAction = false
    var mActions: ActionClient? = null
    /**
     * 156 dp in pixels, rounded: at density 2.0, 156 × 2 + 0.5 = 312.5, truncated to 312 px of
     * upward travel.
     */
    val mCancelDuration = (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 156f + 0.5f).toInt()
    /**
     * Raw screen position of the press, the reference for the upward-distance check on
     * ACTION_MOVE.
     */
    val mTouchPosition = PointF()
    /**
     * Copied into the widget's durationLimit on each press, before the permission check.
     */
    var mActionDurationLimit: Int = 60


    fun setupListener(context: Context) {
        setOnTouchListener(this)
    }

    fun setActionClient(actionClient: ActionClient) {
        mActions = actionClient
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL-> finishAction()

            MotionEvent.ACTION_DOWN-> {

                if (!mInAction) {
                    var started = false
                    mActions?.also { actions ->
                        val limit = mActionDurationLimit
                        val widget = actions as VoiceRecordWidget
                        val widgetContext = widget.context
                        // Permissions that are still not granted
                        val missing = listOf("android.permission.RECORD_AUDIO")
                            .filter { permission -> PermissionCompat.checkSelfPermission(widgetContext, permission) != 0 }
                            .toTypedArray()
                        widget.durationLimit = limit
                        // 0 is PackageManager.PERMISSION_GRANTED; if RECORD_AUDIO is missing,
                        // nothing is shown or recorded, the names are posted as a StringArrayEvent
                        // and mInAction stays false.
                        if (missing.isEmpty()) {
                            widget.visibility = View.VISIBLE
                            widget.secondsText?.text = "0\u02dd"
                            widget.voiceItem?.also {
                                val layoutParams = it.layoutParams
                                layoutParams.width = widget.mItemMinWidth
                                it.layoutParams = layoutParams
                                it.visibility = View.VISIBLE
                            }
                            val player = widget.voicePlayer
                            // The playing flag stops a second animation stream from starting while
                            // one is running.
                            if (player != null && !player.playing) {
                                player.playing = true
                                val animation = VoiceWaveAnimation(player)
                                // Falls back from the app handler's looper to the calling thread's
                                // looper, then to the main looper; the interval is subscribed on
                                // the main looper and its ticks are delivered on this chosen
                                // looper.
                                var handlerLooper: Looper? = ChatApplication.instance().handler.looper
                                var mainLooper: Looper? = Looper.getMainLooper()
                                if (handlerLooper == null) {
                                    handlerLooper = Looper.myLooper()
                                }
                                if (handlerLooper == null) {
                                    handlerLooper = Looper.getMainLooper()
                                }
                                if (mainLooper == null) {
                                    mainLooper = Looper.myLooper()
                                }
                                val resultLooper = mainLooper ?: Looper.getMainLooper()
                                val disposableHolder = ValueHolder<lllIlllllI1_2>()
                                // Ticks every 50 ms into the wave animation; the disposable holder
                                // is kept nowhere else in this class.
                                Observable.interval(50L, TimeUnit.MILLISECONDS)
                                    .subscribeOn(MainThreadScheduler.from(resultLooper))
                                    .observeOn(MainThreadScheduler.from(handlerLooper))
                                    .subscribe(FilteredObserver(disposableHolder, animation as (Long) -> Boolean))
                            }
                            // The recorder is built once per widget and reused; only the limit,
                            // listener and start are applied on each press.
                            if (widget.mediaRecorderUtils == null) {
                                val builder = AudioRecorder.Builder(widget.context)
                                builder.audioSource = 1
                                builder.outputFormat = 2
                                builder.audioEncoder = 4
                                builder.intervalMs = 50
                                builder.outputDir = UserManager.getInstance().mediaDir
                                widget.mediaRecorderUtils = builder.build()
                            }
                            widget.mediaRecorderUtils?.also {
                                // A mTotalSec of 60 gives a 60000 ms limit.
                                it.maxDurationMs = widget.mTotalSec * 1000
                                it.listener = widget
                                it.startRecording()
                            }
                            started = true
                        } else {
                            EventHub.instance().post(StringArrayEvent(missing))
                        }
                    }
                    // Stays false when mActions is null, since the block above then never runs.
                    mInAction = started

                    if (started) {
                        // A second stream ticks once a second into VoiceActionTimer for this view,
                        // using the same looper choice.
                        val timer = VoiceActionTimer(this)
                        var handlerLooper: Looper? = ChatApplication.instance().handler.looper
                        var mainLooper: Looper? = Looper.getMainLooper()
                        if (handlerLooper == null) {
                            handlerLooper = Looper.myLooper()
                        }
                        if (handlerLooper == null) {
                            handlerLooper = Looper.getMainLooper()
                        }
                        if (mainLooper == null) {
                            mainLooper = Looper.myLooper()
                        }
                        val resultLooper = mainLooper ?: Looper.getMainLooper()
                        val disposableHolder = ValueHolder<lllIlllllI1_2>()
                        Observable.interval(1000L, TimeUnit.MILLISECONDS)
                            .subscribeOn(MainThreadScheduler.from(resultLooper))
                            .observeOn(MainThreadScheduler.from(handlerLooper))
                            .subscribe(FilteredObserver(disposableHolder, timer as (Long) -> Boolean))
                    }
                }

                // Stored only while recording is on, so a press without permission leaves the
                // reference unchanged.
                if (mInAction) {
                    mTouchPosition.x = event.rawX
                    mTouchPosition.y = event.rawY
                }
            }
            MotionEvent.ACTION_MOVE-> if (mInAction) {
                // Moving far enough upwards switches to cancel mode, moving back resets it
                if (mTouchPosition.y - event.rawY > mCancelDuration && !mWillCancel) {
                    mWillCancel = true
                    mActions?.also { (it as VoiceRecordWidget).updateNoticeStyle(true) }
                }
                // The comparisons are strict, so at exactly mCancelDuration the style holds. With
                // 312 px: press at y 1500, finger at 1150 gives 350 and switches to cancel; back
                // at 1250 gives 250 and switches back.
                if (mTouchPosition.y - event.rawY < mCancelDuration && mWillCancel) {
                    mWillCancel = false
                    mActions?.also { (it as VoiceRecordWidget).updateNoticeStyle(false) }
                }
            }
        }

        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true
    }


    constructor(context: Context) : super(context) {
        // Each constructor makes the view its own touch listener.
        setupListener(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupListener(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupListener(context)
    }

    fun finishAction() {
        // UP or CANCEL after a press that started nothing, such as a denied permission, does
        // nothing.
        if (!mInAction) return

        // Both branches reset the widget and read the recorder's current file path. They differ
        // only in what they post: a UiTask with 2 on the app handler after 1000 ms, or a
        // DispatchRunnable with 9 on the MessageActions handler after 300 ms.
        if (mWillCancel) {
            var recordPath: String? = null
            mActions?.also {
                val widget = it as VoiceRecordWidget
                widget.reset()
                if (widget.mediaRecorderUtils != null) recordPath = widget.mediaRecorderUtils!!.currentFilePath
                // With no file path, nothing is posted.
                if (recordPath != null) ChatApplication.instance().handler.postDelayed(UiTask(recordPath!!, 2), 1000L)
            }
        } else {
            var recordPath: String? = null
            mActions?.also {
                val widget = it as VoiceRecordWidget
                widget.reset()
                if (widget.mediaRecorderUtils != null) recordPath = widget.mediaRecorderUtils!!.currentFilePath
                if (recordPath != null) MessageActions.instance().handler.postDelayed(
                    DispatchRunnable(widget, recordPath!!, 9), 300L)
            }
        }

        // Cleared after posting, so the next ACTION_DOWN can start a new recording.
        mInAction = false
    }
}
