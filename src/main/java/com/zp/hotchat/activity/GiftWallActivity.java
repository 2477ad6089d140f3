/*
 * Shows one user's gift wall. setupViews inflates the layout and binds fourteen required child
 * views into a ProfileHeaderHolder, and handleIntent must run after it because it reads that
 * holder through getBinding. handleIntent parses the "uid" extra and sets up a four-column
 * RecyclerView with a GiftWallAdapter and a ScrollListener. It then loads the user from
 * SimpleUserCache and flatMaps the result through GiftWallUserLoader. The subscriber fills the
 * header counts and passes wall items to the adapter, whose page field holds the paging state
 * across results.
 */
package com.zp.hotchat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.llIllll1l_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.GiftWall;
import com.zp.hotchat.entity.GiftWallItem;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.widget.layout.WrapContentGirdLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import app.adapter.GiftWallAdapter;
import app.net.call.ApiCall;
import app.net.ApiResultSubscriber;
import app.chat.BaseChatActivity;
import app.chat.GiftWallUserLoader;
import app.chat.holder.SpacingViewHolder;
import app.popup.DebouncedClickListener;
import app.callbacks.MainThreads;
import app.util.ToastHelper;
import app.ui.holder.ProfileHeaderHolder;
import app.user.SimpleUserCache;
import views.ViewFinder;

/**
 * Shows the gift wall of the user given by the "uid" extra.
 */
public final class GiftWallActivity extends BaseChatActivity {
    public static final int DEFAULT_STATE = 0;
    /** The first page of the wall (GiftWallUserLoader asks for page 1). */
    public static final int START_PAGE = 1;
    /**
     * Set only by setupViews; until then every getBinding call throws.
     */
    public ProfileHeaderHolder binding;
    public GiftWallAdapter adapter;
    public GiftWall giftWall;
    public SimpleUserInfo userInfo;
    /**
     * Handed to the adapter as its page size and built into the request cache key.
     */
    public final int pageSize = 30;

    /**
     * Returns the holder built by setupViews, or throws an uninitialized-property exception naming
     * "bd" while it is still null; the throw null after that call is never reached.
     */
    public final ProfileHeaderHolder getBinding() {
        ProfileHeaderHolder binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bd");
            throw null;
        }

