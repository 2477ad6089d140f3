package ui.video;

import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;

/**
 * Empty implementation of a GSYVideoGLView listener.
 */
public class VideoGLViewListener implements GSYVideoGLView.lllIlllll1l_2 {
}
