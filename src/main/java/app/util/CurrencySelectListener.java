/*
 * Forwards each index chosen in a CurrencyXPopup to an Rx emitter as an Integer. The emitter must
 * be an UploadObservable.CreateEmitter, or the cast in onAction throws.
 */
package app.util;

import com.zp.hotchat.dialog.CurrencyXPopup;

import observable.UploadObservable;
import rx.Emitter;

public final class CurrencySelectListener implements CurrencyXPopup.ActionListener {
    public final Emitter<Integer> emitter;

    @Override
    public void onAction(int i) {
        ((UploadObservable.CreateEmitter) this.emitter).onNext(Integer.valueOf(i));
    }

    public CurrencySelectListener(Emitter<Integer> emitter) {
        this.emitter = emitter;
    }
}
