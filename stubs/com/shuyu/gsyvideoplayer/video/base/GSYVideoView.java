// Replacement for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls: a
// video view that takes a source (setUp) and goes through the player states, telling its
// GSYSampleCallBack. It decodes and draws nothing: a source that can be read (a URL, or a local
// file that exists) is reported prepared and playing right away, and, unless looping, completed
// next; a local file that is missing is reported as an error.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class GSYVideoView extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public int mCurrentState = CURRENT_STATE_NORMAL;
    public boolean mHadPrepared;
    public int mBufferPoint;
    public long mSaveChangeViewTIme;
    public boolean mLooping;
    public boolean mCache;
    public File mCachePath;
    public String mUrl;
    public String mOriginUrl;
    public String mTitle = "";
    public Map<String, String> mMapHeadData = new HashMap<>();
    public GSYSampleCallBack mVideoAllCallBack;
    public AudioManager mAudioManager;
    public AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focusChange -> { };

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
    }

    // ---- what a concrete player provides ----

    public abstract int getLayoutId();

    public abstract GSYVideoViewBridge getGSYVideoManager();

    public abstract void setStateAndUi(int state);

    public abstract void startPlayLogic();

    public boolean backFromFull(Context context) {
        return false;
    }

    public void releaseVideos() {
    }

    public void onBackFullscreen() {
    }

    public void setSmallVideoTextureView() {
    }

    public void onBufferingUpdate(int percent) {
    }

    public void onInfo(int what, int extra) {
    }

    // ---- source ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        mOriginUrl = url;
        mUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mTitle = title == null ? "" : title;
        mHadPrepared = false;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** True while this view's source is the one being played. */
    public boolean isCurrentMediaListener() {
        // In this stub any view that has a source counts as current, unlike the library, which
        // checks that the shared player's listener is this view.
        return mUrl != null;
    }

    public void releasePauseCover() {
    }

    public void releaseNetWorkState() {
    }

    // ---- playback ----

    /** Prepares the source: reports prepared and playing, then completed unless looping. */
    public void prepareVideo() {
        if (mUrl == null) {
            return;
        }
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        post(() -> {
            if (mCurrentState != CURRENT_STATE_PREPAREING) {
                return;
            }
            if (!readable(mUrl)) {
                setStateAndUi(CURRENT_STATE_ERROR);
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
                    mVideoAllCallBack.onError(mOriginUrl, mTitle, this);
                }
                return;
            }
            mHadPrepared = true;
            setStateAndUi(CURRENT_STATE_PLAYING);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
                mVideoAllCallBack.onPlayStarted(mOriginUrl, mTitle, this);
                mVideoAllCallBack.onResumed(mOriginUrl, mTitle, this);
            }
            if (!mLooping) {
                post(this::complete);
            }
        });
    }

    private void complete() {
        if (mCurrentState != CURRENT_STATE_PLAYING || mLooping) {
            return;
        }
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
            mVideoAllCallBack.onComplete(mOriginUrl, mTitle, this);
            mVideoAllCallBack.onPlayCompleted(mOriginUrl, mTitle, this);
        }
    }

    private static boolean readable(String url) {
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url.startsWith("/") ? url : null;
        return path == null || new File(path).exists();
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                mVideoAllCallBack.onPaused(mOriginUrl, mTitle, this);
                mVideoAllCallBack.onPlayStopped(mOriginUrl, mTitle, this);
                mVideoAllCallBack.onPause(mOriginUrl, mTitle, this);
            }
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                mVideoAllCallBack.onResumed(mOriginUrl, mTitle, this);
                mVideoAllCallBack.onPlayStarted(mOriginUrl, mTitle, this);
            }
        }
    }

    public void release() {
        boolean wasActive = mCurrentState != CURRENT_STATE_NORMAL;
        setStateAndUi(CURRENT_STATE_NORMAL);
        mCurrentState = CURRENT_STATE_NORMAL;
        mHadPrepared = false;
        if (wasActive && mVideoAllCallBack != null) {
            mVideoAllCallBack.onStopped(mOriginUrl, mTitle, this);
        }
    }
}
