/*
 * A voice-recording panel that inflates its layout with the record item hidden and turns recorder
 * and button callbacks into UI changes. Amplitude readings are remapped before they drive the
 * VoicePlayer level display, and the notice text switches between a cancel style and a normal
 * style. onMeasure sets how wide the record item may grow, and reset shrinks it back to the min
 * width and stops the recorder. On detach the widget tears down the AudioRecorder's MediaRecorder
 * and handler callbacks, then drops its own reference to the recorder.
 */
package com.zp.hotchat.widget.voice

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.session.ColorBlender
import app.util.AudioRecorder
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import java.lang.ref.WeakReference

class VoiceRecordWidget(context: Context) : FrameLayout(context), VoiceActionTextView.ActionClient, AudioRecorder.RecordListener {

    lateinit var mCtxView: ViewGroup
    var mVoicePlayer: VoicePlayer? = null
    var mTvNotice: TextView? = null
    var mVgRecordItem: ViewGroup? = null

    var mTvSeconds: TextView? = null

    var mMediaRecorderUtils: AudioRecorder? = null
    var mCurrentSec = 0
    var mTotalSec = 0


    /**
     * Both widths start at 122dp. onMeasure may widen the max width, but the min width stays
     * fixed.
     */
    // The views, recorder and limit under the names the voice button uses (VoiceActionTextView).
    var durationLimit: Int
        get() = mTotalSec
        set(value) {
            mTotalSec = value
        }
    val secondsText: TextView?
        get() = mTvSeconds
    val voiceItem: ViewGroup?
        get() = mVgRecordItem
    val voicePlayer: VoicePlayer?
        get() = mVoicePlayer
    var mediaRecorderUtils: AudioRecorder?
        get() = mMediaRecorderUtils
        set(value) {
            mMediaRecorderUtils = value
        }

    var mItemMinWidth = dp2px(122f)
    var mItemMaxWidth = dp2px(122f)
    /**
     * Held weakly so this widget does not keep the listener alive; it starts with no referent.
     */
    var mListener = WeakReference<RecordDoneListener>(null)

    init {
        mCtxView = LayoutInflater.from(context).inflate(R.layout.ki, this, true) as ViewGroup

        mVoicePlayer = mCtxView.findViewById(R.id.abn)
        mTvNotice = mCtxView.findViewById(R.id.a7m)
        mVgRecordItem = mCtxView.findViewById(R.id.sb)
        mTvSeconds = mCtxView.findViewById(R.id.a9x)

        mVgRecordItem?.run {
            visibility = View.GONE
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Subtracts 20dp of margin from each side. For example, at density 2 a measured width of
        // 400px gives 400 - 40*2 = 320, which is more than 244 (122dp), so the max width becomes
        // 320. If the result is not above the min width, the previous max is kept.
        val maxWidth = measuredWidth - dp2px(20f) * 2
        if (maxWidth > mItemMinWidth) {
            mItemMaxWidth = maxWidth
        }
    }

    // Converts dp to px with the application's display metrics
    private fun dp2px(value: Float): Int {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, so 122dp at
        // density 2.75 gives 335.5 + 0.5, which becomes 336.
        return (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * value + 0.5f).toInt()
    }

    fun setValue(decibel: Int) {
        mVoicePlayer?.setValue(decibel)
    }

    fun setVoiceRecordListener(voiceListener: RecordDoneListener) {
        // Clears the old reference before replacing it, so the previous listener is no longer
        // reachable through this widget.
        this.mListener.clear()
        this.mListener = WeakReference(voiceListener)
    }

    override fun onAmplitude(decibel: Int) {
        Log.d("zp_voice", "voice record decibel=" + decibel)
        var decibelInit = decibel
        // Quiet readings drop by 30 and loud ones rise by 15, so 44 becomes 14 while 45 becomes
        // 60, which makes the display jump sharply at the threshold.
        if (decibelInit < 45) {
            decibelInit -= 30
        } else {
            decibelInit += 15
        }
        mVoicePlayer?.setValue(decibelInit)
    }

    override fun onTick(process: Int) {
        Log.d("zp_voice", "voice record process=" + process)
    }


    override fun onRecordError(message: String?) {
        Log.d("zp_voice", "voice record error, message=$message")
    }

    override fun onPrepareError(message: String?) {
        Log.d("zp_voice", "voice record error, message=" + (message ?: ""))
    }

    override fun updateNoticeStyle(isCancelStyle: Boolean) {
        // The cancel style uses string mq with color ro, and the normal style uses p7 with up. If
        // the view's context is null, the application context supplies the string.
        if (isCancelStyle) {
            mTvNotice?.run {
                text = (this@VoiceRecordWidget.context ?: ChatApplication.appContext()).resources.getString(R.string.mq)
                setTextColor(ColorBlender.getColor(this@VoiceRecordWidget.context, R.color.ro))
            }
        } else {
            mTvNotice?.run {
                text = (this@VoiceRecordWidget.context ?: ChatApplication.appContext()).resources.getString(R.string.p7)
                setTextColor(ColorBlender.getColor(this@VoiceRecordWidget.context, R.color.up))
            }
        }
    }

    override fun start() {

        Log.d("zp_voice", "voice record start")
    }

    override fun stop() {
        Log.d("zp_voice", "voice record stop,record path=" + (mMediaRecorderUtils?.currentFilePath ?: ""))
    }

    /**
     * Hides both the widget and the record item and turns off the player's playing state. It
     * restores the item's width to the min so the next recording starts narrow.
     */
    fun reset() {
        visibility = View.GONE
        mVoicePlayer?.playing = false
        mVgRecordItem?.run {
            val params = layoutParams
            params.width = mItemMinWidth
            layoutParams = params
            visibility = View.GONE
        }
        (mMediaRecorderUtils)?.stopRecording()
    }

    companion object {
        @JvmField
        val IDLE_STATE = 0
    }


    interface RecordDoneListener {
        fun onRecordDone(path: String, seconds: Int)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Release the recorder and drop its pending callbacks
        (mMediaRecorderUtils)?.run {
            val recorder = mediaRecorder
            // MediaRecorder.stop throws if recording never started, so stop, release and clearing
            // the paths happen only while a recording is active.
            if (recorder != null && isRecording) {
                isRecording = false
                recorder.stop()
                mediaRecorder.release()
                recordedPaths.clear()
            }
            handler.removeCallbacks(amplitudeRunnable)
            handler.removeCallbacks(timerRunnable)
            handler = null
            amplitudeRunnable = null
            timerRunnable = null
            mediaRecorder = null
        }
        // Later calls to reset use a safe call on this field, so after detach they skip the
        // released recorder.
        mMediaRecorderUtils = null

    }
}
