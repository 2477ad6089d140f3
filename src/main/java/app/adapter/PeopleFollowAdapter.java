/*
 * Shows a paged list of followed users, fetched from the chat API with a cursor and a page number.
 * loadData keeps the smallest iid seen as the next cursor, saves each user into the simple user
 * cache, appends the users to the shared list and notifies the range; an empty page sets the
 * loading flag. A full bind fills the avatar, nickname and background. Images reload only when
 * their URL differs from the row's previous data. A bind also starts a cache lookup for the user.
 * EventBus status events set a user's status and notify the row with a payload, so only the status
 * is redrawn. Registration follows attach and detach.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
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
import com.zp.hotchat.widget.recommend.PeopleFollowView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.user.SimpleUserCache;

import app.callbacks.MainThreads;

import app.dispatch.ErrorCallback;

import app.chat.DispatchingCallback;
import app.chat.event.Event;
import app.chat.event.LongIntEvent207;
import app.chat.holder.BaseViewHolder;
import app.chat.holder.EmptyHolder;
import app.chat.holder.TextCellHolder;

import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.ToastHelper;

import app.net.call.ApiCall;
import app.net.ApiResultSubscriber;

import app.account.ChatApi;

import app.country.ErrorMessages;

import functions.Function;
import pair.KeyValuePair;
import kotlin.Unit;

import com.bumptech.glide.RequestBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged list of followed users. Paging uses a cursor (minIid) plus a page number. While attached
 * to a RecyclerView, the adapter listens on EventBus so it can refresh user status in rows already
 * shown.
 */
public final class PeopleFollowAdapter extends BaseListAdapter<HCUserInfo> {
    /**
     * Cursor sent with each request. It holds the smallest iid received so far; 0 means no cursor,
     * and a reset returns it to 0.
     */
    public long minIid;
    // The list under the name the follow page's own callback fills.
    public final ArrayList<HCUserInfo> users = dataList;

    /**
     * The footer row sits right after the data, at position dataList.size(), so that position is
     * refreshed when its visibility changes.
     */
    @Override
    public void updateFooter(boolean footerVisible) {
        super.updateFooter(footerVisible);
        notifyItemChanged(dataList.size());
    }

    {
        // This list has a footer row and asks for 10 users per page.
        hasFooter = true;
        pageSize = 10;
    }

    @Override
    public ArrayList<HCUserInfo> getDataList2() {
        return dataList;
    }

