/*
 * Binds a DynamicItem post into a row whose view is a DynamicItemView, and later patches single
 * parts of that row in place: the follow button, the thumbs-up icon and count, the comment count
 * and VIP media access. bindData stores the item in the view's mData. The update methods that take
 * an id compare it with that stored item's uid or did, so they leave rows showing another item, or
 * no item, untouched. hasPower and mIsMine on the view are written by bindData and later read or
 * rewritten by the other methods. setupRecyclerView prepares the list itself.
 */
package app.chat.holder;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.llIlllI11;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.AttachmentItem;
import com.zp.hotchat.entity.DynamicItem;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.widget.dynamic.DynamicItemView;
import com.zp.hotchat.widget.layout.WrapContentLinearLayoutManager;
import com.zp.hotchat.widget.user_domain.GenderAgeWidget;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

import app.user.SimpleUserCache;
import app.user.UserManager;

import app.session.RxExceptions;

import dispatch.UserCallback;

import app.callbacks.MultiActionCallback;

import io.reactivex.internal.observers.ConsumerSingleObserver;


import io.reactivex.Single;
import io.reactivex.Scheduler;

import scheduler.MainThreadScheduler;

import app.util.ImageLoader;
import app.util.TimeFormatter;


/**
 * Each instance method first checks that rowView is a DynamicItemView and does nothing otherwise.
 */
public final class DynamicItemHolder extends BaseViewHolder {

    public DynamicItemHolder(View view) {
        super(view);
    }

