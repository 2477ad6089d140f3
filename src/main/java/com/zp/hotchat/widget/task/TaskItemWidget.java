/*
 * Shows one task row: the layout is inflated and its children checked into a ProfileCardBinding,
 * then bindTaskItem fills icon, title, coin and experience rewards and completion state from a
 * TaskItem. The binding must be set by inflateCtxView before initView, bindTaskItem or updateState
 * run, since each of them dereferences it. A debounced click on the frame follows the task's
 * action link while the task is unfinished. Once it is finished but unclaimed, the click posts a
 * claim request whose reply goes to a TaskReceiveCallback holding this widget.
 */
package com.zp.hotchat.widget.task;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.RequestBuilder;
import com.social.kp.pro.R;
import com.zp.hotchat.entity.TaskItem;
import com.zp.hotchat.widget.BaseBindWidget;

import app.account.ApiBase;
import app.account.ChatApi;
import cache.CachePolicy;
import app.net.call.ApiCall;
import app.callbacks.MainThreads;
import app.popup.DebouncedClickListener;
import app.task.TaskReceiveCallback;
import app.ui.holder.ProfileCardBinding;
import app.user.DeepLinkRouter;
import app.util.DensityUtils;
import app.util.DrawableUtils;
import app.util.ImageLoader;
import views.ViewFinder;

import com.bumptech.glide.RequestBuilder;

public final class TaskItemWidget extends BaseBindWidget {


    /**
     * Views of the inflated layout; null until inflateCtxView succeeds, so any method that touches
     * bd before then throws.
     */
    public ProfileCardBinding bd;
    /**
     * Task from the last bindTaskItem or setMTaskItem call; the click handler reads this field at
     * click time rather than the item it was bound with.
     */
    public TaskItem mTaskItem;
    public TaskItemWidget(Context context) {
        super(context);
    }

