/*
 * Runs a profile-editing screen for the user held by UserManager. setupViews inflates the layout,
 * resolves each required child view into a ProfileFooterHolder and sets the content view.
 * getBinding throws until setupViews has done this, so setupViews must run before handleIntent,
 * updateSaveButtonState or onReceiveEvent touch any view. handleIntent pads the title bar for the
 * status bar and fills in avatar, nickname, id, sex, birthday, signature and country. It also
 * wires one shared click listener and creates an avatar-upload callback. hasUnsavedChanges reads
 * the pending edit fields to choose the save view's style, and error or boolean events schedule
 * delayed follow-up actions.
 */
package com.zp.hotchat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.social.kp.pro.R;
import com.zp.hotchat.entity.HCUserInfo;

import app.user.UserManager;

import app.util.ImageLoader;
import app.util.TimeFormatter;

import app.country.CountryCodes;


import app.ui.holder.ProfileFooterHolder;

import app.chat.AvatarUploadCallback;
import app.chat.UserEditClickListener2;
import app.chat.TextViewStyler;
import app.chat.BaseChatActivity;

import app.callbacks.ActionRunnable;
import app.callbacks.ActionRunnable2;

import app.chat.event.ErrorEvent;
import app.chat.event.BooleanEvent205;
import app.chat.event.Event;

import views.ViewFinder;

import kotlin.jvm.internal.Intrinsics;

public final class UserEditActivity extends BaseChatActivity {
    /**
     * Null until setupViews builds it. Read it through getBinding, which throws while it is null.
     */
    public ProfileFooterHolder binding;
    /**
     * Counts as a pending change whenever it differs from DEFAULT_FLAG (0).
     */
    public int changeFlag;
    /**
     * This field and nickname, openId and signature all start empty. hasUnsavedChanges treats any
     * non-empty value among them as a pending edit.
     */
    public String country = "";
    /**
     * Zero means unset; any other value makes hasUnsavedChanges return true.
     */
    public long lastUpdateTime;
    /**
     * Set to an AvatarUploadCallback at the very end of handleIntent, so it is null before that
     * method finishes.
     */
    public OnResultCallbackListener<LocalMedia> mediaResultCallback;
    /**
     * Holds the single UserEditClickListener2 that handleIntent attaches to all eight clickable
     * views. It is null until then.
     */
    public View.OnClickListener itemClickListener;
    public String nickname = "";
    public String openId = "";
    public String signature = "";
    public static final int DEFAULT_FLAG = 0;

    // Styles the submit text view as enabled only when something was changed
    public final void updateSaveButtonState() {
        // The enabled style uses drawable f4 with true and the disabled style uses ef with false.
        // The color up is the same in both. payloadF is cast and null-checked separately in each
        // branch.
        if (hasUnsavedChanges()) {
            TextView saveView = (TextView) getBinding().payloadF;
            if (saveView != null) {
                TextViewStyler.applyStyle(saveView, R.drawable.f4, R.color.up, true);
            }
        } else {
            TextView saveView = (TextView) getBinding().payloadF;
            if (saveView != null) {
                TextViewStyler.applyStyle(saveView, R.drawable.ef, R.color.up, false);
            }
        }
    }

