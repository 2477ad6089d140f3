package com.zp.hotchat.dialog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zp.hotchat.widget.label_show.LabelShow;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

/**
 * The views of the call rating popup (layout hj), in the order CallAppraiseXPop.llIllll11 looks
 * them up: the label picker, the caller's avatar, the five rating faces (level 0 is the best,
 * level 4 the worst), the close icon, the caller's name and the submit button.
 */
public final class CallAppraisePopBinding {
    public final LinearLayout root;
    public final LabelShow labelShow;
    public final ShapedImageView avatar;
    public final TextView level0;
    public final TextView level1;
    public final TextView level2;
    public final TextView level3;
    public final TextView level4;
    public final ImageView cancel;
    public final TextView nickname;
    public final TextView submit;

    /** The rating faces under the names the click listener (DialogClickListener kind 2) uses. */
    public final TextView levelZero;
    public final TextView levelOne;
    public final TextView levelTwo;
    public final TextView levelThree;
    public final TextView levelFour;

    public CallAppraisePopBinding(LinearLayout root, LabelShow labelShow, ShapedImageView avatar,
                                  TextView level0, TextView level1, TextView level2,
                                  TextView level3, TextView level4, ImageView cancel,
                                  TextView nickname, TextView submit) {
        this.root = root;
        this.labelShow = labelShow;
        this.avatar = avatar;
        this.level0 = level0;
        this.level1 = level1;
        this.level2 = level2;
        this.level3 = level3;
        this.level4 = level4;
        this.cancel = cancel;
        this.nickname = nickname;
        this.submit = submit;
        this.levelZero = level0;
        this.levelOne = level1;
        this.levelTwo = level2;
        this.levelThree = level3;
        this.levelFour = level4;
    }
}
