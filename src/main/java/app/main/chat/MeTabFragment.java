/*
 * Builds and fills the user's own profile tab. createRootView inflates the layout, looks up every
 * required view by id and stores them all in binding, failing with a named id if any lookup
 * returns null. initViews then routes the clicks of many views through one shared listener, sets
 * the pull-to-refresh callbacks, adds a coin icon and renders the profile once through
 * refreshUserInfo. All displayed data comes from UserManager's userInfo plus
 * AppConfigHolder.config. getBinding throws until createRootView has stored the binding, so
 * refreshUserInfo, refreshCounts and initViews depend on it having run first.
 */
package app.main.chat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.llIlllI11;
import androidx.fragment.app.llIllll1l_2;

import com.lxj.xpopup.core.BasePopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.BillActivity;
import com.zp.hotchat.activity.DynamicListActivity;
import com.zp.hotchat.activity.FeedbackActivity;
import com.zp.hotchat.activity.FollowListNewActivity;
import com.zp.hotchat.activity.GiftWallActivity;
import com.zp.hotchat.activity.LevelActivity;
import com.zp.hotchat.activity.PackageActivity;
import com.zp.hotchat.activity.SystemSettingActivity;
import com.zp.hotchat.activity.TaskCenterActivity;
import com.zp.hotchat.activity.UserEditNewActivity;
import com.zp.hotchat.activity.VersionActivity;
import com.zp.hotchat.activity.WorkbenchActivity;
import com.zp.hotchat.dialog.VipInviteFriendPopup;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.entity.HCUserVipInfo;
import com.zp.hotchat.widget.layout.ListenableScrollView;
import com.zp.hotchat.widget.layout.TopLoadingMoreLinearLayout;
import com.zp.hotchat.widget.level.UserLevelWidget;
import com.zp.hotchat.widget.user_domain.AvatarWidget;
import com.zp.hotchat.widget.user_domain.GenderAgeWidget;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;

import app.user.UserManager;

import app.util.DensityUtils;
import app.util.TextFormatter;
import app.util.TimeFormatter;
import app.util.ToastHelper;

import config.AppConfigHolder;

import app.dispatch.ActionRunnable;
import app.dispatch.ResultSubscriber;

import navigation.ActivityNavigator;

import app.popup.DebouncedClickListener;

import com.lxj.xpopup.core.PopupConfig;

import strings.StringUtils;

import app.session.EventLogger;

import views.ViewFinder;

import app.ui.holder.ProfilePageBinding;

import pair.KeyValuePair;
import util.MapFactory;

/**
 * Holds two pieces of mutable state, binding and clickListener, both filled during view setup.
 * Every view access goes through getBinding rather than the field, so any member touching views
 * must only run after createRootView has completed.
 */
public final class MeTabFragment extends LazyLoadFragment {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Assigned once in createRootView, and only after every required view was found, so a non-null
     * value always carries non-null views. Stays null before that, and getBinding turns that null
     * into an exception.
     */
    public ProfilePageBinding binding;
    /**
     * Created in initViews; the same instance is attached to every clickable view, and
     * onSingleClick tells them apart by comparing the clicked view by reference against binding
     * fields.
     */
    public View.OnClickListener clickListener;

    public MeTabFragment() {
        // The same string is passed as the source value in the event-log maps built by the click
        // handler, so renaming the page here does not rename those log sources.
        setPageName("client_tab_main_me");
        float density = io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density;
    }

    /**
     * Opens the dynamic list for the signed-in user, and is reached from both the infoLayout and
     * medalText clicks. The uid is read before an activity is resolved, so it is fetched even when
     * no activity is found and the method returns without navigating.
     */
    public final void openDynamicList() {
    Activity context = getActivity();
        // Uses UserManager's own getUid, while the medalRow click reads the uid from userInfo
        // instead; both paths feed a "uid" extra.
        long self_uid = UserManager.Companion.getInstance().getUid();
        // getActivity is null while the fragment is detached, so the app-wide currentActivity
        // stands in; when both are null the tap is dropped silently, with no message shown.
        if (context == null) {
            context = ChatApplication.companion.getInstance2().currentActivity;
            if (context == null) return;
        }
        Intent intent = new Intent(context, DynamicListActivity.class);
        // The uid travels as a String extra, not a long: a uid of 12345 is sent as "12345", so the
        // receiving screen must read it with getStringExtra.
        intent.putExtra("uid", String.valueOf(self_uid));
        context.startActivity(intent);
        // overridePendingTransition must follow startActivity to affect this transition; every
        // navigation in this file uses the same al and m animation pair.
        context.overridePendingTransition(R.anim.al, R.anim.m);
    }

    /**
     * Updates only the three counter labels, without touching avatar, name, VIP or visibility
     * state, so it is the lighter call when just the counts change. The label-to-getter pairing
     * here matches the counts block in refreshUserInfo, so a change to one should be mirrored in
     * the other.
     */
    public final void refreshCounts() {
        // userInfo is dereferenced without a check, so a null userInfo ends in a
        // NullPointerException on the first getter below.
        HCUserInfo user = UserManager.Companion.getInstance().userInfo;

        // String.valueOf turns each count into plain digits with no grouping, so 12000 is shown as
        // "12000", not "12,000".
        this.getBinding().fansCountText.setText(String.valueOf(user.getFollowNum()));
        this.getBinding().followCountText.setText(String.valueOf(user.getFansNum()));
        this.getBinding().likeCountText.setText(String.valueOf(user.getFriendsNum()));

        return;
    }

