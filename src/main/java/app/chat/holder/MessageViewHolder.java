/*
 * Renders one chat message into a recycled list row and handles taps on that row. The bind method
 * stores the message, hides the optional count and span views, and then fills the content view
 * according to the message's content type. It only fills the content view when that view is the
 * matching widget class. It ends by calling refreshSendStatus, which reads the stored message to
 * show or hide the failure icon. The click listener set up in the constructor reads the same
 * stored message to resend it, open a media viewer, or load the call peer.
 * MessageSpacingDecoration gives each row fixed pixel gaps.
 */
package app.chat.holder;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.call.CallTargetObserver;
import app.chat.animation.ImageCoverTarget;
import app.chat.animation.VideoCoverTarget;
import app.chat.entity.CustomMessageEntity;
import app.chat.entity.ExtraInfo;
import app.chat.entity.PayloadInfo;
import app.chat.send.MessageSender;
import com.lxj.xpopup.core.PopupConfig;
import app.util.FileUtils2;
import com.google.gson.Gson;
import app.popup.DebouncedClickListener;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import scheduler.MainThreadScheduler;
import app.session.RxExceptions;
import text.StringExt;
import app.user.SimpleUserCache;
import app.user.UserManager;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.TextFormatter;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.bumptech.glide.RequestBuilder;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PositionPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.dialog.ImageViewerXPop;
import com.zp.hotchat.dialog.VideoPopup.VideoViewerXPop;
import com.zp.hotchat.entity.AttachmentItem;
import com.zp.hotchat.entity.CallInfo;
import com.zp.hotchat.entity.GiftSendInfo;
import com.zp.hotchat.entity.LevelInfo;
import com.zp.hotchat.entity.TextSpanInfo;
import com.zp.hotchat.imextend.CallMessage;
import com.zp.hotchat.imextend.CustomMessage;
import com.zp.hotchat.imextend.GiftMessage;
import com.zp.hotchat.imextend.VideoMessage;
import com.zp.hotchat.widget.UploadProgress;
import com.zp.hotchat.widget.chat_item.ChatItemAudio;
import com.zp.hotchat.widget.chat_item.ChatItemGift;
import com.zp.hotchat.widget.chat_item.ChatItemImage;
import com.zp.hotchat.widget.chat_item.ChatItemVideo;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the views of one message row and the message last shown in it. Every optional view is
 * null-checked before use, so a row layout without one of them still binds.
 */
