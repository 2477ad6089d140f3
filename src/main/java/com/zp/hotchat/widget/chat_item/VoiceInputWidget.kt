/*
 * Drives a hold-to-record voice button: a press with RECORD_AUDIO granted starts mAnimation1,
 * which grows the progress-bar background square and then starts mAnimation2 to stretch it to full
 * width, and that starts recording if the finger is still down. Sliding sideways lowers the bar's
 * progress, and lifting the finger stops the recorder. The recorder listener overrides set
 * mNeedCancel, and finishRecording animates progress with mAnimation3 and hands a kept file to
 * mAction. The touch handler and the animation updaters share mIsReverse and mIsTouching to steer
 * this chain.
 */
package com.zp.hotchat.widget.chat_item

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PointF
import android.media.MediaRecorder
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.widget.BaseWidget

import app.user.UserManager
import app.util.AudioRecorder
import app.util.ToastHelper
import app.chat.event.StringArrayEvent
import app.callbacks.ActionRunnable

import app.adapter.DynamicListAdapter
import app.bus.EventHub as EventDispatcher
import androidx.core.content.ContextCompat as PermissionHelper
import io.rong.imlib.DisplayMetricsHelper

import kotlin.math.abs

class VoiceInputWidget : BaseWidget, AudioRecorder.RecordListener {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    var mPbBackground: ProgressBar? = null
    var mIvAction: ImageView? = null
    /**
     * Stage one of the press animation (100 ms), driven by mAnimationUpdater1. On its last frame
     * it either starts mAnimation2 or, when run backwards with mIsReverse set, restores the
     * button.
     */
    lateinit var mAnimation1: ValueAnimator
    lateinit var mAnimation2: ValueAnimator

    lateinit var mAnimationUpdater1: ExpandAnimatorUpdater
    lateinit var mAnimationUpdater2: ShrinkAnimatorUpdater

    /**
     * Direction flag for the animation chain: false means grow and then record, while true makes
     * the updaters unwind mAnimation2 into a reversed mAnimation1.
     */
    var mIsReverse = false

    /**
     * True between an accepted ACTION_DOWN and the following UP or CANCEL. It is checked when
     * mAnimation2 completes, so a tap released before then never starts recording.
     */
    var mIsTouching = false

    val mTotalSec = 60//总时长

    lateinit var mTouchPoint: PointF

    var mAction: VoiceRecordCallback? = null

    var mMediaRecorderUtils: AudioRecorder? = null

    var mIvDelete: ImageView? = null

    var mTvNotice: TextView? = null

    /**
     * Path of the last kept recording. It is cleared when a new take starts and only filled by
     * stop when the take is not cancelled.
     */
    var mVoicePath = ""

    var mSeconds = 0

    /**
     * Set by stop and the error callbacks; finishRecording reads it to choose between keeping and
     * discarding the take.
     */
    var mNeedCancel = false

    var mTvSeconds: TextView? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun getLayoutId(): Int {
        return R.layout.kh
    }

