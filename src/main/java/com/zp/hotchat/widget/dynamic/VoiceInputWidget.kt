/*
 * Runs a tap-driven voice recorder panel: it checks the microphone permission, records an AMR-WB
 * clip of up to sixty seconds, plays it back, and then discards it or passes its path and length
 * to a RecordCallback. One integer, mState, drives the whole flow (0 idle, 1 recording, 2
 * recorded, 3 playing), and refreshViewState redraws the texts, buttons and progress ring from it.
 * AudioRecorder reports back through the RecordListener overrides, which move the state and update
 * the elapsed seconds. A single debounced click listener routes the three buttons. The recorder is
 * built once and reused, while the MediaPlayer is created on demand and released by stopPlayback
 * and on detach.
 */
package com.zp.hotchat.widget.dynamic

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.widget.CircleProgressUpdateListener
import com.zp.hotchat.widget.CircleProgressWidget

import app.user.UserManager

import app.util.AudioRecorder
import app.util.ToastHelper

import app.dynamic.view.VoiceInputCompletionListener
import app.dynamic.view.VoiceInputErrorListener
import app.dynamic.view.VoiceInputPreparedListener

import app.popup.DebouncedClickListener

import app.chat.event.StringArrayEvent

import org.greenrobot.eventbus.EventBus

import androidx.core.content.ContextCompat as PermissionUtil

