package com.zp.hotchat.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.social.kp.pro.R;

import adapter.NoticesAdapter;
import app.chat.BaseChatActivity;
import app.chat.holder.NoticeViewHolder;
import app.popup.DebouncedClickListener;
import app.util.ImageLoader;
import event.SystemNoticeChanged;
import functions.Function;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import org.greenrobot.eventbus.EventBus;

/**
 * One notice conversation of the message list (the system notices, target "system_group", or the
 * notices about the user's moments, target "about_me"), opened from the list's swipe menu with the
 * conversation's name, avatar and page name. Shows the notices of that kind, newest first.
 */
public final class SystemNoticeActivity extends BaseChatActivity {
    public static final String EXTRA_TARGET_ID = "target_id";
    public static final String EXTRA_NICKNAME = "nickname";
    public static final String EXTRA_AVATAR = "avatar";
    public static final String EXTRA_PAGE_NAME = "page_name";
    /** The comment notices conversation; any other target shows the system notices. */
    public static final String TARGET_ABOUT_ME = "about_me";

    public ImageView backButton;
    public LinearLayout titleLayout;
    public ImageView avatarView;
    public TextView titleText;
    public RecyclerView recyclerView;
    public NoticesAdapter adapter;
    public String targetId = "";

    /** Opens the notice screen of targetId over activity, sliding in like the other list screens. */
    public static void startActivity(Activity activity, String targetId, String nickname, String avatarUrl, String pageName) {
        Intent intent = new Intent(activity, SystemNoticeActivity.class);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        intent.putExtra(EXTRA_AVATAR, avatarUrl);
        intent.putExtra(EXTRA_PAGE_NAME, pageName);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.al, R.anim.m);
    }

    @Override
    public void setupViews() {
        View root = getLayoutInflater().inflate(R.layout.screens3_activity_system_notice, null, false);
        this.backButton = root.findViewById(R.id.nl);
        this.titleLayout = root.findViewById(R.id.sg);
        this.avatarView = root.findViewById(R.id.screens3_notice_avatar);
        this.titleText = root.findViewById(R.id.a9y);
        this.recyclerView = root.findViewById(R.id.xj);
        setContentView(root);
    }

    @Override
    public void handleIntent(Intent intent) {
        getWindow().clearFlags(512);
        String target = intent.getStringExtra(EXTRA_TARGET_ID);
        this.targetId = target == null ? "" : target;
        String page = intent.getStringExtra(EXTRA_PAGE_NAME);
        if (page != null) {
            this.pageName = page;
        }
        this.backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                SystemNoticeActivity.this.onBackPressed();
            }
        });
        // Title bar below the status bar, as on the other notice screens.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        if (statusBarHeight > 0) {
            View bar = this.titleLayout;
            bar.setPaddingRelative(bar.getPaddingStart(), bar.getPaddingTop() + statusBarHeight, bar.getPaddingEnd(), bar.getPaddingBottom());
            ViewGroup.LayoutParams params = bar.getLayoutParams();
            if (params != null && params.height > 0) {
                params.height += statusBarHeight;
                bar.setLayoutParams(params);
            }
        }
        String nickname = intent.getStringExtra(EXTRA_NICKNAME);
        this.titleText.setText(nickname == null ? "" : nickname);
        String avatar = intent.getStringExtra(EXTRA_AVATAR);
        if (TextUtils.isEmpty(avatar)) {
            this.avatarView.setVisibility(View.GONE);
        } else {
            ImageLoader.display(ImageLoader.load(this, avatar), this.avatarView);
        }
        this.adapter = new NoticesAdapter();
        // Type 2 lists the notices about the user's moments, type 1 the system notices.
        this.adapter.noticeType = TARGET_ABOUT_ME.equals(this.targetId) ? 2 : 1;
        NoticeViewHolder.setupRecycler(this, this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.loadData("", true, new FirstPageLoaded());
    }

    /** After the first page: a short page loads the next one; the list's unread marks are cleared. */
    final class FirstPageLoaded extends Lambda<Unit> implements Function<Object, Unit> {
        FirstPageLoaded() {
            super(1);
        }

        @Override
        public Unit invoke(Object count) {
            if (((Number) count).intValue() < SystemNoticeActivity.this.adapter.pageSize) {
                SystemNoticeActivity.this.adapter.loadData("", false, null);
            }
            EventBus.getDefault().post(new SystemNoticeChanged(0, null));
            return Unit.INSTANCE;
        }
    }
}
