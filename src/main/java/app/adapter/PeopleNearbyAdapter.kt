/*
 * Backs a nearby-people list in a RecyclerView, with rows for users and one trailing footer cell.
 * A call to loadData with clear set resets paging, asks LocationTracker for one location fix and
 * then calls ChatApi.listNearbyUsers with it. Later calls reuse the stored coordinates with the
 * next page and the smallest iid seen so far. Results go through appendUsers into dataList, and
 * into SimpleUserCache, before the callback fires. Status changes arrive as EventBus events while
 * the adapter is attached to a RecyclerView and are rebound through a payload rather than a full
 * rebind.
 */
package app.adapter

import android.location.LocationManager
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.account.ChatApi
import app.net.ApiResultSubscriber
import app.chat.event.Event
import app.chat.event.LongIntEvent207
import app.chat.holder.PeopleNearbyHolder
import app.chat.holder.TextCellHolder
import app.country.CountryCodes
import app.country.ErrorMessages
import app.dispatch.DispatchConsumer
import app.dispatch.DispatchRunnable
import app.callbacks.MultiActionCallback
import app.callbacks.MainThreads
import androidx.core.content.ContextCompat
import scheduler.MainThreadScheduler
import app.session.ColorBlender
import app.session.RxExceptions
import text.MainHandler
import text.SpanBuilder
import app.user.LocationTracker
import app.user.SimpleUserCache
import app.util.DensityUtils
import app.util.ImageLoader
import app.util.ToastHelper
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.entity.HCUserInfo
import com.zp.hotchat.widget.BaseWidget
import com.zp.hotchat.widget.recommend.PeopleNearbyView
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Paging state shared by loadData and appendUsers: page, pageSize and isLoading come from
 * BaseListAdapter, and minIid and the coordinates are kept here between requests.
 */
class PeopleNearbyAdapter : BaseListAdapter<HCUserInfo>() {
    /**
     * Smallest iid among loaded users, sent with every request; 0 means nothing has been loaded
     * since the last clear.
     */
    var minIid = 0L
    var latitude = 0.0
    var longitude = 0.0

    /**
     * Adds a page of users, tracks the smallest iid and caches each user. beforeSize is read
     * before any clear, so notifyDataRange receives the old size along with the clear flag.
     */
    fun appendUsers(users: Array<HCUserInfo>, clear: Boolean) {
        val beforeSize = dataList.size
        if (clear) dataList.clear()

        for (user in users) {
            dataList.add(user)

            // The zero test lets the first user seed the value. For example, iids 50, 42, 47 leave
            // minIid at 42.
            if (minIid > user.iid || minIid == 0L) {
                minIid = user.iid
            }
            SimpleUserCache.holder.get()!!.save(user)
        }

        notifyDataRange(beforeSize, users.size, clear)
    }

    /**
     * The footer sits right after the last data row, so its position equals dataList.size. For
     * example, with 10 users the footer is position 10.
     */
    override fun updateFooter(show: Boolean) {
        val pos = dataList.size
        notifyItemChanged(pos)
    }

    /**
     * Returns the adapter's own list rather than a copy, so callers that change it change the
     * adapter's data.
     */
    override fun getDataList2(): ArrayList<HCUserInfo> {
        return dataList
    }

