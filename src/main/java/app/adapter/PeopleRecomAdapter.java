/*
 * Feeds a paged RecyclerView list of recommended users, drawing each user as a PeopleRecomView row
 * followed by one footer row. loadData requests a page from ChatApi.listUsers using lastIid, page
 * and pageSize. It then appends to or replaces dataList, saves each user to SimpleUserCache, and
 * reports the new count (or -1 on error) to an optional callback. While attached to a
 * RecyclerView, the adapter is registered on the default EventBus. A LongIntEvent207 changes a
 * matching user's status and triggers a payload bind, which the three-argument onBindViewHolder
 * routes to updateStatus instead of a full rebind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.widget.BaseWidget;
import com.zp.hotchat.widget.recommend.PeopleRecomView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.user.SimpleUserCache;

import app.callbacks.PageActionHandler;
import app.callbacks.MainThreads;

import org.greenrobot.eventbus.ThreadMode;

import app.account.ChatApi;
import app.callbacks.MultiActionCallback;
import app.chat.event.Event;
import app.chat.event.LongIntEvent207;
import app.chat.holder.BaseViewHolder;
import app.adapter.PeopleHolder;
import app.chat.holder.TextCellHolder;
import app.country.ErrorMessages;
import app.net.ApiResultSubscriber;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.ToastHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import functions.Function;
import com.bumptech.glide.RequestBuilder;
import pair.KeyValuePair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PeopleRecomAdapter extends BaseListAdapter<HCUserInfo> {
    /**
     * Smallest iid among loaded users, or 0 before any result, sent to listUsers as a cursor. For
     * example, iids 50, 40, 45 leave it at 50, then 40, and it stays 40.
     */
    public long lastIid;

    public PeopleRecomAdapter() {
        // Enables the trailing footer row; pageSize 10 is the count requested per listUsers call.
        this.hasFooter = true;
        this.pageSize = 10;
    }

    @Override
    public void updateFooter(boolean z) {
        super.updateFooter(z);
        // The footer sits one past the last user, so with 10 users position 10 is refreshed to
        // show the new footer state.
        notifyItemChanged(this.dataList.size());
    }

    @Override
    public ArrayList<HCUserInfo> getDataList2() {
        return this.dataList;
    }

    @Override
    public void loadData(String str, boolean z, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> function) {
        // A refresh (z true) resets the cursor and page and clears the flag, so the guard below
        // cannot block it.
        if (z) {
            this.lastIid = 0L;
            this.page = 1;
            setLoading(false);
        }
        // isLoading is set after an empty page, so further non-refresh calls return without a
        // request until a refresh clears it.
        if (this.isLoading) {
            if (!z) {
                return;
            }
        }
        // Lazily creates the shared ChatApi instance on first use.
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi chatApi = ChatApi.instance;
        // Results arrive through wrapOnMainThread; the subscriber tag embeds cursor and page, for
        // example WF_people_recommend_0_1 for a first refresh.
        MainThreads.wrapOnMainThread(chatApi.listUsers(this.lastIid, this.page, this.pageSize)).subscribe(new ApiResultSubscriber<HCUserInfo[]>("WF_people_recommend_" + this.lastIid + "_" + this.page) {
            @Override
            public void handleData(HCUserInfo[] hCUserInfoArr) {
                if (hCUserInfoArr != null) {
                    boolean z2 = z;
                    PeopleRecomAdapter peopleRecomAdapter = PeopleRecomAdapter.this;
                    // Size is taken before any clear so notifyDataRange gets the start of the new
                    // range: 10 existing plus 10 new users gives start 10 and count 10.
                    int size = peopleRecomAdapter.dataList.size();
                    if (z2) {
                        // A refresh replaces the list instead of appending.
                        peopleRecomAdapter.dataList.clear();
                    }
                    for (HCUserInfo hCUserInfo : hCUserInfoArr) {
                        peopleRecomAdapter.dataList.add(hCUserInfo);
                        if (peopleRecomAdapter.lastIid > hCUserInfo.getIid() || peopleRecomAdapter.lastIid == 0) {
                            peopleRecomAdapter.lastIid = hCUserInfo.getIid();
                        }
                        SimpleUserCache.Companion.getInstance().save(hCUserInfo);
                    }
                    // The refresh flag is passed along with the start position and the number of
                    // received users.
                    peopleRecomAdapter.notifyDataRange(size, hCUserInfoArr.length, z2);
                }
                // A null or empty result marks the end of data, and page advances only after a
                // non-empty page.
                if ((hCUserInfoArr != null ? hCUserInfoArr.length : 0) == 0) {
                    PeopleRecomAdapter.this.setLoading(true);
                } else {
                    PeopleRecomAdapter.this.page++;
                }
                kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> function2 = function;
                if (function2 == null) {
                    return;
                }
                // The callback receives the total number of loaded users after the merge.
                function2.invoke(Integer.valueOf(PeopleRecomAdapter.this.dataList.size()));
            }

            @Override
            public void logApiError(int i, String str2, HCUserInfo[] hCUserInfoArr) {
                super.logApiError(i, str2, hCUserInfoArr);
                // A toast is shown only when the error code maps to a non-empty message.
                String message = ErrorMessages.INSTANCE.getMessage(i, null);
                if (!(message == null || message.length() == 0)) {
                    try {
                        // A single shared toast is reused so repeated errors replace the text
                        Toast toast = ToastHelper.toast;
                        if (toast == null) {
                            // Duration 1 is Toast.LENGTH_LONG; later errors reuse this toast and
                            // only replace its text.
                            ToastHelper.toast = Toast.makeText(ChatApplication.Companion.getContext(), message, 1);
                        } else {
                            toast.setText(message);
                        }
                        Toast currentToast = ToastHelper.toast;
                        if (currentToast != null) {
                            currentToast.show();
                        }
                    } catch (Exception e) {
                        androidx.fragment.app.llIllll1l_2.lllIlllll1(message, 21, ChatApplication.Companion);
                    }
                }
                kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> function2 = function;
                if (function2 == null) {
                    return;
                }
                // -1 tells the callback the load failed, distinct from any count, which is at
                // least 0.
                function2.invoke(-1);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type -1 marks the footer row.
        if (i == -1) {
            // Footer row: status text above the loading view
            FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            TextView textView = new TextView(viewGroup.getContext());
            // Unit 2 is COMPLEX_UNIT_SP, so the text is 10sp.
            textView.setTextSize(2, 10.0f);
            textView.setTextColor(viewGroup.getResources().getColor(R.color.uq));
            // Converts 32dp to pixels, rounding with +0.5: density 2.0 gives 64.5, truncated to
            // 64.
            textView.setLayoutParams(new ViewGroup.LayoutParams(-1, (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 32.0f) + 0.5f)));
            // 17 is Gravity.CENTER.
            textView.setGravity(17);
            textView.setId(R.id.a7v);
            frameLayout.addView(textView);
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hc, viewGroup, false);
            inflate.setId(R.id.so);
            frameLayout.addView(inflate);
            // The holder starts with the current flag, and each bind updates it again.
            return new TextCellHolder(frameLayout, this.isLoading);
        }
        PeopleRecomView peopleRecomView = new PeopleRecomView(viewGroup.getContext());
        // The widget is bound before it is wrapped in its holder.
        BaseWidget.bind(peopleRecomView);
        return new PeopleHolder(peopleRecomView);
    }

    /**
     * Delivery on the main thread keeps dataList reads and notify calls on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceiveEvent(Event event) {
        if (event instanceof LongIntEvent207) {
            int i = 0;
            int size = this.dataList.size();
            while (i < size) {
                int i2 = i + 1;
                HCUserInfo hCUserInfo = (HCUserInfo) this.dataList.get(i);
                // The event's timestamp field is compared with each uid, and the loop goes on
                // after a match, so every matching row is updated.
                if (hCUserInfo.getUid() == ((LongIntEvent207) event).timestamp) {
                    hCUserInfo.setStatus(((LongIntEvent207) event).count);
                    // The payload pairs key 0 with true, which the payload bind checks before
                    // refreshing only the status.
                    notifyItemChanged(i, DensityUtils.toPayload(new KeyValuePair<>(Integer.valueOf(0), Boolean.TRUE)));
                }
                i = i2;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The footer shows the pulse animation while the flag is set and fades otherwise.
        if (viewHolder instanceof TextCellHolder) {
            TextCellHolder textCellHolder = (TextCellHolder) viewHolder;
            textCellHolder.updateVisibility(this.isLoading);
            if (!this.isLoading) {
                textCellHolder.startFade();
            } else {
                textCellHolder.startPulse();
            }
        } else if (viewHolder instanceof PeopleHolder) {
            BaseViewHolder baseViewHolder = (PeopleHolder) viewHolder;
            HCUserInfo hCUserInfo = (HCUserInfo) this.dataList.get(i);
            View view = baseViewHolder.rowView;
            if (view instanceof PeopleRecomView) {
                PeopleRecomView peopleRecomView = (PeopleRecomView) view;
                HCUserInfo oldInfo = peopleRecomView.mData;
                // Only reload the user when the row is bound to a different user
                peopleRecomView.statusNeedUpdate = !(oldInfo != null && oldInfo.getUid() == hCUserInfo.getUid());
                String avatar = hCUserInfo.getAvatar();
                if (avatar == null) {
                    avatar = "";
                }
                HCUserInfo boundInfo = peopleRecomView.mData;
                String oldAvatar;
                if (boundInfo == null || (oldAvatar = boundInfo.getAvatar()) == null) {
                    oldAvatar = "";
                }
                // Nulls are turned into empty strings before comparing, so null and "" count as
                // the same avatar, and an unchanged avatar is not reloaded.
                if (!Intrinsics.areEqual(avatar, oldAvatar)) {
                    ImageView avatarView = peopleRecomView.mSivAvatar;
                    if (avatarView != null) {
                        Context context = avatarView.getContext();
                        String avatarUrl = hCUserInfo.getAvatar();
                        RequestBuilder avatarRequest = ImageLoader.INSTANCE.load(context, avatarUrl == null ? "" : avatarUrl);
                        if (avatarRequest != null) {
                            // The same drawable serves as placeholder and as error image.
                            RequestBuilder placeholderRequest = (RequestBuilder) avatarRequest.placeholder(R.drawable.bz);
                            if (placeholderRequest != null) {
                                RequestBuilder errorRequest = (RequestBuilder) placeholderRequest.error(R.drawable.bz);
                                if (errorRequest != null) {
                                    // Glide's thumbnail(0.3f) loads a 30%-size preview before the
                                    // full image.
                                    RequestBuilder scaledRequest = errorRequest.thumbnail(0.3F);
                                    if (scaledRequest != null) {
                                        scaledRequest.into(avatarView);
                                    }
                                }
                            }
                        }
                    }
                }
                TextView nameView = peopleRecomView.mTvNickname;
                if (nameView != null) {
                    nameView.setText(hCUserInfo.getNicknameAge());
                }
                if (peopleRecomView.statusNeedUpdate) {
                    // The subscription is kept in mDp. One handler gets the cached user and the
                    // other the failure, and both receive the user and the view.
                    peopleRecomView.mDp = MainThreads.schedule(SimpleUserCache.Companion.getInstance()
                            .load(hCUserInfo.getUid()))
                            .subscribe(new MultiActionCallback(hCUserInfo, peopleRecomView, 8), new PageActionHandler(hCUserInfo, peopleRecomView, 3));
                }
                String background = hCUserInfo.getBackground();
                if (background == null) {
                    background = "";
                }
                HCUserInfo boundInfo2 = peopleRecomView.mData;
                String oldBackground;
                if (boundInfo2 == null || (oldBackground = boundInfo2.getBackground()) == null) {
                    oldBackground = "";
                }
                // Same empty-string comparison as the avatar, so an unchanged background is not
                // reloaded.
                if (!Intrinsics.areEqual(background, oldBackground)) {
                    ImageView backgroundView = peopleRecomView.mIvBackground;
                    if (backgroundView != null) {
                        Context context = backgroundView.getContext();
                        String backgroundUrl = hCUserInfo.getBackground();
                        RequestBuilder backgroundRequest = ImageLoader.INSTANCE.load(context, backgroundUrl != null ? backgroundUrl : "");
                        if (backgroundRequest != null) {
                            RequestBuilder placeholderRequest = (RequestBuilder) backgroundRequest.placeholder(R.drawable.hf);
                            if (placeholderRequest != null) {
                                placeholderRequest.into(backgroundView);
                            }
                        }
                    }
                }
                // Stored last because the avatar, status and background checks above read the
                // previously bound user.
                peopleRecomView.mData = hCUserInfo;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration is paired with unregister on detach, so events stop once the list is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List<Object> list) {
        // No payload means a full bind through the base class.
        if (list.isEmpty()) {
            super.onBindViewHolder(viewHolder, i, list);
        } else if ((viewHolder instanceof PeopleHolder) && (list.get(0) instanceof Map)) {
            Object obj = list.get(0);
            // Only a map with key 0 set to true updates the status; any other payload is ignored
            // and causes no rebind.
            if (Intrinsics.areEqual(((Map) obj).get(0), Boolean.TRUE)) {
                HCUserInfo hCUserInfo = (HCUserInfo) this.dataList.get(i);
                BaseViewHolder baseViewHolder = (PeopleHolder) viewHolder;
                long uid = hCUserInfo.getUid();
                int status = hCUserInfo.getStatus();
                View view = baseViewHolder.rowView;
                if (view instanceof PeopleRecomView) {
                    ((PeopleRecomView) view).updateStatus(uid, status);
                }
            }
        }
    }
}
