/*
 * Builds a CurrencyPopupWidget from CurrencyPopupData inside the constructor, showing each part
 * only when its data is present, and wraps it in a DrawerPopup kept in popupView. The widget's
 * action listener reads popupView and actionListener only when an action fires, so an
 * actionListener assigned after construction still takes effect. Each action first closes or hides
 * the drawer for the two known ids, then goes to the listener or to deep-link routing.
 */
package app.dialog.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.user.DeepLinkRouter;
import app.util.ImageLoader;
import app.util.TextFormatter;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.CurrencyPopupData;
import com.zp.hotchat.entity.TextSpanInfo;
import com.zp.hotchat.widget.CurrencyPopupWidget;
import com.zp.hotchat.widget.FourDirectionDrawer;

/**
 * Builds a DrawerPopup hosting a CurrencyPopupWidget filled from CurrencyPopupData.
 * Widget actions close the popup or drawer, then go to the action listener,
 * or are routed as a deep link when no listener is set.
 */
public final class CurrencyPopupBuilder {
    /**
     * When null, actions with a non-null action string are parsed as a Uri and navigated by
     * DeepLinkRouter instead.
     */
    public DrawerPopup.ResultCallback actionListener;
    public DrawerPopup popupView;

    public CurrencyPopupBuilder(Activity activity, CurrencyPopupData data) {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the widget sizes to its content in both
        // directions.
        CurrencyPopupWidget customView = new CurrencyPopupWidget(activity, -2);
        customView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        customView.data = data;
        TextView tvTitle = customView.getMTvTitle();
        if (tvTitle != null) {
            // Title, commit and cancel texts and both image URLs are read with length(), so the
            // data must return non-null strings; an empty one hides its view (8 is GONE, 0 is
            // VISIBLE).
            if (data.getTitle().length() > 0) {
                tvTitle.setVisibility(0);
                tvTitle.setText(data.getTitle());
            } else {
                tvTitle.setVisibility(8);
            }
        }
        ImageView ivFront = customView.getMIvFront();
        if (ivFront != null) {
            if (data.getFrontUrl().length() > 0) {
                ivFront.setVisibility(0);
                com.bumptech.glide.RequestBuilder<Drawable> request = ImageLoader.instance.load(customView.getContext(), data.getFrontUrl());
                if (request != null) {
                    // Converts a 3 dp corner radius to pixels with rounding: at density 2.75, 2.75
                    // * 3 + 0.5 = 8.75, truncated to 8 px.
                    com.bumptech.glide.RequestBuilder<Drawable> rounded = request.apply(RequestOptions.bitmapTransform(new RoundedCorners((int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 3.0f + 0.5f))));
                    if (rounded != null) {
                        rounded.into(ivFront);
                    }
                }
            } else {
                ivFront.setVisibility(8);
            }
        }
        ImageView ivBg = customView.getMIvBg();
        if (ivBg != null) {
            if (data.getBgUrl().length() > 0) {
                ivBg.setVisibility(0);
                ImageLoader imageLoader = ImageLoader.instance;
                com.bumptech.glide.RequestBuilder<Drawable> bgRequest = imageLoader.load(customView.getContext(), data.getBgUrl());
                imageLoader.display(bgRequest != null ? bgRequest.apply(RequestOptions.bitmapTransform(new RoundedCorners((int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 5.0f + 0.5f)))) : null, ivBg);
                // With a background image the widget's own background is cleared; without one it
                // falls back to R.drawable.ed.
                customView.setBackground(null);
            } else {
                ivBg.setVisibility(8);
                customView.setBackground(customView.getResources().getDrawable(R.drawable.ed));
            }
        }
        TextView mTvContext = customView.getMTvContext();
        if (mTvContext != null) {
            TextSpanInfo[] contentInfo = data.getContent();
            // A null or zero-length span array hides the content view; otherwise TextFormatter
            // applies the spans to it.
            if (contentInfo != null && contentInfo.length != 0) {
                mTvContext.setVisibility(0);
                TextFormatter textFormatter = TextFormatter.instance;
                TextSpanInfo[] content = data.getContent();
                textFormatter.applySpans(content, mTvContext);
            } else {
                mTvContext.setVisibility(8);
            }
        }
        TextView btnCommit = customView.getMTvCommit();
        if (btnCommit != null) {
            if (data.getCommitTxt().length() > 0) {
                btnCommit.setVisibility(0);
                btnCommit.setText(data.getCommitTxt());
            } else {
                btnCommit.setVisibility(8);
            }
        }
        TextView btnCancel = customView.getMTvCancel();
        if (btnCancel != null) {
            if (data.getCancelTxt().length() > 0) {
                btnCancel.setVisibility(0);
                btnCancel.setText(data.getCancelTxt());
            } else if (data.getBgUrl().length() == 0) {
                btnCancel.setVisibility(8);
            } else {
                btnCancel.setVisibility(0);
                btnCancel.setText(customView.getResources().getText(R.string.cz));
            }
            // Applied in every branch, hidden or not.
            btnCancel.setTextSize(14.0f);
        }
        customView.setMOnActionListener(new CurrencyPopupWidget.OnActionListener() {
            @Override
            public void onAction(int resultCode, String action) {
                switch (resultCode) {
                    case R.id.mb:
                        // R.id.mb closes the drawer through DrawerPopup, R.id.mc hides the
                        // FourDirectionDrawer directly, and any other code closes nothing here; a
                        // null popupView or drawer is skipped.
                        DrawerPopup it = popupView;
                        if (it != null) {
                            it.closeDrawer();
                            break;
                        }
                        break;
                    case R.id.mc:
                        DrawerPopup it2 = popupView;
                        if (it2 != null) {
                            FourDirectionDrawer drawer = it2.drawer;
                            if (drawer != null) {
                                drawer.hide();
                                break;
                            }
                        }
                        break;
                }
                // Every code reaches this step after the switch; with no listener and a null
                // action the event is dropped.
                DrawerPopup.ResultCallback callback = actionListener;
                if (callback != null) {
                    callback.onResult(resultCode, action);
                } else if (action != null) {
                    DeepLinkRouter router = DeepLinkRouter.provider.getInstance();
                    Uri parse = Uri.parse(action);
                    router.navigate(parse, null);
                }
            }
        });
        DrawerPopup drawerPop = new DrawerPopup(activity, customView);
        this.popupView = drawerPop;
        // The popup height is the full display height in pixels, read from the application's
        // display metrics.
        drawerPop.setHeight(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).heightPixels);
        drawerPop.setFocusable(false);
        // visible is set true only when getCloseOnMask returns exactly 1; any other value sets it
        // false.
        drawerPop.visible = data.getCloseOnMask() == 1;
        // PopupStateListener's callbacks are empty, so drawer movement events are ignored.
        drawerPop.listener = new PopupStateListener();
    }
}