    override fun initViews(context: Context) {
        // All three animators run from 0 to 1, and each updater maps that value onto its own min
        // and max, which onMeasure and finishRecording fill in.
        mTouchPoint = PointF(0f, 0f)
        mAnimationUpdater1 = ExpandAnimatorUpdater()
        mAnimationUpdater2 = ShrinkAnimatorUpdater()
        mAnimationUpdater3 = ProgressAnimatorUpdater()
        mAnimation1 = ValueAnimator.ofFloat(0f, 1f)
        mAnimation1.duration = 100
        mAnimation1.interpolator = AccelerateDecelerateInterpolator()
        mAnimation1.addUpdateListener(mAnimationUpdater1)

        mAnimation2 = ValueAnimator.ofFloat(0f, 1f)
        mAnimation2.duration = 200
        mAnimation2.addUpdateListener(mAnimationUpdater2)
        mAnimation2.interpolator = AccelerateDecelerateInterpolator()

        mAnimation3 = ValueAnimator.ofFloat(0f, 1f)
        mAnimation3.duration = 400
        mAnimation3.addUpdateListener(mAnimationUpdater3)
        mAnimation3.interpolator = AccelerateDecelerateInterpolator()


        mPbBackground = findChildView(R.id.vr)
        mIvAction = findChildView(R.id.nh)
        mIvDelete = findChildView(R.id.om)
        mTvNotice = findChildView(R.id.a7m)
        mTvSeconds = findChildView(R.id.a8u)

        mIvAction?.setOnTouchListener { v, event ->
            Log.d("zp_" + "voice_input", "event = $event")
            if (event == null) return@setOnTouchListener true
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A second DOWN while a press is still tracked is ignored, so the animation
                    // and the permission check run once per press.
                    if (!mIsTouching) {
                        mIsTouching = true
                        // Raw screen coordinates are stored so the drag distance is measured on
                        // screen rather than inside this view.
                        mTouchPoint.set(event.rawX, event.rawY)
                        val permissions = listOf(Manifest.permission.RECORD_AUDIO)
                        val deniedPermissions = permissions.filter {
                            PermissionHelper.checkSelfPermission(this.context, it) != PackageManager.PERMISSION_GRANTED
                        }
                        // Without the permission, no animation or recording starts and the denied
                        // names are posted as a StringArrayEvent instead. mIsTouching still stays
                        // true until the finger lifts.
                        if (deniedPermissions.isEmpty()) {
                            mIvAction?.setImageResource(R.drawable.o8)
                            mIsReverse = false
                            mAnimation1.start()
                        } else EventDispatcher.getDefault().post(StringArrayEvent(deniedPermissions.toTypedArray()))
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // Horizontal drag as a fraction of the widget width: dragging 30% of the width
                    // gives progress 70, and dragging past 50% makes stop treat the take as
                    // cancelled. A drag beyond the full width gives a negative value, which
                    // ProgressBar clamps to its minimum.
                    val offsetX = abs(mTouchPoint.x - event.rawX) / width
                    if (mPbBackground == null) return@setOnTouchListener true
                    mPbBackground!!.setProgress(100 - (offsetX * 100).toInt())
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    mIsTouching = false
                    // The keep-or-cancel decision in stop reads the progress left by the last
                    // MOVE.
                    mMediaRecorderUtils?.stopRecording()
                    postDelayed(ActionRunnable(this, 23), 700)
                }
            }
            return@setOnTouchListener true
        }
        // Start state: progress is full, and the delete icon and notice stay hidden until
        // mAnimation2 finishes.
        if (mIvAction != null) {
            mPbBackground?.progress = 100
            mIvDelete?.visibility = View.GONE
            mTvNotice?.visibility = View.GONE
        }
    }

    /**
     * Sizes follow the measured view: stage one grows a square from 24dp to the view height, and
     * stage two widens it from the height to the full width. At density 3 the 24dp floor is (0.5 +
     * 72).toInt() = 72 px. These values are only rewritten when the measured size changes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (mAnimationUpdater1.maxSize.toInt() != measuredHeight) {
            mAnimationUpdater1.maxSize = measuredHeight.toFloat()
            mAnimationUpdater1.minSize = (0.5f + 24 * DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density).toInt()
        }
        if (mAnimationUpdater2.maxSize != measuredWidth) {
            mAnimationUpdater2.maxSize = measuredWidth
            mAnimationUpdater2.minSize = measuredHeight
        }
    }

    /**
     * Grows the background square during mAnimation1 and decides what follows at either end.
     */
    inner class ExpandAnimatorUpdater : ValueAnimator.AnimatorUpdateListener {
        var maxSize = DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density * 12f
        var minSize = 0
        override fun onAnimationUpdate(animation: ValueAnimator) {
            if (animation == null) return
            val v = animation.animatedValue as Float
            // Linear size between the bounds: with min 72 and max 150, v = 0.5 gives 111 px.
            val size = ((maxSize - minSize) * v + minSize).toInt()
            val layoutParams = mPbBackground?.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.width = size
                layoutParams.height = size
                // Shifts the square by half the unused space; at size 72 of 150 the end margin is
                // 39 px.
                layoutParams.marginEnd = ((maxSize - size) / 2).toInt()
                mPbBackground?.layoutParams = layoutParams
            }
            Log.d("zp_" + "voice_input", "1...max=$maxSize, min=$minSize, v=$v, size=$size")
            // Only exact end values trigger the next step. Reaching 1 while going forward hands
            // over to mAnimation2, and reaching 0 while reversed restores full progress and the o6
            // icon.
            if (v == 1f && !mIsReverse) {
                mAnimation2.start()
            } else if (v == 0f && mIsReverse) {
                setProgress(100)
                mIvAction?.setImageResource(R.drawable.o6)
            }
        }
    }

    /**
     * Widens the square into a bar during mAnimation2. Only the width changes, and the layout
     * params are applied whatever their type.
     */
    inner class ShrinkAnimatorUpdater : ValueAnimator.AnimatorUpdateListener {
        var maxSize = 0
        var minSize = (0.5f + 24 * DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density).toInt()
        override fun onAnimationUpdate(animation: ValueAnimator) {
            if (animation == null) return
            val v = animation.animatedValue as Float
            val width = ((maxSize - minSize) * v + minSize).toInt()
            val layoutParams = mPbBackground?.layoutParams
            if (layoutParams != null) {
                layoutParams.width = width
                mPbBackground?.layoutParams = layoutParams
            }
            Log.d("zp_" + "voice_input", "2...max=$maxSize, min=$minSize, v=$v, width=$width")
            // Reaching 0 in reverse unwinds into mAnimation1.reverse(). Reaching 1 going forward
            // shows the delete icon and notice, resets the path and seconds for the new take, and
            // then records.
            if (v == 0f && mIsReverse) {
                mAnimation1.reverse()
            } else if (v == 1f && !mIsReverse) {
                mIvDelete?.visibility = View.VISIBLE
                mTvNotice?.visibility = View.VISIBLE
                mVoicePath = ""
                mSeconds = 0
                if (mIsTouching) {
                    // The recorder is built once with microphone input, AMR-WB encoding and
                    // format, a 1000 ms interval and the user's media directory, and it is reused
                    // for later takes.
                    if (mMediaRecorderUtils == null) {
                        val builder = AudioRecorder.Builder(context)
                        builder.audioSource = MediaRecorder.AudioSource.MIC
                        builder.audioEncoder = MediaRecorder.AudioEncoder.AMR_WB
                        builder.outputFormat = MediaRecorder.OutputFormat.AMR_WB
                        builder.intervalMs = 1000
                        builder.outputDir = UserManager.getInstance().mediaDir
                        mMediaRecorderUtils = builder.build()
                    }
                    mMediaRecorderUtils?.apply {
                        // The cap is reapplied on every take: 60 s gives 60000 ms.
                        maxDurationMs = 1000 * mTotalSec
                        listener = this@VoiceInputWidget
                        startRecording()
                    }
                }
            }
        }
    }

    /**
     * The animated overload exists only from API 24 (N); older versions jump straight to the
     * value.
     */
    fun setProgress(progress: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mPbBackground?.setProgress(progress, true)
        } else {
            mPbBackground?.setProgress(progress)
        }
    }

    /**
     * Shows the whole-second count with a ˝ suffix, so 12 is shown as 12˝.
     */
    override fun onTick(seconds: Int) {
        Log.d("zp_" + "voice", "voice record process=$seconds")
        mSeconds = seconds
        mTvSeconds?.text = "${mSeconds}˝"
    }

    /**
     * Uses the same interpolation to animate progress rather than size, between bounds that
     * finishRecording sets.
     */
    inner class ProgressAnimatorUpdater : ValueAnimator.AnimatorUpdateListener {
        var maxSize = 0
        var minSize = (0.5f + 24 * DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density).toInt()
        override fun onAnimationUpdate(animation: ValueAnimator) {
            if (animation == null) return
            val v = animation.animatedValue as Float
            val size = ((maxSize - minSize) * v + minSize).toInt()
            mPbBackground?.progress = size
            Log.d("zp_" + "voice_input", "3...max=$maxSize, min=$minSize, v=$v, progress=$size")
        }
    }

    lateinit var mAnimation3: ValueAnimator
    lateinit var mAnimationUpdater3: ProgressAnimatorUpdater
    var mIsInAnimator = false
    /**
     * Takes shorter than one second are rejected with the hf message. Otherwise progress under 50
     * cancels, such as progress 40 after a 60% drag. Only a kept take stores the file path before
     * finishRecording runs.
     */
    override fun stop() {
        Log.d("zp_" + "voice", "voice record stop,record path=${mMediaRecorderUtils?.currentFilePath ?: ""}")
        if (mSeconds < 1) {
            ToastHelper.instance.showDefault(R.string.hf)
            mTvNotice?.setText(R.string.hf)
            mNeedCancel = true
        } else {
            mNeedCancel = (mPbBackground?.progress ?: 0) < 50
            mTvNotice?.setText(if (mNeedCancel) R.string.mu else R.string.mv)
            if (!mNeedCancel) mVoicePath = mMediaRecorderUtils?.currentFilePath ?: ""
        }
        finishRecording()
    }

    /**
     * Shows the seconds counter reset to 0˝; finishRecording hides it again.
     */
    override fun start() {
        mTvSeconds?.visibility = View.VISIBLE
        mTvSeconds?.text = "0˝"
    }

    /**
     * Marks the take cancelled and unwinds the progress the same way as a discarded recording.
     */
    override fun onPrepareError(message: String?) {
        Log.e("zp_" + "voice", "voice record error, message=" + (message ?: ""))
        mNeedCancel = true
        mTvNotice?.setText(R.string.mu)
        finishRecording()
    }

    /**
     * A kept take animates progress from its current value up to 100, so 80 runs to 100, and
     * reports mVoicePath and mSeconds to mAction. A cancelled take reverses mAnimation3, so
     * progress runs from its current value down to 0, and mAction is not called.
     */
    fun finishRecording() {
        mTvSeconds?.visibility = View.GONE
        val progress = mPbBackground?.progress ?: 0
        if (!mNeedCancel) {
            mAnimationUpdater3.maxSize = 100
            mAnimationUpdater3.minSize = progress
            mAnimation3.start()
            mAction?.onRecordFinished(mVoicePath, mSeconds)
        } else {
            mAnimationUpdater3.maxSize = progress
            mAnimationUpdater3.minSize = 0
            mAnimation3.reverse()
        }
    }

    override fun onAmplitude(decibel: Int) {
        Log.d("zp_" + "voice", "voice record decibel=$decibel")
    }

    /**
     * Unlike onPrepareError, this also toasts the hf message before cancelling.
     */
    override fun onRecordError(message: String?) {
        Log.e("zp_" + "voice", "voice record error, message=$message")
        ToastHelper.instance.showDefault(R.string.hf)
        mTvNotice?.setText(R.string.hf)
        mNeedCancel = true
        finishRecording()
    }

    /**
     * Receives the kept file path and its length in whole seconds. It is only called from
     * finishRecording, for takes that are not cancelled.
     */
    interface VoiceRecordCallback {
        fun onRecordFinished(filePath: String?, duration: Int)
    }
}