    public TaskItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // Attaches fixed-size drawables beside the two reward texts; both sides are converted from
        // dp, 11 by 11 and 15 by 11, so the icons scale with screen density.
        DrawableUtils.applyDrawable(bd.nameText, R.drawable.c6, 0,new  Size(DensityUtils.dp(11f),DensityUtils.dp(11f)));
        DrawableUtils.applyDrawable(bd.subtitle, R.drawable.yc, 0,new  Size(DensityUtils.dp(15f),DensityUtils.dp(11f)));
    }

    @Override
    public ViewGroup inflateCtxView(ViewGroup container) {
        // Inflating with attachToRoot false and then calling addView takes layout params from the
        // container while adding the view explicitly.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.kd, container, false);
        container.addView(view);
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id = R.id.km;
        FrameLayout kmFrame = (FrameLayout) ViewFinder.findChildViewById(view, R.id.km);
        if (kmFrame != null) {
            id = R.id.q7;
            ImageView q7Image = (ImageView) ViewFinder.findChildViewById(view, R.id.q7);
            if (q7Image != null) {
                id = R.id.q9;
                ImageView q9Image = (ImageView) ViewFinder.findChildViewById(view, R.id.q9);
                if (q9Image != null) {
                    id = R.id.a43;
                    TextView a43Text = (TextView) ViewFinder.findChildViewById(view, R.id.a43);
                    if (a43Text != null) {
                        id = R.id.a5m;
                        TextView a5mText = (TextView) ViewFinder.findChildViewById(view, R.id.a5m);
                        if (a5mText != null) {
                            id = R.id.a9d;
                            TextView a9dText = (TextView) ViewFinder.findChildViewById(view, R.id.a9d);
                            if (a9dText != null) {
                                id = R.id.a9k;
                                TextView a9kText = (TextView) ViewFinder.findChildViewById(view, R.id.a9k);
                                if (a9kText != null) {
                                    id = R.id.a9l;
                                    TextView a9lText = (TextView) ViewFinder.findChildViewById(view, R.id.a9l);
                                    if (a9lText != null) {
                                        setBd(new ProfileCardBinding((ConstraintLayout) view, kmFrame, q7Image, q9Image, a43Text,
                                                a5mText, a9dText, a9kText, a9lText));
                                        ConstraintLayout root = bd.root;
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message names that missing child rather
        // than a generic failure.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void bindTaskItem(TaskItem taskItem) {
        mTaskItem = taskItem;

        ImageLoader companion = ImageLoader.INSTANCE;
        Context context = getContext();
        String iconUrl = taskItem.getTaskIcon();
        // A null icon URL becomes an empty string so the loader still gets a non-null argument;
        // placeholder and error use the same drawable, so a pending or failed load shows it.
        if (iconUrl == null) {
            iconUrl = "";
        }

        RequestBuilder requestBuilder = companion.buildDrawableRequest(context, iconUrl);
        // Each builder step is null-checked, and if any step returns null the icon is left
        // unchanged.
        if (requestBuilder != null) {
            requestBuilder =
                    (RequestBuilder) requestBuilder.placeholder(R.drawable.eg);
            if (requestBuilder != null) {
                RequestBuilder iconRequest =
                        (RequestBuilder) requestBuilder.error(R.drawable.eg);
                if (iconRequest != null) {
                    iconRequest.into(bd.icon);
                }
            }
        }

        bd.rankText.setText(taskItem.getTaskTitle());

        double coin = taskItem.getCoin();
        TextView nameText = bd.nameText;
        // Coin is a double, so concatenation prints a decimal: coin 5 shows "+ 5.0". Zero or
        // negative coin hides the label instead of showing "+ 0.0".
        if (coin > 0.0) {
            nameText.setText("+ " + taskItem.getCoin());
            bd.nameText.setVisibility(View.VISIBLE);
        } else {
            nameText.setVisibility(View.GONE);
        }

        long experience = taskItem.getExperience();
        TextView subtitle = bd.subtitle;
        // Experience is a long, so 20 shows "+ 20"; zero or negative hides the label.
        if (experience > 0) {
            subtitle.setText("+ " + taskItem.getExperience());
            bd.subtitle.setVisibility(View.VISIBLE);
        } else {
            subtitle.setVisibility(View.GONE);
        }

        // The item stores its flags as ints; only the value 1 counts as true, and any other value
        // counts as false.
        updateState(taskItem.isDone() == 1, taskItem.isReceive() == 1);



        DebouncedClickListener debouncedClickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only clicks on the frame are handled, and a null item ignores the click.
                if (v.equals(getBd().frame)){
                    if (mTaskItem==null) return;
                    // Unfinished task: its action string is parsed as a URI and handed to the
                    // deep-link router; a null action does nothing.
                    if (mTaskItem.isDone()!=1){
                        String action = mTaskItem.getAction();
                        if (action!=null) {
                            DeepLinkRouter instance = DeepLinkRouter.Companion.getInstance();
                            Uri parse = Uri.parse(action);
                            instance.navigate(parse, null);
                        }
                    }else if (mTaskItem.isDone()==1&&mTaskItem.isReceive()!=1){
                        TaskItem taskItem = mTaskItem;
                        Long id = taskItem == null ? null : taskItem.getId();
                        if (id==null) return;
                        long taskId = id.longValue();
                        int typeId = mTaskItem == null ? 0 : mTaskItem.getTypeId();
                        // Creates the shared ChatApi instance on first use.
                        if (ChatApi.instance == null) {
                            ChatApi.instance = new ChatApi();
                        }
                        ChatApi chatApi = ChatApi.instance;
                        // The task id, and the type id sent as "category", go into an encrypted
                        // form body; the call is wrapped so its result is delivered on the main
                        // thread.
                        ApiCall apiCall = MainThreads.wrapOnMainThread(
                                chatApi.api.post(
                                        ApiBase.buildEncryptedBody(ApiBase.formParam("task_id", String.valueOf(taskId)), ApiBase.formParam("category",String.valueOf(typeId)))

                                ).cachePolicy(CachePolicy.DEFAULT)
                        );
                        // The key passed to the callback joins both ids: id 42 and type 3 give
                        // WF_post_check_in_42_3.
                        String str = "WF_post_check_in_" + taskId + '_' + typeId;
                        apiCall.enqueue(new TaskReceiveCallback(TaskItemWidget.this, str));
                    }
                }
            }
        };

        // The listener is set only on the frame; the loop skips a null view.
        View[] views = {bd.frame};
        for (View view : views) {
            if (view != null) view.setOnClickListener(debouncedClickListener);
        }


    }

    /**
     * Maps the two flags onto scoreText, the frame background, badge and statusText. Done and
     * unclaimed shows scoreText and hides the badge. Done and claimed shows the badge with its own
     * image and background. Not done shows "0/1". Not done but received matches no branch, so the
     * views keep whatever an earlier call set.
     */
    public final void updateState( boolean isDone, boolean isReceived) {
        if (isDone&&!isReceived){
            bd.scoreText.setVisibility(View.VISIBLE);
            bd.frame.setBackgroundResource(R.drawable.f4);
            bd.badge.setVisibility(View.GONE);
            bd.statusText.setText("1/1");
        }
        if (isDone&&isReceived){
            bd.scoreText.setVisibility(View.GONE);
            bd.frame.setBackgroundResource(R.drawable.eg);
            bd.badge.setVisibility(View.VISIBLE);
            bd.badge.setImageResource(R.drawable.y_);
            bd.statusText.setText("1/1");
        }
        if (!isDone&&!isReceived){
            bd.scoreText.setVisibility(View.GONE);
            bd.frame.setBackgroundResource(R.drawable.f4);
            bd.badge.setVisibility(View.VISIBLE);
            bd.badge.setImageResource(R.drawable.ya);
            bd.statusText.setText("0/1");
        }



    }
    public final ProfileCardBinding getBd() {
        return bd;
    }

    public final void setBd(ProfileCardBinding bd) {
        this.bd= bd;
    }

    public final TaskItem getMTaskItem() {
        return mTaskItem;
    }

    public final void setMTaskItem(TaskItem item) {
        mTaskItem=item;
    }

}
