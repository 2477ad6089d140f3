package idea;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.social.kp.pro.R;
import com.zp.hotchat.entity.GiftItem;
import com.zp.hotchat.entity.PackageItem;
import com.zp.hotchat.widget.gift.PackageItemWidget;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import app.ui.holder.GiftPanelBinding;
import app.util.ImageLoader;

/**
 * Draws a gift into its cell after the bind call returns (kind 1: a PackageItemWidget with its
 * PackageItem and GiftItem): the name, the coin price beside the coin icon, the cover (cd while
 * it loads or when it fails) and the corner badges, each shown only when the gift has one.
 */
public final class GiftBindRunnable implements Runnable {
    public final Object target;
    public final Object item;
    public final Object gift;
    public final int kind;

    public GiftBindRunnable(Object target, Object item, Object gift, int kind) {
        this.target = target;
        this.item = item;
        this.gift = gift;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                PackageItemWidget widget = (PackageItemWidget) target;
                GiftItem giftItem = (GiftItem) gift;
                // A widget bound again since this was posted draws its newer item instead.
                if (widget.getPackageItem() != (PackageItem) item) {
                    return;
                }
                GiftPanelBinding bd = widget.getBd();
                String name = giftItem.getName();
                bd.giftPriceText.setText(name == null ? "" : name);
                DecimalFormat format = new DecimalFormat("0.##");
                format.setRoundingMode(RoundingMode.FLOOR);
                bd.giftCountText.setText(format.format(giftItem.getCoin()));
                String cover = giftItem.getCover();
                load(bd.giftIcon3, cover == null ? "" : cover, R.drawable.cd);
                showBadge(bd.giftIcon1, giftItem.getCornerTL());
                showBadge(bd.giftIcon4, giftItem.getCornerTR());
                return;
            }
            default:
                throw new IllegalStateException("GiftBindRunnable kind " + kind + " is not written yet");
        }
    }

    private static void showBadge(ImageView view, String url) {
        if (url == null || url.length() == 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        load(view, url, 0);
    }

    private static void load(ImageView view, String url, int placeholder) {
        RequestBuilder<Drawable> request = ImageLoader.load(view.getContext(), url);
        if (request == null) {
            return;
        }
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(view);
    }
}
