/*
 * Holds a process-wide SimpleUserInfo cache whose writes and loads are routed onto the
 * LocalStorage handler thread. add and both save overloads post tasks there, and load wraps a
 * UserInfoLoader so it runs on that thread's looper. cacheFilePath builds the cache file location
 * under the app's external files directory. Holder exposes the single instance and a random
 * load-level pick.
 */
package app.user;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.entity.SimpleUserInfo;

import app.net.call.ApiCall;
import app.dispatch.CallbackRunnable;
import app.dispatch.DispatchTask;
import app.country.LocalStorage;
import scheduler.MainThreadScheduler;
import app.coin.CoinListeners;
import app.util.CryptoUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.random.Random;
import kotlin.ranges.RangesKt;
import kotlin.ranges.IntRange;
import text.StringExt;

import java.io.File;
import java.util.ArrayList;

public final class SimpleUserCache {
    public static final SimpleUserCache.Holder holder = new SimpleUserCache.Holder(null);
    public static final SimpleUserCache instance = new SimpleUserCache();
    /**
     * Cut-offs on a draw from 1 to 100, used by Holder.pickLoadLevel.
     */
    public static final int highThreshold = 80;
    public static final int lowThreshold = 20;
    public final ArrayList<SimpleUserInfo> users = new ArrayList<>();
    public boolean dirty;
    public boolean loading;

    /**
     * Only posts a task, so this returns before the user is handled on the storage thread.
     */
    public final void add(SimpleUserInfo user) {
        LocalStorage.Companion.getInstance().handler
                .post(new DispatchTask(this, user, 13));
    }

    public final void save(SimpleUserInfo userInfo) {
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        LocalStorage.Companion.getInstance().handler
                .post(new CallbackRunnable(this, userInfo, 13));
    }

    public final String cacheFilePath() {
        StringBuilder builder = new StringBuilder();
        File externalFilesDir = ChatApplication.Companion.getContext().getExternalFilesDir(null);
        String absolutePath;
        // When there is no external files directory, the base becomes the empty string.
        if (externalFilesDir == null || (absolutePath = externalFilesDir.getAbsolutePath()) == null) {
            absolutePath = "";
        }

        String separator = File.separator;
        Intrinsics.checkNotNullExpressionValue(separator, "separator");
        // A separator is added only when the base lacks one, so "/a/files" and "/a/files/" both
        // become "/a/files/".
        androidx.fragment.app.llIllll1l_2.lllIlllll1I(builder,
                !StringExt.endsWith(absolutePath, separator, false)
                ? Intrinsics.stringPlus(absolutePath, separator) : absolutePath, "", "cache");
        String path = builder.append((Object) File.separator).toString();
        // The file name is the MD5 of the fixed string "simple_user_list", appended after a final
        // separator.
        return Intrinsics.stringPlus(path, CryptoUtils.INSTANCE.md5("simple_user_list"));
    }

    /**
     * UserInfoLoader runs on the storage thread's looper, the same thread that handles add and
     * save.
     */
    public final ApiCall<SimpleUserInfo> load(long uid) {
        UserInfoLoader source = new UserInfoLoader(uid, this);
        return new CoinListeners<>(source)
                .runOn(MainThreadScheduler.create(LocalStorage.Companion.getInstance().handler
                .getLooper()));
    }

    /**
     * Converts to the simple form and goes through the other save overload, which posts to the
     * storage thread.
     */
    public final void save(HCUserInfo userInfo) {
        this.save(userInfo.toSimple());
    }

    /**
     * The IM user id is first mapped to a numeric uid by UserManager and then loaded like any
     * other uid.
     */
    public final ApiCall<SimpleUserInfo> loadByUid(String imUid) {
        return this.load(UserManager.Companion.getInstance().imUidToUid(imUid));
    }

    public static final class Holder {
        public Holder(DefaultConstructorMarker marker) {
        }

        /**
         * A first draw above 80 gives level 3 (20%). Otherwise, a second independent draw of at
         * most 20 gives level 2 (0.8 × 0.2 = 16%), and anything else gives level 1 (64%).
         */
        public final int pickLoadLevel() {
            int level = 1;
            IntRange range = new IntRange(1, 100);
            Random.Default random = Random.Default;
            if (RangesKt.random(range, random) > SimpleUserCache.highThreshold) {
                level = 3;
            } else if (RangesKt.random(new IntRange(1, 100), random) <= SimpleUserCache.lowThreshold) {
                level = 2;
            }

            return level;
        }

        /**
         * The instance is created eagerly when the class initializes, so this only returns it.
         */
        public final synchronized SimpleUserCache getInstance() {
            return SimpleUserCache.instance;
        }

        /** Other spelling of getInstance used by callers. */
        public final SimpleUserCache get() {
            return getInstance();
        }
    }

    /** Other spellings of holder used by callers. */
    public static final Holder Companion = holder;
    public static final Holder INSTANCE = holder;
}
