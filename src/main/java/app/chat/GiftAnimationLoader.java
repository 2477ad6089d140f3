/*
 * Turns a loaded Lottie composition into a looping drawable and shows it, with kind picking the
 * host: 0 is the video-call activity's gift image, and anything else is the gift widget's
 * background. The loader is given to Lottie as a result listener, so onResult runs once the
 * composition is ready.
 */
package app.chat;

import android.widget.ImageView;

import com.zp.hotchat.activity.VideoCallActivity;
import com.zp.hotchat.widget.task.GiftShowWidget;

public final class GiftAnimationLoader implements com.airbnb.lottie.LottieListener {
    // 0: gift animation in VideoCallActivity, 1: background of GiftShowWidget
    public final int kind;
    public final Object target;

    public GiftAnimationLoader(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onResult(Object result) {
        // A target whose class does not match kind fails with ClassCastException at the cast
        // below.
        switch (this.kind) {
            case 0:
                VideoCallActivity activity = (VideoCallActivity) this.target;
                com.airbnb.lottie.LottieComposition composition = (com.airbnb.lottie.LottieComposition) result;
                com.airbnb.lottie.LottieDrawable newDrawable = new com.airbnb.lottie.LottieDrawable();
                // The drawable is stored on the activity before it gets its composition, and later
                // steps read it back from that field, so activity.giftAnimation is what loops and
                // is shown.
                activity.giftAnimation = newDrawable;
                newDrawable.setComposition(composition);
                com.airbnb.lottie.LottieDrawable giftDrawable = activity.giftAnimation;
                if (giftDrawable != null) {
                    // -1 is Lottie's infinite repeat count, so the animation loops until the
                    // drawable is replaced.
                    giftDrawable.setRepeatCount(-1);
                }
                giftDrawable = activity.giftAnimation;
                if (giftDrawable != null) {
                    giftDrawable.playAnimation();
                }
                activity.getBinding().giftImage.setImageDrawable(activity.giftAnimation);
                return;
            default:
                GiftShowWidget widget = (GiftShowWidget) this.target;
                com.airbnb.lottie.LottieComposition widgetComposition = (com.airbnb.lottie.LottieComposition) result;
                com.airbnb.lottie.LottieDrawable animDrawable = new com.airbnb.lottie.LottieDrawable();
                animDrawable.setComposition(widgetComposition);
                // Unlike branch 0, this drawable is held only by the image view and not stored on
                // the widget.
                animDrawable.setRepeatCount(-1);
                animDrawable.playAnimation();
                ImageView imageView = widget.mBackground;
                imageView.setImageDrawable(animDrawable);
                return;
        }
    }
}
