/*
 * API subscriber that fills a PeopleFollowPage's adapter with the returned users. handleData
 * replaces the adapter's list only while that adapter is still the one shown by the main
 * RecyclerView. It also keeps the smallest iid in adapter.minIid and sets the page counter back to
 * 1 when fewer users than a page came back. Errors go to the base subscriber unchanged.
 */
package app.recommend;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.widget.recommend.PeopleFollowPage;

import java.util.Objects;

import util.ItemListSetter;

import app.adapter.AcceptAllUsers;
import app.adapter.PeopleFollowAdapter;

import app.net.ApiResultSubscriber;

import kotlin.jvm.internal.Intrinsics;

public final class FollowUsersCallback extends ApiResultSubscriber<HCUserInfo[]> {
    public final PeopleFollowPage page;

    @Override // app.net.ApiResultSubscriber
    public void logApiError(int code, String msg, HCUserInfo[] errorData) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        super.logApiError(code, msg, errorData);
    }

    @Override // app.net.ApiResultSubscriber
    public void handleData(HCUserInfo[] data) {
        if (data != null) {
            PeopleFollowPage peopleFollowPage = this.page;
            RecyclerView mRvMain = peopleFollowPage.getMRvMain();
            // If mRvMain is null or shows another adapter, the user list is left alone, but the
            // page-size check below still runs.
            if (Intrinsics.areEqual(peopleFollowPage.getMAdapter(), mRvMain == null ? null : mRvMain.getAdapter())) {
                PeopleFollowAdapter adapter = peopleFollowPage.getMAdapter();
                Objects.requireNonNull(adapter);
                ItemListSetter.removeAll(adapter.users, AcceptAllUsers.INSTANCE);
                for (HCUserInfo info : data) {
                    adapter.users.add(info);
                    // keep the smallest non-zero iid seen so far
                    if (adapter.minIid > info.getIid() || adapter.minIid == 0L) {
                        adapter.minIid = info.getIid();
                    }
                }
                // An empty array still clears the old users but skips notifyDataSetChanged.
                if (data.length != 0) {
                    adapter.notifyDataSetChanged();
                }
                peopleFollowPage.getMAdapter().setLoading(true);
            }
            if (data.length < peopleFollowPage.getMRecommendPageSize()) {
                peopleFollowPage.setMRecommendPage(1);
            }
        }
    }

    public FollowUsersCallback(PeopleFollowPage peopleFollowPage, String str) {
        super(str);
        this.page = peopleFollowPage;
    }
}
