/*
 * Pages a list of users of one follow type through ChatApi into a RecyclerView, with a footer row
 * after the last user. loadData requests a page by cursor, page number, page size and followType,
 * appends the returned users, moves the cursor and page forward and reports back through the
 * listener. The isLoading flag is set once a page comes back empty; it blocks further non-refresh
 * loads and switches the footer's animation. A refresh resets cursor, page and flag. Rows are
 * FollowItemWidget views filled from HCUserInfo, with the avatar loaded through Glide.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.widget.BaseBindWidget;
import com.zp.hotchat.widget.mine.FollowItemWidget;

import app.account.ChatApi;
import app.callbacks.MainThreads;
import app.net.call.ApiCall;
import app.callbacks.MultiActionCallback;
import app.callbacks.PageActionHandler;
import app.chat.holder.BaseViewHolder;
import app.chat.holder.GridSpacingViewHolder;
import app.chat.holder.TextCellHolder;
import app.country.CountryCodes;
import app.country.ErrorMessages;
import app.net.ApiResultSubscriber;
import app.user.SimpleUserCache;
import app.util.ImageLoader;
import app.util.ToastHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FollowListAdapter extends BaseListAdapter<HCUserInfo> {
    /**
     * Sent with every request; reset to 0 on refresh and otherwise moved by handleData as users
     * arrive.
     */
    public long cursorId;
    /**
     * Passed to the request, to the request tag and to each new FollowItemWidget through setMType;
     * defaults to 1.
     */
    public int followType = 1;

    /**
     * Starts with the footer row on and 10 users per page.
     */
    public FollowListAdapter() {
        hasFooter = true;
        pageSize = 10;
    }

    // the footer is only kept while isLoading is false
    @Override
    public void updateFooter(boolean loaded) {
        // The loaded argument is ignored. The footer sits at index dataList.size(), just past the
        // last user, so that is the position reported as removed. Switching back only sets
        // hasFooter, with no insert notification.
        if (isLoading) {
            hasFooter = false;
            notifyItemRemoved(dataList.size());
        } else {
            hasFooter = true;
        }
    }

    @Override
    public void loadData(String sort, final boolean refresh, final Function1<? super Integer, Unit> listener) {
        // The guard below never stops a refresh, since it also checks !refresh; resetting cursor
        // and page first makes the refresh start from the first page.
        if (refresh) {
            this.cursorId = 0L;
            page = 1;
            setLoading(false);
        }
        // Without refresh, a call made while isLoading is set returns without a request, which
        // stops paging after an empty page.
        if (isLoading && !refresh) {
            return;
        }
        // Creates the shared ChatApi on first use.
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi api = ChatApi.instance;
        ApiCall wrapOnMainThread = MainThreads.wrapOnMainThread(api.listUsersByType(this.cursorId, page,
                this.pageSize, this.followType));
        // For example, cursor 0, page 1 and type 1 give "WF_people_follow_0_1_1".
        final String tag = "WF_people_follow_" + this.cursorId + "_" + page + "_" + this.followType;
        wrapOnMainThread.subscribe(new ApiResultSubscriber<HCUserInfo[]>(tag) {
            @Override
            public void logApiError(int code, String msg, HCUserInfo[] users) {
                super.logApiError(code, msg, users);
                // Looks up user-facing text for the error code; nothing is shown when there is
                // none or it is empty.
                String message = ErrorMessages.INSTANCE.getMessage(code, null);
                if (message != null && message.length() != 0) {
                    try {
                        // ToastHelper.toast is one shared Toast, made once with the application
                        // context and duration 1 (Toast.LENGTH_LONG). After that only its text is
                        // replaced, so repeated errors update one toast instead of stacking.
                        Toast currentToast = ToastHelper.toast;
                        if (currentToast == null) {
                            ToastHelper.toast = Toast.makeText(ChatApplication.Companion.getAppContext(),
                                    message, 1);
                        } else {
                            currentToast.setText(message);
                        }
                        Toast shownToast = ToastHelper.toast;
                        if (shownToast != null) {
                            shownToast.show();
                        }
                    } catch (Exception e) {
                        androidx.fragment.app.llIllll1l_2.lllIlllll1(message, 21, ChatApplication.Companion);
                    }
                }
                // Reports -1 on error. Page and cursor stay unchanged, so the next load asks for
                // the same page again.
                Function1<? super Integer, Unit> callback = listener;
                if (callback != null) {
                    callback.invoke(-1);
                }
            }

            @Override
            public void handleData(HCUserInfo[] users) {
                if (users != null) {
                    FollowListAdapter adapter = FollowListAdapter.this;
                    // The size before any clearing is the start of the range passed to
                    // notifyDataRange.
                    int oldSize = adapter.dataList.size();
                    if (refresh) {
                        adapter.dataList.clear();
                    }
                    for (HCUserInfo user : users) {
                        adapter.dataList.add(user);
                        // the cursor keeps the smallest iid seen so far
                        if (adapter.cursorId <= user.getIid() && adapter.cursorId != 0L) {
                            continue;
                        }
                        // For example, with cursor 0 and iids 50, 48, 49, the cursor becomes 50,
                        // then 48, and stays 48.
                        adapter.cursorId = user.getIid();
                    }
                    adapter.notifyDataRange(oldSize, users.length, refresh);
                }
                // A null or empty page marks the end: isLoading is set and page stays. Otherwise
                // page moves on by one.
                if ((users != null ? users.length : 0) == 0) {
                    FollowListAdapter.this.setLoading(true);
                } else {
                    FollowListAdapter.this.page++;
                }
                // The listener gets the total number of users now held, not the size of this page.
                Function1<? super Integer, Unit> callback = listener;
                if (callback != null) {
                    callback.invoke(FollowListAdapter.this.dataList.size());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer row: it animates with startFade while more pages may come and with startPulse
        // once isLoading is set.
        if (viewHolder instanceof TextCellHolder) {
            TextCellHolder textCellHolder = (TextCellHolder) viewHolder;
            textCellHolder.updateVisibility(this.isLoading);
            if (!this.isLoading) {
                textCellHolder.startFade();
            } else {
                textCellHolder.startPulse();
            }
        } else if (viewHolder instanceof GridSpacingViewHolder) {
            BaseViewHolder itemHolder = (BaseViewHolder) viewHolder;
            // Row positions index dataList directly; the footer comes after the last one.
            Object obj = dataList.get(position);
            HCUserInfo info = (HCUserInfo) obj;
            View rowView = itemHolder.rowView;
            if (rowView instanceof FollowItemWidget) {
                FollowItemWidget widget = (FollowItemWidget) rowView;
                widget.userInfo = info;
                SimpleUserInfo simpleInfo = info.toSimple();
                // Each bind replaces widget.presenter with a new subscription that loads this user
                // from SimpleUserCache by uid and hands the result to the two callbacks.
                widget.presenter = MainThreads.wrapOnMainThread(SimpleUserCache.Companion.getInstance()
                        .load(simpleInfo.getUid()))
                        .subscribe(new MultiActionCallback(simpleInfo, widget, 6), new PageActionHandler(simpleInfo, widget, 2));
                String avatar = info.getAvatar();
                // A null avatar clears the view to the placeholder. Each builder step is skipped
                // if it returns null.
                if (avatar != null) {
                    RequestBuilder request = ImageLoader.INSTANCE.load(widget.getContext(),
                            avatar);
                    if (request != null) {
                        RequestBuilder styledRequest = (RequestBuilder) request.placeholder(R.drawable.bz);
                        if (styledRequest != null) {
                            RequestBuilder builder = (RequestBuilder) styledRequest.error(R.drawable.bz);
                            if (builder != null) {
                                // thumbnail(0.4F) first shows a copy at 40% of the target size.
                                RequestBuilder sizedBuilder = builder.thumbnail(0.4F);
                                if (sizedBuilder != null) {
                                    sizedBuilder.into(widget.getBd().ivAvatar);
                                }
                            }
                        }
                    }
                } else {
                    // Clearing the Glide request stops an earlier load on this recycled view from
                    // later filling it with another user's avatar.
                    Glide.with(widget.getBd().ivAvatar).clear(widget.getBd().ivAvatar);
                    widget.getBd().ivAvatar.setImageResource(R.drawable.bz);
                }
                widget.getBd().tvNickname.setText(info.getNickname());
                widget.getBd().sexAgeView.setGenderAndBirthTime(info.getSex(), info.getBirthdayTs());
                widget.getBd().levelView.setLevel(info.getLevel());
                TextView countryView = widget.getBd().tvCountry;
                CountryCodes countryCodes = CountryCodes.INSTANCE;
                String country = info.getCountry();
                // A null country is passed as an empty string.
                countryView.setText(CountryCodes.getCountryName(country == null ? "" : country));
                widget.getBd().tvSignature.setText(info.getSignature());
                // Only type 2 swaps the action icon here.
                if (widget.type == 2) {
                    widget.getBd().ivAction.setImageResource(R.drawable.jg);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // -1 is the footer view type
        if (viewType == -1) {
            FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            TextView textView = new TextView(viewGroup.getContext());
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 10sp.
            textView.setTextSize(2, 10.0f);
            textView.setTextColor(viewGroup.getResources().getColor(R.color.uq));
            textView.setText(viewGroup.getResources().getString(R.string.pa));
            // Height is 64dp in pixels, rounded by adding 0.5: at density 3, 192.5 truncates to
            // 192.
            textView.setLayoutParams(new ViewGroup.LayoutParams(-1,
                    (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 64.0F + 0.5F)));
            // 17 is Gravity.CENTER.
            textView.setGravity(17);
            textView.setId(R.id.a7v);
            frameLayout.addView(textView);
            // The inflated layout is stacked over the text in the same FrameLayout.
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hc, viewGroup, false);
            inflate.setId(R.id.so);
            frameLayout.addView(inflate);
            return new TextCellHolder(frameLayout, isLoading);
        }
        Context context = viewGroup.getContext();
        int type = this.followType;
        // Rows take followType at creation through setMType.
        FollowItemWidget widget = new FollowItemWidget(context);
        BaseBindWidget.bind(widget);
        widget.setMType(type);
        return new GridSpacingViewHolder(widget);
    }
}
