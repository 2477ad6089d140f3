/*
 * Runs one of six deferred jobs chosen by kind, each working on the three objects passed to the
 * constructor. The jobs are: merging an updated conversation into the chat list adapter,
 * scheduling greeting items after a plan's latest pending send, reporting an SVGA download result,
 * starting a purchase flow for one SKU, saving a value to local storage, or calling a JavaScript
 * function in the bridge's web view. The caller picks the kind and must pass the objects in the
 * order and types that kind casts them to. A mismatch fails with ClassCastException when run()
 * executes, not at construction.
 */
package app.adapter;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zza;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.adapter.MainPageBIChatListAdapter;
import com.zp.hotchat.entity.GreetItem;
import com.zp.hotchat.entity.GreetsPlan;
import com.zp.hotchat.entity.SimpleUserInfo;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import Intrinsics.KotlinIntrinsics;
import app.user.DeferredUiTask;
import app.user.GreetManager;
import app.user.GreetSendTimeComparator;
import app.user.SimpleUserCache;
import app.user.SvgaCache;
import app.user.UserManager;
import app.country.LocalStorage;
import app.chat.popup.BillingManager;
import app.jsbridge2.EvaluateJsCallback;
import app.jsbridge2.JsBridge;
import billing.BuyIntentCallable;
import billing.ExtraParamsBuyIntentCallable;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.PurchasesBroadcastReceiver;
import billing.SubscriptionUpdateBuyIntentCallable;
import com.opensource.svgaplayer.SVGAVideoEntity;
import kotlin.ranges.RangesKt;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.collections.CollectionsKt;
import pair.KeyValuePair;
import util.MapFactory;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatTaskRunnable implements Runnable {
    /**
     * Selects the job in run(): 0 through 4 each have their own case, and every other value,
     * negative ones included, falls to the JavaScript call.
     */
    public final int kind;
    /**
     * The first, second and third payload objects, whose types differ per kind; for kind 3 they
     * are the SkuDetails, the BillingManager and the Activity.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Takes the three payload objects first and the kind last, so new ChatTaskRunnable(bridge,
     * "show", "x", 5) runs the JavaScript case; no argument is checked here.
     */
    public ChatTaskRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MainPageBIChatListAdapter mainPageBIChatListAdapter = (MainPageBIChatListAdapter) this.first;
                Conversation conversation = (Conversation) this.second;
                Conversation conversation2 = (Conversation) this.third;
                // Matching goes by the target id of conversation, while the list receives
                // conversation2, so the two may be different objects for the same target.
                KotlinIntrinsics.checkNotNullParameter(mainPageBIChatListAdapter, "this$0");
                KotlinIntrinsics.checkNotNullParameter(conversation, "$it");
                // The size is read once before the loop; the list is only modified after a match,
                // and every match path returns.
                int size = mainPageBIChatListAdapter.dataList.size();
                int i = 0;
                // Linear scan over dataList; the first entry whose target id matches ends the job,
                // so later entries with the same target are not touched.
                while (true) {
                    // Reached only when no entry matched; the insert is handed to the main thread,
                    // and this path does not notify the adapter itself.
                    if (i >= size) {
                        // not in the list yet: insert it on the main thread
                        Conversation[] conversations = {conversation2};
                        ChatApplication.Companion.runOnMainThread(new InsertConversationsTask(mainPageBIChatListAdapter, conversations, true));
                        return;
                    } else {
                        Conversation conversation3 = mainPageBIChatListAdapter.dataList.get(i);
                        KotlinIntrinsics.checkNotNullExpressionValue(conversation3, "getDataList()[idx]");
                        Conversation conversation4 = conversation3;
                        if (KotlinIntrinsics.areEqual(conversation4.getTargetId(), conversation.getTargetId())) {
                            // Computed before the set below overwrites the entry: true when the
                            // stored latest message id differs from the new one, which later
                            // decides whether the row moves.
                            boolean z = mainPageBIChatListAdapter.dataList.get(i).getLatestMessageId() != conversation2.getLatestMessageId();
                            mainPageBIChatListAdapter.dataList.set(i, conversation2);
                            // Payload for a partial rebind; both branches add upload_info and
                            // imuid, and only a recent message also adds status 1.
                            HashMap mapOf = MapFactory.mapOf(new KeyValuePair("update_message_only", Boolean.TRUE));
                            // Recency check in milliseconds: a message sent 2000 ms ago gives 2000
                            // < 3000 and takes this branch, one sent 5000 ms ago takes the else
                            // branch.
                            if (new Date().getTime() - conversation.getSentTime() < 3000) {
                                SimpleUserCache instance = SimpleUserCache.INSTANCE.getInstance();
                                String targetId = conversation4.getTargetId();
                                KotlinIntrinsics.checkNotNullExpressionValue(targetId, "item.targetId");
                                Objects.requireNonNull(instance);
                                // Posts a DeferredUiTask for the matched target id to the
                                // LocalStorage handler, so it runs on that handler's thread after
                                // this job returns.
                                LocalStorage.Companion.getInstance().handler.post(new DeferredUiTask(instance, targetId, 1));
                                mapOf.put("upload_info", Boolean.TRUE);
                                String targetId2 = conversation.getTargetId();
                                KotlinIntrinsics.checkNotNullExpressionValue(targetId2, "it.targetId");
                                mapOf.put("imuid", targetId2);
                                mapOf.put("status", 1);
                            } else {
                                mapOf.put("upload_info", Boolean.TRUE);
                                String targetId3 = conversation.getTargetId();
                                KotlinIntrinsics.checkNotNullExpressionValue(targetId3, "it.targetId");
                                mapOf.put("imuid", targetId3);
                            }
                            // The row is rebound in place at its old index first, before any move.
                            mainPageBIChatListAdapter.notifyItemChanged(i, mapOf);
                            // Only a changed latest message moves the row; an update with the same
                            // message id leaves it where it is.
                            if (z) {
                                Conversation remove = mainPageBIChatListAdapter.dataList.remove(i);
                                KotlinIntrinsics.checkNotNullExpressionValue(remove, "getDataList().removeAt(idx)");
                                // Reinserts at index presetCount; with presetCount 2, a match at
                                // index 7 moves to index 2 and rows 2 to 6 shift down by one.
                                mainPageBIChatListAdapter.dataList.add(mainPageBIChatListAdapter.presetCount, (Conversation) remove);
                                mainPageBIChatListAdapter.notifyItemMoved(i, mainPageBIChatListAdapter.presetCount);
                                return;
                            }
                            return;
                        }
                        i++;
                    }
                }
            case 1:
                GreetManager greetManager = (GreetManager) this.first;
                GreetsPlan greetsPlan = (GreetsPlan) this.second;
                ArrayList arrayList = (ArrayList) this.third;
                KotlinIntrinsics.checkNotNullParameter(greetManager, "this$0");
                KotlinIntrinsics.checkNotNullParameter(greetsPlan, "$plan");
                KotlinIntrinsics.checkNotNullParameter(arrayList, "$sortedItems");
                long j = 0;
                // Finds the latest send time among pending items from the plan's user, compared by
                // uid; when both user infos are null the ids compare equal as null, so items
                // without a user match a plan without one.
                for (GreetItem greetItem : greetManager.pendingItems) {
                    if (greetItem.getSendTime() > j) {
                        SimpleUserInfo userInfo = greetItem.getUserInfo();
                        Long l = userInfo == null ? null : Long.valueOf(userInfo.getUid());
                        SimpleUserInfo userInfo2 = greetsPlan.getUserInfo();
                        if (KotlinIntrinsics.areEqual(l, userInfo2 == null ? null : Long.valueOf(userInfo2.getUid()))) {
                            j = greetItem.getSendTime();
                        }
                    }
                }
                // Seconds since the epoch, so sendTime values are handled as seconds; scheduling
                // starts from whichever is later, the found time or now, so new items start no
                // earlier than now.
                long time = new Date().getTime() / 1000;
                if (time >= j) {
                    j = time;
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    GreetItem greetItem2 = (GreetItem) it.next();
                    // Each item is spaced from the previous one by its own interval plus a random
                    // 0 to 10 seconds, both ends included; start 1000, intervals 30 and 20 and
                    // draws 4 and 10 give 1034 and then 1064.
                    j += greetItem2.getSendInterval() + RangesKt.random(new IntRange(0, 10), Random.Default);
                    SimpleUserInfo userInfo3 = greetsPlan.getUserInfo();
                    String str2 = "";
                    String imUid;
                    // The sender id falls back to the empty string when the plan has no user info
                    // or that user has no IM uid.
                    if (userInfo3 != null && (imUid = userInfo3.getImUid()) != null) {
                        str2 = imUid;
                    }
                    greetItem2.setFromImId(str2);
                    greetItem2.setUserInfo(greetsPlan.getUserInfo());
                    greetItem2.setSendTime(j);
                    // Items are mutated and appended as they are, so the same objects sit in both
                    // sortedItems and pendingItems.
                    greetManager.pendingItems.add(greetItem2);
                }
                List<GreetItem> pendingItems = greetManager.pendingItems;
                // A list of zero or one item is left as is; otherwise GreetSendTimeComparator
                // orders the whole pending list, entries of other users included.
                if (pendingItems.size() > 1) {
                    CollectionsKt.sortWith(pendingItems, new GreetSendTimeComparator());
                    return;
                }
                return;
            case 2:
                SvgaCache.DownloadCallback downloadCallback = (SvgaCache.DownloadCallback) this.first;
                SVGAVideoEntity videoItem = (SVGAVideoEntity) this.second;
                ArrayList arrayList2 = (ArrayList) this.third;
                KotlinIntrinsics.checkNotNullParameter(downloadCallback, "$action");
                KotlinIntrinsics.checkNotNullParameter(videoItem, "$videoItem");
                KotlinIntrinsics.checkNotNullParameter(arrayList2, "$useList");
                // The second argument is true exactly when useList has at least one element.
                downloadCallback.onResult(videoItem, !arrayList2.isEmpty());
                return;
            case 3:
                SkuDetails skuDetails = (SkuDetails) this.first;
                BillingManager billingManager = (BillingManager) this.second;
                Activity activity = (Activity) this.third;
                KotlinIntrinsics.checkNotNullParameter(skuDetails, "$skuDetails");
                KotlinIntrinsics.checkNotNullParameter(billingManager, "this$0");
                KotlinIntrinsics.checkNotNullParameter(activity, "$activity");
                // The current user's uid as a string becomes the account id; String.valueOf does
                // not return null, so the extra-params check below always sees a non-null
                // accountId.
                String valueOf = String.valueOf(UserManager.Companion.getInstance().getUid());
                ArrayList<SkuDetails> arrayList3 = new ArrayList<>();
                arrayList3.add(skuDetails);
                if (arrayList3.isEmpty()) {
                    throw new IllegalArgumentException("SkuDetails must be provided.");
                }
                Iterator<SkuDetails> it2 = arrayList3.iterator();
                while (it2.hasNext()) {
                    if (it2.next() == null) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                }
                // With several SKUs, all must share the first one's type and lllIlllll1I value,
                // except that play_pass_subs on either side exempts the pair from both checks.
                if (arrayList3.size() > 1) {
                    SkuDetails skuDetails2 = arrayList3.get(0);
                    String type = skuDetails2.getType();
                    int size2 = arrayList3.size();
                    for (int i2 = 0; i2 < size2; i2++) {
                        SkuDetails skuDetails3 = arrayList3.get(i2);
                        if (!type.equals("play_pass_subs") && !skuDetails3.getType().equals("play_pass_subs") && !type.equals(skuDetails3.getType())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    String packageName = skuDetails2.lllIlllll1I();
                    int size3 = arrayList3.size();
                    for (int i3 = 0; i3 < size3; i3++) {
                        SkuDetails skuDetails4 = arrayList3.get(i3);
                        if (!type.equals("play_pass_subs") && !skuDetails4.getType().equals("play_pass_subs") && !packageName.equals(skuDetails4.lllIlllll1I())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
                // One SKU, no old SKU or purchase token and proration mode 0; hasPackageName is
                // true when the first SKU's lllIlllll1I value is non-empty.
                BillingFlowParams flowParams = new BillingFlowParams();
                flowParams.hasPackageName = !arrayList3.get(0).lllIlllll1I().isEmpty();
                flowParams.accountId = valueOf;
                flowParams.obfuscatedProfileId = null;
                flowParams.oldSku = null;
                flowParams.oldPurchaseToken = null;
                flowParams.prorationMode = 0;
                flowParams.skuDetailsList = arrayList3;
                flowParams.vrPurchaseFlow = false;
                BillingClient billingClient = billingManager.billingClient;
                // With no billing client the job returns without reporting any result to the
                // listener.
                if (billingClient != null) {
                    BillingClientImpl billingClientImpl = (BillingClientImpl) billingClient;
                    BillingResult purchaseResult;
                    // Each rejection below sets purchaseResult and reaches the single
                    // onPurchasesUpdated call at the end; checks run in order: readiness,
                    // subscription support, update support, extra-params support, then multi-item
                    // support.
                    if (!billingClientImpl.isReady()) {
                        purchaseResult = BillingResults.SERVICE_DISCONNECTED;
                    } else {
                        ArrayList skuList = new ArrayList<>();
                        skuList.addAll(flowParams.skuDetailsList);
                        SkuDetails firstSkuDetails = (SkuDetails) skuList.get(0);
                        String skuType = firstSkuDetails.getType();
                        if (skuType.equals("subs") && !billingClientImpl.lllIllllII1) {
                            zza.zzb("BillingClient", "Current client doesn't support subscriptions.");
                            purchaseResult = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                        } else {
                            String oldSku = flowParams.oldSku;
                            if (oldSku != null && !billingClientImpl.lllIllllI1l) {
                                zza.zzb("BillingClient", "Current client doesn't support subscriptions update.");
                                purchaseResult = BillingResults.SUBSCRIPTIONS_UPDATE_NOT_SUPPORTED;
                            } else if ((flowParams.vrPurchaseFlow || flowParams.accountId != null
                                    || flowParams.obfuscatedProfileId != null || flowParams.prorationMode != 0
                                    || flowParams.hasPackageName) && !billingClientImpl.lllIllllI1I) {
                                // Because accountId is always set above, this rejection happens
                                // whenever lllIllllI1I is false, whatever the other flags hold.
                                zza.zzb("BillingClient", "Current client doesn't support extra params for buy intent.");
                                purchaseResult = BillingResults.EXTRA_PARAMS_NOT_SUPPORTED;
                            } else {
                                // A single SKU always passes; several need llIllll1Il, otherwise
                                // the flow ends with MULTI_ITEM_NOT_SUPPORTED below.
                                if (skuList.size() <= 1 || billingClientImpl.llIllll1Il) {
                                    String skuNames = "";
                                    // Joins the string form of each SkuDetails with ", " between
                                    // them, for log lines only; items A and B give "A, B".
                                    for (int i6 = 0; i6 < skuList.size(); i6++) {
                                        skuNames = skuNames + skuList.get(i6);
                                        if (i6 < skuList.size() - 1) {
                                            skuNames = skuNames.concat(", ");
                                        }
                                    }
                                    zza.zza("BillingClient", "Constructing buy intent for " + skuNames + ", item type: " + skuType);
                                    BillingResult failureResult;
                                    Callable callable;
                                    // With lllIllllI1I set, the request goes through a Bundle with
                                    // extra fields; without it a plain or subscription-update
                                    // callable is used and none of the extra data is sent.
                                    if (billingClientImpl.lllIllllI1I) {
                                        Bundle bundle = zza.zzg(flowParams, billingClientImpl.llIllll1ll, billingClientImpl.llIllll1I, billingClientImpl.lllIlllllI1);
                                        ArrayList<String> detailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        ArrayList<String> offerIds = new ArrayList<>();
                                        ArrayList<Integer> offerTypes = new ArrayList<>();
                                        int skuCount = skuList.size();
                                        boolean hasOfferIdToken = false;
                                        boolean hasOfferId = false;
                                        boolean hasOfferType = false;
                                        // Each offer list gets one entry per SKU even when it is
                                        // empty or 0, so positions line up with SKU order; the has
                                        // flags record whether any entry carried a value, and a
                                        // list is attached only then.
                                        for (int i7 = 0; i7 < skuCount; i7++) {
                                            SkuDetails details = (SkuDetails) skuList.get(i7);
                                            if (!details.lllIlllllI1.optString("skuDetailsToken").isEmpty()) {
                                                detailsTokens.add(details.lllIlllllI1.optString("skuDetailsToken"));
                                            }
                                            // The offer id token comes from parsing llllIllllll1
                                            // as JSON, unlike the other fields, which are read
                                            // from lllIlllllI1.
                                            String originalJson = details.llllIllllll1;
                                            String offerIdToken = "";
                                            try {
                                                offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                            } catch (JSONException e) {
                                                // the offer id token stays empty
                                            }
                                            String offerId = details.lllIlllllI1.optString("offer_id");
                                            int offerType = details.lllIlllllI1.optInt("offer_type");
                                            offerIdTokens.add(offerIdToken);
                                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                            offerIds.add(offerId);
                                            hasOfferId |= !TextUtils.isEmpty(offerId);
                                            offerTypes.add(Integer.valueOf(offerType));
                                            hasOfferType |= offerType != 0;
                                        }
                                        // Tokens are collected only for SKUs that have one, so
                                        // this list can be shorter than the SKU list.
                                        if (!detailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                        }
                                        if (hasOfferIdToken) {
                                            // An offer id token the client cannot pass ends the
                                            // flow: the failure goes to the purchases listener and
                                            // no buy intent is requested.
                                            if (!billingClientImpl.llIllll1l1) {
                                                failureResult = BillingResults.OFFER_ID_TOKEN_NOT_SUPPORTED;
                                                ((PurchasesBroadcastReceiver) billingClientImpl.lllIlllll1.receiver).listener
                                                        .onPurchasesUpdated(failureResult, null);
                                                return;
                                            }
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        }
                                        if (hasOfferId) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                        }
                                        if (hasOfferType) {
                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                        }
                                        boolean hasSkuPackageName;
                                        if (!TextUtils.isEmpty(firstSkuDetails.lllIlllll1I())) {
                                            bundle.putString("skuPackageName", firstSkuDetails.lllIlllll1I());
                                            hasSkuPackageName = true;
                                        } else {
                                            hasSkuPackageName = false;
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("accountName", null);
                                        }
                                        // The first SKU travels in the callable itself; only the
                                        // rest go into additionalSkus and additionalSkuTypes, in
                                        // list order.
                                        if (skuList.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                                            for (int i8 = 1; i8 < skuList.size(); i8++) {
                                                additionalSkus.add(((SkuDetails) skuList.get(i8)).getSku());
                                                additionalSkuTypes.add(((SkuDetails) skuList.get(i8)).getType());
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                        // When the launching activity's intent carries
                                        // PROXY_PACKAGE, its name and installed versionName are
                                        // added; a package that is not installed records the text
                                        // "package not found" instead of failing.
                                        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                            String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                            bundle.putString("proxyPackage", proxyPackage);
                                            try {
                                                bundle.putString("proxyPackageVersion",
                                                        billingClientImpl.lllIlllll1I.getPackageManager()
                                                        .getPackageInfo(proxyPackage, 0).versionName);
                                            } catch (PackageManager.NameNotFoundException e) {
                                                bundle.putString("proxyPackageVersion", "package not found");
                                            }
                                        }
                                        // First match wins: 15 when llIllll1 is set and a
                                        // lllIlllll1I value was added, else 9 when llIllll1ll is
                                        // set, else 7 for a VR flow, else 6; vrPurchaseFlow is
                                        // false here, so the last fallback is 6.
                                        int apiVersion = billingClientImpl.llIllll1 && hasSkuPackageName ? 15
                                                : billingClientImpl.llIllll1ll ? 9 : flowParams.vrPurchaseFlow ? 7 : 6;
                                        callable = new ExtraParamsBuyIntentCallable(billingClientImpl, apiVersion, firstSkuDetails, skuType, flowParams, bundle);
                                    } else {
                                        callable = oldSku != null
                                                ? new SubscriptionUpdateBuyIntentCallable(billingClientImpl, flowParams, firstSkuDetails)
                                                : new BuyIntentCallable(billingClientImpl, firstSkuDetails, skuType, 0);
                                    }
                                    // The callable is submitted with a 5000 ms limit and its
                                    // result is awaited for the same 5000 ms, blocking the thread
                                    // running this job.
                                    Future future = billingClientImpl.lllIlllll11(callable, 5000L, null);
                                    try {
                                        Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        // A non-zero response code is logged and passed to
                                        // lllIlllll1I as a BillingResult carrying only that code;
                                        // no activity is started.
                                        int responseCode = zza.zzd(buyIntentBundle, "BillingClient");
                                        zza.zze(buyIntentBundle, "BillingClient");
                                        if (responseCode != 0) {
                                            zza.zzb("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                            BillingResult errorResult = new BillingResult();
                                            errorResult.responseCode = responseCode;
                                            billingClientImpl.lllIlllll1I(errorResult);
                                            return;
                                        }
                                        // On code 0 the returned BUY_INTENT PendingIntent is
                                        // handed to ProxyBillingActivity, started from the given
                                        // activity; this path reports nothing to the purchases
                                        // listener.
                                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                        intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                        activity.startActivity(intent);
                                    } catch (TimeoutException | CancellationException e) {
                                        // A timed-out or cancelled future reports SERVICE_TIMEOUT;
                                        // any other exception in the try, an ExecutionException
                                        // from the callable included, reports
                                        // SERVICE_DISCONNECTED.
                                        zza.zzb("BillingClient", "Time out while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
                                        failureResult = BillingResults.SERVICE_TIMEOUT;
                                        ((PurchasesBroadcastReceiver) billingClientImpl.lllIlllll1.receiver).listener
                                                .onPurchasesUpdated(failureResult, null);
                                        return;
                                    } catch (Exception e) {
                                        zza.zzb("BillingClient", "Exception while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
                                        failureResult = BillingResults.SERVICE_DISCONNECTED;
                                        ((PurchasesBroadcastReceiver) billingClientImpl.lllIlllll1.receiver).listener
                                                .onPurchasesUpdated(failureResult, null);
                                        return;
                                    }
                                    BillingResult okResult = BillingResults.OK;
                                    return;
                                }
                                zza.zzb("BillingClient", "Current client doesn't support multi-item purchases.");
                                purchaseResult = BillingResults.MULTI_ITEM_NOT_SUPPORTED;
                            }
                        }
                    }
                    ((PurchasesBroadcastReceiver) billingClientImpl.lllIlllll1.receiver).listener.onPurchasesUpdated(purchaseResult, null);
                }
                return;
            case 4:
                // Saves data under key through LocalStorage.saveValue; both must be non-null or
                // the checks below throw first.
                LocalStorage localStorage = (LocalStorage) this.first;
                String str = (String) this.second;
                Object obj = this.third;
                LocalStorage.Companion companion2 = LocalStorage.Companion;
                KotlinIntrinsics.checkNotNullParameter(localStorage, "this$0");
                KotlinIntrinsics.checkNotNullParameter(str, "$key");
                KotlinIntrinsics.checkNotNullParameter(obj, "$data");
                localStorage.saveValue(str, obj);
                return;
            default:
                // The function name is placed in the script as given, while params are quoted;
                // func show with params a"b produces javascript:show("a\"b").
                JsBridge jsBridge = (JsBridge) this.first;
                String str2 = (String) this.second;
                String str3 = (String) this.third;
                KotlinIntrinsics.checkNotNullParameter(jsBridge, "this$0");
                KotlinIntrinsics.checkNotNullParameter(str2, "$func");
                KotlinIntrinsics.checkNotNullParameter(str3, "$params");
                // the params go in as an escaped JS string literal
                jsBridge.getWebView().evaluateJavascript("javascript:" + str2 + "(" + JSONObject.quote(str3) + ")", new EvaluateJsCallback());
                return;
        }
    }
}