    @Override
    public void setupViews() {
        // Inflated with no parent and attachToRoot false, so the tree is attached only by
        // setContentView further down.
        View inflate = getLayoutInflater().inflate(R.layout.be, (ViewGroup) null, false);
        // Before each lookup, id is set to the view about to be searched. When any lookup returns
        // null, the nesting falls through to the throw with that ID still held. For example, a
        // missing R.id.a3q leaves id equal to R.id.a3q, and the exception names that resource.
        int id = R.id.f5;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildView(inflate, R.id.f5);
        if (constraintLayout != null) {
            id = R.id.f9;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildView(inflate, R.id.f9);
            if (constraintLayout2 != null) {
                id = R.id.fb;
                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewFinder.findChildView(inflate, R.id.fb);
                if (constraintLayout3 != null) {
                    id = R.id.fh;
                    ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewFinder.findChildView(inflate, R.id.fh);
                    if (constraintLayout4 != null) {
                        id = R.id.fk;
                        ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewFinder.findChildView(inflate, R.id.fk);
                        if (constraintLayout5 != null) {
                            id = R.id.nl;
                            ImageView imageView = (ImageView) ViewFinder.findChildView(inflate, R.id.nl);
                            if (imageView != null) {
                                id = R.id.q8;
                                ImageView imageView2 = (ImageView) ViewFinder.findChildView(inflate, R.id.q8);
                                if (imageView2 != null) {
                                    id = R.id.sg;
                                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildView(inflate, R.id.sg);
                                    if (linearLayout != null) {
                                        id = R.id.yp;
                                        ShapedImageView shapedImageView = (ShapedImageView) ViewFinder.findChildView(inflate, R.id.yp);
                                        if (shapedImageView != null) {
                                            // This single ID comes from the io.rong.imlib R class
                                            // rather than the app's own R.
                                            id = io.rong.imlib.R.id.title;
                                            TextView textView = (TextView) ViewFinder.findChildView(inflate, io.rong.imlib.R.id.title);
                                            if (textView != null) {
                                                id = R.id.a3q;
                                                TextView textView2 = (TextView) ViewFinder.findChildView(inflate, R.id.a3q);
                                                if (textView2 != null) {
                                                    id = R.id.a3r;
                                                    TextView textView3 = (TextView) ViewFinder.findChildView(inflate, R.id.a3r);
                                                    if (textView3 != null) {
                                                        id = R.id.a4u;
                                                        TextView textView4 = (TextView) ViewFinder.findChildView(inflate, R.id.a4u);
                                                        if (textView4 != null) {
                                                            id = R.id.a4v;
                                                            TextView textView5 = (TextView) ViewFinder.findChildView(inflate, R.id.a4v);
                                                            if (textView5 != null) {
                                                                id = R.id.a61;
                                                                TextView textView6 = (TextView) ViewFinder.findChildView(inflate, R.id.a61);
                                                                if (textView6 != null) {
                                                                    id = R.id.a62;
                                                                    TextView textView7 = (TextView) ViewFinder.findChildView(inflate, R.id.a62);
                                                                    if (textView7 != null) {
                                                                        id = R.id.a7h;
                                                                        TextView textView8 = (TextView) ViewFinder.findChildView(inflate, R.id.a7h);
                                                                        if (textView8 != null) {
                                                                            id = R.id.a7i;
                                                                            TextView textView9 = (TextView) ViewFinder.findChildView(inflate, R.id.a7i);
                                                                            if (textView9 != null) {
                                                                                id = R.id.a80;
                                                                                TextView textView10 = (TextView) ViewFinder.findChildView(inflate, R.id.a80);
                                                                                if (textView10 != null) {
                                                                                    id = R.id.a81;
                                                                                    TextView textView11 = (TextView) ViewFinder.findChildView(inflate, R.id.a81);
                                                                                    if (textView11 != null) {
                                                                                        id = R.id.a8t;
                                                                                        TextView textView12 = (TextView) ViewFinder.findChildView(inflate, R.id.a8t);
                                                                                        if (textView12 != null) {
                                                                                            id = R.id.a9_;
                                                                                            TextView textView13 = (TextView) ViewFinder.findChildView(inflate, R.id.a9_);
                                                                                            if (textView13 != null) {
                                                                                                id = R.id.a9a;
                                                                                                TextView textView14 = (TextView) ViewFinder.findChildView(inflate, R.id.a9a);
                                                                                                if (textView14 != null) {
                                                                                                    // Reached only when all twenty-three lookups
                                                                                                    // succeed. The views go to the constructor in lookup
                                                                                                    // order after the root, and the root must be a
                                                                                                    // LinearLayout or the cast throws
                                                                                                    // ClassCastException.
                                                                                                    this.binding = new ProfileFooterHolder((LinearLayout) inflate, constraintLayout, constraintLayout2, constraintLayout3, constraintLayout4, constraintLayout5, imageView, imageView2, linearLayout, shapedImageView, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14);
                                                                                                    ProfileFooterHolder bd = getBinding();
                                                                                                    LinearLayout root;
                                                                                                    // Both cases of layoutMode select headerLayout, so
                                                                                                    // that view becomes the activity's content view.
                                                                                                    switch (bd.layoutMode) {
                                                                                                        case 0:
                                                                                                            root = bd.headerLayout;
                                                                                                            break;
                                                                                                        default:
                                                                                                            root = bd.headerLayout;
                                                                                                            break;
                                                                                                    }
                                                                                                    setContentView(root);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing integer ID into a readable resource name for the
        // exception text.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override
    public void handleIntent(Intent intent) {
        String signature;
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The screen shows the user held by UserManager's singleton. The intent is only
        // null-checked, and a null user fails the check on the next line.
        HCUserInfo user = UserManager.holder.getInstance().userInfo;
        Intrinsics.checkNotNullParameter(user, "user");
        // Window flag 512 is cleared before the title bar is adjusted for the status bar.
        getWindow().clearFlags(512);
        // footerLayout is the view treated as the title bar; it receives the status-bar padding
        // below.
        LinearLayout view = getBinding().footerLayout;
        Intrinsics.checkNotNullExpressionValue(view, "bd.llTitle");
        LinearLayout llTitle = view;
        Context context = llTitle.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        Context ctx = context;
        // Looks up the platform's status_bar_height dimension. If that resource is missing,
        // getIdentifier returns 0, statusHeight stays 0 and no adjustment is made.
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = resourceId > 0 ? ctx.getResources().getDimensionPixelSize(resourceId) : 0;
        if (statusHeight > 0) {
            // Top padding grows by the status-bar height so the title content sits below the bar.
            // For example, 16 px of padding with a 72 px bar becomes 88 px.
            llTitle.setPaddingRelative(llTitle.getPaddingStart(), llTitle.getPaddingTop() + statusHeight, llTitle.getPaddingEnd(), llTitle.getPaddingBottom());
            ViewGroup.LayoutParams layoutParams = llTitle.getLayoutParams();
            if (layoutParams != null) {
                ViewGroup.LayoutParams it = layoutParams;
                // Only a fixed height is grown. MATCH_PARENT (-1) and WRAP_CONTENT (-2) fail the >
                // 0 test and stay as they are, while a 48 px height with a 72 px bar becomes 120
                // px.
                if (it.height > 0) {
                    it.height += statusHeight;
                    llTitle.setLayoutParams(it);
                }
            }
        }
        String avatar = user.getAvatar();
        // The image request is skipped for a null or empty avatar. Otherwise drawable c0 is set as
        // the placeholder before the request loads into avatarImage.
        if (avatar != null && avatar.length() != 0) {
            ImageLoader instance = ImageLoader.instance;
            Context context2 = getBinding().avatarImage.getContext();
            String avatar2 = user.getAvatar();
            // Each link in the request chain is null-checked, so a null builder or placeholder
            // result quietly skips loading.
            RequestBuilder buildDrawableRequest2 = instance.buildDrawableRequest(context2, avatar2 != null ? avatar2 : "");
            if (buildDrawableRequest2 != null) {
                RequestBuilder placeholder = (RequestBuilder) buildDrawableRequest2.placeholder(R.drawable.c0);
                if (placeholder != null) {
                    placeholder.into(getBinding().avatarImage);
                }
            }
        }
        getBinding().linkText.setText(user.getNickname());
        getBinding().tipText.setText(user.getOpenId());
        TextView textView = getBinding().hintText;
        int i;
        // Sex 0 shows string zm, 1 shows vh, and any other value falls through to x8.
        switch (user.getSex()) {
            case 0:
                i = R.string.zm;
                break;
            case 1:
                i = R.string.vh;
                break;
            default:
                i = R.string.x8;
                break;
        }
        textView.setText(i);
        // Renders the formatted birthday followed by the zodiac sign in parentheses, both computed
        // from the same birthdayTs.
        getBinding().captionText.setText(TimeFormatter.INSTANCE.formatDate(user.getBirthdayTs(), 0, null) + "(" + TimeFormatter.INSTANCE.getZodiacSign(user.getBirthdayTs()) + ")");
        TextView textView2 = (TextView) getBinding().payloadG;
        String str = user.getSignature();
        // A null signature is treated as empty, and an empty one shows string nl instead of text.
        if (str == null) {
            str = "";
        }
        if (textView2 != null) {
            TextView it2 = textView2;
            int i2;
            if (str.length() == 0) {
                i2 = 1;
            } else {
                i2 = 0;
            }
            if (i2 != 0) {
                it2.setText(R.string.nl);
            } else {
                it2.setText(str);
            }
        }
        String str2 = user.getSignature();
        int i3;
        // The color choice repeats the emptiness test on a fresh read of the signature.
        // Placeholder text gets color uq and a real signature gets uo.
        if (str2 != null && str2.length() != 0) {
            i3 = 0;
        } else {
            i3 = 1;
        }
        TextView textView3 = (TextView) getBinding().payloadG;
        int i4;
        if (i3 != 0) {
            i4 = getResources().getColor(R.color.uq);
        } else {
            i4 = getResources().getColor(R.color.uo);
        }
        textView3.setTextColor(i4);
        // A null country becomes an empty code before CountryCodes resolves its display name.
        String country = user.getCountry();
        if (country != null) {
            signature = country;
        } else {
            signature = "";
        }
        String raw = signature;
        CountryCodes instance2 = CountryCodes.INSTANCE;
        String countryName = CountryCodes.getCountryName(raw);
        TextView amountView = getBinding().amountText;
        if (amountView != null) {
            TextView it3 = amountView;
            int i5;
            // A null or empty display name shows string qs as a placeholder.
            if (countryName != null && countryName.length() != 0) {
                i5 = 0;
            } else {
                i5 = 1;
            }
            if (i5 != 0) {
                it3.setText(R.string.qs);
            } else {
                it3.setText(countryName);
            }
        }
        TextView textView4 = getBinding().amountText;
        int i6;
        // Follows the same color rule as the signature: a real country name gets uo and the
        // placeholder gets uq.
        if (countryName.length() > 0) {
            i6 = getResources().getColor(R.color.uo);
        } else {
            i6 = getResources().getColor(R.color.uq);
        }
        textView4.setTextColor(i6);
        // One UserEditClickListener2 instance, bound to this activity, is stored and then shared
        // by every view in the array below.
        this.itemClickListener = new UserEditClickListener2(this);
        UserEditClickListener2 clickListener = (UserEditClickListener2) this.itemClickListener;
        // There are eight targets: five ConstraintLayout rows, the right and left icons, and the
        // payloadF save text. Any that resolve to null are skipped by the loop.
        View[] clickableViews = {(ConstraintLayout) getBinding().payloadD, getBinding().rightIcon, (ConstraintLayout) getBinding().payloadC, (ConstraintLayout) getBinding().payloadA, (ConstraintLayout) getBinding().payloadE, (ConstraintLayout) getBinding().payloadB, (TextView) getBinding().payloadF, getBinding().leftIcon};
        for (View view2 : clickableViews) {
            if (view2 != null) {
                view2.setOnClickListener(clickListener);
            }
        }
        // Assigned last, so mediaResultCallback stays null until handleIntent has finished.
        this.mediaResultCallback = new AvatarUploadCallback(this);
    }

    /**
     * When binding is still null, that is before setupViews runs, this throws through Intrinsics
     * under the name bd.
     */
    public final ProfileFooterHolder getBinding() {
        ProfileFooterHolder binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bd");
            throw null;
        }
        return binding;
    }

    public final boolean hasUnsavedChanges() {
        // True as soon as any one pending field differs from its initial value. For example,
        // nickname "abc" alone is enough, while a fresh activity with every field empty or zero
        // returns false.
        return this.openId.length() > 0 || this.nickname.length() > 0 || this.changeFlag != DEFAULT_FLAG || this.lastUpdateTime != 0 || this.country.length() > 0 || this.signature.length() > 0;
    }

    @Override
    public void onReceiveEvent(Event event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The base class handles the event first. Only ErrorEvent and BooleanEvent205 get extra
        // handling here, and any other type is left to super.
        super.onReceiveEvent(event);
        if (event instanceof ErrorEvent) {
            // Posting through leftIcon queues the runnable on that view's UI-thread handler 500 ms
            // later. ActionRunnable2 receives the activity, the error event itself and the
            // constant 3.
            getBinding().leftIcon.postDelayed(new ActionRunnable2(this, event, 3), 500);
        } else if (event instanceof BooleanEvent205) {
            // Uses the same 500 ms delay, but ActionRunnable receives only the activity and the
            // constant 13.
            getBinding().leftIcon.postDelayed(new ActionRunnable(this, 13), 500);
        }
    }

    /** The save button restyled after an edit (the pick and input listeners call it so). */
    public final void updateSaveButton() {
        // Pure delegation: both methods restyle the same payloadF view from hasUnsavedChanges.
        updateSaveButtonState();
    }
}
