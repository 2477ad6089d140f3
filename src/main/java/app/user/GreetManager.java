/*
 * Keeps a queue of scheduled greet items and turns each one that is due into a locally inserted
 * incoming chat message. A dedicated HandlerThread carries the work: the constructor posts the
 * restore task to it, and a ReactiveTimer built on its looper has this manager as its tick
 * listener. Reset also runs on that thread. On each tick, onTick takes items from the head of
 * pendingItems, skips ids already in sentIds and builds a message by type for insertMessage. It
 * then records the id and writes both collections to storage through syncItems.
 */
package app.user;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.zp.hotchat.entity.GreetItem;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.imextend.CallMessage;
import com.zp.hotchat.imextend.VideoMessage;

import app.callbacks.ActionRunnable3;
import app.callbacks.GreetItemSource;
import app.dispatch.ResultSubscriber;
import app.chat.send.MessageActions;
import app.country.LocalStorage;
import app.country.LocalStorageWriteTask;
import scheduler.MainThreadScheduler;
import app.coin.CoinListeners;
import app.util.ReactiveTimer;
import app.util.TickListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.json.JsonConverter;
import pair.KeyValuePair;
import kotlin.random.Random;
import kotlin.ranges.RangesKt;
import kotlin.ranges.IntRange;
import util.ArrayHelper;
import util.ItemListSetter;
import util.MapFactory;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeSet;

public final class GreetManager implements TickListener {
    /**
     * Created lazily by Holder.getInstance, which is the only place it is assigned.
     */
    public static GreetManager instance;
    public static final GreetManager.Holder holder = new GreetManager.Holder(null);
    /** holder under the name ApiResultSubscriber uses. */
    public static final GreetManager.Holder companion = holder;
    public final HandlerThread thread = new HandlerThread("greet_thread", 3);
    public final Handler handler;
    /**
     * Queue of greets not yet handled. onTick reads it from the front and puts an item back at
     * index 0 when the item cannot be handled yet.
     */
    public final ArrayList<GreetItem> pendingItems;
    /**
     * Ids of greet items already handled. As a set, it collapses repeated ids, and the contains
     * check in onTick drops queued duplicates.
     */
    public final TreeSet<Long> sentIds;
    public final ReactiveTimer scheduler;

    public GreetManager() {
        // The thread must be started before getLooper is called, because the Handler and the timer
        // below are both built on this thread's looper.
        thread.start();
        handler = new Handler(thread.getLooper());
        pendingItems = new ArrayList<>();
        Long[] ids = new Long[0];
        TreeSet<Long> set = new TreeSet<>();
        ArrayHelper.addAll(set, ids);
        sentIds = set;
        scheduler = new ReactiveTimer(1000L, this, thread.getLooper(), thread.getLooper());
        // On the greet thread: the stored items and sent ids come back, then the timer starts.
        handler.post(new ResultSubscriber(this, 11));
    }

    /**
     * Posts shallow copies of both collections to the storage thread, under "greet_plan_engine"
     * and "sent_items". Because they are copies, the greet thread can keep changing the originals
     * while the writes wait in the queue.
     */
    public final void syncItems() {
        LocalStorage storage = LocalStorage.Companion.getInstance();
        Object copy = this.pendingItems.clone();
        Intrinsics.checkNotNullExpressionValue(copy, "mGreetItems.clone()");
        storage.handler.post(new LocalStorageWriteTask(storage, "greet_plan_engine", copy));
        storage = LocalStorage.Companion.getInstance();
        copy = this.sentIds.clone();
        Intrinsics.checkNotNullExpressionValue(copy, "mSentGreetItem.clone()");
        storage.handler.post(new LocalStorageWriteTask(storage, "sent_items", copy));
    }

