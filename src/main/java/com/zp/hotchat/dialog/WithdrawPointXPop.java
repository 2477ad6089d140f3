/*
 * Shows a bottom popup where the user types a number of points to withdraw, checks it against
 * their balance and a minimum, and sends a withdraw request. llIllll11 must run before llIllll1,
 * because it builds the binding that getBd returns, and getBd throws until then. llIllll1 reads
 * the minimum and a count from the workbench item's withdraw config, falling back to 1000 and 2.
 * It then wires a text watcher that keeps point equal to the field's text, and one click listener
 * for hintText and sendIcon. The instance state that the handlers and setup share is point,
 * pointLimit and binding.
 */
package com.zp.hotchat.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.BottomPopupView;
import com.social.kp.pro.R;
import com.stripe.android.lllIlllllI1_2;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.WithdrawConfigItem;
import com.zp.hotchat.entity.WorkbenchItem;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import app.user.UserManager;

import app.util.ToastHelper;
import app.util.TextFormatter;

import formatting.FormatUtils;

import app.popup.DebouncedClickListener;

import app.account.ApiBase;
import app.account.ChatApi;

import app.ui.holder.InputBarBinding;

import app.chat.TextViewStyler;

import views.ViewFinder;

import app.callbacks.ActionRunnable;
import app.callbacks.MainThreads;

import app.net.ApiResultSubscriber;

import cache.CachePolicy;

/**
 * Owns the workbench item it was built with, the binding made in llIllll11, the raw input text and
 * the minimum withdrawal amount.
 */
