package app.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.lllIllllIl1_2;

import lIll1l1l.lllIllllII1_2;

import lIll1ll1I.llIllll1ll_2;

import llIll1lIIl.lllIllllI1I_2;

/**
 * Options type that foreign options are converted into. Its overrides narrow return types so
 * chains stay on GlideRequestOptions.
 */
public final class GlideRequestOptions extends lllIllllII1_2 {
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Java clone goes through lllIlllll1I_5, so both cloning paths produce the same kind of
        // copy.
        return (GlideRequestOptions) super.lllIlllll1I_5();
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIll1I111(llIllll1ll_2 transformation) {
        // Delegates with true as the second argument instead of calling the parent method of the
        // same name.
        return (GlideRequestOptions) llIlllIlII(transformation, true);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIlllIl1l(boolean flag) {
        return (GlideRequestOptions) super.llIlllIl1l(flag);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll11(lIll1ll1I.lllIlllll11_2 key) {
        return (GlideRequestOptions) super.llIllll11(key);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll111(boolean flag) {
        return (GlideRequestOptions) super.llIllll111(flag);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll11I(float multiplier) {
        return (GlideRequestOptions) super.llIllll11I(multiplier);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll11l(lIll1ll1I.lllIllllII1_2 option, Object value) {
        return (GlideRequestOptions) super.llIllll11l(option, value);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll1I(int value) {
        return (GlideRequestOptions) super.llIllll1I(value);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll1II(lllIllllIl1_2 priority) {
        return (GlideRequestOptions) super.llIllll1II(priority);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll1Il(int width, int height) {
        return (GlideRequestOptions) super.llIllll1Il(width, height);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll1l() {
        return (GlideRequestOptions) super.llIllll1l();
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll1l1() {
        return (GlideRequestOptions) super.llIllll1l1();
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll1lI() {
        return (GlideRequestOptions) super.llIllll1lI();
    }

    @Override
    public lIll1l1l.llllIllllll1_2 llIllll1ll() {
        // Unlike the other overrides this does not call the parent. It only sets lIllI1I11 and
        // returns this same instance rather than a copy.
        lIllI1I11 = true;
        return this;
    }

    @Override
    public lIll1l1l.llllIllllll1_2 lllIllllI1(Drawable drawable) {
        return (GlideRequestOptions) super.lllIllllI1(drawable);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 lllIllllI1I(int value) {
        return (GlideRequestOptions) super.lllIllllI1I(value);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 lllIllllI1l(int value) {
        return (GlideRequestOptions) super.lllIllllI1l(value);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 lllIllllII1(lllIllllI1I_2 strategy) {
        return (GlideRequestOptions) super.lllIllllII1(strategy);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 lllIllllIl1(lIll1l.lllIllllI1I_2 strategy) {
        return (GlideRequestOptions) super.lllIllllIl1(strategy);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 lllIlllll11(Class resourceClass) {
        return (GlideRequestOptions) super.lllIlllll11(resourceClass);
    }

    @Override
    public lIll1l1l.llllIllllll1_2 lllIlllll1I_5() {
        return (GlideRequestOptions) super.lllIlllll1I_5();
    }

    @Override
    public lIll1l1l.llllIllllll1_2 lllIlllll1l() {
        return (GlideRequestOptions) super.lllIlllll1l();
    }

    @Override
    public lIll1l1l.llllIllllll1_2 lllIlllllI1(lIll1l1l.llllIllllll1_2 options) {
        return (GlideRequestOptions) super.lllIlllllI1(options);
    }

    /**
     * Applies the given options onto this instance and returns it. The wildcard accepts options of
     * any type parameter, which lets the manager convert foreign options.
     */
    public GlideRequestOptions applyRequestOptions(lIll1l1l.llllIllllll1_2<?> options) {
        return (GlideRequestOptions) super.lllIlllllI1(options);
    }
}
