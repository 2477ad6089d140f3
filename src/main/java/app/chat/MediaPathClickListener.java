/*
 * Toggles playback of one media path through the shared AudioPlayerManager. A debounced click
 * plays the path unless it is already the player's current path, in which case the click stops it.
 */
package app.chat;

import android.view.View;

import java.util.Objects;

import app.user.AudioPlayerManager;

/**
 * 点击切换该路径媒体的播放/停止
 */
public final class MediaPathClickListener extends app.popup.DebouncedClickListener {
    public final String path;

    public MediaPathClickListener(String str) {
        path = str;
    }

    @Override
    public void onSingleClick(View v) {
        AudioPlayerManager.Singleton singleton = AudioPlayerManager.holder;
        AudioPlayerManager media = singleton.getInstance();
        String str2 = path;
        // Objects.equals accepts nulls; a null path with a null currentPath counts as equal and
        // leads to stop.
        if (!Objects.equals(str2, media.currentPath)) {
            singleton.getInstance().play(path);
        } else {
            singleton.getInstance().stop(path);
        }
    }
}
