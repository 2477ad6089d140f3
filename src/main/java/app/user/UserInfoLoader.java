/*
 * Gives an emitter a user's simple profile, taken from the session, from a shared cached list or
 * from the network. subscribe blocks the calling thread while a per-uid cache key stays valid. It
 * then scans SimpleUserCache, and if no cached entry is usable it asks ChatApi, handing the
 * emitter, the cache and the same key to SimpleInfoResultHandler.
 */
package app.user;

import app.account.ChatApi;
import app.coin.CoinListeners;
import app.net.call.ApiCall;
import rx.Emitter;
import reactive.PopupClickListener;
import app.util.CacheStore;
import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.entity.SimpleUserInfo;

public final class UserInfoLoader implements PopupClickListener {
    public final long uid;

    public final SimpleUserCache userList;

    @Override
    public final void subscribe(Emitter emit) throws InterruptedException {
        long uidCopy = uid;
        SimpleUserCache it = userList;
        UserManager.Companion companion = UserManager.Companion;
        // The logged-in user's uid is answered locally unless it is -1; every other uid takes the
        // cache-or-network path.
        if (uidCopy != companion.getInstance().getUid() || uidCopy == -1) {
            String key = "WF_user-info_" + uidCopy;
            int i = 0;
            // retry every 100 ms, at most 30 times, while the key is still held
            while (CacheStore.instance.isValid(key)) {
                Thread.sleep(100);
                i++;
                if (i > 30) {
                    break;
                }
            }
            int i2 = 0;
            // The index advances only when the entry does not match, and a match always leaves the
            // loop, so removing at i2 never skips an element.
            while (i2 < it.users.size()) {
                int i3 = i2 + 1;
                Object obj = it.users.get(i2);
                SimpleUserInfo user = (SimpleUserInfo) obj;
                if (user.getUid() == uidCopy) {
                    String imUid = user.getImUid();
                    boolean empty = imUid == null || imUid.length() == 0;
                    it.users.remove(i2);
                    // a cached entry is reused only if it has an IM id and has not expired
                    if (!empty && !user.isTimeOut()) {
                        // Re-adding after removal moves the entry to the end, e.g. [A,B,C] with B
                        // matching becomes [A,C,B].
                        it.users.add(user);
                        ((CoinListeners.CoinItemListener) emit).onNext(user);
                        return;
                    }
                    break;
                }
                i2 = i3;
            }
            // ChatApi is created lazily here on first use.
            if (ChatApi.instance == null) {
                ChatApi.instance = new ChatApi();
            }
            ChatApi instance = ChatApi.instance;
            ApiCall<BaseResult<HCUserInfo>> userInfo = instance.getUserInfo(uidCopy);
            String key2 = "WF_user-info_" + uidCopy;
            userInfo.subscribe(new SimpleInfoResultHandler(emit, it, key2));
            return;
        } else {
            // Built from the session's full user info, with aStatus forced to 1 before it is
            // emitted.
            SimpleUserInfo copySimpleUserInfo = companion.getInstance().userInfo.toSimple();
            copySimpleUserInfo.setAStatus(1);
            ((CoinListeners.CoinItemListener) emit).onNext(copySimpleUserInfo);
        }
    }

    public UserInfoLoader(long uid, SimpleUserCache handler) {
        this.uid = uid;
        this.userList = handler;
    }
}
