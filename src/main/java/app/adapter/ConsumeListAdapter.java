/*
 * Pages consume records from the server into a RecyclerView list and binds each one to a row.
 * loadData posts sub_type, page and size, then on each response appends or replaces the items,
 * advances page and reports the count to the caller. An empty or missing page calls
 * setLoading(true), after which non-refresh loads return early until a refresh. onCreateViewHolder
 * builds either a footer cell for view type -1 or a record row, and onBindViewHolder fills each
 * row with avatar, type and nickname, time, coin amount, and either a sign text or a duration.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.llIlllI11;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.ConsumeItem;
import com.zp.hotchat.entity.SimpleUserInfo;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import app.account.ApiBase;
import app.account.ChatApi;
import cache.CachePolicy;
import app.callbacks.MainThreads;
import app.chat.holder.DynamicViewHolder;
import app.chat.holder.TextCellHolder;
import app.util.ImageLoader;
import app.util.TimeFormatter;
import app.net.ApiResultSubscriber;
import androidx.core.content.ContextCompat;
import text.SpanBuilder;
import formatting.FormatUtils;
import util.ListUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsumeListAdapter extends BaseListAdapter<ConsumeItem> {
    /**
     * Sent as sub_type with every request and embedded in the subscriber key, so each sub type's
     * pages are requested and tracked apart.
     */
    public int subType;

    @Override
    public void loadData(final String sort, final boolean refresh, final Function1<? super Integer, Unit> function) {
        // Refresh restarts at page 1 and calls setLoading(false); the guard below only stops
        // non-refresh calls, so a refresh always proceeds.
        if (refresh) {
            this.page = 1;
            setLoading(false);
        }
        if (this.isLoading && !refresh) {
            return;
        }
        // The shared ChatApi is created on first use and reused afterwards.
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi chatApi = ChatApi.instance;
        // Values are captured for this request; for example, subType 2, page 3 and size 20 give
        // the key WF_consume_list_2_3_20.
        int type = this.subType;
        int currentPage = this.page;
        int size = this.pageSize;
        MainThreads.wrapOnMainThread(chatApi.api.consumeList(ApiBase.createBody(
                ApiBase.pair("sub_type", String.valueOf(type)),
                ApiBase.pair("page", String.valueOf(currentPage)),
                ApiBase.pair("size", String.valueOf(size))))
                .withCachePolicy(CachePolicy.DEFAULT))
                .subscribe(new ApiResultSubscriber<ConsumeItem[]>("WF_consume_list_" + this.subType + "_" + this.page + "_" + this.pageSize) {
            @Override // app.net.ApiResultSubscriber
            public void handleData(ConsumeItem[] consumeItemArr) {
                if (consumeItemArr != null) {
                    ConsumeListAdapter consumeListAdapter = ConsumeListAdapter.this;
                    boolean clear = refresh;
                    // The old size is read before any clear so notifyDataRange gets the insertion
                    // start: 20 rows plus 10 arriving on a non-refresh load give (20, 10, false).
                    int size = consumeListAdapter.dataList.size();
                    if (clear) {
                        consumeListAdapter.dataList.clear();
                    }
                    for (ConsumeItem item : consumeItemArr) {
                        consumeListAdapter.dataList.add(item);
                    }
                    consumeListAdapter.notifyDataRange(size, consumeItemArr.length, clear);
                }
                // Page advances even when the array is null, so the next load asks for the
                // following page.
                ConsumeListAdapter.this.page++;
                Function1<? super Integer, Unit> callback = function;
                if (callback != null) {
                    callback.invoke(consumeItemArr == null ? 0 : consumeItemArr.length);
                }
                // A null or empty page calls setLoading(true); while isLoading is set, non-refresh
                // loadData calls return at the guard.
                if (consumeItemArr == null || consumeItemArr.length == 0) {
                    ConsumeListAdapter.this.setLoading(true);
                }
            }

            @Override // app.net.ApiResultSubscriber
            public void logApiError(int code, String str, ConsumeItem[] consumeItemArr) {
                super.logApiError(code, str, consumeItemArr);
                Function1<? super Integer, Unit> callback = function;
                if (callback == null) {
                    return;
                }
                callback.invoke(0);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof DynamicViewHolder) {
            // A null item at position i stops binding and leaves the row's previous content.
            ConsumeItem consumeItem = (ConsumeItem) ListUtils.getOrNull(this.dataList, i);
            if (consumeItem == null) {
                return;
            }
            DynamicViewHolder dynamicViewHolder = (DynamicViewHolder) viewHolder;
            SimpleUserInfo user = consumeItem.getToUser();
            ImageView imageView = dynamicViewHolder.avatarView;
            if (imageView != null) {
                // With no recipient the default avatar is shown; otherwise a null avatar URL loads
                // as an empty string, with that same drawable as placeholder and error image.
                if (user == null) {
                    imageView.setImageResource(R.drawable.c0);
                } else {
                    ImageLoader imageLoader = ImageLoader.INSTANCE;
                    Context context = dynamicViewHolder.rootView.getContext();
                    String avatar = user.getAvatar();
                    if (avatar == null) {
                        avatar = "";
                    }
                    RequestBuilder<Drawable> request = imageLoader.load(context, avatar);
                    if (request != null) {
                        RequestBuilder<Drawable> styledRequest = request.placeholder(R.drawable.c0);
                        if (styledRequest != null) {
                            RequestBuilder<Drawable> finalRequest = styledRequest.error(R.drawable.c0);
                            if (finalRequest != null) {
                                finalRequest.into(imageView);
                            }
                        }
                    }
                }
            }
            TextView textView = dynamicViewHolder.locationText;
            if (textView != null) {
                // One text gets two appends: the consume type label plus a space, then nickname
                // and age. Each append is followed by a 16dp size and the uo colour, and bold is
                // set only after the second, before apply.
                SpanBuilder spanBuilder = new SpanBuilder(textView);
                View view = dynamicViewHolder.rootView;
                spanBuilder.append(consumeItem.getConsumeType(view.getContext()) + " ");
                spanBuilder.textSize = 16;
                spanBuilder.textSizeInDp = true;
                spanBuilder.textColor = ContextCompat.getColor(view.getContext(), R.color.uo);
                String nicknameAge = user != null ? user.getNicknameAge() : null;
                if (nicknameAge == null) {
                    nicknameAge = "";
                }
                spanBuilder.append(nicknameAge);
                spanBuilder.textSize = 16;
                spanBuilder.textSizeInDp = true;
                spanBuilder.textColor = ContextCompat.getColor(view.getContext(), R.color.uo);
                spanBuilder.bold = true;
                spanBuilder.apply();
            }
            TextView textView2 = dynamicViewHolder.nameText;
            if (textView2 != null) {
                TimeFormatter timeFormatter = TimeFormatter.INSTANCE;
                // createAt is multiplied by 1000 before formatting; for example, 90 becomes 90000.
                long createAt = consumeItem.getCreateAt() * 1000;
                View view2 = dynamicViewHolder.rootView;
                textView2.setText(timeFormatter.formatDate(createAt, 1, view2.getContext()));
            }
            TextView textView3 = dynamicViewHolder.contentText;
            if (textView3 != null) {
                double coin = consumeItem.getCoin();
                // Keeps at most two decimals, rounded down by FLOOR with trailing zeros dropped:
                // 12.349 shows 12.34 and 5.0 shows 5.
                DecimalFormat decimalFormat = new DecimalFormat("0.##");
                decimalFormat.setRoundingMode(RoundingMode.FLOOR);
                String format = decimalFormat.format(coin);
                textView3.setText(format);
                ChatApplication.Companion companion = ChatApplication.companion;
                // Icon side is 16dp converted to pixels and rounded: density 2.75 gives 44.5,
                // which the cast turns into 44.
                int width = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density * 16.0f) + 0.5f);
                Size size = new Size(width, (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density * 16.0f) + 0.5f));
                Drawable drawable = llIlllI11.lllIlllll1(textView3, R.drawable.c6, "img");
                // setCompoundDrawablesRelative draws with the drawable's own bounds, so they are
                // set first; the icon sits at the end side of the amount.
                drawable.setBounds(0, 0, size.getWidth(), size.getHeight());
                textView3.setCompoundDrawablesRelative(null, null, drawable, null);
            }
            // Type 3 records show their sign text in timeText; every other type shows a duration
            // there.
            if (consumeItem.getConsumeType() == 3) {
                TextView textView4 = dynamicViewHolder.timeText;
                if (textView4 == null) {
                    return;
                }
                textView4.setText(consumeItem.getSign());
                return;
            }
            TextView textView5 = dynamicViewHolder.timeText;
            if (textView5 == null) {
                return;
            }
            long duration = consumeItem.getDuration();
            // Duration is split into hours, minutes and seconds: 3725 gives 01:02’05˝, while zero
            // or negative shows 00:00.
            String durationText = duration <= 0 ? "00:00" : FormatUtils.formatArgs(new Object[]{Long.valueOf(duration / 3600), Long.valueOf((duration % 3600) / 60), Long.valueOf(duration % 60)}, 3, "%02d:%02d’%02d˝", "format(format, *args)");
            textView5.setText(durationText);
        } else if (viewHolder instanceof TextCellHolder) {
            // The footer cell gets isLoading for its visibility, then pulses while the flag is set
            // and fades otherwise.
            TextCellHolder textCellHolder = (TextCellHolder) viewHolder;
            textCellHolder.updateVisibility(this.isLoading);
            if (this.isLoading) {
                textCellHolder.startPulse();
            } else {
                textCellHolder.startFade();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type -1 is the footer cell; every other type inflates a record row.
        if (i == -1) {
            return TextCellHolder.create(viewGroup, this.isLoading);
        }
        Context context = viewGroup.getContext();
        // The row is inflated without a parent, and the five views that onBindViewHolder fills are
        // looked up by id and kept on the holder.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dg, (ViewGroup) null);
        DynamicViewHolder dynamicViewHolder = new DynamicViewHolder(inflate);
        dynamicViewHolder.avatarView = (ImageView) dynamicViewHolder.rootView.findViewById(R.id.nk);
        dynamicViewHolder.locationText = (TextView) dynamicViewHolder.rootView.findViewById(R.id.a9y);
        dynamicViewHolder.nameText = (TextView) dynamicViewHolder.rootView.findViewById(R.id.a9h);
        dynamicViewHolder.contentText = (TextView) dynamicViewHolder.rootView.findViewById(R.id.a45);
        dynamicViewHolder.timeText = (TextView) dynamicViewHolder.rootView.findViewById(R.id.a59);
        return dynamicViewHolder;
    }
}
