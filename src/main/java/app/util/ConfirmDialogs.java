/*
 * Shows a ConfirmXPop confirmation popup, either in one static call that takes string resource ids
 * or through ConfirmBuilder, which collects texts with chained setters and shows them when show()
 * is called. Both paths build the same PopupConfig and assign it to popupInfo before calling
 * show(). That config turns off dismissal by back press and by outside tap, adds a shadow
 * background and turns off automatic soft-keyboard opening. Texts are turned from resource ids
 * into strings through lllIlllllI1_2.lllIlllll1l.
 */
package app.util;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.dialog.ConfirmXPop;

import com.lxj.xpopup.core.PopupConfig;

public final class ConfirmDialogs {
	/**
	 * Shared instance that the four-argument showConfirm passes as the first argument.
	 */
	public static final ConfirmDialogs INSTANCE = new ConfirmDialogs();

	/**
	 * Bit 16 of defaultsMask drops confirmText and bit 32 drops cancelText; a dropped or zero id
	 * becomes an empty string. With mask 32, for example, the confirm id is still resolved but the
	 * cancel text reaches ConfirmXPop as "". The instance argument is never read.
	 */
	public static void showConfirm(ConfirmDialogs instance, Context context, int title, int content, ConfirmXPop.ConfirmListener confirmListener, int confirmText, int cancelText, int defaultsMask) {
		int confirmText2 = (defaultsMask & 16) != 0 ? 0 : confirmText;
		int cancelText2 = (defaultsMask & 32) != 0 ? 0 : cancelText;
		String confirmTitle = com.stripe.android.lllIlllllI1_2.lllIlllll1l(context, title, "context ?: ChatApplicati…esources.getString(resId)");
		String confirmContent = com.stripe.android.lllIlllllI1_2.lllIlllll1l(context, content, "context ?: ChatApplicati…esources.getString(resId)");
		String confirmTextStr = confirmText2 != 0 ? com.stripe.android.lllIlllllI1_2.lllIlllll1l(context, confirmText2, "context ?: ChatApplicati…esources.getString(resId)") : "";
		String cancelTextStr = cancelText2 != 0 ? com.stripe.android.lllIlllllI1_2.lllIlllll1l(context, cancelText2, "context ?: ChatApplicati…esources.getString(resId)") : "";
		// Set on popupInfo before show() so the popup opens with these settings;
		// ConfirmBuilder.show builds the same config.
		PopupConfig config = new PopupConfig();
		Boolean bool = Boolean.FALSE;
		config.dismissOnBackPressed = bool;
		config.hasShadowBg = Boolean.TRUE;
		config.dismissOnTouchOutside = bool;
		config.autoOpenSoftInput = bool;
		BasePopupView pop = new ConfirmXPop(context, confirmTitle, confirmContent, confirmListener, confirmTextStr, cancelTextStr);
		pop.popupInfo = config;
		pop.show();
	}

	/**
	 * Every text field starts as an empty string, so any setter left uncalled sends "" to
	 * ConfirmXPop.
	 */
	public static final class ConfirmBuilder {

		public String confirmText;

		public String title;

		public String cancelText;

		public String content;

		public final Context context;

		public boolean showClose;

		/**
		 * Each setter resolves the id with the builder's context, or with ChatApplication when
		 * that context is null, and returns this so calls can be chained.
		 */
		public final ConfirmBuilder setTitle(int title) {
			Context context = this.context;
			if (context == null) {
				context = ChatApplication.Companion.get();
			}
			this.title = com.stripe.android.lllIlllllI1_2.lllIlllll1l(context, title, "context ?: ChatApplicati…esources.getString(resId)");
			return this;
		}

		/**
		 * Hands this.context to ConfirmXPop as given, without the null fallback the setters use;
		 * showClose is copied onto the popup before it is shown.
		 */
		public final void show(ConfirmXPop.ConfirmListener confirmListener) {
			ConfirmXPop xpop = new ConfirmXPop(this.context, this.title, this.content, confirmListener, this.confirmText, this.cancelText);
			xpop.setMShowClose(this.showClose);

			PopupConfig config = new PopupConfig();
			Boolean bool = Boolean.FALSE;
			config.dismissOnBackPressed = bool;
			config.hasShadowBg = Boolean.TRUE;
			config.dismissOnTouchOutside = bool;
			config.autoOpenSoftInput = bool;
			xpop.popupInfo = config;
			xpop.show();
		}

		public final ConfirmBuilder setContent(int content) {
			Context context = this.context;
			if (context == null) {
				context = ChatApplication.Companion.get();
			}
			this.content = com.stripe.android.lllIlllllI1_2.lllIlllll1l(context, content, "context ?: ChatApplicati…esources.getString(resId)");
			return this;
		}

		public final ConfirmBuilder setConfirmText(int confirmText) {
			Context context = this.context;
			if (context == null) {
				context = ChatApplication.Companion.get();
			}
			this.confirmText = com.stripe.android.lllIlllllI1_2.lllIlllll1l(context, confirmText, "context ?: ChatApplicati…esources.getString(resId)");
			return this;
		}

		public final ConfirmBuilder setCancelText(int cancelText) {
			Context context = this.context;
			if (context == null) {
				context = ChatApplication.Companion.get();
			}
			this.cancelText = com.stripe.android.lllIlllllI1_2.lllIlllll1l(context, cancelText, "context ?: ChatApplicati…esources.getString(resId)");
			return this;
		}

		public ConfirmBuilder(Context context) {
			this.context = context;
			this.title = "";
			this.content = "";
			this.confirmText = "";
			this.cancelText = "";
		}
	}

	/** The same popup with the popup's own confirm and cancel texts (Kotlin callers' default form). */
	public static void showConfirm(Context context, int title, int content, ConfirmXPop.ConfirmListener confirmListener) {
		// Mask 48 sets both bits 16 and 32, so the zeros passed for the button texts are never
		// resolved and both texts arrive as "".
		showConfirm(INSTANCE, context, title, content, confirmListener, 0, 0, 48);
	}
}