public final class MessageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set by bind and by refreshSendStatus with a non-null argument. The click listener and
     * refreshSendStatus(null) read it later, so it must describe what the row is showing.
     */
    @Nullable
    public Message lastMessage;

    /**
     * Hidden at the start of every bind and shown again only for gift messages, so a recycled row
     * never keeps a stale count.
     */
    @Nullable
    public TextView countText;

    /**
     * Shown only when the message's sent status is FAILED. A debounced tap on it resends
     * lastMessage.
     */
    @Nullable
    public ImageView failIcon;

    /**
     * Hidden at the start of every bind and made visible only when a custom message's JSON parses
     * into a non-null span array.
     */
    @Nullable
    public TextView spanText;

    /**
     * Always hidden by refreshSendStatus. Nothing in this class makes it visible.
     */
    @Nullable
    public UploadProgress uploadProgress;

    /**
     * The type-specific widget of the row. Each content branch casts it only after an instanceof
     * check, so a mismatched layout leaves it untouched. Taps on it open a viewer or start a call
     * lookup.
     */
    @Nullable
    public View contentView;

    @Nullable
    public TextView titleText;

    @Nullable
    public ShapedImageView avatarView;

    /**
     * The item view passed to the constructor. Its context is used for FileProvider uris and
     * popups, and its bottom padding is reset on every bind.
     */
    @NotNull
    public final View rootView;

    /**
     * Debounced, so repeated taps in quick succession trigger the resend or the viewer only once.
     * It compares the tapped view with failIcon and contentView to choose what to do.
     */
    @NotNull
    public DebouncedClickListener clickListener;

    /**
     * Fills the row for message at position. It assumes message.getContent() returns the payload
     * to render, and unknown content types fall through to a fixed placeholder string. The order
     * matters: lastMessage is stored first because refreshSendStatus(null) at the end reads it.
     */
    public final void bind(Message message, int position) {
        lastMessage = message;
        View view = this.contentView;
        MessageContent content = message.getContent();

        // Both optional views are reset before the type dispatch, because only the gift and custom
        // branches turn them back on.
        TextView textView = this.countText;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }

        TextView textView2 = this.spanText;
        if (textView2 != null) {
            textView2.setVisibility(View.GONE);
        }

        if (content instanceof TextMessage) {
            if (view instanceof TextView) {
                TextView textView3 = (TextView) view;
                String str = ((TextMessage) content).getContent();
                textView3.setText(str != null ? str : "");
            }
        } else if (content instanceof ImageMessage) {
            if (view instanceof ChatItemImage) {
                ImageMessage imageMessage = (ImageMessage) content;
                Uri thumUri = imageMessage.getThumUri();
                String thumPath = thumUri != null ? thumUri.toString() : "";
                String thumFile = StringExt.replace(thumPath, "file://", "", true);
                // Fall back from thumbnail to local file, then to remote uri
                if (thumFile.length() == 0 || !FileUtils2.exists(thumFile)) {
                    Uri localUri = imageMessage.getLocalUri();
                    thumFile = StringExt.replace(localUri != null ? localUri.toString() : "", "file://", "", true);
                }
                // The remote uri is not checked on disk, so a non-empty remote string is loaded
                // directly instead of through FileProvider.
                if (thumFile.length() == 0 || !FileUtils2.exists(thumFile)) {
                    Uri uri = imageMessage.getRemoteUri();
                    thumFile = StringExt.replace(uri != null ? uri.toString() : "", "file://", "", true);
                }
                if (thumFile.length() > 0) {
                    String str2 = thumFile;
                    // Existing local files are converted into a content uri through the app's
                    // FileProvider authority, so the loader receives a shareable uri instead of a
                    // raw path.
                    if (FileUtils2.exists(thumFile)) {
                        Uri uri2 = FileProvider.getUriForFile(this.rootView.getContext(), "com.social.kp.pro.fileprovider", new File(thumFile));
                        str2 = uri2.toString();
                    }

                    ChatItemImage chatItem = (ChatItemImage) view;

                    ImageView sivBg = chatItem.getMSivBg();
                    // A new request is issued only when the resolved source differs from the one
                    // cached on the widget. Rebinding a recycled row to the same image therefore
                    // keeps the current bitmap and does not reload or flicker.
                    if (!Objects.equals(chatItem.getMImagePath(), str2)) {
                        chatItem.setMImagePath(str2);
                        ImageLoader loader = ImageLoader.instance;
                        RequestBuilder rb = loader.buildBitmapRequest(chatItem.getContext(), str2);
                        if (rb != null) {
                            rb.into(new ImageCoverTarget(chatItem, sivBg));
                        }
                    }
                    // The position is stored even when no reload happens, so the widget always
                    // knows which row it now belongs to.
                    chatItem.mPosition = position;
                }
            }
        } else if (content instanceof HQVoiceMessage) {
            // Plays from the local file when it exists, otherwise from the media url.
            if (view instanceof ChatItemAudio) {
                HQVoiceMessage voiceMessage = (HQVoiceMessage) content;
                Uri localPath = voiceMessage.getLocalPath();
                String localFile = StringExt.replace(localPath != null ? localPath.toString() : "", "file://", "", true);
                if (localFile.length() == 0 || !FileUtils2.exists(localFile)) {
                    localFile = voiceMessage.getMediaUrl().toString();
                }
                ChatItemAudio audioItem = (ChatItemAudio) view;
                int d = voiceMessage.getDuration();
                audioItem.setMAudioPath(localFile);
                ViewGroup.LayoutParams lp = audioItem.getLayoutParams();
                // Bubble width grows with the duration, up to one minute
                int i2 = (int) ((audioItem.maxWidth - audioItem.minWidth) * (((float) d) / 60));
                int i3 = audioItem.minWidth;
                int size = i2 + i3;
                // Only a negative product, such as a negative duration, can push the size below
                // minWidth. This resets it to minWidth.
                if (size < i3) {
                    size = audioItem.minWidth;
                }
                lp.width = size;
                audioItem.setLayoutParams(lp);
                audioItem.setMPosition(position);
                TextView textView5 = audioItem.getMTvDuration();
                if (textView5 != null) {
                    // The duration is shown as whole seconds followed by a double-prime mark, for
                    // example "12˝".
                    textView5.setText(d + "\u02dd");
                }
            }
        } else if (content instanceof VideoMessage) {
            // The cover comes straight from the thumb uri string, with no disk check or
            // FileProvider step. As with images, it is reloaded only when the cached path changes.
            if (view instanceof ChatItemVideo) {
                VideoMessage videoMessage = (VideoMessage) content;
                ChatItemVideo videoItem = (ChatItemVideo) view;
                Uri uri = videoMessage.getThumb();
                String str = uri != null ? uri.toString() : "";

                ImageView sivBg = videoItem.getMSivBg();
                if (!Objects.equals(videoItem.getMImagePath(), str)) {
                    videoItem.setMImagePath(str);
                    ImageLoader loader = ImageLoader.instance;
                    RequestBuilder rb = loader.buildBitmapRequest(videoItem.getContext(), str);
                    if (rb != null) {
                        rb.into(new VideoCoverTarget(videoItem, sivBg));
                    }
                }
                videoItem.mPosition = position;
            }
        } else if (content instanceof CallMessage) {
            // Call records are shown as a single line of text built from the message expansion
            // map, which may carry the keys status, end_type and duration.
            if (view instanceof TextView) {
                Map<String, String> callExpansion = message.getExpansion();
                String callStatus;
                // The 5000 ms cutoff is measured from the message's sent time. A call 3 s old
                // without expansion keeps status "1", while one 6 s old becomes "3" and drops into
                // the duration branch.
                if (callExpansion == null) {
                    // Without expansion data, a call sent more than 5 s ago gets status "3"
                    if (androidx.camera.lifecycle.Clock.currentTimeMillis() - message.getSentTime() > 5000L) {
                        callStatus = "3";
                    } else {
                        callStatus = "1";
                    }
                } else {
                    callStatus = callExpansion.get("status");
                }

                String endType;
                // A missing expansion defaults end_type to "2". With status "3" and duration "0",
                // that selects the "2" case of the switch below.
                if (callExpansion == null) {
                    endType = "2";
                } else {
                    endType = callExpansion.get("end_type");
                }

                String text = null;
                int resId = 0;

                // Status "2" and status "1" map directly to string resources. For status "1", the
                // choice depends on whether the current user's uid is the sender. Any other
                // status, including null, goes to the duration logic.
                if (Objects.equals(callStatus, "2")) {
                    resId = R.string.vk;
                } else if (Objects.equals(callStatus, "1")) {
                    resId = ((CallMessage) content).isSender(UserManager.Companion.getInstance().getUid()).booleanValue()
                            ? R.string.vj : R.string.vi;
                } else {
                    String durationValue;
                    // A missing map or missing duration key counts as zero seconds.
                    if (callExpansion == null || (durationValue = callExpansion.get("duration")) == null) {
                        durationValue = "0";
                    }
                    long period = Long.parseLong(durationValue);
                    // Calls without a duration are described by how they ended
                    if (period <= 0L && endType != null) {
                        switch (endType) {
                            case "0":
                                resId = R.string.h9;
                                break;
                            case "1":
                                resId = ((CallMessage) content).isSender(UserManager.Companion.getInstance().getUid()).booleanValue()
                                        ? R.string.vr : R.string.vq;
                                break;
                            case "2":
                                resId = ((CallMessage) content).isSender(UserManager.Companion.getInstance().getUid()).booleanValue()
                                        ? R.string.vu : R.string.vt;
                                break;
                            case "3":
                                resId = R.string.vs;
                                break;
                            case "4":
                                resId = ((CallMessage) content).isSender(UserManager.Companion.getInstance().getUid()).booleanValue()
                                        ? R.string.vp : R.string.vo;
                                break;
                            default:
                                break;
                        }
                    }
                    // Only this path produces formatted text. All other paths set resId and
                    // resolve it from application resources after the branch.
                    if (resId == 0) {
                        String ref1 = "00:00";
                        if (period > 0L) {
                            // Splits seconds into h:m:s. For example, 3725 s gives 3725 % 60 = 5,
                            // (3725 % 3600) / 60 = 2 and 3725 / 3600 = 1, which is formatted as
                            // "01:02:05". 125 s has no hours and is formatted as "02:05".
                            long sub1 = (period % 60);
                            long sub2 = (period % 3600);
                            long imTime = (sub2 / 60);
                            long mediaTime = (period / 3600);

                            if (mediaTime > 0L) {
                                ref1 = String.format("%02d:%02d:%02d", Long.valueOf(mediaTime), Long.valueOf(imTime), Long.valueOf(sub1));
                            } else {
                                ref1 = String.format("%02d:%02d", Long.valueOf(imTime), Long.valueOf(sub1));
                            }
                        }
                        Object[] parameters = {ref1};

                        Context activeContext = ((TextView) view).getContext();
                        // Loads the hv pattern from the view's context, or from the application
                        // instance when that context is null. The single duration string is then
                        // substituted into it.
                        String pattern = com.stripe.android.lllIlllllI1_2.lllIlllll1l(activeContext == null
                                ? ChatApplication.companion.getInstance() : activeContext, R.string.hv,
                                "context ?: ChatApplicati\u2026esources.getString(resId)");
                        ArrayList<Object> argList = new ArrayList<>();
                        for (Object arg : parameters) {
                            argList.add(arg);
                        }
                        text = String.format(pattern, Arrays.copyOf(parameters, 1));
                    }
                }

                // Reached whenever a resource id was chosen instead of formatted text. The
                // application resources resolve it, not the view's context.
                if (text == null) {
                    text = ChatApplication.companion.getInstance().getResources().getString(resId);
                }
                ((TextView) view).setText(text);
            }
        } else if (content instanceof GiftMessage) {
            if (view instanceof ChatItemGift) {

                // Fills the gift title and the cover image. The same drawable serves as both
                // placeholder and error image, so a missing or failed cover still shows an icon.
                ChatItemGift itemGift = (ChatItemGift) view;
                GiftMessage gMsg = (GiftMessage) content;
                itemGift.getBd().couponTitle.setText(gMsg.title);
                ImageLoader loader = ImageLoader.instance;
                Context giftContext = itemGift.getContext();
                String cover = gMsg.cover;
                RequestBuilder request = loader.buildRequest(giftContext, cover != null ? cover : "");
                if (request != null) {
                    RequestBuilder withPlaceholder = (RequestBuilder) request.placeholder(R.drawable.cd);
                    if (withPlaceholder != null) {
                        RequestBuilder withError = (RequestBuilder) withPlaceholder.error(R.drawable.cd);
                        if (withError != null) {
                            withError.into(itemGift.getBd().couponIcon);
                        }
                    }
                }

                // The count is written as "x" followed by the number, for example "x3", and then
                // the count view is made visible. This is the only branch that shows it.
                TextView textView3 = this.countText;
                if (textView3 != null) {
                    textView3.setText("x" + gMsg.count);
                }

                TextView textView4 = this.countText;
                if (textView4 != null) {
                    textView4.setVisibility(View.VISIBLE);
                }
            }
        } else if (content instanceof CustomMessage) {
            CustomMessage customMessage = (CustomMessage) content;

            // requireNonNull throws a NullPointerException when the custom message has no entity,
            // so the bind stops before any span work.
            CustomMessageEntity entity = customMessage.getEntity();
            Objects.requireNonNull(entity);

            Object infoList = null;
            try {
                // Type dispatch of an inlined generic parser; only the TextSpanInfo[] case matches
                if (Objects.equals(TextSpanInfo[].class, PayloadInfo.class)
                        || Objects.equals(TextSpanInfo[].class, Map.class)
                        || Objects.equals(TextSpanInfo[].class, CallInfo.class)
                        || Objects.equals(TextSpanInfo[].class, GiftSendInfo.class)
                        || Objects.equals(TextSpanInfo[].class, TextSpanInfo[].class)
                        || Objects.equals(TextSpanInfo[].class, ExtraInfo.class)
                        || Objects.equals(TextSpanInfo[].class, LevelInfo.class)) {
                    Gson jsonParser = new Gson();
                    String strJson = entity.content;
                    // A null content string is replaced with an empty one. Gson returns null for
                    // empty input, so such a message shows no spans.
                    if (strJson == null) {
                        strJson = "";
                    }
                    infoList = jsonParser.fromJson(strJson, TextSpanInfo[].class);
                }
            } catch (Exception e) {
                String resultError = e.getMessage();
                String notFoundMsg = "zp_" + "def_msg";
                Log.e(notFoundMsg, resultError != null ? resultError : "");
                infoList = null;
            }

            TextSpanInfo[] infos = (TextSpanInfo[]) infoList;
            if (infos != null) {
                TextView textView5 = this.spanText;
                if (textView5 != null) {
                    // Spans are applied only when a span view exists. The view is made visible
                    // only after the spans are set.
                    TextFormatter.instance.applySpans(infos, textView5);
                    textView5.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // Unknown content types show the fixed qp string, but only when the content view is a
            // TextView.
            View view2 = this.contentView;
            if (view2 instanceof TextView) {
                ((TextView) view2).setText(androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.companion, R.string.qp, "context ?: ChatApplicati\u2026esources.getString(resId)"));
            }
        }

        // The computed padding is 0 dp times the density plus 0.5, which truncates to 0. Every
        // bind therefore clears the root view's bottom padding while keeping its start, top and
        // end padding.
        View itemView = this.rootView;
        float l = 0.0f;
        float f = io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * l + 0.5f;
        itemView.setPaddingRelative(itemView.getPaddingStart(), this.rootView.getPaddingTop(), this.rootView.getPaddingEnd(), (int) f);
        // Passing null makes refreshSendStatus reuse the lastMessage stored at the top of bind.
        refreshSendStatus(null);
    }

    /**
     * Only stores the item view and builds the click listener. The content, fail and avatar views
     * are left null here and must be assigned separately before bind or tapping can use them.
     */
    public MessageViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        clickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(@NotNull View v) {
                // Identity against failIcon comes first. A tap on it resends lastMessage as it is,
                // and does nothing if no message has been bound.
                if (Objects.equals(v, MessageViewHolder.this.failIcon)) {
                    // Resend the failed message
                    Message failed = MessageViewHolder.this.lastMessage;
                    if (failed != null) {
                        MessageSender.sendMessage(failed);
                    }
                } else if (Objects.equals(v, MessageViewHolder.this.contentView)) {
                    MessageViewHolder holder = MessageViewHolder.this;
                    Message current = holder.lastMessage;
                    if (current != null) {
                        MessageContent content = current.getContent();
                        String targetId = current.getTargetId();
                        // Video taps pass the media uri and thumb uri strings, or empty strings
                        // when missing, to the video viewer popup. The cover image view is passed
                        // as its source view.
                        if (content instanceof VideoMessage) {
                            VideoMessage videoMessage = (VideoMessage) content;
                            Uri thumb = videoMessage.getThumb();
                            String thumbPath;
                            if (thumb == null || (thumbPath = thumb.toString()) == null) {
                                thumbPath = "";
                            }
                            Uri media = videoMessage.getMedia();
                            String videoPath;
                            if (media == null || (videoPath = media.toString()) == null) {
                                videoPath = "";
                            }
                            View view = holder.contentView;
                            if (view instanceof ChatItemVideo) {
                                holder.rootView.getContext();
                                PopupConfig pCfg = new PopupConfig();
                                Context context1 = holder.rootView.getContext();
                                BasePopupView vPop = VideoViewerXPop.create(context1,
                                        ((ChatItemVideo) view).getMSivBg(),
                                        new AttachmentItem(-1L, videoPath, thumbPath, 0, 0L, 0, 0, 0L, 248, null), null);
                                if (!(vPop instanceof CenterPopupView) && !(vPop instanceof BottomPopupView)
                                        && !(vPop instanceof AttachPopupView) && !(vPop instanceof ImageViewerPopupView)) {
                                    boolean isPositionPopup = vPop instanceof PositionPopupView;
                                }
                                vPop.popupInfo = pCfg;
                                vPop.show();
                            }
                        } else if (content instanceof ImageMessage) {
                            ImageMessage imageMessage = (ImageMessage) content;
                            Uri imageUri;
                            // The local uri is preferred and the remote uri is used only when no
                            // local one exists. The viewer opens only when one of them is non-null
                            // and the content view is an image item.
                            if (imageMessage.getLocalUri() == null) {
                                imageUri = imageMessage.getRemoteUri();
                            } else {
                                imageUri = imageMessage.getLocalUri();
                            }
                            View view = holder.contentView;
                            if (imageUri != null && view instanceof ChatItemImage) {
                                holder.rootView.getContext();
                                PopupConfig pCfg = new PopupConfig();
                                Context context1 = holder.rootView.getContext();
                                ImageView sivBg = ((ChatItemImage) view).getMSivBg();
                                String url = imageUri.toString();
                                ImageViewerXPop pop = new ImageViewerXPop(context1, null);
                                pop.lIll1lIl1 = null;
                                if (pop.lIllI11Il == null) {
                                    pop.lIllI11Il = new ArrayList<>();
                                }
                                // The viewer receives a one-item list holding this image's url,
                                // with the row's cover view as the source for the opening
                                // transition. Its background color is taken from the ri resource.
                                pop.lIllI11Il.clear();
                                pop.lIllI11Il.add(url);
                                pop.setSrcView(sivBg, 0);
                                pop.lIll1llI = false;
                                pop.llIll1llll = false;
                                pop.lIll1ll = false;
                                pop.lIll1llI1 = context1.getResources().getColor(R.color.ri);
                                pop.lIllI11I = new ImageViewerXPop.GlideImageLoader();
                                if (!((Object) pop instanceof CenterPopupView)
                                        && !((Object) pop instanceof BottomPopupView)) {
                                    boolean isAttachPopup = (Object) pop instanceof AttachPopupView;
                                }
                                pop.popupInfo = pCfg;
                                pop.show();
                            }
                        } else if (content instanceof CallMessage) {
                            Single request = SimpleUserCache.Companion.getInstance().loadByUid(targetId);
                            Scheduler mainScheduler = MainThreadScheduler.from(Looper.getMainLooper());
                            CallTargetObserver observer = new CallTargetObserver();
                            try {
                                request.observeOn(mainScheduler).subscribe(observer);
                            } catch (NullPointerException e) {
                                throw e;
                            } catch (Throwable e) {
                                throw RxExceptions.wrapFailure(e, "subscribeActual failed", e);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Updates only the send-state views. A null argument re-reads lastMessage, and a non-null one
     * replaces it, so a later tap on the fail icon resends the newer message.
     */
    public final void refreshSendStatus(Message mMessage) {
        if (mMessage == null) {
            mMessage = this.lastMessage;
        } else {
            this.lastMessage = mMessage;
        }
        // The upload progress view is hidden on every call, including calls made from bind.
        UploadProgress milestoneEntry = this.uploadProgress;
        if (milestoneEntry != null) {
            milestoneEntry.setVisibility(View.GONE);
        }
        // A null message counts as not failed, so the fail icon is hidden when nothing has been
        // bound.
        if ((mMessage == null ? null : mMessage.getSentStatus()) == Message.SentStatus.FAILED) {
            ImageView imageObj = this.failIcon;
            if (imageObj != null) {
                imageObj.setVisibility(View.VISIBLE);
            }
        } else {
            ImageView imageObj = this.failIcon;
            if (imageObj != null) {
                imageObj.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds the same gaps around every row, in pixels converted from dp once at construction.
     */
    public static final class MessageSpacingDecoration extends RecyclerView.ItemDecoration {
        public final int horizontalGap;
        public final int topGap;
        public final int bottomGap;

        /**
         * All three stored gaps convert 0 dp, so each offset is 0 px. The 8 dp conversion is
         * computed but not stored.
         */
        public MessageSpacingDecoration() {
            DensityUtils.dpToPx(8.0f);
            this.horizontalGap = DensityUtils.dpToPx(0.0f);
            this.topGap = DensityUtils.dpToPx(0.0f);
            this.bottomGap = DensityUtils.dpToPx(0.0f);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The horizontal gap is split evenly between left and right. Integer division drops an
            // odd pixel, so a 5 px gap would give 2 px on each side.
            outRect.left = this.horizontalGap / 2;
            outRect.right = this.horizontalGap / 2;
            outRect.top = this.topGap;
            outRect.bottom = this.bottomGap;
        }
    }
}