    /**
     * With clear set, paging is reset and the request waits for a location fix. Without it, the
     * next page is fetched at once with the coordinates stored by the last fix. The callback
     * receives dataList.size on success or -1 on an API error.
     */
    override fun loadData(sort: String, clear: Boolean, callback: ((Int) -> Unit)?) {
        if (clear) {
            minIid = 0L
            page = 1
            isLoading = false

            // Creates the shared tracker under a lock on its companion, so concurrent callers get
            // a single instance.
            val tracker = synchronized(LocationTracker.companion) {
                if (LocationTracker.instance == null) {
                    LocationTracker.instance = LocationTracker()
                }
                LocationTracker.instance!!
            }

            // Runs once coordinates are known, or with 0.0, 0.0 when no fix can be requested. It
            // stores them so later pages reuse them, then issues the first-page request.
            val locationCallback = object : LocationTracker.OnLocationListener {
                override fun onLocation(lon: Double, lat: Double) {
                    longitude = lon
                    latitude = lat

                    if (ChatApi.instance == null) {
                        ChatApi.instance = ChatApi()
                    }
                    val api = ChatApi.instance!!
                    val observable = api.listNearbyUsers(minIid, longitude, latitude, page, pageSize)
                    val scheduler = MainThreadScheduler.from(Looper.getMainLooper())
                    // The tag joins the cursor and page. For example, minIid 0 and page 1 give
                    // "WF_people_nearby_0_1".
                    val tag = "WF_people_nearby_" + minIid + "_" + page

                    val subscriber = object : ApiResultSubscriber<Array<HCUserInfo>>(tag) {
                        override fun handleData(data: Array<HCUserInfo>?) {
                            data?.let { appendUsers(it, clear) }
                            // A null or empty page sets isLoading and leaves page unchanged. Only
                            // a non-empty page advances it, so the next request asks for the
                            // following page.
                            if ((data?.size ?: 0) == 0) {
                                isLoading = true
                            } else page++

                            callback?.invoke(dataList.size)
                        }

                        override fun logApiError(code: Int, msg: String, data: Array<HCUserInfo>?) {
                            super.logApiError(code, msg, data)
                            // Only codes that map to a non-empty message show a toast. The
                            // callback gets -1 either way.
                            val message = ErrorMessages.INSTANCE.getMessage(code, null)
                            if (!message.isNullOrEmpty()) {
                                try {
                                    // One shared Toast is reused and its text replaced, so
                                    // repeated errors update a single toast instead of stacking
                                    // new ones.
                                    val toast = ToastHelper.toast
                                    if (toast == null) {
                                        ToastHelper.toast = Toast.makeText(ChatApplication.getInstance(), message, Toast.LENGTH_LONG)
                                    } else {
                                        toast.setText(message)
                                    }
                                    ToastHelper.toast?.show()
                                } catch (e: Exception) {
                                    // If showing the toast throws, the message is handed to this
                                    // call instead.
                                    androidx.fragment.app.llIllll1l_2.lllIlllll1(message, 21, ChatApplication.Companion)
                                }
                            }
                            callback?.invoke(-1)
                        }
                    }

                    // A NullPointerException from subscribing is rethrown unchanged. Any other
                    // Throwable is wrapped by RxExceptions.wrap with a message.
                    try {
                        observable.observeOn(scheduler).subscribe(subscriber)
                    } catch (e: NullPointerException) {
                        throw e
                    } catch (e: Throwable) {
                        throw RxExceptions.wrap(e, "subscribeActual failed", e)
                    }
                }
            }

            // Provider setup happens only when the tracker is not already requesting. It succeeds
            // only when the enabled providers include "network"; otherwise requesting stays false.
            if (!tracker.requesting) {
                tracker.mManager = ChatApplication.getInstance().getSystemService("location") as LocationManager
                val providers = tracker.mManager.getProviders(true)
                if (providers.contains("network")) {
                    tracker.provider = "network"
                    tracker.requesting = true
                }
            }
            if (tracker.requesting) {
                val application = ChatApplication.getInstance()
                // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted, so denied holds
                // only the coarse-location permission, and only when it is missing.
                val denied = listOf("android.permission.ACCESS_COARSE_LOCATION")
                    .filter { ContextCompat.checkSelfPermission(application, it) != 0 }
                    .toTypedArray()
                if (denied.isEmpty()) {
                    // The listener holds the callback only through a WeakReference.
                    tracker.listener.callbackRef = WeakReference(locationCallback)
                    // A single update is requested, and a runnable built from the tracker and
                    // callback is posted 2.5 s later. The method then returns, leaving the request
                    // to the location path.
                    tracker.mManager.requestSingleUpdate(tracker.provider, tracker.listener, null)
                    MainHandler.handler.postDelayed(DispatchRunnable(tracker, locationCallback, 6), 2500L)
                    return
                }
            }
            // No usable provider or permission: load without coordinates.
            locationCallback.onLocation(0.0, 0.0)
        } else {
            // The next-page path skips the location step and uses the cursor, coordinates and page
            // left by earlier loads.
            if (ChatApi.instance == null) {
                ChatApi.instance = ChatApi()
            }
            val api = ChatApi.instance!!
            // This path wraps the request with MainThreads.wrapOnMainThread, whereas the clear
            // path uses observeOn with a main-looper scheduler.
            val request = MainThreads.wrapOnMainThread(api.listNearbyUsers(minIid, longitude, latitude, page, pageSize))
            val tag = "WF_people_nearby_" + minIid + "_" + page

            request.subscribe(object : ApiResultSubscriber<Array<HCUserInfo>>(tag) {
                override fun handleData(data: Array<HCUserInfo>?) {
                    data?.let { appendUsers(it, false) }
                    if ((data?.size ?: 0) == 0) {
                        isLoading = true
                    } else page++

                    callback?.invoke(dataList.size)
                }

                override fun logApiError(code: Int, msg: String, data: Array<HCUserInfo>?) {
                    super.logApiError(code, msg, data)
                    val message = ErrorMessages.INSTANCE.getMessage(code, null)
                    if (!message.isNullOrEmpty()) {
                        try {
                            val toast = ToastHelper.toast
                            if (toast == null) {
                                ToastHelper.toast = Toast.makeText(ChatApplication.getInstance(), message, Toast.LENGTH_LONG)
                            } else {
                                toast.setText(message)
                            }
                            ToastHelper.toast?.show()
                        } catch (e: Exception) {
                            androidx.fragment.app.llIllll1l_2.lllIlllll1(message, 21, ChatApplication.Companion)
                        }
                    }
                    callback?.invoke(-1)
                }
            })
        }
    }

