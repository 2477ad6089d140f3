/*
 * Plays video through the GSY video framework without any control UI of its own. Lifecycle work
 * goes to the shared PlayerManager: getGSYVideoManager initialises that manager with the
 * application context before returning it, and backFromFull and releaseVideos delegate to it.
 * setStateAndUi records each new state and, when this view is the current media listener, releases
 * the player on reset or error, and also the audio focus on reset. setUpLazy sets the source and
 * replaces the request headers, and startPlayLogic notifies the callback and then prepares.
 */
package com.zp.hotchat.widget.player;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;
import com.social.kp.pro.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.player.PlayerManager;

public class EmptyControlPlayer extends GSYVideoView {

    public EmptyControlPlayer(Context context) {
        super(context);
    }

    public EmptyControlPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.co;
    }

    @Override
    public boolean backFromFull(Context context) {
        // The result comes straight from PlayerManager.backFromFull.
        return PlayerManager.backFromFull(context);
    }

    @Override
    public void releaseVideos() {
        // Release goes through PlayerManager.releaseAll, not through this view's own player.
        PlayerManager.releaseAll();
    }

    @Override
    public void onBackFullscreen() {
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // Runs on each lookup, so the manager is initialised before any use, always with the
        // application context rather than this view's.
        PlayerManager.getManager().init(getContext().getApplicationContext());
        return PlayerManager.getManager();
    }

    @Override
    public void setStateAndUi(int state) {
        mCurrentState = state;
        if ((mCurrentState == CURRENT_STATE_NORMAL && isCurrentMediaListener())
                || (mCurrentState == CURRENT_STATE_AUTO_COMPLETE)
                || mCurrentState == CURRENT_STATE_ERROR) {
            mHadPrepared = false;
        }
        switch (mCurrentState) {
            case CURRENT_STATE_PREPAREING:
                // Preparing and buffering-start need no work, since there is no UI to update.
                return;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                return;
            case CURRENT_STATE_NORMAL:
                // Only the view that is the current media listener releases the shared player, so
                // resetting a view that no longer owns it leaves the other playback running.
                if (isCurrentMediaListener()) {
                    Debuger.printfLog(hashCode() + "------------------------------ dismiss CURRENT_STATE_NORMAL");
                    getGSYVideoManager().releaseMediaPlayer();
                    releasePauseCover();
                    mBufferPoint = 0;
                    mSaveChangeViewTIme = 0;
                    if (mAudioManager != null) {
                        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
                    }
                }
                // Runs on every reset, whether or not this view owns the player.
                releaseNetWorkState();
                return;
            case CURRENT_STATE_PLAYING:
                if (isCurrentMediaListener()) {
                    Debuger.printfLog(hashCode() + "------------------------------ CURRENT_STATE_PLAYING");
                }
                return;
            case CURRENT_STATE_PAUSE:
                Debuger.printfLog(hashCode() + "------------------------------ CURRENT_STATE_PAUSE");
                return;
            case CURRENT_STATE_AUTO_COMPLETE:
                Debuger.printfLog(hashCode() + "------------------------------ dismiss CURRENT_STATE_AUTO_COMPLETE");
                return;
            case CURRENT_STATE_ERROR:
                // On error the player is released only if this view owns it; the buffer and
                // saved-time fields stay as they are.
                if (isCurrentMediaListener()) {
                    getGSYVideoManager().releaseMediaPlayer();
                }
                return;
        }
    }

    /**
     * 准备播放，并替换请求头
     */
    public boolean setUpLazy(String url, boolean isCache, File cachePath, Map<String, String> mapHeadData, String title) {
        // If setUp rejects the source, the old headers are kept and false is returned.
        if (setUp(url, isCache, cachePath, title)) {
            if (mMapHeadData != null) {
                mMapHeadData.clear();
            } else {
                mMapHeadData = new HashMap<>();
            }

            // mapHeadData must not be null, since HashMap.putAll throws NullPointerException on
            // null; clearing first means no header from an earlier source survives.
            mMapHeadData.putAll(mapHeadData);
            return true;
        }

        return false;
    }

    @Override
    public void startPlayLogic() {
        // The callback gets the original URL, the title and this view before preparation starts;
        // with no callback, preparation still runs.
        if (mVideoAllCallBack != null) {
            Debuger.printfLog("onClickStartThumb");
            mVideoAllCallBack.lllIlllll1I(mOriginUrl, mTitle, EmptyControlPlayer.this);
        }
        prepareVideo();
    }

    @Override
    public void setSmallVideoTextureView() {
    }

    /**
     * No-op, so buffering percentages are ignored.
     */
    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
    }
}
