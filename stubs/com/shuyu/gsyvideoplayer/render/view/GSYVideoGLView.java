// Replacement for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls: the
// app only implements the GL view's listener interface (under its obfuscated name), which has
// no method it uses. No GL rendering is done.
package com.shuyu.gsyvideoplayer.render.view;

public final class GSYVideoGLView {
    private GSYVideoGLView() {
    }

    /** Listener of the GL view (obfuscated name kept as the app spells it). */
    public interface lllIlllll1l_2 {
    }
}
