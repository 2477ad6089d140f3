/*
 * Holds the views of a compose screen and can be built by either of two constructors, which take
 * different view types for the same slots and record which one ran in mode, 0 or 1. Slots whose
 * type differs between the two layouts are declared as Object, so a caller has to check mode or
 * the runtime type before casting them. The extra names root, etContent, ivToggle and imageView
 * point at the same objects as the positional fields.
 */
package app.ui.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.widget.dynamic.ChoseImageWidget;

/**
 * 包装界面对象
 */
@SuppressWarnings("unused")
public final class ComposeHolder {

    /**
     * 最外层根局部
     */
    public final LinearLayout rootLayout;
    /**
     * Declared as Object because mode 0 stores a LinearLayout here and mode 1 stores a Guideline.
     */
    public final Object guideline;
    /**
     * Mode 0 stores a LinearLayout and mode 1 stores an app.common.IncomeViewBinding, so cast
     * according to mode.
     */
    public final Object pickerWidget;
    /**
     * 添加图片的界面
     */
    public final ImageView addImage;
    public final ImageView removeImage;
    public final FrameLayout imageContainer;
    /**
     * 图片列表
     */
    public final Object imageList;

    /**
     * Title 文本
     */
    public final TextView titleText;
    public final TextView contentText;
    public final TextView countText;
    /**
     * Mode 0 stores an EditText and mode 1 a plain TextView; in mode 1 etContent is this same
     * object.
     */
    public final Object hintText;
    /**
     * tagText and priceText hold FrameLayouts in mode 0 and TextViews in mode 1, while dateText
     * holds a plain View in mode 0.
     */
    public final Object tagText;
    public final Object priceText;
    public final Object dateText;
    /**
     * statusText, linkText, extraText and footerText are ImageViews in mode 0 and TextViews in
     * mode 1, so imageView and ivToggle also change type with the mode.
     */
    public final Object statusText;
    public final Object linkText;
    public final Object extraText;
    public final Object footerText;

    /**
     * 使用的构造方式：0 或 1
     */
    public final int mode;

    /**
     * The names the publish screen's callbacks use: the root, the text input (hintText), the voice
     * toggle (footerText) and an image the delayed steps post on (statusText).
     */
    public final LinearLayout root;
    /**
     * Mode 0 points this at titleText and mode 1 at hintText; both are TextViews, so this field
     * needs no Object type.
     */
    public final TextView etContent;
    /**
     * Same object as footerText in both modes.
     */
    public final Object ivToggle;
    /**
     * Same object as statusText in both modes.
     */
    public final Object imageView;

    public ComposeHolder(LinearLayout rootLayout,
            ChoseImageWidget imageList,
            EditText hintText,
            FrameLayout imageContainer,
            FrameLayout tagText,
            FrameLayout priceText,
            View dateText,
            ImageView addImage,
            ImageView removeImage,
            ImageView statusText, ImageView linkText,
            ImageView extraText, ImageView footerText,
            LinearLayout guideline, TextView titleText,
            TextView contentText, TextView countText, LinearLayout pickerWidget) {
        mode = 0;
        this.rootLayout = rootLayout;
        this.imageList = imageList;
        this.hintText = hintText;
        this.imageContainer = imageContainer;
        this.tagText = tagText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.addImage = addImage;
        this.removeImage = removeImage;
        this.statusText = statusText;
        this.linkText = linkText;
        this.extraText = extraText;
        this.footerText = footerText;
        this.guideline = guideline;
        this.titleText = titleText;
        this.contentText = contentText;
        this.countText = countText;
        this.pickerWidget = pickerWidget;
        this.root = rootLayout;
        // The audience label: the chosen "who can see" option is written there (CallbackRunnable kind 8).
        this.etContent = titleText;
        this.ivToggle = footerText;
        this.imageView = statusText;
    }

    public ComposeHolder(LinearLayout rootLayout, Guideline guideline,
            app.common.IncomeViewBinding pickerWidget,
            ImageView addImage, ImageView removeImage,
            FrameLayout imageContainer, RecyclerView imageList, TextView titleText,
            TextView contentText, TextView countText, TextView hintText, TextView tagText,
            TextView priceText, TextView dateText, TextView statusText,
            TextView linkText, TextView extraText, TextView footerText ) {
        mode = 1;
        this.rootLayout = rootLayout;
        this.guideline = guideline;
        this.pickerWidget = pickerWidget;
        this.addImage = addImage;
        this.removeImage = removeImage;
        this.imageContainer = imageContainer;
        this.imageList = imageList;
        this.titleText = titleText;
        this.contentText = contentText;
        this.countText = countText;
        this.hintText = hintText;
        this.tagText = tagText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.linkText = linkText;
        this.extraText = extraText;
        this.footerText = footerText;
        this.root = rootLayout;
        // Unlike mode 0, here the text-input name follows hintText rather than titleText.
        this.etContent = hintText;
        this.ivToggle = footerText;
        this.imageView = statusText;
    }


    /**
     * Both branches return rootLayout, so the result is the same LinearLayout as root for mode 0,
     * mode 1 or any other value.
     */
    public LinearLayout resolveRoot() {
        switch (mode) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
}
