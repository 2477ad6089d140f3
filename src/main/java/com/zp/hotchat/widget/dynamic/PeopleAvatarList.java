/*
 * Wraps a layout of six avatar image views and one text view as a BaseWidget. getLayoutId names
 * the layout resource, and initViews looks up each child by id and stores it in a public field.
 * Until initViews runs, all seven fields are null. The getters and setters only read or replace
 * these references and never change the layout itself.
 */
package com.zp.hotchat.widget.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.social.kp.pro.R;
import com.zp.hotchat.widget.BaseWidget;

public final class PeopleAvatarList extends BaseWidget {
    public ShapedImageView avatar5;
    public ShapedImageView avatar6;
    public ShapedImageView avatar4;
    public ShapedImageView avatar1;
    public ShapedImageView avatar2;
    public ShapedImageView avatar3;
    public TextView text;

    public PeopleAvatarList(Context context) {
        super(context);
    }

    public PeopleAvatarList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeopleAvatarList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.e2;
    }

    public final ShapedImageView getMVAvatar1() {
        return avatar1;
    }

    public final ShapedImageView getMVAvatar2() {
        return avatar2;
    }

    public final ShapedImageView getMVAvatar3() {
        return avatar3;
    }

    public final ShapedImageView getMVAvatar4() {
        return avatar4;
    }

    public final ShapedImageView getMVAvatar5() {
        return avatar5;
    }

    public final ShapedImageView getMVAvatar6() {
        return avatar6;
    }

    public final TextView getMVText() {
        return text;
    }

    @Override
    public void initViews(Context mContext) {
        // Each lookup is cast without a check, so a view at that id that is not a ShapedImageView
        // throws ClassCastException. An id missing from the layout leaves the field null.
        avatar1 = (ShapedImageView) this.findViewById(R.id.yq);
        avatar2 = (ShapedImageView) this.findViewById(R.id.yr);
        avatar3 = (ShapedImageView) this.findViewById(R.id.ys);
        avatar4 = (ShapedImageView) this.findViewById(R.id.yt);
        avatar5 = (ShapedImageView) this.findViewById(R.id.yu);
        avatar6 = (ShapedImageView) this.findViewById(R.id.yv);
        text = (TextView) this.findViewById(R.id.a9s);
    }

    /**
     * Replacing a field does not add the new view to the layout or remove the old one. Later code
     * that calls the getter works on the new reference, while the screen still shows the inflated
     * view.
     */
    public final void setMVAvatar1(ShapedImageView avatar1) {
        this.avatar1 = avatar1;
    }

    public final void setMVAvatar2(ShapedImageView avatar2) {
        this.avatar2 = avatar2;
    }

    public final void setMVAvatar3(ShapedImageView avatar3) {
        this.avatar3 = avatar3;
    }

    public final void setMVAvatar4(ShapedImageView avatar4) {
        this.avatar4 = avatar4;
    }

    public final void setMVAvatar5(ShapedImageView avatar5) {
        this.avatar5 = avatar5;
    }

    public final void setMVAvatar6(ShapedImageView avatar6) {
        this.avatar6 = avatar6;
    }

    public final void setMVText(TextView text) {
        this.text = text;
    }
}
