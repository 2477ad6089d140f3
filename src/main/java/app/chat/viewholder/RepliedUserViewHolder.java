/*
 * Holds the views of one replied-user row. bindViews looks every child up by id and then sizes the
 * avatar from sizeMode, so sizeMode must be set before bindViews is called; changing it afterwards
 * has no effect until bindViews runs again. RepliedUserListener defines a click callback carrying
 * a room id, a user id and the replied user.
 */
package app.chat.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.RepliedUser;
import com.zp.hotchat.widget.level.UserLevelWidget;
import com.zp.hotchat.widget.user_domain.GenderAgeWidget;

public final class RepliedUserViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TYPE = 0;
    private static final float SMALL_ITEM_HEIGHT_DP = 24.0f;
    private static final float NORMAL_ITEM_HEIGHT_DP = 32.0f;

    @Nullable
    public View contentLayout;
    @Nullable
    public View userContainer;
    @Nullable
    public ShapedImageView avatarImage;
    @Nullable
    public GenderAgeWidget genderAge;
    @Nullable
    public UserLevelWidget levelWidget;
    @Nullable
    public TextView nameText;
    @Nullable
    public TextView amountText;
    @Nullable
    public TextView timeText;
    @Nullable
    public TextView replyText;
    /**
     * 0 selects the 32 dp avatar; any other value selects 24 dp.
     */
    public int sizeMode;
    public final View rootView;

    public RepliedUserViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public interface RepliedUserListener {
        void onClick(long roomId, long userId, RepliedUser repliedUser);
    }

    /**
     * Must run after the item view is inflated; a missing id leaves the matching field null, and
     * only the avatar is checked for null here.
     */
    public final void bindViews() {
        View view = this.itemView;
        this.avatarImage = view.findViewById(R.id.yp);
        this.timeText = view.findViewById(R.id.a7j);
        this.replyText = view.findViewById(R.id.a4s);
        this.amountText = view.findViewById(R.id.a9w);
        this.nameText = view.findViewById(R.id.a8q);
        this.userContainer = view.findViewById(R.id.aau);
        this.contentLayout = view.findViewById(R.id.a6q);
        this.genderAge = view.findViewById(R.id.a96);
        this.levelWidget = view.findViewById(R.id.aae);
        ShapedImageView image = this.avatarImage;
        if (image != null) {
            ViewGroup.LayoutParams params = image.getLayoutParams();
            // Avatar size in dp, converted to px with the screen density
            if (sizeMode == 0) {
                // Adding 0.5 before the int cast rounds to the nearest pixel: 32 dp at density 1.3
                // is 41.6, plus 0.5 is 42.1, cast to 42, for both height and width.
                params.height = (int) (NORMAL_ITEM_HEIGHT_DP * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density + 0.5f);
                params.width = (int) (NORMAL_ITEM_HEIGHT_DP * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density + 0.5f);
            } else {
                // 24 dp at density 3.0 gives 72.5, cast to 72.
                params.height = (int) (SMALL_ITEM_HEIGHT_DP * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density + 0.5f);
                params.width = (int) (SMALL_ITEM_HEIGHT_DP * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density + 0.5f);
            }
            // The params are set back on the image so the new size takes effect.
            image.setLayoutParams(params);
        }
    }
}
