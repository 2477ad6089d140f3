/*
 * A step page that gathers profile details: an avatar, a nickname, an introduction, a birthday and
 * a country. The constructor looks up the views, sets up the birthday label, adds length filters
 * and text watchers to both edit fields, and wires click listeners for the photo, birthday and
 * country views. It also starts a country lookup coroutine on the main dispatcher and keeps its
 * Job so that onDetachedFromWindow can cancel it. The collected values sit in plain fields that
 * the listener classes and the host reach through the getters and setters.
 */
package com.zp.hotchat.widget.user_edit;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.StringResourceHelper;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.bumptech.glide.RequestBuilder;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;

import app.util.ImageLoader;
import util.InputFilters.LengthLimitFilter;
import app.util.TimeFormatter;

import kotlinx.coroutines.CoroutineScopeKt;

import formatting.FormatUtils;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import app.coroutine.LaunchOptions;

import app.profile.edit.BirthdayClickListener;
import app.profile.edit.CountryLookupCoroutine;
import app.profile.edit.IntroduceTextWatcher;
import app.profile.edit.LogErrorHandler;
import app.profile.edit.NicknameTextWatcher;
import app.profile.edit.ChoosePhotoClickListener;

public final class Step2Page extends BaseStepPage {

    /**
     * Callback interface for cancelling or confirming this step, stored in actionListener.
     */
    public interface StepActionListener {
        void onCancel2();

        void onConfirm();
    }

    public TextView tvCountry;
    /**
     * Starts empty; setAvatar(String) stores the last loaded path here, and setAvatar(int) leaves
     * it unchanged.
     */
    public String avatarPath = "";
    public EditText etIntroduce;
    public EditText etNickname;
    public StepActionListener actionListener;
    public View mCtxView;
    public String nickname = "";
    public String introduce = "";
    public ImageView ivTakePhoto;
    /**
     * Birthday timestamp, where 0 means no birthday has been chosen; the birthday label setup
     * below branches on this.
     */
    public long birthday;
    public TextView tvBirthday;
    /**
     * Default avatar drawable, also used as the placeholder while a remote avatar is loading in
     * setAvatar(String).
     */
    public int resId = R.drawable.by;
    public String country = "";
    public ShapedImageView sivAvatar;
    /**
     * The country lookup job, kept so it can be cancelled when the view detaches.
     */
    public Job job = null;

