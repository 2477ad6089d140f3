package app.country;

import lIl11I11.llIllllI11_2;

import lIl11IlI.llIllll1;

/**
 * Stores the given object as the storage's listener.
 */
public final class StorageSetter extends lIl111ll.lllIllllI1l_2 implements llIllllI11_2 {
    public final LocalStorage storage;

    public StorageSetter(LocalStorage localStorage) {
        super(1);
        storage = localStorage;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be of the listener type, or the cast throws. Any earlier listener is
        // replaced.
        lII1I11.lllIlllllI1_2 it = (lII1I11.lllIlllllI1_2) obj;
        storage.listener = it;
        return llIllll1.llllIllllll1;
    }
}
