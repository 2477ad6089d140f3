package app.callbacks;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.GreetItem;

import app.download.DownloadManager;
import app.user.AttachmentDownloadCallback;
import app.user.ViewUrlUtils;
import reactive.PopupClickListener;
import rx.Emitter;

/**
 * Source of a greet whose media must be on the device before it is sent (GreetManager, kind 6:
 * type 2 image, type 3 voice). The media is fetched with the app's DownloadManager into its
 * download cache; AttachmentDownloadCallback sets the item's local path and emits the item (or
 * fails).
 */
public final class GreetItemSource implements PopupClickListener<GreetItem> {
    public final GreetItem item;
    public final int kind;

    public GreetItemSource(GreetItem item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void subscribe(Emitter<GreetItem> emitter) {
        ViewUrlUtils urls = ViewUrlUtils.INSTANCE;
        String url;
        if (item.getMsgType() == 2) {
            url = urls.resolveImageUrl(item.getImage() == null ? "" : item.getImage());
        } else {
            url = urls.resolveAudioUrl(item.getUrl() == null ? "" : item.getUrl());
        }
        DownloadManager.InstanceHolder.instance.download(ChatApplication.Companion.getContext(), url, null, null,
                false, null, null, new AttachmentDownloadCallback(item, emitter));
    }
}
