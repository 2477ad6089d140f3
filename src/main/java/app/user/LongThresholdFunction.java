package app.user;

import app.country.LocalStorage;
import app.core.errors.ApiException2;
import lIl111ll.lllIllllI1l_2;
import lIl11I11.llIllllI11_2;
import lIl1I1II.llIllll1ll_2;

/**
 * Lambda that emits an error once the value exceeds 30, and otherwise
 * emits whether local storage is ready.
 */
public final class LongThresholdFunction extends lllIllllI1l_2 implements llIllllI11_2 {
    public final llIllll1ll_2<Boolean> result;
    
    public LongThresholdFunction(llIllll1ll_2<Boolean> result) {
        super(1);
        this.result = result;
    }
    
    @Override
    public Object invoke(Object p1) {
        long timeout = ((Number) p1).longValue();
        boolean success = true;
        // The bound is exclusive: 30 still checks storage, 31 emits a connection error.
        if (timeout > 30L) {
            result.lllIlllllI1(new ApiException2(1, ApiException2.connectionErrorMessage));
        } else if (LocalStorage.Companion.getInstance().ready) {
            result.lllIlllll1(Boolean.TRUE);
        } else {
            result.lllIlllll1(Boolean.FALSE);
            success = false;
        }
        // Only the not-ready case returns false; the error case still returns true.
        return Boolean.valueOf(success);
    }
}