    @Override
    public void loadData(String sort, boolean isReset, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> successAction) {
        // A reset restarts the cursor and the page and clears the end-of-list flag.
        if (isReset) {
            minIid = 0;
            page = 1;
            setLoading(false);
        }
        // Unlike a plain load, a reset always goes ahead even when the flag is set.
        if (isLoading && !isReset) {
            return;
        }
        // shared API instance, created on first use
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi api = ChatApi.instance;
        // The request carries the cursor, page, page size and a type value of 1, and its result is
        // delivered on the main thread.
        ApiCall l = MainThreads.wrapOnMainThread(api.listUsersByType(minIid, page, pageSize, 1));
        // The key has the form "WF_people_follow_<minIid>_<page>_1", for example
        // "WF_people_follow_0_1_1" on a first load.
        l.subscribe(new ApiResultSubscriber<HCUserInfo[]>("WF_people_follow_" + minIid + "_" + page + "_" + 1) {
            @Override
            public void logApiError(int code, String message, HCUserInfo[] data) {
                super.logApiError(code, message, data);
                String errorText = ErrorMessages.INSTANCE.getMessage(code, null);
                // A null or empty mapped message shows nothing, but the callback still runs.
                if (errorText != null && errorText.length() != 0) {
                    try {
                        // reuse one toast instance so repeated errors replace each other
                        Toast toast = ToastHelper.toast;
                        if (toast == null) {
                            ToastHelper.toast = Toast.makeText(ChatApplication.Companion.getAppContext(), errorText, 1);
                        } else {
                            toast.setText(errorText);
                        }
                        Toast shownToast = ToastHelper.toast;
                        if (shownToast != null) {
                            shownToast.show();
                        }
                    } catch (Exception e) {
                        // If creating or showing the toast throws, the text goes to this fallback
                        // call instead.
                        androidx.fragment.app.llIllll1l_2.lllIlllll1(errorText, 21, ChatApplication.Companion);
                    }
                }
                if (successAction != null) {
                    successAction.invoke(-1);
                }
            }

            @Override
            public void handleData(HCUserInfo[] data) {
                if (data != null) {
                    // The size is read before a reset clears the list, and that old size is passed
                    // to notifyDataRange along with the reset flag.
                    int start = dataList.size();
                    if (isReset) {
                        dataList.clear();
                    }
                    for (HCUserInfo newData : data) {
                        dataList.add(newData);
                        // Keeps the minimum iid. For example, iids 50, 42 and 47 arriving with
                        // minIid 0 leave minIid at 42.
                        if (minIid > newData.getIid() || minIid == 0) {
                            // A cursor of 0 is treated as unset, so the first iid always replaces
                            // it.
                            minIid = newData.getIid();
                        }
                        // Each received user is also written to the shared user cache.
                        SimpleUserCache.Companion.getInstance().save(newData);
                    }
                    // Every received user is added, with no filtering, so the range length is the
                    // array length.
                    notifyDataRange(start, data.length, isReset);
                }
                // The page advances only when users arrive; an empty or null page sets the flag
                // instead.
                if ((data == null ? 0 : data.length) == 0) {
                    setLoading(true);
                } else {
                    page++;
                }
                if (successAction != null) {
                    successAction.invoke(dataList.size());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextCellHolder) {
            ((TextCellHolder) holder).updateVisibility(isLoading);
            // The footer fades when not loading and pulses while loading.
            if(!isLoading) ((TextCellHolder) holder).startFade();
            else ((TextCellHolder) holder).startPulse();
        } else if (holder instanceof EmptyHolder) {
            BaseViewHolder rowHolder = (EmptyHolder) holder;
            HCUserInfo info = dataList.get(position);
            View rowView = rowHolder.rowView;
            if (rowView instanceof PeopleFollowView) {
                PeopleFollowView view = (PeopleFollowView) rowView;
                String avatar = info.getAvatar();
                // mData holds the user bound to this recycled view last time. It must be read
                // before it is replaced at the end of the bind, or no image would ever count as
                // changed.
                HCUserInfo previousInfo = view.mData;
                boolean sameAvatar = Objects.equals(avatar,
                        previousInfo == null ? null : previousInfo.getAvatar());
                // only reload images whose url changed since the last bind
                if (!sameAvatar) {
                    ImageView avatarView = view.mSivAvatar;
                    if (avatarView != null) {
                        ImageLoader loader = ImageLoader.INSTANCE;
                        Context context = avatarView.getContext();
                        String avatarUrl = info.getAvatar();
                        // A null avatar URL is loaded as an empty string, so the placeholder or
                        // error drawable is shown.
                        RequestBuilder request = loader.load(context,
                                avatarUrl == null ? "" : avatarUrl);
                        if (request != null) {
                            RequestBuilder avatarRequest = (RequestBuilder) request.placeholder(R.drawable.bz);
                            if (avatarRequest != null) {
                                RequestBuilder styledRequest = (RequestBuilder) avatarRequest.error(R.drawable.bz);
                                if (styledRequest != null) {
                                    // With Glide, thumbnail(0.3F) first loads a version at 30
                                    // percent of the target size while the full image loads.
                                    RequestBuilder thumbRequest = styledRequest.thumbnail(0.3F);
                                    if (thumbRequest != null) {
                                        thumbRequest.into(avatarView);
                                    }
                                }
                            }
                        }
                    }
                }
                TextView nicknameView = view.mTvNickname;
                if (nicknameView != null) {
                    String nickname = info.getNickname();
                    // When the nickname is null, a string resource is shown in its place.
                    nicknameView.setText(nickname == null
                            ? androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.Companion, R.string.y3,
                            "context ?: ChatApplicati\u2026esources.getString(resId)") : nickname);
                }
                // Each full bind starts a cache lookup for the user's uid and keeps the
                // subscription in mDp. Results go to the dispatching callback, and errors go to
                // the error callback.
                view.mDp = MainThreads.wrapOnMainThread(SimpleUserCache.Companion.getInstance()
                        .load(info.getUid()))
                        .subscribeCallbacks(new DispatchingCallback(info, view, 2), new ErrorCallback(info, view, 4));
                String background = info.getBackground();
                HCUserInfo lastInfo = view.mData;
                // The background is reloaded only when its URL differs from the previous bind's;
                // it uses a placeholder but no error drawable.
                if (!Objects.equals(background,
                        lastInfo != null ? lastInfo.getBackground() : null)) {
                    ImageView backgroundView = view.mIvBackground;
                    if (backgroundView != null) {
                        ImageLoader loader = ImageLoader.INSTANCE;
                        Context context = backgroundView.getContext();
                        String backgroundUrl = info.getBackground();
                        RequestBuilder request = loader.load(context,
                                backgroundUrl != null ? backgroundUrl : "");
                        if (request != null) {
                            RequestBuilder backgroundRequest = (RequestBuilder) request.placeholder(R.drawable.hf);
                            if (backgroundRequest != null) {
                                backgroundRequest.into(backgroundView);
                            }
                        }
                    }
                }
                // Stored last, so the checks above compared against the previously bound user.
                view.mData = info;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Without payloads the superclass performs the full bind.
        if(payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (holder instanceof EmptyHolder) {
            // Only the first payload is checked. A map whose key 0 maps to true means only the
            // status changed, so the view is not rebuilt.
            Object obj = payloads.get(0);
            // payload {0: true} marks a status-only change
            if(obj instanceof Map && Objects.equals(((Map) obj).get(0), Boolean.TRUE)) {
                HCUserInfo data = dataList.get(position);
                BaseViewHolder rowHolder = (EmptyHolder) holder;
                View rowView = rowHolder.rowView;
                if (rowView instanceof PeopleFollowView) {
                    ((PeopleFollowView) rowView).updateStatus(data.getUid(), data.getStatus());
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The footer is a full-width, wrap-height frame that stacks a centered 10sp text view and
        // an inflated layout.
        if (viewType == -1) {
            FrameLayout layout = new FrameLayout(parent.getContext());
            layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

            TextView tv = new TextView(parent.getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv.setTextColor(parent.getResources().getColor(R.color.uq));

            // Converts 32dp to pixels, rounded to nearest. At density 2.75 this is 88 + 0.5 =
            // 88.5, truncated to 88.
            int h = (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 32.0F + 0.5f); // 默认高度
            tv.setLayoutParams(new ViewGroup.LayoutParams(-1, h));

            tv.setGravity(17); // Gravity.CENTER
            tv.setId(R.id.a7v);
            layout.addView(tv);

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hc, parent, false);
            v.setId(R.id.so);

            layout.addView(v);
            holder = new TextCellHolder(layout, isLoading);
        } else {
            PeopleFollowView view = new PeopleFollowView(parent.getContext());
            BaseWidget.bind(view);
            holder = new EmptyHolder(view);
        }
        return holder;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceiveEvent(Event event) {

        if (event instanceof LongIntEvent207) {

            int i = 0;
            for (int len = this.dataList.size(); i < len; ++i) {
                HCUserInfo d = this.dataList.get(i);

                // The event's field named timestamp is matched against each uid. Its count becomes
                // the new status. The loop does not stop at the first match, so every row with
                // that uid is updated.
                if (d.getUid() == ((LongIntEvent207) event).timestamp) {
                    d.setStatus(((LongIntEvent207) event).count);
                    KeyValuePair data = new KeyValuePair<>(0, true);
                    // This payload leads to the status-only path in the three-argument bind.
                    this.notifyItemChanged(i, DensityUtils.toPayload(data));
                }
            }
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration is tied to attachment and released on detachment, so events arrive only
        // while a RecyclerView uses this adapter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }
}