    /**
     * The footer holder is identified by type and shows a pulse while isLoading is true and a fade
     * otherwise. A user row fills a PeopleNearbyView from dataList[position], and any other row
     * view is left untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TextCellHolder) {
            holder.updateVisibility(isLoading)
            if (!isLoading) {
                holder.startFade()
            } else {
                holder.startPulse()
            }

        } else if (holder is PeopleNearbyHolder) {
            val user = dataList[position]
            val previewView = holder.rowView
            if (previewView !is PeopleNearbyView) return

            previewView.mData = user
            previewView.mSivAvatar?.let { avatarView ->
                ImageLoader.buildDrawableRequest(avatarView.context, user.avatar ?: "")
                    ?.placeholder(R.drawable.bz)
                    ?.error(R.drawable.bz)
                    ?.thumbnail(0.6f)
                    ?.into(avatarView)
            }

            // A null nickname falls back to a string resource, followed by a comma and the age,
            // for example "Ann,24".
            previewView.mTvNickname?.text = "${user.nickname ?: ChatApplication.getInstance().resources.getString(R.string.y3)},${user.age}"

            // The cached-user load is subscribed per bind, and its handle is stored on the view in
            // mDp.
            previewView.mDp = MainThreads.wrapOnMainThread(SimpleUserCache.holder.get()!!.load(user.uid))
                .subscribe(DispatchConsumer(user, previewView, 5),
                    MultiActionCallback(user, previewView, 7))

            // Both the distance and the country segments use the same colour and a 13 dp text
            // size. The size is rounded by adding 0.5 before truncating, so density 2.0 gives 26
            // px.
            previewView.mTvInfo?.let { statusView ->
                val scale = io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density

                val spanner = SpanBuilder(statusView)
                spanner.append(user.distanceString)
                spanner.color = ColorBlender.getColor(statusView.context, R.color.ur)
                spanner.setSize((scale * 13.0f + 0.5f).toInt())
                spanner.append("｜${CountryCodes.getCountryName(user.country ?: "")}")
                spanner.color = ColorBlender.getColor(statusView.context, R.color.ur)
                spanner.setSize((scale * 13.0f + 0.5f).toInt())
                spanner.commit()
            }

            previewView.mTvIntroduce?.text = user.signature

            // Up to three cover images are shown. Each slot is hidden when its URL is missing and
            // shown again when present, so a recycled view never keeps a previous user's image
            // slot.
            val coverImages = user.coverImages
            val url0 = coverImages?.getOrNull(0)?.url
            val url1 = coverImages?.getOrNull(1)?.url
            val url2 = coverImages?.getOrNull(2)?.url

            previewView.mIvImage1?.let { imageView ->
                if (url0 == null) imageView.visibility = View.GONE
                else {
                    imageView.visibility = View.VISIBLE
                    ImageLoader.buildDrawableRequest(imageView.context, url0)
                        ?.placeholder(R.drawable.hf)
                        ?.error(R.drawable.i3)
                        ?.thumbnail(0.6f)
                        ?.into(imageView)
                }
            }

            previewView.mIvImage2?.let { imageView ->
                if (url1 == null) imageView.visibility = View.GONE
                else {
                    imageView.visibility = View.VISIBLE
                    ImageLoader.buildDrawableRequest(imageView.context, url1)
                        ?.placeholder(R.drawable.hf)
                        ?.error(R.drawable.i3)
                        ?.thumbnail(0.6f)
                        ?.into(imageView)
                }
            }

            previewView.mIvImage3?.let { imageView ->
                if (url2 == null) imageView.visibility = View.GONE
                else {
                    imageView.visibility = View.VISIBLE
                    ImageLoader.buildDrawableRequest(imageView.context, url2)
                        ?.placeholder(R.drawable.hf)
                        ?.error(R.drawable.i3)
                        ?.thumbnail(0.6f)
                        ?.into(imageView)
                }
            }
        }
    }

    /**
     * Delivered on the main thread while registered. Each row whose uid equals the event's
     * timestamp takes the event's count as its status, and that row alone is notified with a
     * payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: Event) {
        if (event is LongIntEvent207) {
            val size = dataList.size
            for (idx in 0 until size) {
                val data = dataList[idx]
                if (data.uid == event.timestamp) {
                    data.status = event.count
                    notifyItemChanged(idx, DensityUtils.toPayload(Pair(0, true)))
                }
            }
        }
    }

    /**
     * View type -1 builds the footer, a full-width FrameLayout holding a centred 10 sp label and
     * an inflated progress layout. Every other type gets a PeopleNearbyView row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == -1) {
            val footerView = FrameLayout(parent.context)
            footerView.layoutParams = ViewGroup.LayoutParams(-1, -2)

            val textView = TextView(parent.context)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f)
            textView.setTextColor(parent.resources.getColor(R.color.uq))

            // Label height is 32 dp rounded. For example, density 3.0 gives 96.5, which becomes 96
            // px.
            val hPx = (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 32.0f + 0.5f).toInt()
            textView.layoutParams = ViewGroup.LayoutParams(-1, hPx)

            textView.gravity = Gravity.CENTER
            textView.id = R.id.a7v
            footerView.addView(textView)

            val progressBar = LayoutInflater.from(parent.context).inflate(R.layout.hc, parent, false)
            progressBar.id = R.id.so
            footerView.addView(progressBar)

            return TextCellHolder(footerView, isLoading)
        }

        val rowView = PeopleNearbyView(parent.context)
        BaseWidget.bind(rowView)

        return PeopleNearbyHolder(rowView)
    }

    /**
     * With no payloads, a full bind runs through super. Otherwise only the first payload is read,
     * and only a Map whose key 0 holds true refreshes the status icons from the row's stored uid
     * and status.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        if (holder is PeopleNearbyHolder) {
            val payload = payloads[0]
            if (payload is Map<*, *>) {
                val used = payload[0]
                if (used is Boolean && used) {
                    val data = dataList[position]
                    val uid = data.uid
                    val status = data.status

                    val view = holder.rowView
                    if (view is PeopleNearbyView) {
                        view.updateStatusIcons(uid, status)
                    }
                }
            }
        }
    }

    /**
     * Every list built by this adapter has a footer and requests 10 users per page.
     */
    init {
        hasFooter = true
        pageSize = 10
    }

    /**
     * EventBus registration follows attachment and is undone on detachment, so status events reach
     * the adapter only while a RecyclerView holds it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        EventBus.getDefault().unregister(this)
    }
}
