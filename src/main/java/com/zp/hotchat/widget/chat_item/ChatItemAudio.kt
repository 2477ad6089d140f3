/*
 * Shows an audio chat message as a bubble with a play button, an indicator image and a duration
 * label. The isMe flag picks which set of images and which text color the bubble uses. A tap on
 * the button reports the position and path to the action listener and asks the shared
 * AudioPlayerManager to play the path. While attached, the view follows that manager's play and
 * stop events and animates its indicator only while its own path plays. mAudioPath and mPosition
 * must be set before taps or callbacks can match this item.
 */
package com.zp.hotchat.widget.chat_item

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import io.rong.imlib.DisplayMetricsHelper
import app.popup.DebouncedClickListener
import app.user.AudioPlayerManager
import app.session.ColorBlender

class ChatItemAudio @JvmOverloads constructor(context: Context, width: Int, isMe: Boolean) : FrameLayout(context), AudioPlayerManager.PlayerListener {

    interface OnAudioActionListener {
        fun onAudioAction(position: Int, audioJsonData: String)
    }

    lateinit var mCtxView: ViewGroup
    var mActionListener: OnAudioActionListener? = null
    var mPosition: Int = -1
    var mAudioPath: String = ""

    /**
     * 122 dp converted to pixels and rounded by adding 0.5 before truncating; at density 3 this
     * gives 366.5, which becomes 366 px.
     */
    private val bubbleWidth = (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.appContext()).density * 122f + 0.5f).toInt()
    /**
     * Sixty percent of the given width; a width of 1080 gives 648, which becomes maxWidth.
     */
    private val widthFactor = width * 0.6f
    // The bubble's width range the message holder reads: the shortest message gets minWidth and
    // one of a minute or more maxWidth.
    @JvmField val minWidth = bubbleWidth
    @JvmField val maxWidth = widthFactor.toInt()
    var mIvPlayShow: ImageView? = null
    var mIvPlayBtn: ImageView? = null
    var mTvDuration: TextView? = null

    val mClickListener = object : DebouncedClickListener() {
        override fun onSingleClick(view: View) {
            // The listener hears every debounced tap, even when the path is empty; playback is
            // requested only when a path is set.
            mActionListener?.onAudioAction(mPosition, mAudioPath)
            if (mAudioPath.isNotEmpty()) {
                AudioPlayerManager.getInstance().play(mAudioPath)
            }
        }
    }

    init {
        val layoutRes = R.layout.dk

        // When isMe is true, the first set of resources below is used.
        val isLeftStyle = isMe
        val bubbleRes: Int
        val playBtnRes: Int
        val showRes: Int
        val color: Int
        if (isLeftStyle) {
            bubbleRes = R.drawable.f4
            playBtnRes = R.drawable.iw
            showRes = R.drawable.cv
            color = R.color.up
        } else {
            bubbleRes = R.drawable.ej
            playBtnRes = R.drawable.o4
            showRes = R.drawable.cu
            color = R.color.uo
        }

        // With attachToRoot true, inflate returns this view itself, so the bubble background is
        // set on this FrameLayout.
        mCtxView = LayoutInflater.from(context).inflate(layoutRes, this, true) as ViewGroup
        mCtxView.setBackgroundResource(bubbleRes)
        mIvPlayShow = mCtxView.findViewById(R.id.pz) as ImageView?
        mIvPlayBtn = mCtxView.findViewById(R.id.py) as ImageView?
        mTvDuration = mCtxView.findViewById(R.id.a9x) as TextView?
        mIvPlayBtn?.setImageResource(playBtnRes)
        mIvPlayShow?.setImageResource(showRes)
        mTvDuration?.setTextColor(ColorBlender.getColor(context, color))

        mIvPlayBtn?.setOnClickListener(mClickListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering only while attached keeps detached views from getting player callbacks; the
        // listener is removed again on detach.
        AudioPlayerManager.getInstance().addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AudioPlayerManager.getInstance().removeListener(this)
    }

    override fun onPlay(path: String) {
        if (path == mAudioPath) { // 点击的是自己，开始播放
            val drawable = mIvPlayShow?.drawable
            // Only an AnimationDrawable indicator is animated; any other drawable is left
            // unchanged.
            if (drawable is AnimationDrawable) {
                drawable.start()
            }
        } else { // 点击的是别人的，停止播放
            // Every attached item gets each onPlay, so this stops any older animation and leaves
            // only the item matching the path running.
            val drawable = mIvPlayShow?.drawable
            if (drawable is AnimationDrawable) {
                drawable.stop()
            }
        }
    }

    override fun onStop(path: String) {
        // Stop events for other paths are ignored.
        if (path == mAudioPath) { // 点击的是自己，停止播放
            val drawable = mIvPlayShow?.drawable
            if (drawable is AnimationDrawable) {
                drawable.stop()
            }
        }
    }

}
