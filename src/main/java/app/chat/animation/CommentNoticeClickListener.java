/*
 * Handles clicks on a CommentNoticeWidget by reading the SystemNotice held in the widget's mData
 * at click time. A click on any view other than the widget's reply view builds a deep-link URL for
 * DynamicDetailActivity, with the source comment's did as the "did" parameter, and hands it to
 * DeepLinkRouter. A click on the reply view builds a CommentReplyAction from the source comment's
 * id, the notice user's uid and the comment's did. That action is put on a PopupConfig, which is
 * given to an InputSmallXPopup constructed with the user's nickname.
 */
package app.chat.animation;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.zp.hotchat.activity.DynamicDetailActivity;
import com.zp.hotchat.dialog.InputSmallXPopup;
import com.zp.hotchat.entity.CommentInfo;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.entity.SystemNotice;
import com.zp.hotchat.widget.chat_item.CommentNoticeWidget;

import app.popup.DebouncedClickListener;
import app.user.DeepLinkRouter;

import kotlin.Pair;
import com.lxj.xpopup.core.PopupConfig;
import kotlin.jvm.internal.Intrinsics;

public final class CommentNoticeClickListener extends DebouncedClickListener {

    /**
     * Supplies both the reply view that picks the branch and the notice data; the data is read on
     * each click, not cached here.
     */
    public final CommentNoticeWidget widget;

    public CommentNoticeClickListener(final CommentNoticeWidget widget) {
        this.widget = widget;
    }

    // A click on the reply view opens the reply popup, any other click opens the dynamic's detail page.
    @Override
    public final void onSingleClick(final View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // Views are compared with Intrinsics.areEqual, so only the reply view itself reaches the
        // popup branch below.
        if (!Intrinsics.areEqual(view, this.widget.getBd().view)) {
            final SystemNotice data = this.widget.mData;
            // With no notice or no source comment there is no dynamic id to open, so the click is
            // ignored.
            if (data != null) {
                final CommentInfo sourceComment = data.getSourceComment();
                if (sourceComment != null) {
                    final long did = sourceComment.getDid();
                    final DeepLinkRouter.RouterProvider companion = DeepLinkRouter.provider;
                    final DeepLinkRouter engine = companion.get();
                    final DeepLinkRouter urlEngine = companion.get();
                    final Class<DynamicDetailActivity> clazz = DynamicDetailActivity.class;
                    final String didValue = String.valueOf(did);
                    // For did 42 the map is {"did" -> "42"}; buildUrl combines it with the
                    // activity class, and the result is parsed into the Uri passed to navigate.
                    final Uri uri = Uri.parse(urlEngine.buildUrl(clazz, kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("did", didValue))));
                    Intrinsics.checkNotNullExpressionValue(uri, "parse(SchemeEngine.get()\u2026ng())))\n                )");
                    engine.navigate(uri, null);
                    return;
                }
            }
            return;
        }
        final SystemNotice notice = this.widget.mData;
        if (notice != null) {
            final SimpleUserInfo simpleUser = notice.getSimpleUser();
            // The popup branch needs the notice's user, because its uid and nickname feed the
            // reply; without one nothing happens.
            if (simpleUser != null) {
                final SystemNotice mData = this.widget.getMData();
                long did = 0L;
                CommentInfo sourceComment;
                final long id;
                // The replied comment's id falls back to 0 when the widget has no data or no
                // source comment; did below falls back the same way.
                if (mData != null && (sourceComment = mData.getSourceComment()) != null) {
                    id = sourceComment.getId();
                } else {
                    id = 0L;
                }
                final long uid = simpleUser.getUid();
                final SystemNotice mData1 = this.widget.getMData();
                if (mData1 != null) {
                    final CommentInfo replyComment = mData1.getSourceComment();
                    if (replyComment != null) {
                        did = replyComment.getDid();
                    }
                }
                this.widget.getContext();
                final PopupConfig popupInfo = new PopupConfig();
                // Two config flags are set to TRUE and one to FALSE, and the CommentReplyAction
                // holding the three ids is stored on the config.
                final Boolean enabled = popupInfo.llIllllI11 = Boolean.TRUE;
                popupInfo.llllIllllll1 = Boolean.FALSE;
                popupInfo.lllIlllllI1 = enabled;
                popupInfo.llIllll1ll = new CommentReplyAction(id, uid, did);
                final Context context = this.widget.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "this.context");
                final String nickname = simpleUser.getNickname();
                // A null nickname is replaced by an empty string before the popup is constructed.
                final BasePopupView popupView = new InputSmallXPopup(context, (nickname == null) ? "" : nickname);
                final boolean isCenterPopup = popupView instanceof CenterPopupView;
                // The config, carrying the reply action, is assigned to the popup before
                // llIllll1II is called on it.
                popupView.lIllI1l = popupInfo;
                popupView.llIllll1II();
            }
        }
    }
}
