package app.chat;

import app.net.ApiResultSubscriber;
import com.zp.hotchat.activity.GreetSettingActivity;
import com.zp.hotchat.entity.AnchorAutoGreetItem;

/**
 * Closes the greet-setting screen once the result arrives.
 */
public final class GreetSettingFinishCallback extends ApiResultSubscriber {

    public final GreetSettingActivity activity;

    public GreetSettingFinishCallback(GreetSettingActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    /**
     * Any result closes the activity; a result that is not an AnchorAutoGreetItem fails the cast
     * before finish is reached.
     */
    @Override
    public void handleData(Object result) {
        AnchorAutoGreetItem item = (AnchorAutoGreetItem) result;
        activity.finish();
    }
}