class VoiceInputWidget(context: Context) : 
    FrameLayout(context), AudioRecorder.RecordListener {
    
    private val rootView: View
    var mIvStatusBtn: ImageView? = null
    var mIvDeleteVoice: ImageView? = null
    var mCpProgress: CircleProgressWidget? = null
    var mIvConfirmVoice: ImageView? = null
    var mTvTopNotice: TextView? = null
    var mTvBottomNotice: TextView? = null
    /**
     * Current panel state. Only STATE_IDLE is named, so 1, 2 and 3 appear as bare literals across
     * the class, and any new state must be handled in both refreshViewState and
     * handleStatusButtonClick.
     */
    var mState = 0
    /**
     * Elapsed seconds of the last recording. Only onTick sets it, so a discarded clip's count
     * stays here until the next recording ticks.
     */
    var mRecordSec = 0
    /**
     * Path of the finished clip. An empty string means there is nothing to play, and the state 2
     * click branch checks for exactly that.
     */
    var mRecordPath = ""
    var mMediaRecorderUtils: AudioRecorder? = null
    var mMediaPlayer: android.media.MediaPlayer? = null
    var mAction: RecordCallback? = null
    
    /**
     * Redraws the controls for mState. It reads no other state apart from mRecordSec and the
     * current image drawable, so callers must set mState before calling it.
     */
    fun refreshViewState() {
        when (mState) {
            0 -> {
                val res = context?.resources ?: ChatApplication.getInstance().resources
                mTvBottomNotice?.text = res.getString(R.string.og)
                mTvTopNotice?.text = res.getString(R.string.of)
                mIvDeleteVoice?.visibility = View.GONE
                mIvConfirmVoice?.visibility = View.GONE
                mCpProgress?.visibility = View.GONE
                mIvStatusBtn?.setBackgroundResource(R.drawable.f4)
                mIvStatusBtn?.setImageResource(R.drawable.ks)
            }
            1 -> {
                mTvBottomNotice?.text = (context ?: ChatApplication.getInstance()).resources.getString(R.string.oh)
                mTvTopNotice?.let {
                    val format = (context ?: ChatApplication.getInstance()).getString(R.string.im)
                    it.text = java.lang.String.format(format, mRecordSec)
                }
                mIvDeleteVoice?.visibility = View.GONE
                mIvConfirmVoice?.visibility = View.GONE
                mCpProgress?.visibility = View.VISIBLE
                mIvStatusBtn?.setBackgroundResource(0)
                mIvStatusBtn?.setImageResource(R.drawable.f5)
            }
            2 -> {
                mTvBottomNotice?.let { it.text = (context ?: ChatApplication.getInstance()).resources.getString(R.string.oi) }
                mTvTopNotice?.let {
                    val fmt = (context ?: ChatApplication.getInstance()).getString(R.string.ir)
                    it.text = java.lang.String.format(fmt, mRecordSec)
                }
                mIvDeleteVoice?.visibility = View.VISIBLE
                mIvConfirmVoice?.visibility = View.VISIBLE
                mCpProgress?.visibility = View.GONE
                val drawable = mIvStatusBtn?.drawable
                // Leaving playback keeps an animated image in place and only stops it. Any other
                // image is swapped back to the recorded-state icon.
                if (drawable is AnimationDrawable) {
                    drawable.stop()
                } else {
                    mIvStatusBtn?.setBackgroundResource(R.drawable.f4)
                    mIvStatusBtn?.setImageResource(R.drawable.ct)
                }
            }
            // The playing state only restarts an animated image. The texts and buttons stay as
            // they were in state 2.
            3 -> {
                val drawable = mIvStatusBtn?.drawable
                if (drawable is AnimationDrawable) {
                    drawable.start()
                }
            }
        }
    }
    
    /**
     * Called by AudioRecorder once recording begins. It runs a linear 0 to 100 animator on the
     * progress ring over the same sixty seconds as maxDurationMs, so one unit is about 600 ms and
     * the ring is half full at 30 s.
     */
    override fun start() {
        mState = 1
        mCpProgress?.let { widget ->
            ValueAnimator.ofInt(0, 100).apply {
                widget.animator = this
                duration = 60000L
                interpolator = LinearInterpolator()
                addUpdateListener(CircleProgressUpdateListener(widget))
                start()
            }
        }
        refreshViewState()
        Log.d("zp_vi", "start record")
    }
    
    /**
     * Recorder callback for the end of a recording. It moves the panel to state 2 and resets the
     * ring to zero for the next recording.
     */
    override fun stop() {
        mState = 2
        refreshViewState()
        mCpProgress?.setCurrent(0)
        Log.d("zp_vi", "start stop")
    }
    
    /**
     * Each tick rewrites the top notice. For example, onTick(37) formats R.string.im with 37.
     */
    override fun onTick(seconds: Int) {
        Log.d("zp_vi", "process $seconds")
        mRecordSec = seconds
        mTvTopNotice?.let {
            val format = (context ?: ChatApplication.getInstance()).getString(R.string.im)
            it.text = java.lang.String.format(format, mRecordSec)
        }
        // This is a second cap on top of maxDurationMs. At the sixtieth second the clip is closed
        // from here in case the recorder keeps running.
        if (seconds >= 60) {
            finishRecording()
        }
    }
    
    override fun onAmplitude(amplitude: Int) {
        // no-op
    }
    
    override fun onRecordError(msg: String) {
        android.util.Log.e("zp_vi", msg)
        mState = 0
        refreshViewState()
    }
    
    override fun onPrepareError(msg: String?) {
        android.util.Log.e("zp_vi", msg ?: "")
        mState = 0
        refreshViewState()
    }
    
    /**
     * Stops the recorder and stores its file path. The move to state 2 arrives later, through the
     * stop() callback.
     */
    fun finishRecording() {
        mMediaRecorderUtils?.stopRecording()
        mRecordPath = mMediaRecorderUtils?.currentFilePath ?: ""
    }
    
    /**
     * Ends playback and always leaves the panel in state 2. Callers that want another state must
     * set it after this call, as the delete and confirm branches do.
     */
    fun stopPlayback() {
        mMediaPlayer?.let { player ->
            try {
                player.stop()
            } catch (e: Exception) {
                e.printStackTrace()
                player.run {
                    mMediaPlayer = null
                    mMediaPlayer = android.media.MediaPlayer()
                    mMediaPlayer?.release()
                }
            }
            player.release()
            mMediaPlayer = null
        }
        // The player is released and nulled above, so the next play click builds a fresh
        // MediaPlayer with its listeners.
        mState = 2
        refreshViewState()
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mMediaPlayer?.let { player ->
            if (player.isPlaying) {
                player.stop()
            }
            player.release()
            mMediaPlayer = null
        }
        // A recording still running when the widget leaves its window ends here and keeps its file.
        if (mState == 1) {
            finishRecording()
        }
    }
    
    /**
     * One shared listener is attached to all three buttons. It tells them apart by identity
     * against the stored view fields.
     */
    var mClickListener: DebouncedClickListener = object : DebouncedClickListener() {
        override fun onSingleClick(v: View) {
            if (v == mIvStatusBtn) {
                handleStatusButtonClick()
            } else if (v == mIvDeleteVoice) {
                stopPlayback()
                mRecordPath = ""
                // stopPlayback has just set state 2, so the reset to idle has to come after it.
                mState = 0
                refreshViewState()
            } else if (v == mIvConfirmVoice) {
                stopPlayback()
                // The path and seconds are passed as they are. The path may be empty if the
                // recorder reported no current file.
                mAction?.onRecordComplete(mRecordPath, mRecordSec)
                mState = 0
                refreshViewState()
            }
        }
    }
    
    /**
     * Acts on the status button according to the current state: start a recording, stop it, toggle
     * playback, or stop playback.
     */
    private fun handleStatusButtonClick() {
        when (mState) {
            STATE_IDLE -> {
                // 检查权限
                val missing = listOf(Manifest.permission.RECORD_AUDIO)
                        .filter { PermissionUtil.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
                        .toTypedArray()
                // Missing permissions are posted as an event for another component to request. The
                // click then does nothing, and the user has to tap again after granting.
                if (missing.isNotEmpty()) {
                    EventBus.getDefault().post(StringArrayEvent(missing))
                    return
                }
                // 开始录音
                if (mState == STATE_IDLE) {
                    // The recorder is built only on the first recording and reused afterwards,
                    // with microphone input, AMR-WB output in the user's media directory, and a 50
                    // ms interval.
                    if (mMediaRecorderUtils == null) {
                        val builder = AudioRecorder.Builder(context)
                        builder.audioSource = MediaRecorder.AudioSource.MIC
                        builder.audioEncoder = MediaRecorder.AudioEncoder.AMR_WB
                        builder.outputFormat = MediaRecorder.OutputFormat.AMR_WB
                        builder.intervalMs = 50
                        builder.outputDir = UserManager.getInstance().mediaDir
                        mMediaRecorderUtils = builder.build()
                    }
                    mMediaRecorderUtils?.apply {
                        // The state is set to recording before startRecording, so any callback
                        // fired during the start already sees state 1.
                        this@VoiceInputWidget.mState = 1  // recording
                        maxDurationMs = 60000
                        listener = this@VoiceInputWidget
                        startRecording()
                    }
                }
            }
            1 -> finishRecording()  // recording
            2 -> {  // recorded
                // Playback needs a stored path. With an empty path the click is ignored.
                if (mRecordPath.isNotEmpty()) {
                    if (mMediaPlayer == null) {
                        mMediaPlayer = MediaPlayer()
                        mMediaPlayer!!.setOnPreparedListener(VoiceInputPreparedListener(this))
                        mMediaPlayer!!.setOnCompletionListener(VoiceInputCompletionListener(this))
                        mMediaPlayer!!.setOnErrorListener(VoiceInputErrorListener(this))
                    }
                    // A second tap while the clip is playing stops it instead of preparing it
                    // again.
                    if (mMediaPlayer?.isPlaying == true) {
                        stopPlayback()
                    } else {
                        // prepareAsync returns at once, and the prepared, completion and error
                        // listeners registered above receive this widget for what follows.
                        try {
                            mMediaPlayer?.setDataSource(mRecordPath)
                            mMediaPlayer?.isLooping = false
                            mMediaPlayer?.prepareAsync()
                        } catch (e: Exception) {
                            android.util.Log.e("zp_vi", e.message ?: "")
                            // The failure message reuses the shared ToastHelper toast when one
                            // exists and falls back to a fresh short toast if that throws. The
                            // player is then released through stopPlayback.
                            val preparedMsg = ChatApplication.getInstance().getString(R.string.he)
                            if (preparedMsg.isNotEmpty()) {
                                try {
                                    if (ToastHelper.toast == null) {
                                        ToastHelper.toast = Toast.makeText(ChatApplication.getInstance(), preparedMsg, Toast.LENGTH_LONG)
                                    } else {
                                        ToastHelper.toast!!.setText(preparedMsg)
                                    }
                                    ToastHelper.toast?.show()
                                } catch (ex: Exception) {
                                    Toast.makeText(ChatApplication.getInstance(), preparedMsg, Toast.LENGTH_SHORT).show()
                                }
                            }
                            stopPlayback()
                        }
                    }
                }
            }
            3 -> stopPlayback()  // playing
        }
    }
    
    /**
     * Receives the finished clip when the confirm button is pressed: its file path and its length
     * in whole seconds.
     */
    interface RecordCallback {
        fun onRecordComplete(path: String, duration: Int)
    }
    
    companion object {
        /**
         * Only the idle state has a named constant.
         */
        const val STATE_IDLE = 0
    }

    /**
     * This block sits after every property initializer, and Kotlin runs them in order. So the view
     * fields are first set to null and then filled here, and mClickListener already exists when it
     * is attached below.
     */
    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.k_, this, true)
        mIvStatusBtn = rootView.findViewById(R.id.z2)
        mCpProgress = rootView.findViewById(R.id.gp)
        mIvDeleteVoice = rootView.findViewById(R.id.on)
        mIvConfirmVoice = rootView.findViewById(R.id.oa)
        mTvTopNotice = rootView.findViewById(R.id.a_7)
        mTvBottomNotice = rootView.findViewById(R.id.a7m)
        refreshViewState()
        // The panel is drawn in the idle state before any listener is attached.
        val listener = mClickListener
        mIvStatusBtn?.setOnClickListener(listener)
        mIvDeleteVoice?.setOnClickListener(listener)
        mIvConfirmVoice?.setOnClickListener(listener)
    }
}
