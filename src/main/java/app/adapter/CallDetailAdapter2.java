/*
 * Paged adapter listing video-call records for one date. loadData asks ChatApi for one page, built
 * from the date, page and pageSize fields. It appends the returned items, moves the page forward
 * and reports how many items came back to an optional callback. onCreateViewHolder makes either an
 * item row or, for view type -1, a footer cell. onBindViewHolder fills a row with avatar, name,
 * time, points and duration, or sets the footer from the same isLoading flag that loadData uses to
 * stop further requests.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.account.ApiBase;
import app.account.ChatApi;
import app.callbacks.MainThreads;
import app.chat.holder.TextCellHolder;
import app.net.ApiResultSubscriber;
import app.session.ColorBlender;
import app.ui.holder.DetailBinding;
import app.util.ImageLoader;
import app.util.TextFormatter;
import app.util.TimeFormatter;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.bumptech.glide.RequestBuilder;
import com.social.kp.pro.R;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.entity.VideoCallItem;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.RequestBuilder;

import cache.CachePolicy;
import functions.Function;
import kotlin.Unit;

import views.ViewFinder;

import text.SpanBuilder;

import util.ListUtils;

public final class CallDetailAdapter2 extends BaseListAdapter<VideoCallItem> {
    /**
     * Sent as the date form parameter and also built into the subscriber tag. A refresh resets
     * only the page, so set the date before calling loadData.
     */
    public String date = "";

    @Override
    public void loadData(String sort, boolean refresh, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> function) {
        Intrinsics.checkNotNullParameter(sort, "sort");
        // A refresh restarts at page 1 and clears the loading flag, so the guard below can't block
        // it.
        if (refresh) {
            this.page = 1;
            setLoading(false);
        }
        // Once the flag is set, for example by an empty page, a load that is not a refresh returns
        // with no request and no callback.
        if (this.isLoading && !refresh) {
            return;
        }
        // The shared ChatApi is created on first use and reused afterwards.
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi chatApi = ChatApi.instance;
        Intrinsics.checkNotNull(chatApi);
        String date = this.date;
        int page = this.page;
        int pageSize = this.pageSize;
        Intrinsics.checkNotNullParameter(date, "date");
        // The encrypted body carries date, page and size. The tag joins the same fields at
        // subscribe time, before page is advanced. For example, date "x", page 2, size 20 gives
        // WF_get_call_detail_list_x_2_20.
        MainThreads.wrapOnMainThread(chatApi.api.getCallDetailList(ApiBase.buildEncryptedBody(ApiBase.formParam("date", date), ApiBase.formParam("page", String.valueOf(page)), ApiBase.formParam("size", String.valueOf(pageSize)))).cachePolicy(CachePolicy.DEFAULT)).subscribe(new ApiResultSubscriber("WF_get_call_detail_list_" + this.date + "_" + this.page + "_" + this.pageSize) {
            @Override
            public void handleData(Object obj) {
                // A null array is treated as an empty page: nothing is appended and the count is
                // 0.
                VideoCallItem[] videoCallItemArr = (VideoCallItem[]) obj;
                if (videoCallItemArr != null) {
                    // refresh is passed through to appendItems together with the received records.
                    CallDetailAdapter2.this.appendItems(videoCallItemArr, refresh);
                }
                int length = videoCallItemArr == null ? 0 : videoCallItemArr.length;
                // The page advances after every successful response, even an empty one. A refresh
                // that loads page 1 leaves page at 2 for the next call.
                CallDetailAdapter2.this.page++;
                // The callback, if given, receives the number of records in this response.
                kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> listener = function;
                if (listener != null) {
                    listener.invoke(Integer.valueOf(length));
                }
                // An empty page means there is nothing more to load
                if (length == 0) {
                    CallDetailAdapter2.this.setLoading(true);
                }
            }

            @Override
            public void logApiError(int code, String msg, Object obj) {
                // On error the callback gets 0, but page and the loading flag stay unchanged, so
                // the next call asks for the same page again.
                VideoCallItem[] videoCallItemArr = (VideoCallItem[]) obj;
                Intrinsics.checkNotNullParameter(msg, "msg");
                super.logApiError(code, msg, videoCallItemArr);
                kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> listener = function;
                if (listener != null) {
                    listener.invoke(0);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        if (viewHolder instanceof ItemViewHolder) {
            // A position with no item in dataList leaves the row as it is.
            VideoCallItem item = (VideoCallItem) ListUtils.getOrNull(this.dataList, i);
            if (item == null) {
                return;
            }
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            SimpleUserInfo simpleUserInfo = item.getToUser();
            DetailBinding detailBinding = itemViewHolder.binding;
            ShapedImageView shapedImageView = (ShapedImageView) detailBinding.cover;
            // Without a user, the placeholder drawable is set directly. With a user, a null avatar
            // becomes "" and the same drawable serves as placeholder and error image. The chain
            // stops quietly if any builder step returns null.
            if (simpleUserInfo != null) {
                ImageLoader imageLoader = ImageLoader.instance;
                Context context = ((ConstraintLayout) detailBinding.container).getContext();
                String avatar = simpleUserInfo.getAvatar();
                if (avatar == null) {
                    avatar = "";
                }
                RequestBuilder buildDrawableRequest = imageLoader.buildDrawableRequest(context, avatar);
                if (buildDrawableRequest != null) {
                    RequestBuilder with = (RequestBuilder) buildDrawableRequest.placeholder(R.drawable.c0);
                    if (with != null) {
                        RequestBuilder withError = (RequestBuilder) with.error(R.drawable.c0);
                        if (withError != null) {
                            withError.into(shapedImageView);
                        }
                    }
                }
            } else {
                shapedImageView.setImageResource(R.drawable.c0);
            }
            TextView textView = (TextView) detailBinding.webView;
            // The title text has two appended parts: a string resource followed by a space, then
            // the user's nickname-age. Size, bold and colour are assigned after each append,
            // underline is set only after the second, and apply() finishes the text.
            SpanBuilder spanBuilder = new SpanBuilder(textView);
            TextFormatter textFormatter = TextFormatter.instance;
            spanBuilder.append(Intrinsics.stringPlus(textFormatter.getStringById(R.string.wh, ((ConstraintLayout) detailBinding.container).getContext()), " "));
            spanBuilder.size = 16;
            spanBuilder.bold = true;
            spanBuilder.color = ColorBlender.getColor(((ConstraintLayout) detailBinding.container).getContext(), R.color.uo);
            String nicknameAge;
            // A missing user or a null nickname-age both give an empty string.
            if (simpleUserInfo != null) {
                nicknameAge = simpleUserInfo.getNicknameAge();
                if (nicknameAge == null) {
                    nicknameAge = "";
                }
            } else {
                nicknameAge = "";
            }
            spanBuilder.append(nicknameAge);
            spanBuilder.size = 16;
            spanBuilder.bold = true;
            spanBuilder.color = ColorBlender.getColor(((ConstraintLayout) detailBinding.container).getContext(), R.color.uo);
            spanBuilder.underline = true;
            spanBuilder.apply();
            TextView timeText = (TextView) detailBinding.frame;
            TimeFormatter timeFormatter = TimeFormatter.INSTANCE;
            // createAt is multiplied by 1000 before formatting, so 60 becomes 60000. The formatter
            // also receives style value 1.
            timeText.setText(timeFormatter.formatDate(item.getCreateAt() * 1000, 1, ((ConstraintLayout) detailBinding.container).getContext()));
            TextView pointsText = detailBinding.title;
            // The shown total is call points plus gift points. For example, 3.5 + 2 gives the
            // formatted 5.5 with a "+ " prefix. A total of zero or less gets no prefix.
            double pointFromCall = item.getPointFromCall();
            double pointFromGift = item.getPointFromGift() + pointFromCall;
            String formatDecimal = textFormatter.formatDecimal(pointFromGift);
            if (pointFromGift > 0.0d) {
                formatDecimal = Intrinsics.stringPlus("+ ", formatDecimal);
            }
            pointsText.setText(formatDecimal);
            ((TextView) detailBinding.actionBar).setText(Intrinsics.stringPlus("·", timeFormatter.formatDuration(item.getDuration())));
            ((TextView) detailBinding.avatar).setText(textFormatter.formatResWithArgs(R.string.hz, ((ConstraintLayout) detailBinding.container).getContext(), textFormatter.formatDecimal(item.getPointFromCall())));
            ((TextView) detailBinding.progress).setText(textFormatter.formatResWithArgs(R.string.i0, ((ConstraintLayout) detailBinding.container).getContext(), textFormatter.formatDecimal(item.getPointFromGift())));
        } else if (viewHolder instanceof TextCellHolder) {
            // The footer row shows or hides itself from isLoading.
            TextCellHolder textCellHolder = (TextCellHolder) viewHolder;
            textCellHolder.updateVisibility(this.isLoading);
            // Fade runs while the flag is clear, pulse while it is set.
            if (!this.isLoading) {
                textCellHolder.startFade();
            } else {
                textCellHolder.startPulse();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // View type -1 is the footer row
        if (i != -1) {
            // The row is inflated without attaching it, because RecyclerView adds it to the parent
            // itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dj, viewGroup, false);
            // missingId always holds the ID currently being looked up, so the exception below
            // names the first view the layout lacks.
            int missingId = R.id.yp;
            ShapedImageView shapedImageView = (ShapedImageView) ViewFinder.find(view, R.id.yp);
            if (shapedImageView != null) {
                missingId = R.id.a4g;
                TextView textView = (TextView) ViewFinder.find(view, R.id.a4g);
                if (textView != null) {
                    missingId = R.id.a4h;
                    TextView textView2 = (TextView) ViewFinder.find(view, R.id.a4h);
                    if (textView2 != null) {
                        missingId = R.id.a4i;
                        TextView textView3 = (TextView) ViewFinder.find(view, R.id.a4i);
                        if (textView3 != null) {
                            missingId = R.id.a51;
                            TextView textView4 = (TextView) ViewFinder.find(view, R.id.a51);
                            if (textView4 != null) {
                                missingId = R.id.a55;
                                TextView textView5 = (TextView) ViewFinder.find(view, R.id.a55);
                                if (textView5 != null) {
                                    missingId = R.id.a59;
                                    TextView textView6 = (TextView) ViewFinder.find(view, R.id.a59);
                                    if (textView6 != null) {
                                        // The seven views are passed to DetailBinding in lookup
                                        // order, after the root layout.
                                        return new ItemViewHolder(new DetailBinding((ConstraintLayout) view, shapedImageView, textView, textView2, textView3, textView4, textView5, textView6));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This is reached only when a lookup returned null. Its message names that view's
            // resource.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        // Any other view type, here -1, gets a footer built from the current loading flag.
        return TextCellHolder.create(viewGroup, this.isLoading);
    }
}
