/*
 * A step page that offers two choices and records the current one by which of two icons is
 * visible. The constructor inflates the layout, shows the first icon and hides the second, so
 * getMSex reads 1 until a click listener changes the icons. Both option views share one
 * SexOptionClickListener built with this page, which is how clicks get back to the page. Results
 * can be reported through the SexSelectListener held in actionListener.
 */
package com.zp.hotchat.widget.user_edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.social.kp.pro.R;

import app.profile.edit.SexOptionClickListener;

public final class Step1Page extends BaseStepPage {

    /**
     * Callback carrying an int selection, stored in actionListener for whoever is notified of a
     * choice.
     */
    public interface SexSelectListener {
        void onSexSelected(int i);
    }

    public View mMaleOption;
    public View mFemaleOption;

    public ImageView mMaleIcon;
    public ImageView mFemaleIcon;

    public View mCtxView;
    public SexSelectListener actionListener;

    public Step1Page(Context context) {
        super(context);
        // The layout is attached to this page, so the returned view is the page itself and lookups
        // run against it.
        View v = LayoutInflater.from(context).inflate(R.layout.ga, this,true);
        setMCtxView(v);
        View view = getMCtxView();

        this.mMaleIcon = view.findViewById(R.id.o7);
        this.mFemaleIcon = view.findViewById(R.id.o8);
        this.mMaleOption = view.findViewById(R.id.k6);
        this.mFemaleOption = view.findViewById(R.id.k7);

        // The starting state is the first icon visible and the second gone, which makes getMSex
        // return 1 before any click.
        ImageView imageView = this.mMaleIcon;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }

        ImageView imageView2 = this.mFemaleIcon;
        if (imageView2 != null) {
            imageView2.setVisibility(View.GONE);
        }

        // One listener instance serves both options; views missing from the layout are skipped.
        View.OnClickListener optionClickListener = new SexOptionClickListener(this);
        View[] viewArr = {this.mMaleOption, this.mFemaleOption};

        for (View view2 : viewArr) {
            if (view2 != null) {
                view2.setOnClickListener(optionClickListener);
            }
        }
    }

    /**
     * Visibility value 0 is View.VISIBLE. The male icon is checked first, so if both icons were
     * visible the result is 1; 2 comes only when the male icon is not visible and the female one
     * is; 0 means neither is visible or both icons are null.
     */
    public final int getMSex() {
        ImageView imageView = this.mMaleIcon;
        boolean visible = ( imageView != null && imageView.getVisibility() == 0);
        if (visible) {
            return 1;
        }

        ImageView imageView2 = this.mFemaleIcon;
        if ((imageView2 != null && imageView2.getVisibility() == 0)) {
            return 2;
        }
        return 0;
    }

    public final void setMSex(int i) {

    }

    public final View getMCtxView() {
        return this.mCtxView;
    }

    public final void setMCtxView(View view) {
        this.mCtxView = view;
    }

    public final SexSelectListener getActionListener() {
        return this.actionListener;
    }

    public final void setActionListener(SexSelectListener sexSelectListener) {
        this.actionListener = sexSelectListener;
    }
}