    @Override
    public void onTick(long time, long tickCount) {
        // Current time in whole seconds, the same unit GreetItem send times are compared in here;
        // insertMessage multiplies by 1000 to get milliseconds.
        long now = androidx.camera.lifecycle.Clock.currentTimeMillis() / (long)1000;

        while(true) {
            if (this.pendingItems.size() > 0) {
                GreetItem item = (GreetItem)ItemListSetter.pollFirst(this.pendingItems);
                if (item == null) {
                    break;
                }

                // An item whose id was already handled is dropped without being put back.
                if (this.sentIds.contains(item.getId())) {
                    continue;
                }

                // An item that is not yet due goes back to the front and ends this tick. Items
                // queued behind it therefore also wait for a later tick, even if their own time
                // has passed.
                if (item.getSendTime() > now) {
                    this.pendingItems.add(0, item);
                    break;
                }

                // If the messaging side is not ready, the item stays at the front and is retried
                // on a later tick.
                if (!MessageActions.Holder.getInstance().isReady()) {
                    this.pendingItems.add(0, item);
                    break;
                }

                MessageContent msg = null;
                // Only types 1, 4 and 7 build msg here. Types 2 and 3 are sent asynchronously
                // through GreetSendCallback on the greet thread's looper, and other types build
                // nothing. Every branch still reaches the sent-id bookkeeping below.
                switch(item.getMsgType()) {
                    case 1:
                        String text = item.getContent();
                        // A text greet with null content is consumed without producing any
                        // message.
                        if (text == null) {
                            break;
                        }

                        msg = TextMessage.obtain(text);
                        break;
                    case 2:
                    case 3:
                        GreetItemSource source = new GreetItemSource(item, 6);
                        new CoinListeners<>(source)
                           .subscribeOn(
                              MainThreadScheduler.create(this.handler.getLooper())
                           )
                           .subscribe(new GreetSendCallback(item, this));
                        break;
                    case 4:
                        ViewUrlUtils urlUtils = ViewUrlUtils.INSTANCE;
                        String image = item.getImage();
                        // A missing image or url becomes an empty string before it is turned into
                        // the cover and video urls.
                        if (image == null) {
                            image = "";
                        }

                        String coverUrl = urlUtils.getCoverUrl(image);
                        String videoUrl = item.getUrl();
                        if (videoUrl == null) {
                            videoUrl = "";
                        }

                        msg = VideoMessage.obtain(urlUtils.resolveVideoUrl(videoUrl), coverUrl, (int)item.getDuration());
                        break;
                    case 7:
                        // VIP users get no call greet, but the item is still marked as sent below.
                        if (UserManager.Companion.getInstance().userInfo.isVip()) {
                            break;
                        }

                        SimpleUserInfo sender = item.getUserInfo();
                        if (sender == null) {
                            break;
                        }

                        String itemImage = item.getImage();
                        if (itemImage == null) {
                            itemImage = "";
                        }

                        // fall back to the sender's background when the item has no image
                        String mediaUrl = itemImage;
                        if (itemImage.length() == 0) {
                            mediaUrl = sender.getBackground();
                            if (mediaUrl == null) {
                                mediaUrl = "";
                            }
                        }

                        String itemUrl = item.getUrl();
                        if (itemUrl == null) {
                            itemUrl = "";
                        }

                        // fall back to the sender's video when the item has no url
                        String callUrl = itemUrl;
                        if (itemUrl.length() == 0) {
                            String video = sender.getVideo();
                            callUrl = video == null ? "" : video;
                        }

                        msg = CallMessage.obtain(sender.getUid(), -2L, 0, "", "", item.getCoin(), mediaUrl, callUrl);
                        break;
                    default:
                        break;
                }

                if (msg != null) {
                    insertMessage(item, msg);
                }

                // The sender, if present, gets status 1 and is passed to SimpleUserCache.add,
                // which posts it to the storage thread.
                SimpleUserInfo userInfo = item.getUserInfo();
                if (userInfo != null) {
                    userInfo.setAStatus(1);
                    SimpleUserCache.holder.getInstance().add(userInfo);
                }

                // The id is recorded and both collections are saved after every handled item. This
                // happens even when no message was built.
                this.sentIds.add(item.getId());
                this.syncItems();
                continue;
            }
            break;
        }
    }

    /**
     * Inserts msg as a received private message from the item's IM id, with a time derived from
     * the item's send time. On success, it tags the message with JSON extra data, gives it the UId
     * "greet-" plus its id and forwards it to MessageActions.
     */
    public final void insertMessage(final GreetItem item, MessageContent msg) {
        Intrinsics.checkNotNullParameter(item, "item");
        RongIMClient client = RongIMClient.getInstance();
        Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
        Message.ReceivedStatus status = new Message.ReceivedStatus(0);
        // Example: a send time of 1700 s gives 1,700,000 ms minus a draw from 0 to 1000 inclusive,
        // so the final time falls between 1,699,000 and 1,700,000.
        IntRange range = new IntRange(0, 1000);
        Random.Default random = Random.Default;
        // the sent time is moved back by a random amount of up to one second
        client.insertIncomingMessage(type, item.getFromImId(), item.getFromImId(), status, msg, item.getSendTime() * 1000 - (long)RangesKt.random(range, random), new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                Intrinsics.checkNotNullParameter(message, "message");
                // greet_send_ts is the current time in seconds at insertion, not the item's
                // scheduled send time.
                Map map = MapFactory.of(new KeyValuePair[]{new KeyValuePair<>("greet_id", String.valueOf(item.getId())), new KeyValuePair<>("plan_id", String.valueOf(item.getPlanId())), new KeyValuePair<>("greet_send_ts", String.valueOf(androidx.camera.lifecycle.Clock.currentTimeMillis() / (long)1000))});
                String extra = (new JsonConverter()).toJson(map);
                message.setExtra(extra);
                RongIMClient.getInstance().setMessageExtra(message.getMessageId(), extra, new BooleanResultCallback());
                message.setUId("greet-" + message.getMessageId());
                MessageActions.Holder.getInstance().onReceived(message, 0);
                // A call greet with a positive duration schedules an ActionRunnable3 on the greet
                // thread after that many seconds; for example, 15 gives a delay of 15000 ms.
                if (item.getMsgType() == 7 && item.getDuration() > 0L) {
                    GreetManager.this.handler.postDelayed(new ActionRunnable3(item, 11), item.getDuration() * (long)1000);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(Intrinsics.stringPlus("zp_", "greet"), "msg send error");
            }
        });
    }

    public static final class Holder {
        public Holder(DefaultConstructorMarker marker) {
        }

        /**
         * Because this is synchronized, concurrent first calls create only one GreetManager, and
         * with it only one started greet thread.
         */
        public final synchronized GreetManager getInstance() {
            if (GreetManager.instance == null) {
                GreetManager.instance = new GreetManager();
            }

            GreetManager manager = GreetManager.instance;
            Intrinsics.checkNotNull(manager);
            return manager;
        }
    }

    /**
     * Forgets every pending and sent greet (CallbackRouter, when the user's data is cleared), on
     * the greet thread that onTick uses, and stores the empty lists.
     */
    public final void reset() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pendingItems.clear();
                sentIds.clear();
                syncItems();
            }
        });
    }
}
