package com.stripe.android.view;

import android.animation.ValueAnimator;
import android.view.View;

import com.zp.hotchat.widget.FourDirectionDrawer;

/**
 * App code (a merged lambda filed under this package by the shrinker; not part of Stripe): the
 * animator update listeners of the app's views, one case per kind.
 * Kind 2: FourDirectionDrawer's show/hide animation (fraction 0 = hidden, 1 = shown).
 */
public final class llIllll1l_2 implements ValueAnimator.AnimatorUpdateListener {
    private final Object target;
    private final int kind;

    public llIllll1l_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 2:
                updateDrawer((FourDirectionDrawer) target, (Float) animation.getAnimatedValue());
                break;
            default:
                break;
        }
    }

    /**
     * Moves the option view from its start offset (the drawer's width for start/end, its height
     * for top/bottom, 100 px otherwise) to the end value, fades the mask in with the fraction and
     * settles the state at either end.
     */
    private static void updateDrawer(FourDirectionDrawer drawer, float fraction) {
        View optionView = drawer.optionView;
        if (optionView == null) {
            return;
        }
        int start;
        switch (drawer.direction) {
            case 1:
            case 2:
                start = drawer.width;
                break;
            case 3:
            case 4:
                start = drawer.drawerHeight;
                break;
            default:
                start = 100;
                break;
        }
        float offset = start + (drawer.animatorEndValue - start) * fraction;
        switch (drawer.direction) {
            case 1:
                optionView.setTranslationX(-offset);
                break;
            case 2:
                optionView.setTranslationX(offset);
                break;
            case 3:
                optionView.setTranslationY(-offset);
                break;
            case 4:
                optionView.setTranslationY(offset);
                break;
            default:
                optionView.setTranslationY(offset);
                optionView.setAlpha(fraction);
                break;
        }
        if (drawer.maskView != null) {
            drawer.maskView.setAlpha(fraction);
        }
        if (fraction >= 1f && drawer.state == FourDirectionDrawer.STATE_SHOWING) {
            drawer.state = FourDirectionDrawer.STATE_SHOWN;
        } else if (fraction <= 0f && drawer.state == FourDirectionDrawer.STATE_HIDING) {
            drawer.state = FourDirectionDrawer.STATE_IDLE;
            optionView.setVisibility(View.INVISIBLE);
            if (drawer.maskView != null) {
                drawer.maskView.setVisibility(View.GONE);
            }
            if (drawer.listener != null) {
                drawer.listener.onHideEnd(optionView);
            }
        }
    }
}