public final class WithdrawPointXPop extends BottomPopupView {
    public final WorkbenchItem workbenchItem;
    public InputBarBinding binding;
    /**
     * Raw text of the input field, copied on every change, so it may be empty or not numeric.
     */
    public String point;
    /**
     * Smallest amount accepted on submit; the constructor sets it to 1000 and llIllll1 overwrites
     * it from the config.
     */
    public double pointLimit;
    @Override
    @SuppressLint("SetTextI18n")
    public void llIllll1() {
        WithdrawConfigItem withdrawConfig = workbenchItem.getWithdrawConfig();
        // A null config keeps the 1000 minimum; otherwise the config's withdrawPoint replaces it.
        this.pointLimit = withdrawConfig == null ? 1000.0 : withdrawConfig.getWithdrawPoint();
        WithdrawConfigItem withdrawConfig2 = this.workbenchItem.getWithdrawConfig();
        // Used only for the leftText message near the end; a null config gives 2.
        int withdrawNum = withdrawConfig2 == null ? 2 : withdrawConfig2.getWithdrawNum();
        EditText editText = getBd().input;
        TextFormatter textFormatter = TextFormatter.INSTANCE;
        // Fills R.string.ib with the R.string.a03 text and the number 10, and passes that message
        // with the same 10 to setLengthFilter.
        String lengthHint = String.format(textFormatter.getStringById(R.string.ib, null),
                textFormatter.getStringById(R.string.a03, null), Integer.valueOf(10));
        textFormatter.setLengthFilter(editText, 10, lengthHint);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Keeps point in step with the field, so the click handler reads the current text
                // without touching the EditText.
                WithdrawPointXPop.this.setPoint(String.valueOf(charSequence));
                WithdrawPointXPop withdrawPointXPop = WithdrawPointXPop.this;
                boolean isEmpty = withdrawPointXPop.getPoint().length() == 0;
                // Empty text restyles hintText with drawable ef and false; any text uses f4 and
                // true. Both branches use the same colour and skip the call when hintText is null.
                if (isEmpty) {
                    TextView textView = withdrawPointXPop.getBd().hintText;
                    if (textView == null) return;
                    TextViewStyler.applyStyle(textView, R.drawable.ef, R.color.up, false);
                    return;
                }
                TextView textView2 = withdrawPointXPop.getBd().hintText;
                if (textView2 == null) return;
                TextViewStyler.applyStyle(textView2, R.drawable.f4, R.color.up, true);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The field's hint shows the minimum; with the default limit it is R.string.iy filled with
        // formatDecimal(1000.0).
        String hint = String.format(textFormatter.getStringById(R.string.iy, getContext()),
                textFormatter.formatDecimal(getPointLimit()));
        editText.setHint(hint);
        // A single listener serves both clickable views and branches on which view was clicked.
        final DebouncedClickListener clickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (view == getBd().hintText) {
                    // An empty field does nothing. Text that fails Double.parseDouble, such as
                    // "abc", also returns without any message.
                    final boolean hasInput = getPoint().length() > 0;
                    if (hasInput) {
                        double parseDouble;
                        try {
                            parseDouble = Double.parseDouble(getPoint());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        UserManager.Companion companion = UserManager.Companion;
                        // The entered amount is first checked against the current user's balance.
                        // With a balance of 500, entering 800 lands here and the request is not
                        // sent.
                        if (parseDouble > companion.getInstance().userInfo.getPoint()) {
                            Context context = getContext();
                            Object[] args = new Object[1];
                            double userPoint = companion.getInstance().userInfo.getPoint();
                            // "0.##" with FLOOR rounding trims instead of rounding, so 12.349
                            // prints as "12.34" and 500.0 prints as "500".
                            DecimalFormat decimalFormat = new DecimalFormat("0.##");
                            decimalFormat.setRoundingMode(RoundingMode.FLOOR);
                            args[0] = decimalFormat.format(userPoint);
                            String string = lllIlllllI1_2.lllIlllll1l(context == null
                                    ? ChatApplication.companion.getInstance() : context, 2131886432,
                                    "context ?: ChatApplicati\u2026esources.getString(resId)");
                            ArrayList<Object> arrayList = new ArrayList<>();
                            for (Object arg : args) {
                                arrayList.add(arg);
                            }
                            Object[] copyOf = Arrays.copyOf(args, args.length);
                            final CharSequence format = FormatUtils.format(copyOf, copyOf.length, string, "format(format, *args)");
                            // An empty message shows nothing.
                            boolean isMessageEmpty = format.length() == 0;
                            if (isMessageEmpty) {
                                return;
                            }
                            try {
                                Toast toast = ToastHelper.toast;
                                // ToastHelper.toast is one static toast that gets reused, so a new
                                // message replaces the text of the old one rather than stacking a
                                // second toast.
                                if (toast == null) {
                                    // The toast is built on the application context with duration
                                    // 1, which is Toast.LENGTH_LONG.
                                    ToastHelper.toast = Toast.makeText(ChatApplication.companion.getInstance(), format, 1);
                                } else {
                                    toast.setText(format);
                                }
                                Toast toast2 = ToastHelper.toast;
                                if (toast2 != null) {
                                    toast2.show();
                                }
                            } catch (Exception e) {
                                // If creating or showing the toast throws, the same message goes
                                // to runOnCurrentActivity inside an ActionRunnable.
                                ChatApplication.companion.runOnCurrentActivity(new ActionRunnable(format, 21));
                            }
                            return;
                        }
                        // Only reached when the amount is within the balance. An amount below the
                        // minimum gets a toast that shows the minimum, formatted the same
                        // floor-rounded way.
                        if (parseDouble < getPointLimit()) {
                            Context context2 = getContext();
                            Object[] args2 = new Object[1];
                            double limit = getPointLimit();
                            DecimalFormat decimalFormat2 = new DecimalFormat("0.##");
                            decimalFormat2.setRoundingMode(RoundingMode.FLOOR);
                            args2[0] = decimalFormat2.format(limit);
                            String string2 = lllIlllllI1_2.lllIlllll1l(context2 == null
                                    ? ChatApplication.companion.getInstance() : context2, R.string.ig,
                                    "context ?: ChatApplicati\u2026esources.getString(resId)");
                            ArrayList<Object> arrayList2 = new ArrayList<>();
                            for (Object arg : args2) {
                                arrayList2.add(arg);
                            }
                            Object[] copyOf2 = Arrays.copyOf(args2, args2.length);
                            final CharSequence format2 = FormatUtils.format(copyOf2, copyOf2.length, string2, "format(format, *args)");
                            boolean isMessageEmpty2 = format2.length() == 0;
                            if (isMessageEmpty2) {
                                return;
                            }
                            try {
                                Toast toast3 = ToastHelper.toast;
                                if (toast3 == null) {
                                    ToastHelper.toast = Toast.makeText(ChatApplication.companion.getInstance(), format2, 1);
                                } else {
                                    toast3.setText(format2);
                                }
                                Toast toast4 = ToastHelper.toast;
                                if (toast4 != null) {
                                    toast4.show();
                                }
                            } catch (Exception e) {
                                ChatApplication.companion.runOnCurrentActivity(new ActionRunnable(format2, 21));
                            }
                        } else {
                            // ChatApi is created on first use and then reused through the static
                            // instance.
                            if (ChatApi.instance == null) {
                                ChatApi.instance = new ChatApi();
                            }
                            ChatApi chatApi = ChatApi.instance;
                            // Sends the parsed double as the "point" form field, so typing "1200"
                            // sends "1200.0". The request is wrapped by buildEncryptedBody, uses
                            // the default cache policy and is scheduled through MainThreads.
                            MainThreads.schedule(chatApi.api.withdraw(ApiBase.buildEncryptedBody(ApiBase.formParam("point",
                                    String.valueOf(parseDouble)))).cache(CachePolicy.DEFAULT))
                                    .subscribe(new ApiResultSubscriber("withdraw") {
                                        @Override
                                        public void handleData(Object result) {
                                            // On a successful result it shows the R.string.qu
                                            // toast, refreshes the user info so later balance
                                            // checks see the new value, and then calls
                                            // lllIllllI1l.
                                            ToastHelper.INSTANCE.showToast(R.string.qu);
                                            UserManager.Companion.getInstance().refreshUserInfo();
                                            WithdrawPointXPop.this.lllIllllI1l();
                                        }
                                    });
                        }
                    }
                } else if (view == getBd().sendIcon) {
                    // The send icon only calls lllIllllI1l and never validates or submits.
                    WithdrawPointXPop.this.lllIllllI1l();
                }
            }
        };
        // Views missing from the binding are skipped and get no listener.
        View[] viewArr = {getBd().hintText, getBd().sendIcon};
        for (View view : viewArr) {
            if (view == null) {
                continue;
            }
            view.setOnClickListener(clickListener);
        }
        // rightText joins the R.string.a05 label with the balance, read once when this setup runs.
        TextView textView2 = getBd().rightText;
        String stringById = textFormatter.getStringById(R.string.a05, getContext());
        String formatDecimal = textFormatter.formatDecimal(UserManager.Companion.getInstance().userInfo.getPoint());
        textView2.setText(stringById + formatDecimal);
        TextView textView3 = getBd().leftText;
        // leftText shows R.string.iz filled with the withdraw count and the formatted minimum, for
        // example 2 and formatDecimal(1000.0) when there is no config.
        String formatResWithArgs = textFormatter.formatResWithArgs(R.string.iz, getContext(), Integer.valueOf(withdrawNum), textFormatter.formatDecimal(this.pointLimit));
        textView3.setText(formatResWithArgs);
    }

    @Override
    public void llIllll11() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflating with attachToRoot false means the root is not yet in lIllI1I1, so the addView
        // below is what puts it on screen.
        View inflate = layoutInflater.inflate(R.layout.hw, this.lIllI1I1, false);
        // i always holds the ID currently being looked up, so the exception at the end names the
        // first view that was not found.
        int i = R.id.it;
        EditText editText = (EditText) ViewFinder.findView(inflate, R.id.it);
        if (editText != null) {
            i = R.id.a4f;
            ImageView imageView = (ImageView) ViewFinder.findView(inflate, R.id.a4f);
            if (imageView != null) {
                i = R.id.a9i;
                TextView textView = (TextView) ViewFinder.findView(inflate, R.id.a9i);
                if (textView != null) {
                    i = R.id.aa7;
                    TextView textView2 = (TextView) ViewFinder.findView(inflate, R.id.aa7);
                    if (textView2 != null) {
                        i = R.id.aa8;
                        TextView textView3 = (TextView) ViewFinder.findView(inflate, R.id.aa8);
                        if (textView3 != null) {
                            // The binding is built only when all five views exist, with the
                            // inflated root cast to LinearLayout.
                            setBd(new InputBarBinding((LinearLayout) inflate, editText, imageView, textView, textView2, textView3));
                            this.lIllI1I1.addView(getBd().root);
                            return;
                        }
                    }
                }
            }
        }
        // Reached if any lookup returned null, and the message includes the resource name of that
        // ID.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Throws IllegalStateException if called before setBd, which means before llIllll11 has run.
     */
    public final InputBarBinding getBd() {
        InputBarBinding inputBarBinding = this.binding;
        if (inputBarBinding != null) {
            return inputBarBinding;
        }
        throw new IllegalStateException("lateinit property bd has not been initialized");
    }

    public final String getPoint() {
        return this.point;
    }

    public final double getPointLimit() {
        return this.pointLimit;
    }

    public final WorkbenchItem getWorkbenchItem() {
        return this.workbenchItem;
    }

    public final void setBd(InputBarBinding inputBarBinding) {
        this.binding = inputBarBinding;
    }

    public final void setPoint(String str) {
        this.point = str;
    }

    public final void setPointLimit(double d) {
        this.pointLimit = d;
    }

    public WithdrawPointXPop(Context context, WorkbenchItem workbenchItem) {
        super(context);
        this.workbenchItem = workbenchItem;
        // Starting point as "" lets the length checks in the watcher and click handler work before
        // anything is typed.
        this.point = "";
        this.pointLimit = 1000.0d;
    }
}