    /**
     * Opens the follow list with a filter code; the shown callers pass 1 from fansRow, 2 from
     * followRow and 3 from likeRow. Activity resolution and the silent return when none is found
     * work as in openDynamicList.
     */
    public final void openFollowList(int filter) {
        ;
        Activity context = getActivity();
        if (context == null) {
            context = ChatApplication.companion.getInstance2().currentActivity;
    if (context == null) return;
        }

        Intent intent = new Intent(context, FollowListNewActivity.class);
        // The filter is sent as a String extra under "type", so filter 2 arrives as "2".
        intent.putExtra("type", String.valueOf(filter));
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.al, R.anim.m);

    }

    /**
     * Renders the whole profile from userInfo into the binding: avatar, nickname, gender and age,
     * level, open id, signature, counts, row visibility, VIP state and coin balance. Visibility
     * flags are set in both directions on every call, so calling it again after userInfo changes
     * can hide or show rows again. It is called once at the end of initViews.
     */
    public final void refreshUserInfo() {
        ;

        // local user object
        HCUserInfo user = UserManager.Companion.getInstance().userInfo;

        // avatar + ring
        String avatar = user.getAvatar();
        // A null avatar becomes an empty string, so setAvatar always receives a non-null value;
        // the ring decoration below follows the same rule.
        this.getBinding().avatarWidget.setAvatar(avatar == null ? "" : avatar);
        String decoration = user.getDecoration();
        this.getBinding().avatarWidget.setAvatarRing(decoration != null ? decoration : "");

        // nickname cleanup
        TextView nameText = this.getBinding().ageText;
        // The nickname and email are read through manager.userInfo instead of the local user
        // variable, so this block sees whatever userInfo holds at this moment.
        UserManager manager = UserManager.Companion.getInstance();
        String nick = manager.userInfo.getNickname();
        // A null or empty nickname is replaced by the a0m string, and the marker search below is
        // skipped.
        if (nick == null || nick.length() == 0) {
            nick = androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.companion, R.string.a0m,
                    "context ?: ChatApplicati\u2026esources.getString(resId)");
        } else {
            // The result decides three cases: 0 means the nickname begins with "VICT-", a positive
            // value means the marker appears later, and any other value leaves the nickname
            // unchanged.
            int atIndex = StringUtils.indexOf(nick, "VICT-", 0, false, 6);
            if (atIndex == 0) {
                // A nickname that starts with the marker is replaced entirely, by j2 when the
                // email is null or empty and by y7 otherwise, so none of the stored nickname is
                // shown.
                String email = manager.userInfo.getEmail();
                int emailBound = (email == null || email.length() == 0)
                        ? R.string.j2
                        : R.string.y7;
                nick = androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.companion, emailBound,
                        "context ?: ChatApplicati\u2026esources.getString(resId)");
            } else if (atIndex > 0) {
                // Keeps only the text before the marker: for "AnnaVICT-7" the index is 4, and
                // substring(0, 4) gives "Anna".
                nick = nick.substring(0, atIndex);
            }
        }
        // The processed nickname is written to the ageText view found in createRootView.
        nameText.setText(nick);

        // gender + birthday
        this.getBinding().genderAge.setGenderAndBirthTime(user.getSex(), user.getBirthdayTs());

        // level
        this.getBinding().levelWidget.setLevel(user.getLevel());

        // open id / signature
        TextView textView = this.getBinding().cityText;
        // The open id is shown in cityText, with the qn string as a fallback when it is null or
        // empty. The cityText click copies whatever this view displays, so with no open id the
        // fallback text is what lands on the clipboard, unless that string is empty.
        java.lang.CharSequence charSequence = user.getOpenId();
        if (textView != null) {
            if (charSequence == null || charSequence.length() == 0) {
                textView.setText(R.string.qn);
            } else {
                textView.setText(charSequence);
            }
        }
        TextView textView2 = this.getBinding().signText;
        // The signature falls back to the nl string the same way when it is null or empty.
        java.lang.CharSequence charSequence2 = user.getSignature();
        if (textView2 != null) {
            if (charSequence2 == null || charSequence2.length() == 0) {
                textView2.setText(R.string.nl);
            } else {
                textView2.setText(charSequence2);
            }
        }

        // counts row
        this.getBinding().fansCountText.setText(String.valueOf(user.getFollowNum()));
        // These three label-to-getter pairs match refreshCounts exactly, so both methods show the
        // same numbers.
        this.getBinding().followCountText.setText(String.valueOf(user.getFansNum()));
        this.getBinding().likeCountText.setText(String.valueOf(user.getFriendsNum()));

        // various visibility flags
        this.getBinding().infoLayout.setVisibility((user.getDynamicNum() > 0) ? View.GONE : View.VISIBLE);
        // Together with the line above, infoLayout shows only while the dynamic count is zero or
        // less, and walletRow only for anchor accounts; walletRow's click leads to
        // WorkbenchActivity.
        this.getBinding().walletRow.setVisibility(user.isAnchor() ? View.VISIBLE : View.GONE);
        // medalRow and giftRow share one condition, and both are hidden while
        // AppConfigHolder.config is still null, not just when getHasGift is false.
        this.getBinding().medalRow.setVisibility((AppConfigHolder.config != null && AppConfigHolder.config.getHasGift()) ? View.VISIBLE : View.GONE);
        this.getBinding().giftRow.setVisibility((AppConfigHolder.config != null && AppConfigHolder.config.getHasGift()) ? View.VISIBLE : View.GONE);

        // The header hides only when both conditions hold: a non-VIP user with exactly 0.0 coins
        // hides it, while the same user with 0.5 coins or any VIP user shows it. The comparison is
        // exact on a double, so 0.0001 counts as non-zero.
        this.getBinding().headerLayout.setVisibility(
                (!user.isVip() && user.getCoin() == 0.0) ? View.GONE : View.VISIBLE
        );

        // VIP vs regular
    if (user.isVip()) {
            // VIP branch: the pf icon, a visible roomText with the qt label, the formatted expiry
            // in videoText, and the en text with fj background on heightText.
            this.getBinding().vipIcon.setImageResource(R.drawable.pf);
            this.getBinding().roomText.setVisibility(View.VISIBLE);

            // Both arms call getStringById with whatever getContext returns, so this is the same
            // as passing getContext() directly.
            String vipLabel = getContext() == null ? TextFormatter.instance.getStringById(R.string.qt, (Context) null) : TextFormatter.instance.getStringById(R.string.qt, getContext());
            this.getBinding().roomText.setText(vipLabel);

            // Fragment.getResources requires an attached context and throws IllegalStateException
            // when the fragment is detached, unlike the null-tolerant getContext calls around it.
            this.getBinding().videoText.setTextColor(getResources().getColor(R.color.vw));
            // A null vipInfo makes the expiry value 0, so a formatted date still appears rather
            // than a crash; the stored endedAt is multiplied by 1000 before formatting.
            HCUserVipInfo vipInfo = user.getVipInfo();
            // The formatted date is the single argument substituted into the iv string.
            this.getBinding().videoText.setText(TextFormatter.instance.formatResWithArgs(R.string.iv, getContext(),
                    new Object[] {
                            TimeFormatter.INSTANCE.formatDate(
                                    (vipInfo == null ? 0L : vipInfo.getEndedAt()) * 1000,
                                    0,
                                    getContext()
                            )
                    }
            ));

            // heightText is the VIP-entry tap target; its label and background switch between the
            // en/fj pair here and the x0/fi pair in the other branch.
            this.getBinding().heightText.setText(TextFormatter.instance.getStringById(R.string.en, (Context) null));
            this.getBinding().heightText.setBackgroundResource(R.drawable.fj);
    } else {
            // Non-VIP branch: only the icon, roomText and heightText are reset here, so the other
            // views keep their current values.
            this.getBinding().vipIcon.setImageResource(R.drawable.pg);
            this.getBinding().roomText.setVisibility(View.GONE);
            this.getBinding().heightText.setText(ChatApplication.companion.getInstance2().getResources().getString(R.string.x0));
            this.getBinding().heightText.setBackgroundResource(R.drawable.fi);
    }

        // coins display in nickname field
        double balance = user.getCoin();
        // Pattern "0.##" keeps at most two decimals and drops trailing zeros, and FLOOR rounds
        // toward negative infinity: 12.349 shows "12.34", 5.0 shows "5", 0.999 shows "0.99",
        // -1.234 shows "-1.24". With no grouping in the pattern, 12345.6 shows "12345.6". The
        // decimal separator comes from the default locale, so a comma may appear.
        DecimalFormat df = new DecimalFormat("0.##");
        df.setRoundingMode(RoundingMode.FLOOR);
        String coinStr = df.format(balance);
        // The coin string goes to nicknameText, which initViews also gives a coin icon drawn at
        // its start edge.
        this.getBinding().nicknameText.setText(coinStr);
    }

    /**
     * Wires the screen once its views exist: it builds the shared click listener, attaches it to
     * every tappable view, sets insets and the pull-to-refresh callbacks, adds the coin icon and
     * renders the profile. Each binding access can throw if createRootView has not stored the
     * binding yet.
     */
    @Override
    public void initViews() {
        // onSingleClick checks the clicked view by reference against binding fields in a fixed
        // if/else order, so the first match wins and a view matching no branch does nothing.
        // Several branches accept two views: roomRow and photoText, vipIcon and walletText, and
        // cityText and settingsIcon.
        this.clickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // each target falls back to the app's current activity when the fragment is detached
                if (v == getBinding().shareIcon) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        activity = ChatApplication.companion.getInstance2().currentActivity;
                    }
                    if (activity != null) {
                        // shareIcon opens SystemSettingActivity through ActivityNavigator, which
                        // takes the same al and m animations that the explicit intents elsewhere
                        // pass to overridePendingTransition.
                        ActivityNavigator.startActivity(activity, SystemSettingActivity.class, R.anim.al, R.anim.m);
                    }
                } else if (v == getBinding().videoRow) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        activity = ChatApplication.companion.getInstance2().currentActivity;
                    }
                    if (activity != null) {
                        // videoRow opens UserEditNewActivity; the same row also gets a separate
                        // long-press listener at the end of initViews.
                        ActivityNavigator.startActivity(activity, UserEditNewActivity.class, R.anim.al, R.anim.m);
                    }
                } else if (v == getBinding().infoLayout) {
                    // infoLayout and medalText both open the dynamic list; infoLayout can only be
                    // tapped while it is visible, which refreshUserInfo limits to a dynamic count
                    // of zero or less.
                    openDynamicList();
                } else if (v == getBinding().fansRow) {
                    // Filter codes for openFollowList: fansRow sends 1, followRow 2 and likeRow 3,
                    // each arriving as the "type" string extra.
                    openFollowList(1);
                } else if (v == getBinding().followRow) {
                    openFollowList(2);
                } else if (v == getBinding().likeRow) {
                    openFollowList(3);
                } else if (v == getBinding().tagRow) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        activity = ChatApplication.companion.getInstance2().currentActivity;
                    }
                    if (activity != null) {
                        // tagRow opens FeedbackActivity, resolving the activity with the same
                        // fallback and drop rule as the rows above.
                        ActivityNavigator.startActivity(activity, FeedbackActivity.class, R.anim.al, R.anim.m);
                    }
                } else if (v == getBinding().roomRow || v == getBinding().photoText) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        activity = ChatApplication.companion.getInstance2().currentActivity;
                    }
                    if (activity != null) {
                        // roomRow and photoText both open VersionActivity; photoText is the view
                        // whose text initViews sets to a fixed version label.
                        ActivityNavigator.startActivity(activity, VersionActivity.class, R.anim.al, R.anim.m);
                    }
                } else if (v == getBinding().medalText) {
                    openDynamicList();
                } else if (v == getBinding().heightText) {
                    // heightText passes logVipEntry a map with "from-uid" set to "0" and "source"
                    // set to this page's name.
                    EventLogger.logVipEntry(MapFactory.mapOf(new KeyValuePair<>("from-uid", "0"),
                            new KeyValuePair<>("source", "client_tab_main_me")));
                } else if (v == getBinding().vipIcon || v == getBinding().walletText) {
                    // vipIcon and walletText log a recharge entry of type "0", while
                    // visitorCountText below uses type "1"; here the page name goes in a separate
                    // argument, not inside the map.
                    EventLogger.logRechargeEntry(MapFactory.mapOf(new KeyValuePair<>("type", "0"),
                            new KeyValuePair<>("from-uid", "0")), "client_tab_main_me");
                } else if (v == getBinding().cityText || v == getBinding().settingsIcon) {
                    // copy the shown open id to the clipboard
                    String text = getBinding().cityText.getText().toString();
                    // An empty cityText skips everything: no clipboard write and no toast.
                    if (text.length() > 0) {
                        // The "clipboard" service name is the value of Context.CLIPBOARD_SERVICE;
                        // the lookup goes through the application instance, so it works without
                        // the fragment's own context.
                        ClipboardManager clipboard = (ClipboardManager) ChatApplication.companion.getInstance2()
                                .getSystemService("clipboard");
                        if (clipboard != null) {
                            // The clip carries the label "text" and the displayed open id, or the
                            // fallback text when no open id was set.
                            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
                        }
                        String message = androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.companion,
                                R.string.o3, "context ?: ChatApplicati\u2026esources.getString(resId)");
                        // An empty confirmation string ends the handler here, after the clipboard
                        // has already been written, so the copy still happens with no toast.
                        if (message.length() == 0) {
                            return;
                        }
                        // One Toast kept in ToastHelper.toast is reused: the first copy creates it
                        // with LENGTH_LONG on the application context, and later copies only
                        // change its text, so rapid taps update one toast instead of queueing
                        // several.
                        try {
                            Toast toast = ToastHelper.toast;
                            if (toast == null) {
                                ToastHelper.toast = Toast.makeText(ChatApplication.companion.getInstance2(), message,
                                        Toast.LENGTH_LONG);
                            } else {
                                toast.setText(message);
                            }
                            Toast shown = ToastHelper.toast;
                            if (shown != null) {
                                shown.show();
                            }
                        } catch (Exception e) {
                            // Any exception from creating, updating or showing the toast is handed
                            // to this call with the same message, so it does not escape the click.
                            llIllll1l_2.lllIlllll1(message, 21, ChatApplication.companion);
                        }
                    }
                } else if (v == getBinding().medalRow) {
                    Activity activity = getActivity();
                    // medalRow reads the uid from userInfo before resolving an activity and sends
                    // it to GiftWallActivity as a String "uid" extra; the row itself is visible
                    // only when the config enables gifts.
                    long uid = UserManager.Companion.getInstance().userInfo.getUid();
                    if (activity == null) {
                        activity = ChatApplication.companion.getInstance2().currentActivity;
                    }
                    if (activity != null) {
                        Intent intent = new Intent(activity, GiftWallActivity.class);
                        intent.putExtra("uid", String.valueOf(uid));
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.al, R.anim.m);
                    }
                } else if (v == getBinding().visitorCountText) {
                    // visitorCountText logs a recharge entry of type "1", against type "0" for
                    // vipIcon and walletText.
                    EventLogger.logRechargeEntry(MapFactory.mapOf(new KeyValuePair<>("type", "1"),
                            new KeyValuePair<>("from-uid", "0")), "client_tab_main_me");
                } else if (v == getBinding().jobText) {
                    // jobText passes the same from-uid and source pair to logEntry, not
                    // logVipEntry.
                    EventLogger.logEntry(MapFactory.mapOf(new KeyValuePair<>("from-uid", "0"),
                            new KeyValuePair<>("source", "client_tab_main_me")));
                } else if (v == getBinding().schoolText) {
                    // From here through tagText and giftText, the branches use only the app's
                    // currentActivity and never try getActivity first; schoolText sends
                    // BillActivity type "0" and idText sends type "1".
                    Activity current = ChatApplication.companion.getInstance2().currentActivity;
                    if (current != null) {
                        Intent intent = new Intent(current, BillActivity.class);
                        intent.putExtra("type", String.valueOf(0));
                        current.startActivity(intent);
                        current.overridePendingTransition(R.anim.al, R.anim.m);
                    }
                } else if (v == getBinding().idText) {
                    Activity current = ChatApplication.companion.getInstance2().currentActivity;
                    if (current != null) {
                        Intent intent = new Intent(current, BillActivity.class);
                        intent.putExtra("type", String.valueOf(1));
                        current.startActivity(intent);
                        current.overridePendingTransition(R.anim.al, R.anim.m);
                    }
                } else if (v == getBinding().walletRow) {
                    // walletRow, shown only for anchor accounts, opens WorkbenchActivity when a
                    // current activity exists.
                    Activity current = ChatApplication.companion.getInstance2().currentActivity;
                    if (current != null) {
                        ActivityNavigator.startActivity(current, WorkbenchActivity.class, R.anim.al, R.anim.m);
                    }
                } else if (v == getBinding().tagText) {
                    Activity current = ChatApplication.companion.getInstance2().currentActivity;
                    if (current != null) {
                        // tagText opens LevelActivity, and giftText below opens
                        // TaskCenterActivity, both only when a current activity exists.
                        ActivityNavigator.startActivity(current, LevelActivity.class, R.anim.al, R.anim.m);
                    }
                } else if (v == getBinding().giftText) {
                    Activity current = ChatApplication.companion.getInstance2().currentActivity;
                    if (current != null) {
                        ActivityNavigator.startActivity(current, TaskCenterActivity.class, R.anim.al, R.anim.m);
                    }
                } else if (v == getBinding().giftRow) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        activity = ChatApplication.companion.getInstance2().currentActivity;
                    }
                    if (activity != null) {
                        // giftRow opens PackageActivity with the getActivity-then-currentActivity
                        // fallback; the row is visible only when the config enables gifts.
                        ActivityNavigator.startActivity(activity, PackageActivity.class, R.anim.al, R.anim.m);
                    }
                } else if (v == getBinding().statsLayout) {
                    Fragment fragment = MeTabFragment.this;
                    fragment.getActivity();
                    PopupConfig popupConfig = new PopupConfig();
                    // Unlike every other branch, this one has no fallback: requireContext throws
                    // IllegalStateException when the fragment is detached, so the invite popup is
                    // built only while attached.
                    Context context = fragment.requireContext();
                    BasePopupView popup = new VipInviteFriendPopup(context);
                    // A fresh PopupConfig is attached to the popup before llIllll1II is called, so
                    // each tap builds a new popup and config rather than reusing one.
                    popup.lIllI1l = popupConfig;
                    popup.llIllll1II();
                }
            }
        };

        // Holds all 25 views handled by onSingleClick, each exactly once. A view matched in the
        // handler but missing from this array would never receive a click, so adding a branch
        // means adding its view here too.
        View[] clickableViews = {this.getBinding().fansRow, this.getBinding().followRow, this.getBinding().likeRow,
                this.getBinding().shareIcon, this.getBinding().videoRow, this.getBinding().walletRow,
                this.getBinding().infoLayout, this.getBinding().vipIcon, this.getBinding().giftRow,
                this.getBinding().tagRow, this.getBinding().roomRow, this.getBinding().medalRow,
                this.getBinding().walletText, this.getBinding().tagText, this.getBinding().medalText,
                this.getBinding().giftText, this.getBinding().heightText, this.getBinding().cityText,
                this.getBinding().photoText, this.getBinding().settingsIcon, this.getBinding().visitorCountText,
                this.getBinding().schoolText, this.getBinding().idText, this.getBinding().jobText,
                this.getBinding().statsLayout};
        for (View clickable : clickableViews) {
            // Null entries are skipped, so a null view does not stop the listener from reaching
            // the rest of the array.
            if (clickable != null) {
                clickable.setOnClickListener(clickListener);
            }
        }

        ListenableScrollView scrollView = this.getBinding().scrollView;
        DensityUtils.applyScrollInset(scrollView);

        LinearLayout topBar = this.getBinding().photoRow;
        DensityUtils.applyTitleInset(topBar);

        TopLoadingMoreLinearLayout refreshLayout = this.getBinding().topLoadingMore;

        // kf is the id of the loadingFrame looked up in createRootView, so that frame acts as the
        // top loading view.
        refreshLayout.setTopLoadingView(R.id.kf);
        refreshLayout.setMStateChangeListener(new TopLoadingMoreLinearLayout.LoadingStateListener() {
            @Override
            public void onLoadRefresh() {
                // View.post queues this runnable to run later on the main thread, after the
                // current callback returns, instead of running it inside onLoadRefresh.
                getBinding().backIcon.post(new ResultSubscriber(MeTabFragment.this, 15));
                // This is UserManager's refresh, not this fragment's method of the same name; the
                // fragment's views are only redrawn when refreshUserInfo here is called again.
                UserManager.Companion.getInstance().refreshUserInfo();
                // A fixed 800 ms delay on rootFrame, taken regardless of whether the user refresh
                // has finished, then runs a runnable built with refreshLayout.
                getBinding().rootFrame.postDelayed(new androidx.activity.lllIlllll1l_2(
                        refreshLayout,
                        15
                ), 800L);
            }

            @Override
            public void onLoadPrepared() {
            }

            @Override
            public void onLoadReset() {
                // A reset posts an ActionRunnable for this fragment onto backIcon's queue, which
                // runs later on the main thread like the refresh callback's post.
                getBinding().backIcon.post(new ActionRunnable(MeTabFragment.this, 14));
            }

            @Override
            public void onLoadTriggered() {
            }
        });

        TextView coinText = this.getBinding().nicknameText;
        // The coin icon is sized 16 dp square, converted to pixels so it keeps the same physical
        // size on every screen density.
        Size iconSize = new Size(
                DensityUtils.dpToPx(16.0F),
                DensityUtils.dpToPx(16.0F)
        );

        if (coinText != null) {
            Drawable drawable = llIlllI11.lllIlllll1(coinText, R.drawable.c6, "img");
            // setCompoundDrawablesRelative draws a drawable at its existing bounds, so these
            // bounds must be set first; without them the icon would have empty bounds.
            drawable.setBounds(0, 0, iconSize.getWidth(), iconSize.getHeight());
            // The icon goes in the start slot, leading the coin balance that refreshUserInfo
            // writes into this view.
            coinText.setCompoundDrawablesRelative(drawable, null, null, null);
        }

        // The first render happens here, after the click and refresh listeners are attached, so
        // every view already reacts to taps when it first shows data.
        this.refreshUserInfo();
        getActivity();

        // videoRow now has both the click route to UserEditNewActivity and this long-press
        // listener.
        this.getBinding().videoRow.setOnLongClickListener(LongPressListener.INSTANCE);
        // A fixed label; tapping this view opens VersionActivity through the click handler.
        this.getBinding().photoText.setText("v1.0.0.1");
    }

    /**
     * Returns the binding set by createRootView. Before that, it throws through Intrinsics with
     * the name "bd".
     */
    public final ProfilePageBinding getBinding() {
        ProfilePageBinding localBd = this.binding;
        if (localBd != null) return localBd;
        // throwUninitializedPropertyAccessException always throws, so the throw null after it is
        // never reached; it is there only because Java needs every path to end in a return or a
        // throw.
        Intrinsics.throwUninitializedPropertyAccessException("bd");
        throw null;
    }

    /**
     * Inflates the layout and fills binding, or throws. Each lookup first sets id to the id it is
     * about to search, so when a lookup returns null, control drops out of the nested ifs with id
     * naming that view. The binding is stored before the root is returned, so getBinding works as
     * soon as this method returns.
     */
    @Override
    public ViewGroup createRootView(ViewGroup  parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the caller must add
        // the returned view itself. The inflated root must be a FrameLayout, since it is cast to
        // one when the binding is built.
        View inflated = getInflater().inflate(R.layout.d6, parent, false);
        int id = R.id.cg;
        // A null result counts as a missing view. A view found with another type fails the cast
        // with ClassCastException instead of reaching the missing-view error.
        AvatarWidget avatarWidget = (AvatarWidget) ViewFinder.findView(inflated, R.id.cg);
        if (avatarWidget != null) {
            id = R.id.f7;
            ConstraintLayout infoLayout = (ConstraintLayout) ViewFinder.findView(inflated, R.id.f7);
            if (infoLayout != null) {
                id = R.id.f_;
                ConstraintLayout headerLayout = (ConstraintLayout) ViewFinder.findView(inflated, R.id.f_);
                if (headerLayout != null) {
                    id = R.id.ff;
                    ConstraintLayout statsLayout = (ConstraintLayout) ViewFinder.findView(inflated, R.id.ff);
                    if (statsLayout != null) {
                        id = R.id.k_;
                        LinearLayout fansRow = (LinearLayout) ViewFinder.findView(inflated, R.id.k_);
                        if (fansRow != null) {
                            id = R.id.ka;
                            LinearLayout followRow = (LinearLayout) ViewFinder.findView(inflated, R.id.ka);
                            if (followRow != null) {
                                id = R.id.kb;
                                LinearLayout likeRow = (LinearLayout) ViewFinder.findView(inflated, R.id.kb);
                                if (likeRow != null) {
                                    id = R.id.ke;
                                    FrameLayout headerFrame = (FrameLayout) ViewFinder.findView(inflated, R.id.ke);
                                    if (headerFrame != null) {
                                        id = R.id.kf;
                                        // kf is also the id initViews hands to setTopLoadingView,
                                        // so this frame must exist for pull-to-refresh to find it.
                                        FrameLayout loadingFrame = (FrameLayout) ViewFinder.findView(inflated, R.id.kf);
                                        if (loadingFrame != null) {
                                            id = R.id.la;
                                            Guideline guideLine = (Guideline) ViewFinder.findView(inflated, R.id.la);
                                            if (guideLine != null) {
                                                id = R.id.md;
                                                ImageView vipIcon = (ImageView) ViewFinder.findView(inflated, R.id.md);
                                                if (vipIcon != null) {
                                                    id = R.id.op;
                                                    ImageView backIcon = (ImageView) ViewFinder.findView(inflated, R.id.op);
                                                    if (backIcon != null) {
                                                        id = R.id.oy;
                                                        ImageView shareIcon = (ImageView) ViewFinder.findView(inflated, R.id.oy);
                                                        if (shareIcon != null) {
                                                            id = R.id.pd;
                                                            ImageView roomIcon = (ImageView) ViewFinder.findView(inflated, R.id.pd);
                                                            if (roomIcon != null) {
                                                                id = R.id.pe;
                                                                ImageView schoolIcon = (ImageView) ViewFinder.findView(inflated, R.id.pe);
                                                                if (schoolIcon != null) {
                                                                    id = R.id.q4;
                                                                    ImageView settingsIcon = (ImageView) ViewFinder.findView(inflated, R.id.q4);
                                                                    if (settingsIcon != null) {
                                                                        id = R.id.qe;
                                                                        ImageView walletIcon = (ImageView) ViewFinder.findView(inflated, R.id.qe);
                                                                        if (walletIcon != null) {
                                                                            id = R.id.ro;
                                                                            LinearLayout photoRow = (LinearLayout) ViewFinder.findView(inflated, R.id.ro);
                                                                            if (photoRow != null) {
                                                                                id = R.id.rq;
                                                                                LinearLayout roomRow = (LinearLayout) ViewFinder.findView(inflated, R.id.rq);
                                                                                if (roomRow != null) {
                                                                                    id = R.id.s6;
                                                                                    LinearLayout schoolRow = (LinearLayout) ViewFinder.findView(inflated, R.id.s6);
                                                                                    if (schoolRow != null) {
                                                                                        id = R.id.s7;
                                                                                        LinearLayout tagRow = (LinearLayout) ViewFinder.findView(inflated, R.id.s7);
                                                                                        if (tagRow != null) {
                                                                                            id = R.id.sg;
                                                                                            LinearLayout videoRow = (LinearLayout) ViewFinder.findView(inflated, R.id.sg);
                                                                                            if (videoRow != null) {
                                                                                                id = R.id.sh;
                                                                                                LinearLayout vipRoomRow = (LinearLayout) ViewFinder.findView(inflated, R.id.sh);
                                                                                                if (vipRoomRow != null) {
                                                                                                    id = R.id.sj;
                                                                                                    LinearLayout walletRow = (LinearLayout) ViewFinder.findView(inflated, R.id.sj);
                                                                                                    if (walletRow != null) {
                                                                                                        id = R.id.sn;
                                                                                                        LinearLayout giftRow = (LinearLayout) ViewFinder.findView(inflated, R.id.sn);
                                                                                                        if (giftRow != null) {
                                                                                                            id = R.id.a0j;
                                                                                                            // scrollView and the TopLoadingMoreLinearLayout
                                                                                                            // below are the types initViews reads back for
                                                                                                            // insets and refresh.
                                                                                                            ListenableScrollView scrollView = (ListenableScrollView) ViewFinder.findView(inflated, R.id.a0j);
                                                                                                            if (scrollView != null) {
                                                                                                                id = R.id.a2g;
                                                                                                                TopLoadingMoreLinearLayout contentLayout = (TopLoadingMoreLinearLayout) ViewFinder.findView(inflated, R.id.a2g);
                                                                                                                if (contentLayout != null) {
                                                                                                                    id = R.id.a38;
                                                                                                                    TextView followCountText = (TextView) ViewFinder.findView(inflated, R.id.a38);
                                                                                                                    if (followCountText != null) {
                                                                                                                        id = R.id.a4g;
                                                                                                                        TextView giftText = (TextView) ViewFinder.findView(inflated, R.id.a4g);
                                                                                                                        if (giftText != null) {
                                                                                                                            id = R.id.a4r;
                                                                                                                            TextView heightText = (TextView) ViewFinder.findView(inflated, R.id.a4r);
                                                                                                                            if (heightText != null) {
                                                                                                                                id = R.id.a5_;
                                                                                                                                TextView idText = (TextView) ViewFinder.findView(inflated, R.id.a5_);
                                                                                                                                if (idText != null) {
                                                                                                                                    id = R.id.a5a;
                                                                                                                                    TextView jobText = (TextView) ViewFinder.findView(inflated, R.id.a5a);
                                                                                                                                    if (jobText != null) {
                                                                                                                                        id = R.id.a5p;
                                                                                                                                        TextView levelText = (TextView) ViewFinder.findView(inflated, R.id.a5p);
                                                                                                                                        if (levelText != null) {
                                                                                                                                            id = R.id.a5s;
                                                                                                                                            TextView likeCountText = (TextView) ViewFinder.findView(inflated, R.id.a5s);
                                                                                                                                            if (likeCountText != null) {
                                                                                                                                                id = R.id.a5x;
                                                                                                                                                TextView likeText = (TextView) ViewFinder.findView(inflated, R.id.a5x);
                                                                                                                                                if (likeText != null) {
                                                                                                                                                    id = R.id.a6o;
                                                                                                                                                    TextView medalText = (TextView) ViewFinder.findView(inflated, R.id.a6o);
                                                                                                                                                    if (medalText != null) {
                                                                                                                                                        id = R.id.a7h;
                                                                                                                                                        TextView photoText = (TextView) ViewFinder.findView(inflated, R.id.a7h);
                                                                                                                                                        if (photoText != null) {
                                                                                                                                                            id = R.id.a80;
                                                                                                                                                            TextView roomText = (TextView) ViewFinder.findView(inflated, R.id.a80);
                                                                                                                                                            if (roomText != null) {
                                                                                                                                                                id = R.id.a89;
                                                                                                                                                                TextView schoolText = (TextView) ViewFinder.findView(inflated, R.id.a89);
                                                                                                                                                                if (schoolText != null) {
                                                                                                                                                                    id = R.id.a8k;
                                                                                                                                                                    TextView signText = (TextView) ViewFinder.findView(inflated, R.id.a8k);
                                                                                                                                                                    if (signText != null) {
                                                                                                                                                                        id = R.id.a8l;
                                                                                                                                                                        TextView skillText = (TextView) ViewFinder.findView(inflated, R.id.a8l);
                                                                                                                                                                        if (skillText != null) {
                                                                                                                                                                            id = R.id.a96;
                                                                                                                                                                            GenderAgeWidget genderAgeWidget = (GenderAgeWidget) ViewFinder.findView(inflated, R.id.a96);
                                                                                                                                                                            if (genderAgeWidget != null) {
                                                                                                                                                                                id = R.id.a9_;
                                                                                                                                                                                TextView vipRoomText = (TextView) ViewFinder.findView(inflated, R.id.a9_);
                                                                                                                                                                                if (vipRoomText != null) {
                                                                                                                                                                                    id = R.id.a_h;
                                                                                                                                                                                    TextView videoText = (TextView) ViewFinder.findView(inflated, R.id.a_h);
                                                                                                                                                                                    if (videoText != null) {
                                                                                                                                                                                        id = R.id.a_i;
                                                                                                                                                                                        TextView vipText = (TextView) ViewFinder.findView(inflated, R.id.a_i);
                                                                                                                                                                                        if (vipText != null) {
                                                                                                                                                                                            id = R.id.a_j;
                                                                                                                                                                                            TextView visitorCountText = (TextView) ViewFinder.findView(inflated, R.id.a_j);
                                                                                                                                                                                            if (visitorCountText != null) {
                                                                                                                                                                                                id = R.id.a_k;
                                                                                                                                                                                                TextView walletText = (TextView) ViewFinder.findView(inflated, R.id.a_k);
                                                                                                                                                                                                if (walletText != null) {
                                                                                                                                                                                                    id = R.id.a_m;
                                                                                                                                                                                                    TextView cityText = (TextView) ViewFinder.findView(inflated, R.id.a_m);
                                                                                                                                                                                                    if (cityText != null) {
                                                                                                                                                                                                        id = R.id.a_n;
                                                                                                                                                                                                        TextView ageText = (TextView) ViewFinder.findView(inflated, R.id.a_n);
                                                                                                                                                                                                        if (ageText != null) {
                                                                                                                                                                                                            id = R.id.a_o;
                                                                                                                                                                                                            TextView fansCountText = (TextView) ViewFinder.findView(inflated, R.id.a_o);
                                                                                                                                                                                                            if (fansCountText != null) {
                                                                                                                                                                                                                id = R.id.aae;
                                                                                                                                                                                                                UserLevelWidget levelWidget = (UserLevelWidget) ViewFinder.findView(inflated, R.id.aae);
                                                                                                                                                                                                                if (levelWidget != null) {
                                                                                                                                                                                                                    id = R.id.ab4;
                                                                                                                                                                                                                    // The last lookup is kept as a plain View with no
                                                                                                                                                                                                                    // cast, so any view type with this id passes the
                                                                                                                                                                                                                    // check; initViews later reads it through the
                                                                                                                                                                                                                    // binding as a TextView.
                                                                                                                                                                                                                    View nicknameText = ViewFinder.findView(inflated, R.id.ab4);
                                                                                                                                                                                                                    if (nicknameText != null) {
                                                                                                                                                                                                                        // Arguments are positional and must follow
                                                                                                                                                                                                                        // ProfilePageBinding's parameter order exactly, and
                                                                                                                                                                                                                        // each one is already known to be non-null. A swap
                                                                                                                                                                                                                        // between two views of the same type would compile
                                                                                                                                                                                                                        // and run with the wrong views.
                                                                                                                                                                                                                        binding = new ProfilePageBinding(
                                                                                                                                                                                                                                (FrameLayout) inflated,
                                                                                                                                                                                                                                avatarWidget,
                                                                                                                                                                                                                                infoLayout,
                                                                                                                                                                                                                                headerLayout,
                                                                                                                                                                                                                                statsLayout,
                                                                                                                                                                                                                                fansRow,
                                                                                                                                                                                                                                followRow,
                                                                                                                                                                                                                                likeRow,
                                                                                                                                                                                                                                headerFrame,
                                                                                                                                                                                                                                loadingFrame,
                                                                                                                                                                                                                                guideLine,
                                                                                                                                                                                                                                vipIcon,
                                                                                                                                                                                                                                backIcon,
                                                                                                                                                                                                                                shareIcon,
                                                                                                                                                                                                                                roomIcon,
                                                                                                                                                                                                                                schoolIcon,
                                                                                                                                                                                                                                settingsIcon,
                                                                                                                                                                                                                                walletIcon,
                                                                                                                                                                                                                                photoRow,
                                                                                                                                                                                                                                roomRow,
                                                                                                                                                                                                                                schoolRow,
                                                                                                                                                                                                                                tagRow,
                                                                                                                                                                                                                                videoRow,
                                                                                                                                                                                                                                vipRoomRow,
                                                                                                                                                                                                                                walletRow,
                                                                                                                                                                                                                                giftRow,
                                                                                                                                                                                                                                scrollView,
                                                                                                                                                                                                                                contentLayout,
                                                                                                                                                                                                                                followCountText,
                                                                                                                                                                                                                                giftText,
                                                                                                                                                                                                                                heightText,
                                                                                                                                                                                                                                idText,
                                                                                                                                                                                                                                jobText,
                                                                                                                                                                                                                                levelText,
                                                                                                                                                                                                                                likeCountText,
                                                                                                                                                                                                                                likeText,
                                                                                                                                                                                                                                medalText,
                                                                                                                                                                                                                                photoText,
                                                                                                                                                                                                                                roomText,
                                                                                                                                                                                                                                schoolText,
                                                                                                                                                                                                                                signText,
                                                                                                                                                                                                                                skillText,
                                                                                                                                                                                                                                genderAgeWidget,
                                                                                                                                                                                                                                vipRoomText,
                                                                                                                                                                                                                                videoText,
                                                                                                                                                                                                                                vipText,
                                                                                                                                                                                                                                visitorCountText,
                                                                                                                                                                                                                                walletText,
                                                                                                                                                                                                                                cityText,
                                                                                                                                                                                                                                ageText,
                                                                                                                                                                                                                                fansCountText,
                                                                                                                                                                                                                                levelWidget,
                                                                                                                                                                                                                                nicknameText
                                                                                                                                                                                                                        );
                                                                                                                                                                                                                        // getBinding cannot throw here, since the field was
                                                                                                                                                                                                                        // assigned just above.
                                                                                                                                                                                                                        FrameLayout root = getBinding().rootFrame;
                                                                                                                                                                                                                        return root;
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
            }
        }
        // Reached only when some lookup returned null, and id still holds the id of that lookup.
        // getResourceName gives the full "package:type/entry" form, so a missing infoLayout
        // reports its full name ending in "id/f7".
        String id2 = inflated.getResources().getResourceName(id);
        // Throwing means no partial binding is ever stored, so a layout missing any required view
        // fails here rather than later in initViews.
        throw new NullPointerException("Missing required view with ID: ".concat(id2));
    }
}
