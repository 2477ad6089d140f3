/*
 * Shows a bottom popup where the user enters an invitation code of at most 8 characters and
 * submits it. addInnerContent inflates the layout itself and wraps three required views in an
 * EditTextRowBinding. It throws if any of them is missing, and only adds the root to the popup on
 * success. onCreate then wires the field: each text change is mirrored into code and restyles the
 * hintText view. A tap on hintText sends a non-empty code through ChatApi to an InviteCallback,
 * and a tap on sendIcon dismisses without sending.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.StringResourceHelper;

import com.lxj.xpopup.core.BottomPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;

import util.InputFilters.LengthLimitFilter;

import formatting.FormatUtils;

import app.net.call.ApiCall;

import app.popup.DebouncedClickListener;

import app.account.ApiBase;

import app.account.ChatApi;

import app.ui.holder.EditTextRowBinding;

import app.chat.TextViewStyler;

import app.callbacks.MainThreads;

import dispatch.InviteCallback;

import cache.CachePolicy;

import org.greenrobot.eventbus.ThreadMode;

import views.ViewFinder;

/**
 * Description: 填写邀请码
 */
public final class InvitationCodeXPop extends BottomPopupView {
    public InvitationCodeXPop(Context context) {
        super(context);
    }

    /**
     * Assigned only in addInnerContent; onCreate dereferences it without a null check, so it
     * relies on addInnerContent having run first.
     */
    public EditTextRowBinding bd;

    @Override
    public void addInnerContent() {
        LayoutInflater l = LayoutInflater.from(getContext());
        // Inflated with attachToRoot false so the root is added to bottomPopupContainer only after
        // every required view is found.
        View root = l.inflate(R.layout.hi, bottomPopupContainer, false);
        int id;
        TextView __hintText;
        ImageView __sendIcon;
        EditText __inputField;
        // LinearLayout root
        missing:
        {
            // id is updated before each lookup so that, after a break, the exception names the
            // view that was missing.
            id = R.id.ix;
            if ((__inputField = (EditText) ViewFinder.findOptionalView(root, id)) == null) {
                break missing;
            }
            id = R.id.a4f;
            if ((__sendIcon = (ImageView) ViewFinder.findOptionalView(root, id)) == null) {
                break missing;
            }
            id = R.id.a9i;
            if ((__hintText = (TextView) ViewFinder.findOptionalView(root, id)) == null) {
                break missing;
            }
            // The root is cast to LinearLayout, so the layout's top element must be one.
            bd = new EditTextRowBinding((LinearLayout) root, __inputField, __sendIcon, __hintText);

            bottomPopupContainer.addView(getBd().rootLayout);
            return;
        }
        // Reached only by a break, e.g. a missing a4f view gives a message ending in that view's
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Mirrors the field's current text; starts empty, so a submit tap before any typing sends
     * nothing.
     */
    public String code = "";

    @Override
    public void onCreate() {
        EditText et = getBd().inputField;
        // 设置最大输入长度
        final int maxLength = 8;
        String format = StringResourceHelper.getString(ChatApplication.Companion, R.string.ib, "context ?: ChatApplicati\u2026esources.getString(resId)");
        String label = StringResourceHelper.getString(ChatApplication.Companion, R.string.xh, "context ?: ChatApplicati\u2026esources.getString(resId)");
        // Caps the field at 8; the filter message is the ib pattern filled with the xh string and
        // 8.
        et.setFilters(new InputFilter[]{new LengthLimitFilter(maxLength, FormatUtils.format(new Object[]{label, 8}, 2, format, "format(format, *args)"))});
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // String.valueOf never returns null, so the length check below is safe for every
                // callback.
                setCode(String.valueOf(s));
                boolean isEmpty = code.length() == 0;
                TextView tv = getBd().hintText;
                // Empty text styles hintText with drawable ef and flag false; any text switches to
                // drawable f4 and flag true, with the same up color in both cases.
                if (isEmpty) {
                    if (tv != null) {
                        TextViewStyler.applyStyle(tv, R.drawable.ef, R.color.up, false);
                    }
                } else {
                    if (tv != null) {
                        TextViewStyler.applyStyle(tv, R.drawable.f4, R.color.up, true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final DebouncedClickListener l = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (v.equals(getBd().hintText)) {
                    // An empty code skips the request entirely, so repeated taps on an empty field
                    // do nothing.
                    if (getCode().length() > 0) {
                        // ChatApi.instance is created on first use and shared afterwards.
                        if (ChatApi.instance == null) {
                            ChatApi.instance = new ChatApi();
                        }
                        ChatApi api = ChatApi.instance;
                        String code = getCode();
                        // The body holds a single "code" parameter, the call uses
                        // CachePolicy.DEFAULT, and it is wrapped by MainThreads.toMain before it
                        // is queued.
                        ApiCall call = MainThreads.toMain(api.service.submitInviteCode(ApiBase.toRequestBody(ApiBase.param("code", code))).withPolicy(CachePolicy.DEFAULT));
                        // The response goes to an InviteCallback that holds this popup; the popup
                        // itself is not dismissed here.
                        call.enqueue(new InviteCallback(InvitationCodeXPop.this));
                    }
                } else if (v.equals(getBd().sendIcon)) {
                    // Closes the popup without sending, whatever the field holds.
                    dismiss();
                }
            }
        };
        // Both views come from the binding, which throws earlier if either is missing; the null
        // check only guards the loop.
        View[] views = {getBd().hintText, getBd().sendIcon};
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(l);
            }
        }
    }

    public final EditTextRowBinding getBd() {
        return bd;
    }

    public final void setBd(EditTextRowBinding bd) {
        this.bd = bd;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

}
