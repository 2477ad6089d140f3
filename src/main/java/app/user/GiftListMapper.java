/*
 * Maps a BaseResult that holds a GiftItem array into an Observable of that array. Before emitting,
 * it posts a DeferredUiTask to UserManager carrying the owner cache, the int given at construction
 * and the gifts.
 */
package app.user;

import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.GiftItem;

import app.rx.ValueMapper;
import io.reactivex.Observable;
import app.values.ArrayHolder;
import kotlin.jvm.internal.Intrinsics;

public final class GiftListMapper implements ValueMapper {
    public final PackageCache owner;
    public final int planId;

    public GiftListMapper(PackageCache meTabBinding, int i) {
        this.owner = meTabBinding;
        this.planId = i;
    }

    @Override
    public final Object apply(Object obj) {
        PackageCache owner = this.owner;
        int i = this.planId;
        BaseResult baseResult = (BaseResult) obj;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(baseResult, "it");
        GiftItem[] gifts = (GiftItem[]) baseResult.getData();
        // Null data becomes an empty array, so the posted task and the emitted ArrayHolder always
        // receive a non-null array, possibly of length zero.
        if (gifts == null) {
            gifts = new GiftItem[0];
        }
        UserManager.Companion.getInstance().post(new DeferredUiTask(owner, i, gifts, 0));
        return Observable.just(new ArrayHolder<>(gifts));
    }
}
