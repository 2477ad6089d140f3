package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.lllIllllI1;
import com.bumptech.glide.lllIllllI1l_2;

import lIll1lI1I.llIllll1ll_2;
import lIll1lI1I.lllIllllII1_2;

/**
 * Request manager whose builders are all GlideRequestBuilder, so chained calls keep the app's
 * builder type.
 */
public class GlideRequestManager extends lllIllllI1 {
    public GlideRequestManager(com.bumptech.glide.lllIlllll1l_2 glide, lllIllllII1_2 lifecycle, llIllll1ll_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public lllIllllI1l_2 llIllll1(String string) {
        return (GlideRequestBuilder) lllIllllI1I().llIlllI1lI(string);
    }

    @Override
    public lllIllllI1l_2 llIllll1l() {
        return (GlideRequestBuilder) super.llIllll1l();
    }

    @Override
    public lllIllllI1l_2 llIllll1l1(Object model) {
        return (GlideRequestBuilder) ((GlideRequestBuilder) lllIllllI1I()).llIlllI1l1(model);
    }

    @Override
    public lllIllllI1l_2 llIllll1lI(Drawable drawable) {
        return (GlideRequestBuilder) lllIllllI1I().lllIlllII1(drawable);
    }

    @Override
    public lllIllllI1l_2 llIllllI11() {
        return (GlideRequestBuilder) lllIlllllI1(lIll1lI1l.lllIlllll1l_2.class).llIlllIl1I_3(lllIllllI1.llIllI1IlI);
    }

    @Override
    public lllIllllI1l_2 lllIllllI1I() {
        return (GlideRequestBuilder) super.lllIllllI1I();
    }

    @Override
    public lllIllllI1l_2 lllIllllI1l() {
        return (GlideRequestBuilder) super.lllIllllI1l();
    }

    @Override
    public lllIllllI1l_2 lllIlllllI1(Class resourceClass) {
        // Every builder this manager hands out is created here. The casts in the other methods
        // fail at runtime if a builder of another type appears.
        return new GlideRequestBuilder<>(lIllI1l, this, resourceClass, llIllI1lII);
    }

    // Options that are not already the app's own type are copied into it first.
    @Override
    public void llIllll1II(lIll1l1l.lllIllllII1_2 requestOptions) {
        // Options that are already the app's type are passed through as they are, not copied.
        super.llIllll1II(!(requestOptions instanceof GlideRequestOptions) ? new GlideRequestOptions().applyRequestOptions(requestOptions)
                : requestOptions);
    }
}
