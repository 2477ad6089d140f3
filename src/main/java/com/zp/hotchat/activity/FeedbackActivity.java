/*
 * Builds a feedback form with two length-limited text inputs, a live character counter for the
 * first, and a submit control that is enabled only while both inputs are non-empty. setupViews
 * inflates the layout and stores the binding, which handleIntent and updateState then read through
 * getBinding, so setupViews must run before either of them. Text watchers copy each input into
 * content and contact and refresh the submit state. A click sends both strings through the shared
 * ChatApi and hands the result to FeedbackSubmitCallback.
 */
package com.zp.hotchat.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.luck.picture.lib.lllIlllll11_2;
import com.social.kp.pro.R;

import app.account.ChatApi;
import app.chat.BaseChatActivity;
import app.ui.holder.ChatRoomBinding;
import kotlin.jvm.internal.Intrinsics;
import app.popup.DebouncedClickListener;
import app.callbacks.MainThreads;
import app.util.TextFormatter;
import app.util.ToastHelper;
import views.ViewFinder;

public final class FeedbackActivity extends BaseChatActivity {
    /**
     * Assigned only in setupViews; reading it through getBinding before then throws.
     */
    public ChatRoomBinding binding;
    public String contact;
    /**
     * Applied to both inputs' length filters, written into both hints and shown as the counter's
     * denominator.
     */
    public final int maxLength = 250;
    public String content;

    public FeedbackActivity() {
        // Both strings start empty so updateState can call length() before anything is typed.
        content = "";
        contact = "";
    }

    @Override
    public void handleIntent(Intent intent) {
        getWindow().clearFlags(512);
        final EditText editText = (EditText) getBinding().contentInput;
        TextFormatter textFormatter = TextFormatter.INSTANCE;
        // Each hint formats one shared template with a field-specific label and maxLength; the
        // second input repeats this with a different label.
        String contentHint = String.format(textFormatter.getStringById(R.string.ib, null),
                textFormatter.getStringById(R.string.wt, null), this.maxLength);
        textFormatter.setLengthFilter(editText, this.maxLength, contentHint);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit refreshes state because the counter follows content's length.
                FeedbackActivity.this.content = String.valueOf(s);
                FeedbackActivity.this.updateState();
            }
        });
        final EditText editText2 = (EditText) getBinding().titleInput;
        String contactHint = String.format(textFormatter.getStringById(R.string.ib, null),
                textFormatter.getStringById(R.string.a07, null), this.maxLength);
        textFormatter.setLengthFilter(editText2, this.maxLength, contactHint);
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FeedbackActivity.this.contact = String.valueOf(s);
                // Refreshes only when contact switches between empty and non-empty. Typing "a"
                // into an empty field gives start 0, before 0, count 1 and length 1, which equals
                // count, so it refreshes. Adding "b" gives length 2 against count 1, so it skips.
                // Deleting that last "a" gives length 0 with start 0 and before 1, so it
                // refreshes.
                boolean z = false;
                if ((FeedbackActivity.this.contact.length() == 0) && start != before) {
                    z = true;
                }
                if (z || FeedbackActivity.this.contact.length() == count) {
                    FeedbackActivity.this.updateState();
                }
            }
        });
        getBinding().title.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only contact is checked here, and the toast reports the empty field instead of
                // sending.
                if (FeedbackActivity.this.contact.length() == 0) {
                    ToastHelper.INSTANCE.showDefault(R.string.np);
                } else {
                    // Lazily create the shared API client
                    if (ChatApi.instance == null) {
                        ChatApi.instance = new ChatApi();
                    }
                    ChatApi chatApi = ChatApi.instance;
                    FeedbackActivity activity = FeedbackActivity.this;
                    // Result delivery is moved to the main thread because the callback shows a
                    // toast and finishes the activity.
                    MainThreads.wrapOnMainThread(chatApi.sendContact(
                            activity.content, activity.contact
                    )).subscribe(new FeedbackSubmitCallback(FeedbackActivity.this, "WF_simple"));
                }
            }
        });
        getBinding().avatar.setOnClickListener(new lllIlllll11_2(this, 5));
        updateState();
    }

    @Override
    public void setupViews() {
        View inflate = getLayoutInflater().inflate(R.layout.ar, null, false);
        // i always holds the ID currently being looked up, so the exception below names the first
        // missing view.
        int i = R.id.iy;
        EditText editText = (EditText) ViewFinder.findChildViewById(inflate, R.id.iy);
        if (editText != null) {
            i = R.id.j3;
            EditText editText2 = (EditText) ViewFinder.findChildViewById(inflate, R.id.j3);
            if (editText2 != null) {
                i = R.id.nl;
                ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, R.id.nl);
                if (imageView != null) {
                    i = R.id.a4m;
                    TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.a4m);
                    if (textView != null) {
                        i = R.id.a6n;
                        TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.a6n);
                        if (textView2 != null) {
                            i = R.id.a_0;
                            TextView textView3 = (TextView) ViewFinder.findChildViewById(inflate, R.id.a_0);
                            if (textView3 != null) {
                                i = R.id.aa9;
                                TextView textView4 = (TextView) ViewFinder.findChildViewById(inflate, R.id.aa9);
                                if (textView4 != null) {
                                    i = R.id.aa_;
                                    View lineView = ViewFinder.findChildViewById(inflate, R.id.aa_);
                                    if (lineView != null) {
                                        // The binding is stored only after every lookup has
                                        // returned a non-null view.
                                        this.binding = new ChatRoomBinding((ScrollView) inflate, editText, editText2, imageView, textView, textView2, textView3, textView4, lineView);
                                        setContentView((ScrollView) getBinding().root);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns i into a readable
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public final ChatRoomBinding getBinding() {
        ChatRoomBinding chatRoomBinding = this.binding;
        if (chatRoomBinding != null) {
            return chatRoomBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bd");
        // The call above always throws, so this line only gives the method an ending that returns
        // or throws on every path.
        throw null;
    }

    public final void updateState() {
        // The submit control is disabled with a different background unless both fields hold at
        // least one character.
        if (this.contact.length() <= 0 || this.content.length() <= 0) {
            getBinding().title.setBackgroundResource(R.drawable.ec);
            getBinding().title.setEnabled(false);
        } else {
            getBinding().title.setBackgroundResource(R.drawable.f3);
            getBinding().title.setEnabled(true);
        }
        // Counts content only; for example, 37 characters shows 37/250.
        getBinding().subtitle.setText(this.content.length() + "/" + this.maxLength);
    }

    public static final int INITIAL_VALUE = 0;
}
