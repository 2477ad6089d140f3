package app.chat;

import app.net.ApiResultSubscriber;
import com.zp.hotchat.activity.GreetSettingActivity;
import com.zp.hotchat.entity.AnchorAutoGreetItem;

/**
 * Closes the greet-setting screen once the result arrives.
 */
public final class GreetSettingFinishCallback extends ApiResultSubscriber<AnchorAutoGreetItem> {

    public final GreetSettingActivity activity;

    public GreetSettingFinishCallback(GreetSettingActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    /**
     * Any result closes the activity.
     */
    @Override
    public void handleData(AnchorAutoGreetItem result) {
        AnchorAutoGreetItem item = result;
        activity.finish();
    }
}
