/*
 * Backs a paged RecyclerView list of user cards fetched from the anchor-user endpoint, plus a
 * footer cell that reflects the loading state. loadData posts type, page and pageSize as an
 * encrypted form body. On success it appends the returned users, advances page and clears the
 * loading flag, then reports the count to the caller's callback. onCreateViewHolder builds either
 * a card holder or, for view type -1, the footer holder, and onBindViewHolder fills whichever was
 * made. The page, pageSize, isLoading and dataList state comes from BaseListAdapter, and the
 * footer reads isLoading when it is bound.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.social.kp.pro.R;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.widget.level.UserLevelWidget;
import com.zp.hotchat.widget.user_domain.GenderAgeWidget;

import app.chat.holder.RecyclerHolder;
import app.chat.holder.TextCellHolder;
import app.chat.holder.UserCardClickListener;
import functions.Function;
import kotlin.jvm.internal.Intrinsics;
import app.account.ApiBase;
import app.account.ChatApi;
import cache.CachePolicy;
import app.net.call.ApiCall;
import app.callbacks.MainThreads;
import app.net.ApiResultSubscriber;
import app.ui.holder.GenderAgeCardBinding;
import views.ViewFinder;
import kotlin.Unit;
import app.util.ImageLoader;
import com.bumptech.glide.RequestBuilder;
import util.ListUtils;

public final class AnchorListAdapter extends BaseListAdapter<HCUserInfo> {
    /**
     * Sent as the type form parameter on every request. A change takes effect on the next loadData
     * call, which should normally pass refresh true so paging restarts at 1.
     */
    public int type = 1;

    @Override
    public void loadData(String sort, boolean refresh, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> callback) {
        Intrinsics.checkNotNullParameter(sort, "sort");
        // A refresh clears the loading flag first so it can bypass a request still in flight, and
        // it resets paging to the first page.
        if (refresh) {
            setLoading(false);
            page = 1;
        }
        // Without refresh, a call made while a request is pending is dropped, so repeated scroll
        // triggers cannot fetch the same page twice.
        if (isLoading && !refresh) {
            return;
        }
        setLoading(true);
        // The shared ChatApi instance is created lazily on first use.
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi chatApi = ChatApi.instance;
        Intrinsics.checkNotNull(chatApi);
        int type = this.type;
        int pageNum = page;
        int size = pageSize;
        ApiCall request = MainThreads.wrapOnMainThread(chatApi.api.getUserForAnchor(ApiBase.buildEncryptedBody(ApiBase.formParam("type", String.valueOf(type)), ApiBase.formParam("page", String.valueOf(pageNum)), ApiBase.formParam("size", String.valueOf(size)))).cachePolicy(CachePolicy.DEFAULT));
        // The subscriber label is built from the same type, page and size values. For example,
        // type 1, page 2 and size 20 give WF_get_user_for_anchor_1_2_20.
        String s = "WF_get_user_for_anchor_" + this.type + "_" + page + "_" + this.pageSize;
        request.subscribe(new ApiResultSubscriber(s) {
            @Override
            public void logApiError(int code, String msg, Object obj) {
                HCUserInfo[] infos = (HCUserInfo[]) obj;
                Intrinsics.checkNotNullParameter(msg, "msg");
                super.logApiError(code, msg, infos);
                AnchorListAdapter.this.setLoading(false);
                kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> loadCallback = callback;
                if (loadCallback != null) {
                    loadCallback.invoke(0);
                }
            }

            @Override
            public void handleData(Object obj) {
                // Page advances even when the body is null, and in that case the callback receives
                // 0. For example, 20 users returned for page 1 are appended, page becomes 2 and
                // the callback gets 20.
                HCUserInfo[] infos = (HCUserInfo[]) obj;
                if (infos != null) {
                    AnchorListAdapter.this.appendItems(infos, refresh);
                }
                AnchorListAdapter.this.page++;
                AnchorListAdapter.this.setLoading(false);
                kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> loadCallback = callback;
                if (loadCallback != null) {
                    loadCallback.invoke(infos == null ? 0 : infos.length);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof RecyclerHolder) {
            // Positions with no item, such as the footer position past the data, yield null and
            // leave the holder untouched.
            HCUserInfo info = ListUtils.getOrNull(dataList, position);
            if (info != null) {
                RecyclerHolder userHolder = (RecyclerHolder) holder;
                userHolder.userInfo = info;
                ImageLoader loader = ImageLoader.instance;
                Context context = userHolder.binding.rootLayout.getContext();
                String avatar = info.getAvatar();
                // A null avatar is passed to the loader as an empty string. The same drawable
                // serves as both placeholder and error image, and each builder step is
                // null-checked before loading into the avatar view.
                RequestBuilder builder = loader.buildDrawableRequest(context, avatar == null ? "" : avatar);
                if (builder != null) {
                    RequestBuilder placeholderRequest = (RequestBuilder) builder.placeholder(R.drawable.c0);
                    if (placeholderRequest != null) {
                        RequestBuilder glideRequest = (RequestBuilder) placeholderRequest.error(R.drawable.c0);
                        if (glideRequest != null) {
                            glideRequest.into(userHolder.binding.avatarImage);
                        }
                    }
                }
                userHolder.binding.nameText.setText(info.getNickname());
                userHolder.binding.bioText.setText(info.getSignature());
                userHolder.binding.genderAgeWidget.setGenderAndBirthTime(info.getSex(), info.getBirthdayTs());
                userHolder.binding.levelWidget.setLevel(info.getLevel());
                // Status 1 and status 2 each pick their own icon; every other status, including 0,
                // uses a third icon.
                int statusIcon = info.getStatus() == 1 ? R.drawable.dr : info.getStatus() == 2 ? R.drawable.es : R.drawable.dq;
                userHolder.binding.iconFour.setImageResource(statusIcon);
                // 0 and 4 are View.VISIBLE and View.INVISIBLE, so non-VIP rows keep the icon's
                // space in the layout.
                userHolder.binding.iconThree.setVisibility(info.isVip() ? 0 : 4);
            }
        } else if (holder instanceof TextCellHolder) {
            TextCellHolder cellHolder = (TextCellHolder) holder;
            // The footer shows its loading state from isLoading at bind time. It runs the pulse
            // animation while loading and the fade animation otherwise.
            cellHolder.updateVisibility(isLoading);
            if (!isLoading) {
                cellHolder.startFade();
            } else {
                cellHolder.startPulse();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder holder;
        // View type -1 marks the footer cell; every other type gets a user card.
        if (viewType != -1) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            int index = 0;
            View itemView = inflater.inflate(R.layout.e6, parent, false);
            // missingId moves forward before each lookup. If a lookup returns null, the exception
            // below names the first view that was not found.
            int missingId = R.id.k3;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findRequiredView(itemView, R.id.k3);
            if (frameLayout != null) {
                missingId = R.id.l6;
                GenderAgeWidget genderAgeWidget = (GenderAgeWidget) ViewFinder.findRequiredView(itemView, R.id.l6);
                if (genderAgeWidget != null) {
                    missingId = R.id.ny;
                    ImageView iconOne = (ImageView) ViewFinder.findRequiredView(itemView, R.id.ny);
                    if (iconOne != null) {
                        missingId = R.id.o3;
                        ImageView iconTwo = (ImageView) ViewFinder.findRequiredView(itemView, R.id.o3);
                        if (iconTwo != null) {
                            missingId = R.id.oe;
                            ImageView iconThree = (ImageView) ViewFinder.findRequiredView(itemView, R.id.oe);
                            if (iconThree != null) {
                                missingId = R.id.pr;
                                ImageView iconFour = (ImageView) ViewFinder.findRequiredView(itemView, R.id.pr);
                                if (iconFour != null) {
                                    missingId = R.id.yp;
                                    ShapedImageView avatarImage = (ShapedImageView) ViewFinder.findRequiredView(itemView, R.id.yp);
                                    if (avatarImage != null) {
                                        missingId = R.id.a7h;
                                        TextView nameText = (TextView) ViewFinder.findRequiredView(itemView, R.id.a7h);
                                        if (nameText != null) {
                                            missingId = R.id.a9_;
                                            TextView bioText = (TextView) ViewFinder.findRequiredView(itemView, R.id.a9_);
                                            if (bioText != null) {
                                                missingId = R.id.aae;
                                                UserLevelWidget levelWidget = (UserLevelWidget) ViewFinder.findRequiredView(itemView, R.id.aae);
                                                if (levelWidget != null) {
                                                    GenderAgeCardBinding binding = new GenderAgeCardBinding((ConstraintLayout) itemView, frameLayout, genderAgeWidget, iconOne, iconTwo, iconThree, iconFour, avatarImage, nameText, bioText, levelWidget);
                                                    RecyclerHolder cardHolder = new RecyclerHolder(binding);
                                                    holder = cardHolder;
                                                    // One listener bound to the holder serves both
                                                    // icons, and the loop skips any null entry.
                                                    UserCardClickListener clickListener = new UserCardClickListener(cardHolder);
                                                    View[] views = new View[2];
                                                    GenderAgeCardBinding cardBinding = cardHolder.binding;
                                                    views[0] = cardBinding.iconTwo;
                                                    views[1] = cardBinding.iconOne;
                                                    while (index < 2) {
                                                        View clickable = views[index];
                                                        index++;
                                                        if (clickable == null) {
                                                            continue;
                                                        }
                                                        clickable.setOnClickListener(clickListener);
                                                    }
                                                    return holder;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a required view is missing; the ID is resolved to its resource
            // name for the exception message.
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        holder = TextCellHolder.create(parent, isLoading);
        return holder;
    }
}
