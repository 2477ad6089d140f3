/*
 * Runs a two-step profile setup inside a pager: Step1Page supplies the sex, and Step2Page supplies
 * the nickname, avatar path, birthday, country and introduction. A panel click on step one moves
 * to step two; a click on step two submits the profile through UserManager and then waits. An
 * ErrorEvent shows its message and stays on the screen, and a BooleanEvent205 opens MainActivity;
 * if neither arrives within 3000 ms, submitTimeout performs the same navigation. Avatars are
 * picked with PictureSelector from the gallery or camera, uploaded, and fed back into step two by
 * AvatarUploadCallback.
 */
package com.zp.hotchat.activity;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.llIllll1l_2;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.FileInfo;
import com.zp.hotchat.widget.layout.NoScrollViewPager;
import com.zp.hotchat.widget.user_edit.BaseStepPage;
import com.zp.hotchat.widget.user_edit.Step1Page;
import com.zp.hotchat.widget.user_edit.Step2Page;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.account.FileUploadApi;
import app.adapter.BasePagerAdapter;
import app.user.GlideImageEngine;
import app.user.UserManager;
import app.util.CryptoUtils;
import util.ListUtils;
import app.util.PictureStyles;
import app.util.ToastHelper;
import app.net.call.ApiCall;
import io.reactivex.Scheduler;
import scheduler.MainThreadScheduler;
import app.ui.holder.ProfileBinding;
import app.chat.BaseChatActivity;
import app.chat.event.BooleanEvent205;
import app.chat.event.ErrorEvent;
import app.chat.event.Event;
import app.popup.DebouncedClickListener;
import views.ViewFinder;

public final class FirstEditUserActivity extends BaseChatActivity implements Step2Page.StepActionListener {
    public static final int FIRST_STEP = 0;

    /**
     * Created in setupViews; handleIntent and the event handler read it, so setupViews has to run
     * before them.
     */
    public ProfileBinding bd;

    /**
     * Index of the shown step, 0 or 1. Only the panel click changes it, by incrementing it once
     * from FIRST_STEP.
     */
    public int currentPage;
    /**
     * Order matters: index 0 holds the Step1Page and index 1 the Step2Page, and both the panel
     * click and AvatarUploadCallback look pages up by these indexes.
     */
    public final ArrayList<BaseStepPage> pages = new ArrayList<>();

    /**
     * Posted 3000 ms after a submit so the user still reaches MainActivity when no result event
     * arrives. Both event branches remove it first, so navigation happens only once.
     */
    private final Runnable submitTimeout = () -> {
        finishPage();
        startActivity(new Intent(FirstEditUserActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.n, R.anim.o);
        finish();
    };

    public OnResultCallbackListener<LocalMedia> galleryCallback = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            LocalMedia firstMedia;
            if (result != null && (firstMedia = ListUtils.firstOrNull(result)) != null) {
                // A cropped but uncompressed image uploads its crop path, and any compressed image
                // uploads its compress path; otherwise the real path is used. For example, isCut
                // true and isCompressed false gives getCutPath().
                String fileName = (firstMedia.isCut() && !firstMedia.isCompressed()) ? firstMedia.getCutPath() :
                        ((firstMedia.isCompressed() || (firstMedia.isCut() && firstMedia.isCompressed())) ? firstMedia.getCompressPath() :
                                firstMedia.getRealPath());
                File uploadFile = new File(fileName);
                // The file's MD5 is sent with the upload and also forms the subscriber tag, as in
                // "WF_upload_" followed by the hash.
                String md5 = CryptoUtils.md5File(uploadFile);
                Scheduler scheduler = MainThreadScheduler.from(Looper.getMainLooper());
                ApiCall<BaseResult<FileInfo>> call = FileUploadApi.Companion.getInstance().uploadFile(2, md5, uploadFile);
                // Results are delivered on a scheduler built from the main looper, so
                // AvatarUploadCallback can update the Step2Page view directly.
                call = call.deliverOn(scheduler);
                call.subscribe(new AvatarUploadCallback(FirstEditUserActivity.this, "WF_upload_" + md5));
            }
        }

