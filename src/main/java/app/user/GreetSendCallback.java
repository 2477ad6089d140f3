/*
 * After a successful send response, builds a Rong media message from the greet item's local file
 * and hands it to the owner to insert. Type 2 becomes an image message and type 3 a high-quality
 * voice message. Any other type, or an error, inserts nothing.
 */
package app.user;

import reactive.ResponseObserver;

import com.zp.hotchat.entity.GreetItem;

import io.reactivex.disposables.Disposable;

import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.MediaMessageContent;

public final class GreetSendCallback implements ResponseObserver {
    public final GreetItem item;
    public final GreetManager owner;

    public GreetSendCallback(GreetItem item, GreetManager owner) {
        this.item = item;
        this.owner = owner;
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onSuccess(Object result) {
        MediaMessageContent content;
        switch (this.item.getMsgType()) {
            case 2:
                // The same local URI serves as both the thumbnail and the full image.
                content = ImageMessage.obtain(this.item.getLocalPath(), this.item.getLocalPath());
                break;
            case 3:
                // The duration is cast to int, which truncates any fractional part.
                content = HQVoiceMessage.obtain(this.item.getLocalPath(), (int) this.item.getDuration());
                break;
            default:
                content = null;
        }
        if (content != null) {
            this.owner.insertMessage(this.item, content);
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }
}
