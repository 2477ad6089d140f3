/*
 * Shows an option view pinned to the start, end, top or bottom edge, or centered, over an optional
 * mask view. showOption sets the option view's gravity from a direction code, makes the option
 * view and the mask visible, and plays a 0 to 1 ValueAnimator whose update listener is a separate
 * object built from this layout; hide reverses the same animator. The state field lets both calls
 * ignore repeats. onMeasure records the sizes, and a global-layout listener, registered only while
 * attached under an Activity, derives keyboardHeight from the window's visible frame.
 */
package com.zp.hotchat.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.stripe.android.view.llIllll1l_2;

/**
 * 四个方向抽屉布局
 */
public class FourDirectionDrawer extends FrameLayout {
    public static final int DEFAULT_VALUE = 0;
    /**
     * 键盘高度
     */
    public int keyboardHeight = DEFAULT_VALUE;
    public static final int STATE_IDLE = 0;
    public static final int STATE_SHOWING = 1;
    public static final int STATE_SHOWN = 2;
    public static final int STATE_HIDING = 3;
    /**
     * Only STATE_SHOWING and STATE_HIDING are assigned within this class; showOption and hide read
     * this value to return early on repeated calls.
     */
    public int state;//当前动画状态

    public OnDrawerListener listener;

    /**
     * 遮罩的颜色
     */
    public int maskColor = 0xFFFFFF;
    /**
     * 遮罩的透明度
     */
    public int maskAlpha = 0xFF;

    public View maskView;

    public View optionView;

    /**
     * 抽屉显示与隐藏的动画
     */
    public ValueAnimator animator;
    /**
     * 动画结束值
     */
    public int animatorEndValue = DEFAULT_VALUE;
    public int optionHeight;
    public int optionWidth;
    public int drawerHeight;//抽屉高度
    public int width;

    /**
     * Direction code from showOption: 1 start, 2 end, 3 top, 4 bottom, anything else centered.
     */
    public int direction;

    public FourDirectionDrawer(Context context) {
        super(context);
        findOptionView();
    }

