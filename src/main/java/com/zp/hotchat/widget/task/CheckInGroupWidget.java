/*
 * Shows a seven-day check-in grid that is laid out at a fixed design size and then scaled to the
 * width it is given. inflateCtxView inflates the grid layout, finds its seven day cells and stores
 * them in bd. bindItems then hands items 0 to 6 of a CheckInItems to those cells in order.
 * initView fixes the content to baseWidth by baseHeight and centers it. onSizeChanged scales that
 * content by the actual width over baseWidth and asks for a height that keeps the design aspect
 * ratio.
 */
package com.zp.hotchat.widget.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.CheckInItem;
import com.zp.hotchat.entity.CheckInItems;
import com.zp.hotchat.widget.BaseBindWidget;

import io.rong.imlib.DisplayMetricsHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import util.ArrayHelper;

import app.ui.holder.CheckInGridBinding;

import app.callbacks.ActionRunnable3;

import views.ViewFinder;

public final class CheckInGroupWidget extends BaseBindWidget {
    public CheckInGroupWidget(@NotNull Context context) {
        super(context);
    }

    public CheckInGroupWidget(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckInGroupWidget(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set only by inflateCtxView through setBd, and null until then, so bindItems needs inflation
     * to have run first.
     */
    public CheckInGridBinding bd;

    public final CheckInGridBinding getBd() {
        return this.bd;
    }

    public final void bindItems(@NotNull CheckInItems items) {
        CheckInItem[] dayItems = items.getItems();
        // A null array returns at once and leaves every cell as it was.
        if (dayItems == null) {
            return;
        }

        // Index 0 goes to dayOne and so on up to index 6 for daySeven; a null result skips that
        // cell, which keeps whatever it was bound to before.
        CheckInItem day1 = ArrayHelper.getOrNull(dayItems, 0);
        if (day1 != null) {
            getBd().dayOne.bindItem(day1);
        }

        CheckInItem day2 = ArrayHelper.getOrNull(dayItems, 1);
        if (day2 != null) {
            getBd().dayTwo.bindItem(day2);
        }

        CheckInItem day3 = ArrayHelper.getOrNull(dayItems, 2);
        if (day3 != null) {
            getBd().dayThree.bindItem(day3);
        }

        CheckInItem day4 = ArrayHelper.getOrNull(dayItems, 3);
        if (day4 != null) {
            getBd().dayFour.bindItem(day4);
        }

        CheckInItem day5 = ArrayHelper.getOrNull(dayItems, 4);
        if (day5 != null) {
            getBd().dayFive.bindItem(day5);
        }

        CheckInItem day6 = ArrayHelper.getOrNull(dayItems, 5);
        if (day6 != null) {
            getBd().daySix.bindItem(day6);
        }

        CheckInItem day7 = ArrayHelper.getOrNull(dayItems, 6);
        if (day7 != null) {
            getBd().daySeven.bindItem(day7);
        }
    }

    @Override
    public void initView(@NotNull Context mCtx) {
        // The content view gets the fixed design size rather than the widget's size and is
        // centered. The pivot at its middle makes the later setScaleX and setScaleY grow or shrink
        // it about its center, so it stays centered.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(baseWidth, baseHeight);
        lp.gravity = Gravity.CENTER;
        getMCtxView().setLayoutParams(lp);
        getMCtxView().setPivotX(((float) baseWidth) / 2);
        getMCtxView().setPivotY(((float) baseHeight) / 2);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example at density 1: baseWidth is 327 and baseHeight 181, so a width of 654 gives a
        // scale of 2.0.
        float currentScale = ((float) w) / ((float) baseWidth);
        // The scale is reapplied only when it changes.
        if (currentScale != scale) {
            scale = currentScale;
            getMCtxView().setScaleX(scale);
            getMCtxView().setScaleY(scale);
        }
        // Height that keeps the design ratio at width w; with w 654 at density 1 this comes to
        // about 362, truncated by the int cast.
        int resetHeight = (int) (((float) baseHeight) / ((float) baseWidth) * ((float) w));
        // When the measured height differs, the new height is written into the existing layout
        // params and a runnable is posted to the view's queue. With no layout params nothing
        // changes.
        if (resetHeight != h) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = resetHeight;
                post(new ActionRunnable3(this, 22));
            }
        }
    }

    /**
     * Last scale applied to the content view; it starts at 1, so the first width other than
     * baseWidth triggers a rescale.
     */
    public float scale = 1.0F;
    // Design size of the content in px; the content is scaled to the actual width.
    public int baseWidth = (int) (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 327 + 0.5f);
    public int baseHeight = (int) (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 181 + 0.5f);

    @NotNull
    @Override
    public ViewGroup inflateCtxView(@NotNull ViewGroup p) {
        // Inflated without attaching and then added to p explicitly; the layout root must be a
        // ConstraintLayout for the cast in the binding below.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.k8, p, false);
        p.addView(inflate);
        // id always holds the ID being looked up, so when a lookup returns null the exception
        // below names that first missing cell.
        int id = R.id.eo;
        CheckInItemWidget dayOne = (CheckInItemWidget) ViewFinder.findChildViewById(inflate, R.id.eo);
        if (dayOne != null) {
            id = R.id.ep;
            CheckInItemWidget dayTwo = (CheckInItemWidget) ViewFinder.findChildViewById(inflate, R.id.ep);
            if (dayTwo != null) {
                id = R.id.eq;
                CheckInItemWidget dayThree = (CheckInItemWidget) ViewFinder.findChildViewById(inflate, R.id.eq);
                if (dayThree != null) {
                    id = R.id.er;
                    CheckInItemWidget dayFour = (CheckInItemWidget) ViewFinder.findChildViewById(inflate, R.id.er);
                    if (dayFour != null) {
                        id = R.id.es;
                        CheckInItemWidget dayFive = (CheckInItemWidget) ViewFinder.findChildViewById(inflate, R.id.es);
                        if (dayFive != null) {
                            id = R.id.et;
                            CheckInItemWidget daySix = (CheckInItemWidget) ViewFinder.findChildViewById(inflate, R.id.et);
                            if (daySix != null) {
                                id = R.id.eu;
                                CheckInItemWidget daySeven = (CheckInItemWidget) ViewFinder.findChildViewById(inflate, R.id.eu);
                                if (daySeven != null) {
                                    // Reached only when all seven cells exist; the binding is
                                    // stored before its root is returned.
                                    setBd(new CheckInGridBinding((ConstraintLayout) inflate, dayOne, dayTwo, dayThree, dayFour, dayFive, daySix, daySeven));
                                    ConstraintLayout root = getBd().root;
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any missing cell ends inflation with a NullPointerException that carries the resource
        // name of id.
        String name = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public final void setBd(@NotNull CheckInGridBinding checkInGridBinding) {
        this.bd = checkInGridBinding;
    }
}