        return binding;
    }

    /**
     * Same guard as getBinding, for the adapter that handleIntent creates; calling this before
     * handleIntent throws.
     */
    public final GiftWallAdapter getAdapter() {
        GiftWallAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }

        return adapter;
    }

    @Override
    public void setupViews() {
        // Inflated without a parent, so the root is attached only later by setContentView.
        View root = this.getLayoutInflater().inflate(R.layout.au, null, false);
        // missingId is moved to each id just before that id is looked up, so when a lookup returns
        // null the nesting falls through with missingId naming exactly that view.
        int missingId = R.id.lb;
        Guideline guideline = (Guideline) ViewFinder.findChildViewById(root, R.id.lb);
        if (guideline != null) {
            missingId = R.id.nl;
            ImageView image1 = (ImageView) ViewFinder.findChildViewById(root, R.id.nl);
            if (image1 != null) {
                missingId = R.id.q6;
                ImageView image2 = (ImageView) ViewFinder.findChildViewById(root, R.id.q6);
                if (image2 != null) {
                    missingId = R.id.qb;
                    ImageView image3 = (ImageView) ViewFinder.findChildViewById(root, R.id.qb);
                    if (image3 != null) {
                        missingId = R.id.sg;
                        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sg);
                        if (linearLayout != null) {
                            missingId = R.id.xj;
                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(root, R.id.xj);
                            if (recyclerView != null) {
                                missingId = R.id.yp;
                                ShapedImageView shapedImage = (ShapedImageView) ViewFinder.findChildViewById(root, R.id.yp);
                                if (shapedImage != null) {
                                    missingId = R.id.a5z;
                                    TextView text1 = (TextView) ViewFinder.findChildViewById(root, R.id.a5z);
                                    if (text1 != null) {
                                        missingId = R.id.a60;
                                        TextView text2 = (TextView) ViewFinder.findChildViewById(root, R.id.a60);
                                        if (text2 != null) {
                                            missingId = R.id.a6w;
                                            TextView text3 = (TextView) ViewFinder.findChildViewById(root, R.id.a6w);
                                            if (text3 != null) {
                                                missingId = R.id.a7j;
                                                TextView text4 = (TextView) ViewFinder.findChildViewById(root, R.id.a7j);
                                                if (text4 != null) {
                                                    missingId = R.id.a8i;
                                                    TextView text5 = (TextView) ViewFinder.findChildViewById(root, R.id.a8i);
                                                    if (text5 != null) {
                                                        missingId = R.id.a8j;
                                                        TextView text6 = (TextView) ViewFinder.findChildViewById(root, R.id.a8j);
                                                        if (text6 != null) {
                                                            missingId = R.id.a9y;
                                                            TextView text7 = (TextView) ViewFinder.findChildViewById(root, R.id.a9y);
                                                            if (text7 != null) {
                                                                // Reached only when all fourteen lookups succeed;
                                                                // the root itself must be a ConstraintLayout or this
                                                                // cast fails.
                                                                this.binding = new ProfileHeaderHolder((ConstraintLayout) root,
                                                                        guideline, image1, image2, image3, linearLayout,
                                                                        recyclerView, shapedImage, text1, text2, text3,
                                                                        text4, text5, text6, text7);
                                                                this.setContentView(this.getBinding().rootLayout);
                                                                return;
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
        // For example, if the first three lookups succeed and the fourth returns null, missingId
        // is still R.id.qb and its resource name goes into the exception message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void handleIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // A missing extra becomes "", which Long.parseLong rejects, so an absent uid takes the
        // same error path as a non-numeric one.
        String uidText = intent.getStringExtra("uid");
        if (uidText == null) {
            uidText = "";
        }

        long uid;
        try {
            uid = Long.parseLong(uidText);
        } catch (Exception e) {
            // The error text comes from a string resource; when it is empty, nothing is shown and
            // the method just returns.
            String message = androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.Companion, R.string.hc,
                    "context ?: ChatApplicati\u2026esources.getString(resId)");
            if (message.length() == 0) {
                return;
            }

            try {
                // Reuse one toast so repeated messages replace each other
                Toast toast = ToastHelper.toast;
                if (toast == null) {
                    ToastHelper.toast = Toast.makeText(ChatApplication.Companion.getAppContext(), message, Toast.LENGTH_LONG);
                } else {
                    toast.setText(message);
                }
                // Read again from the static field because the branch above may have just created
                // the toast.
                Toast shownToast = ToastHelper.toast;
                if (shownToast != null) {
                    shownToast.show();
                }
            } catch (Exception toastError) {
                // If building or showing the toast throws, the message is handed to
                // llIllll1l_2.lllIlllll1 instead.
                llIllll1l_2.lllIlllll1(message, 21, ChatApplication.Companion);
            }

            // After a bad uid the list, the request and the click handler are never set up.
            return;
        }

        // Pushes the title bar below the status bar by adding the status bar height to its
        // existing top margin; for example, 63 px on top of a 10 px margin gives 73 px.
        View titleView = this.getBinding().llTitle;
        Intrinsics.checkNotNullExpressionValue(titleView, "bd.llTitle");
        Context context = titleView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // getIdentifier returns 0 when the dimension is absent, so statusH stays 0 and the margin
        // is left as it is.
        int statusBarId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusH = statusBarId > 0 ? context.getResources().getDimensionPixelSize(statusBarId) : 0;
        if (statusH > 0) {
            ViewGroup.LayoutParams params = titleView.getLayoutParams();
            // Only margin-type layout params can hold a top margin, so other param types are left
            // unchanged.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = ((ViewGroup.MarginLayoutParams) params).topMargin + statusH;
                titleView.setLayoutParams(params);
            }
        }

        RecyclerView rv = this.getBinding().recyclerList;
        this.adapter = new GiftWallAdapter();
        // The wall owner's id is stored on the adapter before it is attached to the list.
        this.getAdapter().wallId = uid;
        Intrinsics.checkNotNullExpressionValue(rv, "it");
        rv.setLayoutManager(new WrapContentGirdLayoutManager(this, 4));
        rv.addItemDecoration(new SpacingViewHolder.SpacingItemDecoration(
                io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 0.0F));

        rv.setFocusableInTouchMode(false);
        rv.setFocusable(false);
        // Add, change, move and remove animations are each set to zero duration so appended pages
        // appear at once; getItemAnimator is read again before each call because it can return
        // null.
        RecyclerView.ItemAnimator animator = rv.getItemAnimator();
        if (animator != null) {
            animator.setAddDuration(0L);
        }

        animator = rv.getItemAnimator();
        if (animator != null) {
            animator.setChangeDuration(0L);
        }

        animator = rv.getItemAnimator();
        if (animator != null) {
            animator.setMoveDuration(0L);
        }

        animator = rv.getItemAnimator();
        if (animator != null) {
            animator.setRemoveDuration(0L);
        }
        // DefaultItemAnimator, the RecyclerView default, extends SimpleItemAnimator, so this cast
        // holds unless another animator has been set.
        SimpleItemAnimator simpleAnimator = (SimpleItemAnimator) rv.getItemAnimator();
        if (simpleAnimator != null) {
            simpleAnimator.setSupportsChangeAnimations(false);
        }

        rv.setHasFixedSize(true);
        rv.setAdapter(this.getAdapter());
        this.getAdapter().pageSize = this.pageSize;
        // Further pages are requested by ScrollListener when scrolling stops; this request covers
        // only the first page.
        rv.addOnScrollListener(new ScrollListener(rv, this));
        // The cached user load is flatMapped into GiftWallUserLoader for this uid, and the chain
        // is wrapped by MainThreads.wrapOnMainThread both before and after that step.
        ApiCall call = MainThreads.wrapOnMainThread(MainThreads.wrapOnMainThread(
                SimpleUserCache.holder.getInstance().load(uid)).flatMap((io.reactivex.functions.Function) new GiftWallUserLoader(this, uid)));
        // For uid 42 and pageSize 30 the key is "WF_get_gift_wall_42_1_30_1".
        String cacheKey = "WF_get_gift_wall_" + uid + "_1_" + pageSize + "_1";
        call.subscribe(new ApiResultSubscriber(cacheKey) {
            @Override
            public void handleData(Object data) {
                GiftWall wall = (GiftWall) data;
                GiftWallActivity.this.giftWall = wall;
                // A null wall leaves the header and list untouched, but the page counter below
                // still advances.
                if (wall != null) {
                    // The received count goes into followText and the sent count into nameText.
                    GiftWallActivity.this.getBinding().followText.setText(String.valueOf(wall.getReceiveNum()));
                    GiftWallActivity.this.getBinding().nameText.setText(String.valueOf(wall.getSendNum()));
                    TextView typeText = GiftWallActivity.this.getBinding().bioText;
                    Object[] args = new Object[2];
                    args[0] = wall.getLightingGiftTypeNum();
                    args[1] = wall.getGiftTypeNum();
                    // The format string takes the two gift type counts as its two arguments, in
                    // the order set in args.
                    String format = GiftWallActivity.this.getResources().getString(R.string.i9);
                    Intrinsics.checkNotNullExpressionValue(format, "context ?: ChatApplicati\u2026esources.getString(resId)");
                    ArrayList<Object> argList = new ArrayList<>();
                    for (Object arg : args) {
                        argList.add(arg);
                    }
                    String text = String.format(format, Arrays.copyOf(args, args.length));
                    Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
                    typeText.setText(text);
                    // Items are applied only while the list still holds this activity's adapter.
                    if (Intrinsics.areEqual(GiftWallActivity.this.getBinding().recyclerList.getAdapter(),
                            GiftWallActivity.this.getAdapter())) {
                        GiftWallItem[] items = wall.getWallItems();
                        // An empty or absent item array sets the adapter's loading flag instead of
                        // appending anything; otherwise the second argument is true only while
                        // page equals 1.
                        if (items == null || items.length == 0) {
                            GiftWallActivity.this.getAdapter().setLoading(true);
                        } else {
                            GiftWallActivity.this.getAdapter().appendItems(items,
                                    GiftWallActivity.this.getAdapter().page == 1);
                        }
                    }
                }
                // Runs after every result, null or not, so the next append compares a higher page
                // number against 1.
                GiftWallActivity.this.getAdapter().page++;
            }
        });

        DebouncedClickListener clickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                // The avatar image is the only view given this listener, and a click on it closes
                // the activity.
                if (Intrinsics.areEqual(v, GiftWallActivity.this.getBinding().avatarImage)) {
                    GiftWallActivity.this.finish();
                }
            }
        };
        // Views to wire to the shared listener; null entries are skipped.
        View[] clickViews = new View[]{this.getBinding().avatarImage};
        int i = 0;
        while (i < clickViews.length) {
            View v = clickViews[i];
            i++;
            if (v != null) {
                v.setOnClickListener(clickListener);
            }
        }
    }
}
