package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.lllIllllI1;
import com.bumptech.glide.lllIllllI1l_2;

import lIll1l1l.lllIllllIl1_2;

import lIll1ll1I.llIllll1ll_2;
import lIll1ll1I.lllIllllII1_2;

import llIll1lIIl.lllIllllI1I_2;

/**
 * Builder whose overrides only narrow the return type, so chains stay on GlideRequestBuilder. Each
 * cast throws if a parent call ever returns a builder of another type.
 */
public class GlideRequestBuilder<TranscodeType> extends lllIllllI1l_2 {
    public GlideRequestBuilder(com.bumptech.glide.lllIlllll1l_2 glide, lllIllllI1 requestManager, Class resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIll1I111(llIllll1ll_2 transformation) {
        // Delegates with true as the second argument instead of calling the parent method of the
        // same name.
        return (GlideRequestBuilder) llIlllIlII(transformation, true);
    }

    @Override
    public lllIllllI1l_2 llIllIlI1(float multiplier) {
        return (GlideRequestBuilder) super.llIllIlI1(multiplier);
    }

    @Override
    public lllIllllI1l_2 llIlllI1l(Object model) {
        // Object, String and Uri models all go through the same llIlllI1l1 call, so they are
        // handled alike.
        return (GlideRequestBuilder) llIlllI1l1(model);
    }

    @Override
    public lllIllllI1l_2 llIlllI1lI(String string) {
        return (GlideRequestBuilder) llIlllI1l1(string);
    }

    @Override
    public lllIllllI1l_2 llIlllII1I(Uri uri) {
        return (GlideRequestBuilder) llIlllI1l1(uri);
    }

    @Override
    public lllIllllI1l_2 llIlllIl1(lllIllllIl1_2 listener) {
        return (GlideRequestBuilder) super.llIlllIl1(listener);
    }

    @Override
    public lllIllllI1l_2 llIlllIl1I_3(lIll1l1l.llllIllllll1_2 options) {
        return (GlideRequestBuilder) super.llIlllIl1I_3(options);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIlllIl1l(boolean flag) {
        return (GlideRequestBuilder) super.llIlllIl1l(flag);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll11(lIll1ll1I.lllIlllll11_2 key) {
        return (GlideRequestBuilder) super.llIllll11(key);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll111(boolean flag) {
        return (GlideRequestBuilder) super.llIllll111(flag);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll11I(float multiplier) {
        return (GlideRequestBuilder) super.llIllll11I(multiplier);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll11l(lllIllllII1_2 option, Object value) {
        return (GlideRequestBuilder) super.llIllll11l(option, value);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll1I(int value) {
        return (GlideRequestBuilder) super.llIllll1I(value);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll1II(com.bumptech.glide.lllIllllIl1_2 priority) {
        return (GlideRequestBuilder) super.llIllll1II(priority);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll1Il(int width, int height) {
        return (GlideRequestBuilder) super.llIllll1Il(width, height);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll1l() {
        return (GlideRequestBuilder) super.llIllll1l();
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll1l1() {
        return (GlideRequestBuilder) super.llIllll1l1();
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll1lI() {
        return (GlideRequestBuilder) super.llIllll1lI();
    }

    @Override
    public lIll1l1l.llllIllllll1_2 lllIll1I1I1(llIllll1ll_2[] transformations) {
        return (GlideRequestBuilder) super.lllIll1I1I1(transformations);
    }

    @Override
    public lllIllllI1l_2 lllIlllII1(Drawable drawable) {
        return (GlideRequestBuilder) super.lllIlllII1(drawable);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 lllIllllI1(Drawable drawable) {
        return (GlideRequestBuilder) super.lllIllllI1(drawable);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 lllIllllI1I(int value) {
        return (GlideRequestBuilder) super.lllIllllI1I(value);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 lllIllllI1l(int value) {
        return (GlideRequestBuilder) super.lllIllllI1l(value);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 lllIllllII1(lllIllllI1I_2 strategy) {
        return (GlideRequestBuilder) super.lllIllllII1(strategy);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 lllIllllIl1(lIll1l.lllIllllI1I_2 strategy) {
        return (GlideRequestBuilder) super.lllIllllIl1(strategy);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 lllIlllll1() {
        return (GlideRequestBuilder) super.lllIlllll1();
    }

    @Override
    public lIll1l1l.llllIllllll1_2 lllIlllll11(Class resourceClass) {
        return (GlideRequestBuilder) super.lllIlllll11(resourceClass);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 lllIlllllI1(lIll1l1l.llllIllllll1_2 options) {
        // Forwards to llIlllIl1I_3, not the parent method of the same name, so both methods apply
        // options the same way.
        return (GlideRequestBuilder) super.llIlllIl1I_3(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // Narrowed clone; the other cloning method below delegates here so both return a
        // GlideRequestBuilder.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public lIll1l1l.llllIllllll1_2 lllIlllll1I_5() {
        return clone();
    }
}