    /**
     * Sets up a vertical linear list (orientation 1), not reversed. All four item-animator
     * durations are set to 0 and change animations are turned off, so in-place row updates redraw
     * at once without a cross-fade.
     */
    public static final void setupRecyclerView(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, 1, false));
        // The factor 0.0f makes the spacing 0 px at any density, so ItemSpacingDecoration adds no
        // offset.
        recyclerView.addItemDecoration(new ItemSpacingDecoration(0.0f * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density));
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0L);
        }
        RecyclerView.ItemAnimator itemAnimator2 = recyclerView.getItemAnimator();
        if (itemAnimator2 != null) {
            itemAnimator2.setChangeDuration(0L);
        }
        RecyclerView.ItemAnimator itemAnimator3 = recyclerView.getItemAnimator();
        if (itemAnimator3 != null) {
            itemAnimator3.setMoveDuration(0L);
        }
        RecyclerView.ItemAnimator itemAnimator4 = recyclerView.getItemAnimator();
        if (itemAnimator4 != null) {
            itemAnimator4.setRemoveDuration(0L);
        }
        // The cast assumes the animator is a SimpleItemAnimator; any other type would throw
        // ClassCastException, while a null animator passes the cast and is skipped.
        androidx.recyclerview.widget.SimpleItemAnimator defaultItemAnimator = (androidx.recyclerview.widget.SimpleItemAnimator) recyclerView.getItemAnimator();
        if (defaultItemAnimator != null) {
            defaultItemAnimator.setSupportsChangeAnimations(false);
        }
        // Tells RecyclerView that adapter changes may alter its own size, so it re-measures itself
        // on updates.
        recyclerView.setHasFixedSize(false);
    }

    /**
     * j is a user uid and z says whether that user is now followed. When the row's author uid
     * equals j, the follow button becomes GONE (8) for z true and VISIBLE (0) for z false. Rows by
     * other authors, or rows lacking an item, author or follow view, are left alone.
     */
    public final void setFollowVisibility(long j, boolean z) {
        View view = this.rowView;
        if (view instanceof DynamicItemView) {
            DynamicItemView dynamicItemView = (DynamicItemView) view;
            DynamicItem dynamicItem = dynamicItemView.mData;
            SimpleUserInfo simpleUserInfo = dynamicItem == null ? null : dynamicItem.getUserInfo();
            if (simpleUserInfo != null && j == simpleUserInfo.getUid()) {
                if (z) {
                    ImageView imageView = dynamicItemView.mTvFollow;
                    if (imageView == null) {
                        return;
                    }
                    imageView.setVisibility(8);
                    return;
                }
                ImageView imageView2 = dynamicItemView.mTvFollow;
                if (imageView2 == null) {
                    return;
                }
                imageView2.setVisibility(0);
            }
        }
    }

    /**
     * j is a post did, i the new thumbs-up count and z whether the current user has thumbed it up.
     * On a matching row it swaps the icon (R.drawable.is for z true, otherwise R.drawable.it),
     * rewrites the count and stores both values in mData. With no thumbs-up view it returns before
     * touching mData.
     */
    public final void updateThumbUpState(long j, int i, boolean z) {
        View view = this.rowView;
        if (view instanceof DynamicItemView) {
            DynamicItemView dynamicItemView = (DynamicItemView) view;
            DynamicItem dynamicItem = dynamicItemView.mData;
            if (dynamicItem != null && j == dynamicItem.getDid()) {
                TextView textView = dynamicItemView.mTvThumbUp;
                if (textView == null) {
                    return;
                }
                int i2 = z ? R.drawable.is : R.drawable.it;
                // The icon side is 32 dp rounded to whole pixels: at density 1.33, 32 × 1.33 =
                // 42.56, plus 0.5 and truncated, gives 43 px.
                Size size = new Size((int) ((32 * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density) + 0.5f), (int) ((32 * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density) + 0.5f));
                Drawable drawable = llIlllI11.lllIlllll1(textView, i2, "img");
                // Bounds must be set explicitly, because setCompoundDrawablesRelative draws the
                // drawable at its current bounds rather than its intrinsic size.
                drawable.setBounds(0, 0, size.getWidth(), size.getHeight());
                textView.setCompoundDrawablesRelative(drawable, null, null, null);
                // Counts below 1000 print as they are (999 → "999"). From 1000 to 999999 they
                // print in thousands with two decimals (1500 → "1.50k"), and above that in
                // millions (2500000 → "2.50m"). String.format uses the default locale for the
                // decimal mark.
                String format = i < 1000 ? String.valueOf(i) : (1000 <= i && i < 1000000) ? String.format("%.2fk", Arrays.copyOf(new Object[]{Double.valueOf(i / 1000.0)}, 1)) : String.format("%.2fm", Arrays.copyOf(new Object[]{Double.valueOf(i / 1000000.0)}, 1));
                textView.setText(format);
                DynamicItem mData = dynamicItemView.getMData();
                if (mData != null) {
                    mData.setThumbUp(z ? 1 : 0);
                }
                DynamicItem mData2 = dynamicItemView.getMData();
                if (mData2 == null) {
                    return;
                }
                mData2.setThumbUpNum(i);
            }
        }
    }

    /**
     * The user may see the media unless three things all hold: the item is VIP-only (getForVip()
     * == 1), the user is not VIP and the user is not the post's author. A row with no item counts
     * as allowed. The value is stored and the media redrawn only when it differs from hasPower, so
     * unaffected rows are not redrawn.
     */
    public final void refreshVipState() {
        View view = this.rowView;
        if (view instanceof DynamicItemView) {
            DynamicItemView dynamicItemView = (DynamicItemView) view;
            DynamicItem dynamicItem = dynamicItemView.mData;
            boolean z = true;
            if (dynamicItem != null && dynamicItem.getForVip() == 1) {
                UserManager.Companion companion = UserManager.Companion;
                if (!companion.getInstance().userInfo.isVip()) {
                    DynamicItem dynamicItem2 = dynamicItemView.mData;
                    SimpleUserInfo userInfo = dynamicItem2 == null ? null : dynamicItem2.getUserInfo();
                    if (userInfo == null || userInfo.getUid() != companion.getInstance().userInfo.getUid()) {
                        z = false;
                    }
                }
            }
            if (z != dynamicItemView.hasPower) {
                dynamicItemView.hasPower = z;
                DynamicItem dynamicItem3 = dynamicItemView.mData;
                Integer mediaType = dynamicItem3 == null ? null : dynamicItem3.getMediaType();
                // Without a media type or attachments, the new hasPower is kept but the media is
                // not redrawn.
                if (mediaType == null) {
                    return;
                }
                int intValue = mediaType.intValue();
                DynamicItem dynamicItem4 = dynamicItemView.mData;
                AttachmentItem[] attachments = dynamicItem4 == null ? null : dynamicItem4.getAttachments();
                if (attachments == null) {
                    return;
                }
                dynamicItemView.updateMedia(intValue, attachments);
            }
        }
    }

    /**
     * j is a post did and i the new comment count. On a matching row the count goes into mData
     * before the view check, so the model changes even when the row has no comment view. The text
     * uses the same k/m format as the thumbs-up count.
     */
    public final void updateCommentCount(long j, int i) {
        View view = this.rowView;
        if (view instanceof DynamicItemView) {
            DynamicItemView dynamicItemView = (DynamicItemView) view;
            DynamicItem dynamicItem = dynamicItemView.mData;
            if (dynamicItem != null && j == dynamicItem.getDid()) {
                DynamicItem dynamicItem2 = dynamicItemView.mData;
                if (dynamicItem2 != null) {
                    dynamicItem2.setCommentNum(i);
                }
                TextView textView = dynamicItemView.mTvComment;
                if (textView == null) {
                    return;
                }
                String format = i < 1000 ? String.valueOf(i) : (1000 <= i && i < 1000000) ? String.format("%.2fk", Arrays.copyOf(new Object[]{Double.valueOf(i / 1000.0)}, 1)) : String.format("%.2fm", Arrays.copyOf(new Object[]{Double.valueOf(i / 1000000.0)}, 1));
                textView.setText(format);
            }
        }
    }

    /**
     * Fills the whole row from dynamicItem, which must be non-null because it is read unchecked.
     * With z true the follow button is always hidden and own posts show the delete button; with z
     * false own posts hide it.
     */
    public final void bindData(final DynamicItem dynamicItem, boolean z) {
        boolean z2 = true;
        View view = this.rowView;
        if (view instanceof DynamicItemView) {
            final DynamicItemView dynamicItemView = (DynamicItemView) view;
            Objects.requireNonNull(dynamicItemView);
            dynamicItemView.mData = dynamicItem;
            // Same access rule as refreshVipState. Example: a VIP-only item, a non-VIP viewer with
            // uid 7 and author uid 9 gives false.
            if (!(dynamicItem.getForVip() == 1)) {
                z2 = true;
            } else {
                UserManager.Companion companion = UserManager.Companion;
                if (!companion.getInstance().userInfo.isVip()) {
                    SimpleUserInfo userInfo = dynamicItem.getUserInfo();
                    z2 = userInfo != null && userInfo.getUid() == companion.getInstance().userInfo.getUid();
                }
            }
            dynamicItemView.hasPower = z2;
            SimpleUserInfo userInfo2 = dynamicItem.getUserInfo();
            // When the item has no user info, every author-dependent view below, through the
            // own-post buttons, is left unchanged by this call.
            if (userInfo2 != null) {
                // ConsumerSingleObserver passes the emitted user to UserCallback (first consumer)
                // and an error to MultiActionCallback (second).
                Single load = SimpleUserCache.Companion.getInstance().load(userInfo2.getUid());
                Scheduler thirdPartySDK = MainThreadScheduler.from(Looper.getMainLooper());
                UserCallback userCallback = new UserCallback(userInfo2, dynamicItemView, 3);
                MultiActionCallback multiActionCallback = new MultiActionCallback(userInfo2, dynamicItemView, 5);
                ConsumerSingleObserver pair = new ConsumerSingleObserver<>(userCallback, multiActionCallback);
                // Subscribe to the cached user, delivering the result on the main looper.
                try {
                    load.observeOn(thirdPartySDK).subscribe(pair);
                } catch (NullPointerException e) {
                    // A NullPointerException passes through unchanged; any other Throwable is
                    // wrapped by RxExceptions.wrapFailure.
                    throw e;
                } catch (Throwable e) {
                    throw RxExceptions.wrapFailure(e, "subscribeActual failed", e);
                }
                // ConsumerSingleObserver is also a Disposable, so keeping it in mDp keeps a way to
                // cancel this delivery.
                dynamicItemView.mDp = pair;
                GenderAgeWidget mGenderAndAge = dynamicItemView.getMGenderAndAge();
                if (mGenderAndAge != null) {
                    mGenderAndAge.setGenderAndBirthTime(userInfo2.getSex(), userInfo2.getBirthdayTs());
                }
                ImageView mSivAvatar = dynamicItemView.getMSivAvatar();
                if (mSivAvatar != null) {
                    ImageLoader imageLoader = ImageLoader.instance;
                    Context context = mSivAvatar.getContext();
                    String avatar = userInfo2.getAvatar();
                    // A null avatar is passed as an empty string. R.drawable.bz is both the
                    // placeholder and the error image, and thumbnail(0.3f) first shows a 30%-size
                    // copy.
                    RequestBuilder buildDrawableRequest = imageLoader.buildDrawableRequest(context, avatar == null ? "" : avatar);
                    if (buildDrawableRequest != null) {
                        RequestBuilder imageRequestBuilder = (RequestBuilder) buildDrawableRequest.placeholder(R.drawable.bz);
                        if (imageRequestBuilder != null) {
                            RequestBuilder imageRequestBuilder2 = (RequestBuilder) imageRequestBuilder.error(R.drawable.bz);
                            if (imageRequestBuilder2 != null) {
                                RequestBuilder imageRequestBuilder3 = imageRequestBuilder2.thumbnail(0.3f);
                                if (imageRequestBuilder3 != null) {
                                    imageRequestBuilder3.into(mSivAvatar);
                                }
                            }
                        }
                    }
                }
                TextView mTvNickname = dynamicItemView.getMTvNickname();
                if (mTvNickname != null) {
                    String valueOf = String.valueOf(userInfo2.getNickname());
                    // Multiplied by 1000 because Date takes milliseconds. The age shown after the
                    // nickname subtracts calendar years only, ignoring month and day.
                    long birthday = userInfo2.getBirthday() * 1000;
                    Date date = new Date(birthday);
                    mTvNickname.setText(valueOf + ", " + (new Date().getYear() - date.getYear()));
                }
                // Own posts hide both video-call controls and show delete only when z is true.
                // Other users' posts show the call controls and never show delete. mIsMine records
                // which case applied, for the follow-button rule below.
                if (userInfo2.getUid() == UserManager.Companion.getInstance().getUid()) {
                    ImageView mIvVideoChatCall2 = dynamicItemView.getMIvVideoChatCall();
                    if (mIvVideoChatCall2 != null) {
                        mIvVideoChatCall2.setVisibility(8);
                    }
                    TextView mTvVideoCall2 = dynamicItemView.getMTvVideoCall();
                    if (mTvVideoCall2 != null) {
                        mTvVideoCall2.setVisibility(8);
                    }
                    TextView mTvDelete = dynamicItemView.getMTvDelete();
                    if (mTvDelete != null) {
                        mTvDelete.setVisibility(z ? 0 : 8);
                    }
                    dynamicItemView.setMIsMine(true);
                } else {
                    ImageView mIvVideoChatCall3 = dynamicItemView.getMIvVideoChatCall();
                    if (mIvVideoChatCall3 != null) {
                        mIvVideoChatCall3.setVisibility(0);
                    }
                    TextView mTvVideoCall3 = dynamicItemView.getMTvVideoCall();
                    if (mTvVideoCall3 != null) {
                        mTvVideoCall3.setVisibility(0);
                    }
                    TextView mTvDelete2 = dynamicItemView.getMTvDelete();
                    if (mTvDelete2 != null) {
                        mTvDelete2.setVisibility(8);
                    }
                    dynamicItemView.setMIsMine(false);
                }
            }
            TextView textView = dynamicItemView.mTvIssueTime;
            if (textView != null) {
                textView.setText(TimeFormatter.INSTANCE.formatRelativeTime(dynamicItem.getCreateAt() * 1000, 0));
            }
            TextView textView2 = dynamicItemView.mTvTextContent;
            if (textView2 != null) {
                // Null or empty content sets the text view to GONE, so it takes no space.
                if (dynamicItem.getContent() == null || dynamicItem.getContent().length() == 0) {
                    textView2.setVisibility(8);
                } else {
                    textView2.setVisibility(0);
                    textView2.setText(dynamicItem.getContent());
                }
            }
            dynamicItemView.updateMedia(dynamicItem.getMediaType(), dynamicItem.getAttachments());
            TextView textView3 = dynamicItemView.mTvLocation;
            if (textView3 != null) {
                // The location text and its icon share one visibility: GONE for a null or empty
                // location, otherwise VISIBLE with the text set.
                if (dynamicItem.getLocation() == null || dynamicItem.getLocation().length() == 0) {
                    TextView mTvLocation = dynamicItemView.getMTvLocation();
                    if (mTvLocation != null) {
                        mTvLocation.setVisibility(8);
                    }
                    ImageView mIvLocationIcon = dynamicItemView.getMIvLocationIcon();
                    if (mIvLocationIcon != null) {
                        mIvLocationIcon.setVisibility(8);
                    }
                } else {
                    textView3.setText(dynamicItem.getLocation());
                    TextView mTvLocation2 = dynamicItemView.getMTvLocation();
                    if (mTvLocation2 != null) {
                        mTvLocation2.setVisibility(0);
                    }
                    ImageView mIvLocationIcon2 = dynamicItemView.getMIvLocationIcon();
                    if (mIvLocationIcon2 != null) {
                        mIvLocationIcon2.setVisibility(0);
                    }
                }
            }
            TextView textView4 = dynamicItemView.mTvThumbUp;
            if (textView4 != null) {
                // Same icon choice, 32 dp size and count format as updateThumbUpState, driven here
                // by isThumbUp() == 1 and getThumbUpNum().
                int i = dynamicItem.isThumbUp() == 1 ? R.drawable.is : R.drawable.it;
                Size size = new Size((int) ((32 * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density) + 0.5f), (int) ((32 * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density) + 0.5f));
                Drawable drawable = llIlllI11.lllIlllll1(textView4, i, "img");
                drawable.setBounds(0, 0, size.getWidth(), size.getHeight());
                textView4.setCompoundDrawablesRelative(drawable, null, null, null);
                int thumbUpNum = dynamicItem.getThumbUpNum();
                String format = thumbUpNum < 1000 ? String.valueOf(thumbUpNum) : (1000 <= thumbUpNum && thumbUpNum < 1000000) ? String.format("%.2fk", Arrays.copyOf(new Object[]{Double.valueOf(thumbUpNum / 1000.0)}, 1)) : String.format("%.2fm", Arrays.copyOf(new Object[]{Double.valueOf(thumbUpNum / 1000000.0)}, 1));
                textView4.setText(format);
            }
            TextView textView5 = dynamicItemView.mTvComment;
            if (textView5 != null) {
                int commentNum = dynamicItem.getCommentNum();
                String format2 = commentNum < 1000 ? String.valueOf(commentNum) : (1000 <= commentNum && commentNum < 1000000) ? String.format("%.2fk", Arrays.copyOf(new Object[]{Double.valueOf(commentNum / 1000.0)}, 1)) : String.format("%.2fm", Arrays.copyOf(new Object[]{Double.valueOf(commentNum / 1000000.0)}, 1));
                textView5.setText(format2);
            }
            ImageView imageView = dynamicItemView.mTvFollow;
            if (imageView != null) {
                SimpleUserInfo userInfo3 = dynamicItem.getUserInfo();
                // Hidden when the author is already followed (isFollow() == 1), when mIsMine is
                // set or when z is true. A missing author counts as not followed.
                imageView.setVisibility((((userInfo3 == null ? 0 : userInfo3.isFollow()) == 1) || dynamicItemView.mIsMine || z) ? 8 : 0);
            }
            TextView textView6 = dynamicItemView.mTvVipOnly;
            if (textView6 != null) {
                // Shown exactly when getForVip() == 1, whether or not this user has access.
                textView6.setVisibility(dynamicItem.getForVip() == 1 ? 0 : 8);
            }
            SimpleUserInfo userInfo4 = dynamicItem.getUserInfo();
            // More options are hidden on the user's own posts and shown on all others, including
            // posts with no user info.
            if (userInfo4 != null && userInfo4.getUid() == UserManager.Companion.getInstance().getUid()) {
                ImageView imageView2 = dynamicItemView.mIvMoreOption;
                if (imageView2 == null) {
                    return;
                }
                imageView2.setVisibility(8);
                return;
            }
            ImageView imageView3 = dynamicItemView.mIvMoreOption;
            if (imageView3 == null) {
                return;
            }
            imageView3.setVisibility(0);
        }
    }

    /**
     * Splits spacing evenly above and below each row, truncating each half to whole pixels:
     * spacing 5 gives 2 px top and 2 px bottom. Left and right offsets are always 0.
     */
    public static final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        public final float spacing;

        public ItemSpacingDecoration(float f) {
            this.spacing = f;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            rect.left = 0;
            rect.right = 0;
            float f = this.spacing;
            rect.top = (int) (f / 2);
            rect.bottom = (int) (f / 2);
        }
    }
}
