/*
 * Handles a successful feedback submission by showing a toast and finishing the FeedbackActivity
 * it was created with, and passes its tag on to ApiResultSubscriber.
 */
package com.zp.hotchat.activity;

import com.social.kp.pro.R;

import app.net.ApiResultSubscriber;
import app.util.ToastHelper;

public final class FeedbackSubmitCallback extends ApiResultSubscriber<String> {
    public final FeedbackActivity activity;

    public FeedbackSubmitCallback(FeedbackActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void handleData(String result) {
        ToastHelper.INSTANCE.showDefault(R.string.no);
        activity.finish();
    }
}
