// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: a popup whose content
// sits just below the view PopupConfig.atView names (above it when there is no room below),
// moved by offsetX and offsetY. The container is reachable as attachPopupContainer and, under
// its obfuscated name, lIllI1I11; llIllll11l is the obfuscated spelling of addInnerContent.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {
    public FrameLayout attachPopupContainer;
    public FrameLayout lIllI1I11;

    public AttachPopupView(Context context) {
        super(context);
        PopupContainer container = new PopupContainer(context);
        attachPopupContainer = lIllI1I11 = container;
        addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    @Override
    public void addInnerContent() {
        llIllll11l();
    }

    /** Obfuscated spelling of addInnerContent: inflates getImplLayoutId() into the container. */
    public void llIllll11l() {
        inflateImplLayout(attachPopupContainer);
    }

    @Override
    public View getPopupContentView() {
        return attachPopupContainer;
    }

    @Override
    public void onShow() {
        placeAtAnchor();
        super.onShow();
    }

    @Override
    public void llIllll1ll() {
        super.llIllll1ll();
        // The content size is known after the first layout pass.
        post(this::placeAtAnchor);
    }

    private void placeAtAnchor() {
        PopupConfig info = getPopupInfo();
        View anchor = info.atView;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) attachPopupContainer.getLayoutParams();
        if (anchor == null) {
            lp.gravity = Gravity.CENTER;
            attachPopupContainer.setLayoutParams(lp);
            return;
        }
        Rect anchorRect = new Rect();
        anchor.getGlobalVisibleRect(anchorRect);
        Rect self = new Rect();
        getGlobalVisibleRect(self);
        int width = attachPopupContainer.getMeasuredWidth();
        int height = attachPopupContainer.getMeasuredHeight();
        int left = anchorRect.centerX() - width / 2 - self.left + (int) info.offsetX;
        left = Math.max(0, Math.min(left, getWidth() - width));
        int top = anchorRect.bottom - self.top + (int) info.offsetY;
        if (top + height > getHeight() && anchorRect.top - self.top - height >= 0) {
            top = anchorRect.top - self.top - height - (int) info.offsetY;
        }
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.leftMargin = left;
        lp.topMargin = Math.max(0, top);
        attachPopupContainer.setLayoutParams(lp);
    }
}
