/*
 * Pages through the recharge history from the chat API and binds each record into a list row, with
 * a footer cell driven by the shared isLoading flag. loadData requests one page at a time using
 * the page and pageSize fields, appends the results and advances page on each successful reply. An
 * empty or null reply sets isLoading, which blocks later non-refresh loads until a refresh resets
 * page to 1.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.social.kp.pro.R;
import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.AppConfigPP;
import com.zp.hotchat.entity.PPType;
import com.zp.hotchat.entity.RechargeItem;

import app.account.ApiBase;
import app.account.ChatApi;
import cache.CachePolicy;
import app.net.call.ApiCall;
import app.callbacks.MainThreads;
import app.chat.holder.TextCellHolder;
import app.chat.holder.TextRowHolder;
import config.AppConfigHolder;
import functions.Function;
import app.lang.KotlinUnit;
import app.net.ApiResultSubscriber;
import text.StringFormatter;
import app.util.TimeFormatter;
import util.ListUtils;

public final class RechargeListAdapter extends BaseListAdapter<RechargeItem> {
    @Override
    public void loadData(@NonNull String sort, boolean refresh, @Nullable kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> callback) {
        // A refresh restarts from page 1 and clears the stop flag, so the request below is sent
        // even after an earlier empty page.
        if (refresh) {
            this.page = 1;
            setLoading(false);
        }
        if (!this.isLoading || refresh) {
            // The shared ChatApi is created on first use and reused by later calls.
            if (ChatApi.instance == null) {
                ChatApi.instance = new ChatApi();
            }
            ChatApi chatApi = ChatApi.instance;

            // Builds an encrypted form body from the current page and pageSize, allows cached
            // replies under the default policy, and delivers results on the main thread.
            ApiCall wrapOnMainThread = MainThreads.wrapOnMainThread(chatApi.api.rechargeList(ApiBase.buildEncryptedBody(ApiBase.formParam("page", String.valueOf(page)), ApiBase.formParam("size", String.valueOf(pageSize)))).cache(CachePolicy.DEFAULT));

            // Key handed to the subscriber, fixed when the request is made: page 2 with pageSize
            // 20 gives WF_recharge_list_2_20.
            final String str2 = "WF_recharge_list_" + page + "_" + pageSize;
            wrapOnMainThread.subscribe(new ApiResultSubscriber<RechargeItem[]>(str2) {

                @Override
                public void logApiError(int i, @NonNull String str, @Nullable RechargeItem[] rechargeItemArr) {
                    super.logApiError(i, str, rechargeItemArr);
                    if (callback != null) {
                        callback.invoke(0);
                    }
                }

                @Override
                public void handleData(@Nullable RechargeItem[] rechargeItemArr) {

                    if (rechargeItemArr != null) {
                        appendItems(rechargeItemArr, refresh);
                    }
                    // page advances even for a null or empty reply; the stop flag set below is
                    // what prevents further requests.
                    RechargeListAdapter.this.page++;
                    if (callback != null) {
                        callback.invoke(rechargeItemArr == null ? 0 : rechargeItemArr.length);
                    }

                    // An empty page marks the end of the list: isLoading becomes true and
                    // non-refresh calls return without a request.
                    if (rechargeItemArr == null || rechargeItemArr.length == 0) {
                        setLoading(true);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof TextRowHolder) {
            // getOrNull tolerates a position outside dataList, and the row is then left unbound.
            RechargeItem rechargeItem = (RechargeItem) ListUtils.getOrNull(dataList, i);
            if (rechargeItem != null) {
                TextRowHolder textRowHolder = (TextRowHolder) viewHolder;
                ImageView imageView = textRowHolder.iconView;
                if (imageView != null)
                    imageView.setImageResource(rechargeItem.getOrderType() == 1 ? R.drawable.fr : R.drawable.fo);
                TextView tagView = textRowHolder.tagView;
                if (tagView != null) {
                    tagView.setText(rechargeItem.getItemTitle());
                }
                TextView tagView2 = textRowHolder.titleView;
                if (tagView2 != null) {
                    // createAt is multiplied by 1000, treating it as seconds and passing
                    // milliseconds, so 5 becomes 5000.
                    tagView2.setText(TimeFormatter.INSTANCE.formatDate(rechargeItem.getCreateAt() * 1000, 1, textRowHolder.rootView.getContext()));
                }
                TextView valueView = textRowHolder.valueView;
                if (valueView != null) {
                    String currency = rechargeItem.getCurrency();
                    // Two-decimal amount followed directly by the currency, with a missing
                    // currency treated as empty: 12.5 and USD give 12.50USD.
                    StringFormatter.format(new Object[]{rechargeItem.getAmount(), currency != null ? currency : ""}, 2, "%.2f%s", "format(format, *args)", valueView);
                }
                TextView subValueView = textRowHolder.subtitleView;
                if (subValueView != null) {
                    int payType = rechargeItem.getPayType();
                    AppConfigPP appConfigPP;
                    AppConfig appConfig = AppConfigHolder.config;

                    // Pay type names come from the global app config; a missing config or type
                    // list becomes an empty array, so the search below finds nothing.
                    PPType[] list = (appConfig == null || (appConfigPP = appConfig.getPpConfig()) == null) ? null : appConfigPP.getPpTypes();
                    if (list == null) {
                        list = new PPType[0];
                    }
                    String payName = "";
                    final int length = list.length;
                    int i2 = 0;
                    // Linear search for the first entry whose type equals payType; it stops there
                    // even when that entry's name is null, leaving the text empty.
                    while (true) {
                        if (i2 >= length) {
                            break;
                        }
                        PPType item = list[i2];
                        if (item.getPpType() == payType) {
                            String ppName = item.getPpName();
                            if (ppName != null) {
                                payName = ppName;
                            }
                            break;
                        }
                        i2++;
                    }
                    subValueView.setText(payName);
                }
            }
        } else if (viewHolder instanceof TextCellHolder) {
            TextCellHolder textCellHolder = (TextCellHolder) viewHolder;
            // The footer pulses while isLoading is true and fades when it is false.
            textCellHolder.updateVisibility(isLoading);
            if (!isLoading) {
                textCellHolder.startFade();
            } else {
                textCellHolder.startPulse();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == -1) {
            return TextCellHolder.create(viewGroup, isLoading);
        }
        Context context = viewGroup.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dh, null);

        // Child views are looked up once here so binding does not search the tree; an id absent
        // from the layout leaves a null field, which onBindViewHolder checks.
        TextRowHolder textRowHolder = new TextRowHolder(inflate);
        textRowHolder.iconView = textRowHolder.rootView.findViewById(R.id.pn);
        textRowHolder.tagView = textRowHolder.rootView.findViewById(R.id.a9y);
        textRowHolder.titleView = textRowHolder.rootView.findViewById(R.id.a9h);
        textRowHolder.valueView = textRowHolder.rootView.findViewById(R.id.a3_);
        textRowHolder.subtitleView = textRowHolder.rootView.findViewById(R.id.a88);
        return textRowHolder;
    }

}