        @Override
        public void onCancel() {
            // do nothing
        }
    };

    @Override
    public void setupViews() {
        View root = getLayoutInflater().inflate(R.layout.aq, null, false);
        // missingId always holds the ID about to be looked up. When a lookup returns null, the
        // exception therefore names the first missing view; for example, if a6v is found but a7f
        // is not, the message carries a7f's resource name.
        int missingId = R.id.a6v;
        TextView firstText = (TextView) ViewFinder.findChildViewById(root, R.id.a6v);
        if (firstText != null) {
            missingId = R.id.a7f;
            TextView secondText = (TextView) ViewFinder.findChildViewById(root, R.id.a7f);
            if (secondText != null) {
                missingId = R.id.aas;
                View extraView = ViewFinder.findChildViewById(root, R.id.aas);
                if (extraView != null) {
                    missingId = R.id.abq;
                    NoScrollViewPager pager = (NoScrollViewPager) ViewFinder.findChildViewById(root, R.id.abq);
                    if (pager != null) {
                        missingId = R.id.acd;
                        LinearLayout layout = (LinearLayout) ViewFinder.findChildViewById(root, R.id.acd);
                        if (layout != null) {
                            // The binding is built only when all five children exist; the early
                            // return skips the exception below.
                            bd = new ProfileBinding((NestedScrollView) root, firstText, secondText, extraView, pager,
                                    layout);
                            setContentView((NestedScrollView) bd.container);
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void handleIntent(@NonNull Intent intent) {
        // Clears the no-limits layout flag on the window before the pages are built.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        Step1Page step1Page = new Step1Page(this);
        step1Page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pages.add(step1Page);

        Step2Page step2Page = new Step2Page(this);
        step2Page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pages.add(step2Page);
        // The activity receives Step2Page's actions: onConfirm opens the gallery and onCancel2
        // opens the camera.
        step2Page.setActionListener(this);

        NoScrollViewPager viewPager = (NoScrollViewPager) bd.list;
        viewPager.setAdapter(new BasePagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A position with no page gets a placeholder TextView. Any TextView page is given
                // the h_ string, centered, with 32 px of top and bottom padding.
                View page = ListUtils.getOrNull(pages, position);
                if (page == null) {
                    page = new TextView(FirstEditUserActivity.this);
                }
                if (page instanceof TextView) {
                    String format = ChatApplication.Companion.getContext().getResources().getString(R.string.h_);
                    ((TextView) page).setText(format);
                    page.setPaddingRelative(0, 32, 0, 32);
                    ((TextView) page).setGravity(Gravity.CENTER);
                }
                // A View that still has another parent cannot be added to a second one, so it is
                // detached first. A page already inside this container is left alone.
                if (!Objects.equals(page.getParent(), container)) {
                    ViewParent parent = page.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(page);
                    }
                    container.addView(page);
                }
                return page;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page View itself as the key, so plain equality
                // matches a view to its item.
                return Objects.equals(view, object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pager height follows the swipe between the two pages' heights. For example,
                // with heights 400 and 600 at offset 0.25, it is 400 + 0.25 × 200 = 450. Settled on
                // the last page, it is that page's own height.
                BaseStepPage currentPage = ListUtils.getOrNull(pages, position);
                // Clamping keeps the index inside the list: with two pages at position 1, the next
                // page is page 1 again, so the offset term adds nothing.
                BaseStepPage nextPage = ListUtils.getOrNull(pages, Math.min(position + 1, pages.size() - 1));
                if (currentPage != null && nextPage != null) {
                    ViewGroup.LayoutParams params = ((NoScrollViewPager) bd.list).getLayoutParams();
                    params.height = (int) (currentPage.getMHeight() + positionOffset * (nextPage.getMHeight() - currentPage.getMHeight()));
                    ((NoScrollViewPager) bd.list).setLayoutParams(params);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setMCanScroll(false);
        // A limit equal to the page count keeps every page instantiated, so each page stays
        // available for the height calculation.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setCurrentItem(currentPage);
        ((NoScrollViewPager) bd.list).post(() -> {
            BaseStepPage currentPage = ListUtils.getOrNull(pages, viewPager.getCurrentItem());
            if (currentPage != null) {
                ViewGroup.LayoutParams params = ((NoScrollViewPager) bd.list).getLayoutParams();
                params.height = (int) currentPage.getMHeight();
                ((NoScrollViewPager) bd.list).setLayoutParams(params);
            }
        });

        ((View) bd.panel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                if (currentPage == FIRST_STEP) {
                    // currentPage is incremented before setCurrentItem, so the pager animates to
                    // page 1 and the field already points there when the next page is fetched.
                    BaseStepPage prev = ListUtils.getOrNull(pages, currentPage);
                    ((NoScrollViewPager) bd.list).setCurrentItem(++currentPage, true);
                    BaseStepPage current = ListUtils.getOrNull(pages, currentPage);
                    if (prev instanceof Step1Page && current instanceof Step2Page) {
                        // Presets a default avatar from the chosen sex: 2 gives drawable bz and
                        // any other value gives by. An upload later replaces it through setAvatar.
                        int sex = ((Step1Page) prev).getMSex();
                        ((Step2Page) current).setAvatar(sex == 2 ? R.drawable.bz : R.drawable.by);
                    }
                } else {
                    BaseStepPage page0 = ListUtils.getOrNull(pages, 0);
                    BaseStepPage page1 = ListUtils.getOrNull(pages, 1);
                    if (page0 instanceof Step1Page && page1 instanceof Step2Page) {
                        // A submit happens only when both pages have their expected types. The
                        // pager is then used only as a handler to post submitTimeout.
                        showLoading();
                        UserManager userManager = UserManager.Companion.getInstance();
                        // 896 marks the last three parameters as left at their defaults
                        UserManager.submitProfile$default(userManager, ((Step2Page) page1).getMNickname(),
                                ((Step2Page) page1).getMAvatarPath(),
                                ((Step1Page) page0).getMSex(), ((Step2Page) page1).getMTsBirthday(),
                                165,
                                ((Step2Page) page1).getMCountry(),
                                ((Step2Page) page1).getMIntroduce(),
                                null, null, null, 896);
                        ((NoScrollViewPager) bd.list).postDelayed(submitTimeout, 3000);
                    }
                }
                ((View) bd.panel).setVisibility(currentPage == FIRST_STEP ? View.GONE : View.VISIBLE);
            }
        });
        ((View) bd.avatar).setVisibility(currentPage == FIRST_STEP ? View.GONE : View.VISIBLE);
        // Goes straight to MainActivity with no profile submitted.
        bd.title.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                startActivity(new Intent(FirstEditUserActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.n, R.anim.o);
                finish();
            }
        });
    }

    /**
     * Opens the gallery for a single image with a square (1:1) crop. The selection goes to
     * galleryCallback, which uploads it.
     */
    @Override
    public void onConfirm() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .setPictureUIStyle(PictureStyles.createUiStyle(this))
                .isUseCustomCamera(true)
                .loadImageEngine(GlideImageEngine.getInstance())
                .isWithVideoImage(false)
                .maxVideoSelectNum(1)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .setOutputCameraPath(UserManager.Companion.getInstance().getMediaDir())
                .isCamera(false)// 是否显示拍照按钮
                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                .isOriginalImageControl(true)// 是否显示原图控制按钮
                .isEnableCrop(true)// 是否裁剪
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .minimumCompressSize(200)// 小于200kb的图片不压缩
                .forResult(galleryCallback);
    }

    @Override
    public void onCancel2() {
        // Opens the camera instead, with the same 1:1 crop, compression threshold and
        // galleryCallback, so both sources follow one upload path.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.a44)
                .setPictureUIStyle(PictureStyles.createUiStyle(this))
                .setPictureStyle(PictureStyles.createPictureStyle(this))
                .setPictureCropStyle(PictureStyles.createCropStyle(this))
                .imageEngine(GlideImageEngine.getInstance())
                .isUseCustomCamera(true)
                .isCameraAroundState(true)
                .minSelectNum(1)// 最少选几张
                .setOutputCameraPath(UserManager.Companion.getInstance().getMediaDir())
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .minimumCompressSize(200)// 小于200kb的图片不压缩
                .forResult(galleryCallback);
    }

    @Override
    public void onReceiveEvent(@NonNull Event event) {
        super.onReceiveEvent(event);
        // On an ErrorEvent a non-empty message is shown through the shared toast, like in
        // AvatarUploadCallback, and the message is logged in every case. The pending timeout is
        // then removed so the user stays here and can retry.
        if (event instanceof ErrorEvent) {
            String msg = ((ErrorEvent) event).message;
            if (msg != null && msg.length() != 0) {
                try {
                    if (ToastHelper.toast == null) {
                        ToastHelper.toast = Toast.makeText(ChatApplication.Companion.getContext(), msg, Toast.LENGTH_LONG);
                    } else {
                        ToastHelper.toast.setText(msg);
                    }
                    Toast toast = ToastHelper.toast;
                    if (toast != null) {
                        toast.show();
                    }
                } catch (Exception e) {
                    llIllll1l_2.lllIlllll1(msg, 21, ChatApplication.Companion);
                }
            }
            Log.e("zp_" + "fea", ((ErrorEvent) event).message);
            ((NoScrollViewPager) bd.list).removeCallbacks(submitTimeout);
            finishPage();
        } else if (event instanceof BooleanEvent205) {
            ((NoScrollViewPager) bd.list).removeCallbacks(submitTimeout);
            // A BooleanEvent205 ends the wait: the timeout is removed so MainActivity is not
            // started a second time.
            finishPage();
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.n, R.anim.o);
            finish();
        }
    }

    public final ProfileBinding getBd() {
        return bd;
    }

}
