package app.chat;

import android.widget.ImageView;

import com.zp.hotchat.activity.VideoCallActivity;
import com.zp.hotchat.widget.task.GiftShowWidget;

/**
 * This is the callback for a loaded animation composition. kind picks the target, and the
 * constructor takes the target before the kind.
 */
public final class GiftAnimationLoader implements lIllI11lI.llIllll1ll_2 {
    // 0: gift animation in VideoCallActivity, 1: background of GiftShowWidget
    public final int kind;
    public final Object target;

    public GiftAnimationLoader(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void llllIllllll1(Object result) {
        switch (this.kind) {
            case 0:
                VideoCallActivity activity = (VideoCallActivity) this.target;
                lIllI11lI.lllIlllll11_2 composition = (lIllI11lI.lllIlllll11_2) result;
                lIllI11lI.lllIllllI1I_2 newDrawable = new lIllI11lI.lllIllllI1I_2();
                // The drawable is stored on the activity first, and the following steps read it
                // back from the field. The image view therefore gets whatever the field holds at
                // the end.
                activity.giftAnimation = newDrawable;
                newDrawable.llIllll1ll(composition);
                lIllI11lI.lllIllllI1I_2 giftDrawable = activity.giftAnimation;
                if (giftDrawable != null) {
                    // A repeat count of -1 makes the animation loop without end.
                    giftDrawable.lIllI1lI1.setRepeatCount(-1);
                }
                giftDrawable = activity.giftAnimation;
                if (giftDrawable != null) {
                    giftDrawable.lllIllllI1I();
                }
                activity.getBinding().giftImage.setImageDrawable(activity.giftAnimation);
                return;
            default:
                // The setup matches the case above except that the drawable is not stored, so only
                // the image view holds it.
                GiftShowWidget widget = (GiftShowWidget) this.target;
                lIllI11lI.lllIlllll11_2 widgetComposition = (lIllI11lI.lllIlllll11_2) result;
                lIllI11lI.lllIllllI1I_2 animDrawable = new lIllI11lI.lllIllllI1I_2();
                animDrawable.llIllll1ll(widgetComposition);
                animDrawable.lIllI1lI1.setRepeatCount(-1);
                animDrawable.lllIllllI1I();
                ImageView imageView = widget.mBackground;
                imageView.setImageDrawable(animDrawable);
                return;
        }
    }
}
