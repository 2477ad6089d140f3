/*
 * Wraps a layout that holds a ViewPager, a RecyclerView and a page-number TextView, and exposes
 * the three views through getters and setters. BaseWidget obtains the layout from getLayoutId, and
 * initViews looks up the three children by id. All three fields stay null until initViews has run.
 */
package com.zp.hotchat.widget.user_domain;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.social.kp.pro.R;
import com.zp.hotchat.widget.BaseWidget;

public final class ImageDisplayWidget extends BaseWidget {

    public ViewPager vpMain;

    public RecyclerView rvIndicator;


    public TextView tvPageNumber;


    public ImageDisplayWidget(Context context) {
        super(context);

    }


    public ImageDisplayWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageDisplayWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ka;
    }


    public final ViewPager getMVPMain() {
        return vpMain;
    }

    /**
     * Replaces the stored reference only; the view in the layout hierarchy is not changed.
     */
    public final void setMVPMain(ViewPager mainStack) {
        vpMain = mainStack;
    }


    public final RecyclerView getMRvIndicator() {
        return rvIndicator;
    }

    public final void setMRvIndicator(RecyclerView rvIndicator) {
        this.rvIndicator = rvIndicator;
    }

    public final TextView getMTvPageNumber() {
        return tvPageNumber;
    }

    public final void setMTvPageNumber(TextView tvPageNumber) {
        this.tvPageNumber = tvPageNumber;
    }

    @Override
    public void initViews(Context context) {
        // The casts assume the ids in layout ka refer to these view types; a mismatch fails here
        // with a ClassCastException.
        vpMain = (ViewPager) findChildView(R.id.abq);
        tvPageNumber = (TextView) findChildView(R.id.a84);
        rvIndicator = (RecyclerView) findChildView(R.id.xi);


    }
}