    public FourDirectionDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        findOptionView();
    }

    public FourDirectionDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        findOptionView();
    }

    /**
     * 取最后一个子View作为选项布局
     */
    public void findOptionView() {
        // count is the last child index; with no children it is -1 and optionView keeps its
        // current value.
        int count = getChildCount() - 1;
        if (count >= 0) {
            optionView = getChildAt(count);
        }
    }

    /**
     * Returns early while showing or shown, or when there is no option view. The cast needs
     * FrameLayout.LayoutParams, and each branch clears the margins. Example: type 4 sets
     * Gravity.BOTTOM.
     */
    public void showOption(int type) {
        if (state == STATE_SHOWN || state == STATE_SHOWING)
            return;

        if (optionView == null)
            return;

        LayoutParams params = (LayoutParams) optionView.getLayoutParams();
        int gravity;
        switch (type) {
            case 1:
                gravity = Gravity.START;
                params.setMargins(0, 0, 0, 0);
                break;
            case 2:
                gravity = Gravity.END;
                params.setMargins(0, 0, 0, 0);
                break;
            case 3:
                gravity = Gravity.TOP;
                params.setMargins(0, 0, 0, 0);
                break;
            case 4:
                gravity = Gravity.BOTTOM;
                params.setMargins(0, 0, 0, 0);
                break;
            default:
                gravity = Gravity.CENTER;
                params.setMargins(0, 0, 0, 0);
                break;
        }
        params.gravity = gravity;
        optionView.setLayoutParams(params);
        optionView.setVisibility(VISIBLE);//显示选项view
        if (maskView != null) {
            maskView.setVisibility(VISIBLE);//阴影view显示
        }
        direction = type;

        // Created once, on the first show, with an accelerating interpolator; later shows and hide
        // reuse it.
        if (animator == null) {
            animator = ValueAnimator.ofFloat();
            animator.setInterpolator(new AccelerateInterpolator());//加速插值器
            animator.addUpdateListener(new llIllll1l_2(this, 2));
        }

        // A running animation, such as a hide in progress, is jumped to its end so the new show
        // starts from 0.
        if (animator.isRunning() || animator.isStarted()) {//动画运行和开始
            animator.end();//结束动画
        }

        // The early return already rules out STATE_SHOWN, so this branch always runs and plays 0
        // to 1 over 300 ms.
        if (state != STATE_SHOWN) {//不是显示状态
            state = STATE_SHOWING;//动画显示中
            animator.setFloatValues(0f, 1f);//设置取值范围
            animator.setDuration(getAnimatorTime());//设置时间---ms
            animator.start();//动画开始
        }

        // onShowEnd fires right after start, not when the animation finishes.
        if (listener != null) {
            listener.onShowEnd(optionView);
        }
    }

    /**
     * Acts only while showing or shown, with an option view and an animator from an earlier show.
     * reverse() plays back toward 0 from the current fraction, so hiding mid-show turns back from
     * where it is.
     */
    public void hide() {
        if (state == STATE_IDLE || state == STATE_HIDING)
            return;

        if (optionView == null)
            return;

        if (animator != null) {
            state = STATE_HIDING;
            animator.reverse();

            if (listener != null)
                listener.onHideStart(optionView);

        }
    }

    /**
     * 获取动画结束值
     */
    private int getAnimatorEndValue() {
        return animatorEndValue;
    }

    /**
     * 获取动画起始值
     */
    private int getAnimatorStartValue() {
        // Horizontal directions start from the layout width, vertical ones from drawerHeight, and
        // centered from 100; for example, direction 3 with drawerHeight 1920 gives 1920.
        switch (direction) {
            case 1: //左
            case 2: //右
                return width;

            case 3: //上
            case 4: //下
                return drawerHeight;

            default:
                return 100;
        }
    }

    private int getAnimatorTime() {
        switch (direction) {
            case 1: //左
            case 2: //右
                return 300;

            case 3: //上
            case 4: //下
            default:
                return 300;
        }
    }

    @Override
    public void onAttachedToWindow() {//onAttachedToWindow() 可以视为与视图相关联的Activity或Window已经被创建，且视图层级树也已建立
        // The listener is registered only when the context is itself an Activity, not a wrapper
        // around one; onDetachedFromWindow removes the same listener.
        super.onAttachedToWindow();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
    }

    /**
     * 获取键盘打开或收起的监听
     */
    public ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            Context context = FourDirectionDrawer.this.getContext();
            if (context instanceof Activity) {
                ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Keyboard height is the drop from drawerHeight to the visible frame height: 1920
                // and 1180 give 740. It resets to 0 when the two match, and a taller visible frame
                // gives a negative value.
                int newHeight = r.height();
                if (drawerHeight != newHeight) {
                    keyboardHeight = drawerHeight - newHeight;////软键盘高度
                } else {
                    if (keyboardHeight != 0) {
                        keyboardHeight = 0;////软键盘高度
                    }
                }
            }
        }
    };

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizes are read after super.onMeasure so they reflect this pass; the option sizes
        // keep their old values when there is no option view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        drawerHeight = getMeasuredHeight();
        width = getMeasuredWidth();
        if (optionView != null) {
            optionHeight = optionView.getMeasuredHeight();
            optionWidth = optionView.getMeasuredWidth();
        }
    }

    public void setListener(OnDrawerListener listener) {
        this.listener = listener;
    }

    public void setMaskView(View maskView) {
        this.maskView = maskView;
    }

    /**
     * 设置抽屉的选项布局
     */
    public void setOptionView(View optionView) {
        this.optionView = optionView;
        // INVISIBLE rather than GONE keeps the view measured, so onMeasure can record its size
        // before the first show; a null argument fails here.
        optionView.setVisibility(INVISIBLE);
    }

    /**
     * Within this class only onShowEnd and onHideStart are invoked.
     */
    public interface OnDrawerListener {
        void onHideStart(View view);

        void onShowEnd(View view);

        void onShowStart(View view);

        void onHideEnd(View view);
    }
}