    public Step2Page(Context context) {
        super(context);

        View v = LayoutInflater.from(context).inflate(R.layout.gb, this,true);
        setMCtxView(v);
        View view = getMCtxView();

        this.sivAvatar = view.findViewById(R.id.yp);
        this.ivTakePhoto = view.findViewById(R.id.q8);
        this.etNickname = view.findViewById(R.id.j6);
        this.tvBirthday = view.findViewById(R.id.a3q);
        this.etIntroduce = view.findViewById(R.id.j4);
        this.tvCountry = view.findViewById(R.id.a4u);

        TextView textView = this.tvBirthday;
        if (textView != null) {
            // A zero timestamp shows the label in the unset color. Otherwise the label shows the
            // formatted date followed by the zodiac sign in parentheses, in the set color.
            if (getMTsBirthday() == 0) {
                textView.setTextColor(context.getResources().getColor(R.color.uq));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.uo));
                StringBuilder sb = new StringBuilder();
                TimeFormatter f = TimeFormatter.INSTANCE;
                sb.append(f.formatDate(getMTsBirthday(), 0, null));
                sb.append('(');
                sb.append(f.getZodiacSign(getMTsBirthday()));
                sb.append(')');
                textView.setText(sb.toString());
            }
            // The birthday listener gets both the page and the label, so it can update the
            // timestamp and the text together.
            View.OnClickListener f2 = new BirthdayClickListener(this, textView);
            textView.setOnClickListener(f2);
        }

        EditText editText = this.etNickname;
        if (editText != null) {
            ChatApplication.Companion companion = ChatApplication.companion;
            int i = R.string.ib;
            // The third argument is a fixed text passed to StringResourceHelper.getString, not a
            // resource lookup.
            String context1 = StringResourceHelper.getString(companion, i,
                    "context ?: ChatApplicati\u2026esources.getString(resId)");
            // Builds the message for the filter from string ib, filled with string y6 and the
            // limit 32, so the text shown matches the number actually enforced.
            String s1 = FormatUtils.format(new Object[]{StringResourceHelper.getString(companion, R.string.y6,
                    "context ?: ChatApplicati\u2026esources.getString(resId)"), 32}, 2, context1, "format(format, *args)");
            // setFilters replaces any filters set in the layout, so the 32 limit is the only
            // filter on the nickname field.
            InputFilter[] inputFilters = new InputFilter[]{new LengthLimitFilter(32, s1)};
            editText.setFilters(inputFilters);
            editText.addTextChangedListener(new NicknameTextWatcher(this));
        }

        EditText editText2 = this.etIntroduce;
        if (editText2 != null) {
            ChatApplication.Companion companion2 = ChatApplication.companion;
            int i2 = R.string.ib;
            String s2 = StringResourceHelper.getString(companion2, i2,
                    "context ?: ChatApplicati\u2026esources.getString(resId)");
            // The same pattern as for the nickname, using string za and a limit of 255 for the
            // introduction.
            String s3 = FormatUtils.format(new Object[]{StringResourceHelper.getString(companion2, R.string.za,
                    "context ?: ChatApplicati\u2026esources.getString(resId)"), 255}, 2, s2, "format(format, *args)");
            InputFilter[] pegar2 = new InputFilter[]{new LengthLimitFilter(255, s3)};
            editText2.setFilters(pegar2);
            // This watcher is separate from the nickname watcher and is built with this page.
            editText2.addTextChangedListener(new IntroduceTextWatcher(this));
        }

        ImageView imageView = this.ivTakePhoto;
        if (imageView != null) {
            // Choosing a photo is started from the camera icon only; the avatar view itself gets
            // no click listener here.
            imageView.setOnClickListener(new ChoosePhotoClickListener(this));
        }

        // Scope on the main dispatcher that runs the country lookup
        CompletableJob coroutineDispatcher = kotlinx.coroutines.JobKt.Job(null);
        Dispatchers pegar4 = Dispatchers.INSTANCE;
        // The immediate main dispatcher runs the coroutine at once when launch is already called
        // on the main thread, instead of posting it.
        MainCoroutineDispatcher coroutineContext = Dispatchers.getMain().getImmediate();
        CoroutineScope pegar3 = CoroutineScopeKt.CoroutineScope(((CoroutineContext) coroutineDispatcher).plus(
                coroutineContext));
        CountryLookupCoroutine correntine = new CountryLookupCoroutine(this);
        LogErrorHandler pegar5 = LogErrorHandler.INSTANCE;
        // The lookup body and LogErrorHandler are packed into LaunchOptions and handed to launch
        // together.
        LaunchOptions launchOptions =
                new LaunchOptions(null, correntine, null, pegar5, null);

        // The lookup starts once, here in the constructor, so detaching and then reattaching the
        // page does not start it again.
        Job pegar8 = BuildersKt.launch(pegar3, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, launchOptions);
        this.job = pegar8;;

        TextView textView2 = this.tvCountry;
        if (textView2 != null) {
            // The country label click goes to a ClickDispatcher built with this page and the
            // selector 12.
            textView2.setOnClickListener(new com.luck.picture.lib.adapter.ClickDispatcher(this, 12));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The superclass call runs before the cancel, and the cancel passes no cause, so the job
        // is cancelled with the default cancellation exception.
        super.onDetachedFromWindow();
        Job coroutineJob = this.job;
        if (coroutineJob != null) {
            coroutineJob.cancel((java.util.concurrent.CancellationException) null);
        }
    }

    public final View getMCtxView() {
        return this.mCtxView;
    }

    public final void setMCtxView(View view) {
        this.mCtxView = view;
    }

    public final ShapedImageView getMSIVAvatar() {
        return this.sivAvatar;
    }

    public final void setMSIVAvatar(ShapedImageView shapedImageView) {
        this.sivAvatar = shapedImageView;
    }

    public final ImageView getMIvTakePhoto() {
        return this.ivTakePhoto;
    }

    public final void setMIvTakePhoto(ImageView imageView) {
        this.ivTakePhoto = imageView;
    }

    public final EditText getMEtNickname() {
        return this.etNickname;
    }

    public final void setMEtNickname(EditText editText) {
        this.etNickname = editText;
    }

    public final TextView getMTvBirthday() {
        return this.tvBirthday;
    }

    public final void setMTvBirthday(TextView textView) {
        this.tvBirthday = textView;
    }

    public final EditText getMEtIntroduce() {
        return this.etIntroduce;
    }

    public final void setMEtIntroduce(EditText editText) {
        this.etIntroduce = editText;
    }

    public final TextView getMTvCountry() {
        return this.tvCountry;
    }

    public final void setMTvCountry(TextView textView) {
        this.tvCountry = textView;
    }

    public final int getMResId() {
        return this.resId;
    }

    public final void setMResId(int i) {
        this.resId = i;
    }

    public final StepActionListener getActionListener() {
        return this.actionListener;
    }

    public final void setActionListener(StepActionListener stepActionListener) {
        this.actionListener = stepActionListener;
    }

    public final Job getMJob() {
        return this.job;
    }

    public final void setMJob(Job coroutineJob) {
        this.job = coroutineJob;
    }

    public static final int INITIAL_FLAG;

    static {
        INITIAL_FLAG = 0;
    }

    /**
     * The URL is stored before loading, so getMAvatarPath reflects the request even when the
     * avatar view is missing.
     */
    public final void setAvatar(String url) {
        this.avatarPath = url;
        ShapedImageView shapedImageView = this.sivAvatar;
        if (shapedImageView != null) {
            ImageLoader instance = ImageLoader.instance;
            Context context = getContext();
            // Each step is null-checked, so a missing builder simply skips the load and leaves the
            // image unchanged.
            RequestBuilder builder = instance.buildDrawableRequest(context,url);
            if (builder != null) {
                // The placeholder is read from resId at call time, so calling setAvatar(int) first
                // changes what is shown while the URL loads.
                RequestBuilder jbuider = (RequestBuilder) builder.placeholder(getMResId());
                if (jbuider != null) {
                    jbuider.into(shapedImageView);
                }
            }
        }
    }

    /**
     * Sets the drawable directly and records it as the future placeholder; avatarPath keeps any
     * earlier URL.
     */
    public final void setAvatar(int i) {
        this.resId = i;
        ImageView imageView = this.sivAvatar;
        if (imageView != null) {
            imageView.setImageResource(i);
        }
    }

    public final long getMTsBirthday() {
        return this.birthday;
    }

    public final void setMTsBirthday(long birthday) {
        this.birthday = birthday;
    }

    public final String getMNickname() {
        return this.nickname;
    }

    public final void setMNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getMIntroduce() {
        return this.introduce;
    }

    public final void setMIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public final String getMAvatarPath() {
        return this.avatarPath;
    }

    public final void setMAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public final String getMCountry() {
        return this.country;
    }

    public final void setMCountry(String country) {
        this.country = country;
    }
}
