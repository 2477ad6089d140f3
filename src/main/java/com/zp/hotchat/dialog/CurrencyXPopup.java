/*
 * Centered popup driven by a CurrencyPopupData. llIllll1 finds the views, installs one click
 * listener on the cancel button, the commit button and the checkbox, then shows or hides each view
 * depending on whether its field in the data is empty. Commit and cancel each open their
 * configured link through DeepLinkRouter, record the clicked button's id in exitCmd, pass it to
 * the ActionListener and then call lllIllllI1l. Commit also saves the data's noticeAgain flag in
 * PrefsStore under getPopupKey(id). The checkbox only updates noticeAgain in the data and leaves
 * the popup open.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.lxj.xpopup.core.CenterPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.CurrencyPopupData;
import com.zp.hotchat.entity.TextSpanInfo;

import app.user.DeepLinkRouter;

import app.util.ImageLoader;

import app.util.TextFormatter;

import app.country.PrefsStore;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.popup.DebouncedClickListener;

public final class CurrencyXPopup extends CenterPopupView {
    public final CurrencyPopupData data;
    public ViewGroup ctxView;
    public TextView tvTitle;
    public ImageView ivBg;
    public ImageView ivFront;
    public TextView tvContext;
    public TextView tvCommit;
    public TextView tvCancel;
    public CheckBox cbNotNoticeAgain;
    public View.OnClickListener onClickListener;
    public ActionListener actionListener;
    /**
     * Holds the id of the button that last closed the popup. It starts as R.id.mb, the cancel
     * button's id, so it reads as cancel until commit is pressed.
     */
    public int exitCmd;

    public CurrencyXPopup(Context context, CurrencyPopupData currencyPopupData) {
        super(context);
        this.data = currencyPopupData;
        this.exitCmd = R.id.mb;
    }

    /**
     * Builds the preference key for one popup; for example, id 42 gives "currency_popup_id_42",
     * and the commit branch writes noticeAgain under it.
     */
    public static final String getPopupKey(long id) {
        return "currency_popup_id_" + id;
    }

    public final ViewGroup getCtxView() {
        return this.ctxView;
    }

    public final int getExitCmd() {
        return this.exitCmd;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.hb;
    }

    public final ActionListener getMActionListener() {
        return this.actionListener;
    }

    public final CheckBox getMCbNotNoticeAgain() {
        return this.cbNotNoticeAgain;
    }

    public final CurrencyPopupData getMData() {
        return this.data;
    }

    public final ImageView getMIvBg() {
        return this.ivBg;
    }

    public final ImageView getMIvFront() {
        return this.ivFront;
    }

    public final View.OnClickListener getMOnClickListener() {
        return this.onClickListener;
    }

    public final TextView getMTvCancel() {
        return this.tvCancel;
    }

    public final TextView getMTvCommit() {
        return this.tvCommit;
    }

    public final TextView getMTvContext() {
        return this.tvContext;
    }

    public final TextView getMTvTitle() {
        return this.tvTitle;
    }

    @Override
    public void llIllll1() {
        this.tvTitle = (TextView) findViewById(R.id.a54);
        this.ivBg = (ImageView) findViewById(R.id.nn);
        this.tvContext = (TextView) findViewById(R.id.a4s);
        this.tvCommit = (TextView) findViewById(R.id.mc);
        this.tvCancel = (TextView) findViewById(R.id.mb);
        this.ivFront = (ImageView) findViewById(R.id.oz);
        this.cbNotNoticeAgain = (CheckBox) findViewById(R.id.e5);
        // The clicked view is compared by identity with the view fields at click time. Commit and
        // cancel fall through to lllIllllI1l, while the checkbox branch returns before reaching
        // it.
        setMOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (view == getMTvCommit()) {
                    String actionCommit = getMData().getActionCommit();
                    if (actionCommit != null) {
                        // A non-null action string is parsed as a Uri and navigated to before
                        // exitCmd is set, so routing happens even when no ActionListener is
                        // attached.
                        DeepLinkRouter.Companion.get().navigate(Uri.parse(actionCommit), null);
                    }
                    setExitCmd(R.id.mc);
                    ActionListener mActionListener = getMActionListener();
                    if (mActionListener != null) {
                        mActionListener.onAction(getExitCmd());
                    }
                    // Only commit saves the flag; cancel leaves the stored value as it was, so a
                    // checkbox change followed by cancel is not saved.
                    PrefsStore.Editor.putBoolean(CurrencyXPopup.getPopupKey(getMData().getId()), getMData().getNoticeAgain());
                } else if (view == getMTvCancel()) {
                    String actionCancel = getMData().getActionCancel();
                    if (actionCancel != null) {
                        DeepLinkRouter.Companion.get().navigate(Uri.parse(actionCancel), null);
                    }
                    setExitCmd(R.id.mb);
                    ActionListener mActionListener2 = getMActionListener();
                    if (mActionListener2 != null) {
                        mActionListener2.onAction(getExitCmd());
                    }
                } else {
                    if (view == getMCbNotNoticeAgain()) {
                        CurrencyPopupData mData = getMData();
                        CheckBox mCbNotNoticeAgain = getMCbNotNoticeAgain();
                        // The flag is the inverse of the new checked state: checking the box sets
                        // noticeAgain to false, and a missing checkbox also yields false.
                        mData.setNoticeAgain(mCbNotNoticeAgain != null && !mCbNotNoticeAgain.isChecked());
                    }
                    // toggling the checkbox keeps the popup open
                    return;
                }
                CurrencyXPopup.this.lllIllllI1l();
            }
        });
        View.OnClickListener listener = getMOnClickListener();
        // Each view that was found gets the same listener; a view missing from the layout is
        // skipped rather than causing a failure.
        View[] views = {this.tvCancel, this.tvCommit, this.cbNotNoticeAgain};
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
        CurrencyPopupData currencyPopupData = this.data;
        TextView mTvTitle = getMTvTitle();
        if (mTvTitle != null) {
            // An empty title hides the view with GONE so it takes no space. The same rule, empty
            // means hidden, applies below to the front image, the background image, the content
            // and the commit text.
            if (currencyPopupData.getTitle().length() > 0) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(currencyPopupData.getTitle());
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
        }
        ImageView mIvFront = getMIvFront();
        if (mIvFront != null) {
            if (currencyPopupData.getFrontUrl().length() > 0) {
                mIvFront.setVisibility(View.VISIBLE);
                RequestBuilder<Drawable> buildDrawableRequest = ImageLoader.INSTANCE.buildDrawableRequest(getContext(), currencyPopupData.getFrontUrl());
                // At density 3.0 the radius is 3 × 3.0 + 0.5 = 9.5, which casts to 9 px. A null
                // request leaves the image view visible but with nothing loaded.
                if (buildDrawableRequest != null) {
                    // corner radius of 3dp in pixels
                    RequestBuilder<Drawable> roundedRequest = buildDrawableRequest.apply(RequestOptions.bitmapTransform(new RoundedCorners((int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density * 3.0f) + 0.5f))));
                    if (roundedRequest != null) {
                        roundedRequest.into(mIvFront);
                    }
                }
            } else {
                mIvFront.setVisibility(View.GONE);
            }
        }
        ImageView mIvBg = getMIvBg();
        if (mIvBg != null) {
            if (currencyPopupData.getBgUrl().length() > 0) {
                mIvBg.setVisibility(View.VISIBLE);
                ImageLoader companion = ImageLoader.INSTANCE;
                // Unlike the front image, this request is passed through ImageLoader.display,
                // which receives null when buildDrawableRequest returns null.
                RequestBuilder<Drawable> buildDrawableRequest2 = companion
                        .buildDrawableRequest(getContext(), currencyPopupData.getBgUrl());

                // corner radius of 5dp in pixels
                companion.display(buildDrawableRequest2 == null ? null : buildDrawableRequest2.apply(RequestOptions.bitmapTransform(new RoundedCorners((int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density * 5.0f) + 0.5f)))), mIvBg);
                // A background image clears the popup's own background; without one, the popup
                // uses R.drawable.ed instead.
                setBackground(null);
            } else {
                mIvBg.setVisibility(View.GONE);
                setBackground(getResources().getDrawable(R.drawable.ed));
            }
        }
        TextView mTvContext = getMTvContext();
        if (mTvContext != null) {
            TextSpanInfo[] content = currencyPopupData.getContent();
            // A null or empty span array hides the content view; otherwise TextFormatter applies
            // the spans to it.
            if (content == null || content.length == 0) {
                mTvContext.setVisibility(View.GONE);
            } else {
                mTvContext.setVisibility(View.VISIBLE);
                TextFormatter.INSTANCE.applySpans(currencyPopupData.getContent(), mTvContext);
            }
        }
        TextView mTvCommit = getMTvCommit();
        if (mTvCommit != null) {
            if (currencyPopupData.getCommitTxt().length() > 0) {
                mTvCommit.setVisibility(View.VISIBLE);
                mTvCommit.setText(currencyPopupData.getCommitTxt());
            } else {
                mTvCommit.setVisibility(View.GONE);
            }
        }
        TextView mTvCancel = getMTvCancel();
        if (mTvCancel != null) {
            if (currencyPopupData.getCancelTxt().length() > 0) {
                mTvCancel.setVisibility(View.VISIBLE);
                mTvCancel.setText(currencyPopupData.getCancelTxt());
            } else if (currencyPopupData.getBgUrl().length() == 0) {
                mTvCancel.setVisibility(View.GONE);
            } else {
                mTvCancel.setVisibility(View.VISIBLE);
                mTvCancel.setText(getResources().getText(R.string.cz));
            }
            // The size of 14 is set in every branch, including when the button is hidden.
            mTvCancel.setTextSize(14.0f);
        }
        CheckBox mCbNotNoticeAgain = getMCbNotNoticeAgain();
        // This is the inverse of the mapping in the click handler, so the box and the flag agree
        // when the popup is shown and after each toggle.
        if (mCbNotNoticeAgain != null) {
            // The checkbox is marked checked when noticeAgain is false.
            mCbNotNoticeAgain.setChecked(!this.data.getNoticeAgain());
        }
    }

    public final void setCtxView(ViewGroup viewGroup) {
        this.ctxView = viewGroup;
    }

    public final void setExitCmd(int exitCmd) {
        this.exitCmd = exitCmd;
    }

    public final void setMActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public final void setMCbNotNoticeAgain(CheckBox checkBox) {
        this.cbNotNoticeAgain = checkBox;
    }

    public final void setMIvBg(ImageView imageView) {
        this.ivBg = imageView;
    }

    public final void setMIvFront(ImageView imageView) {
        this.ivFront = imageView;
    }

    public final void setMOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    public final void setMTvCancel(TextView textView) {
        this.tvCancel = textView;
    }

    public final void setMTvCommit(TextView textView) {
        this.tvCommit = textView;
    }

    public final void setMTvContext(TextView textView) {
        this.tvContext = textView;
    }

    public final void setMTvTitle(TextView textView) {
        this.tvTitle = textView;
    }

    /**
     * Receives exitCmd, which is R.id.mc for commit or R.id.mb for cancel, before lllIllllI1l is
     * called.
     */
    public interface ActionListener {
        void onAction(int cmd);
    }
}
