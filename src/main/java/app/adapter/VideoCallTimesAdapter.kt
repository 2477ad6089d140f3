/*
 * Shows per-date video call counts for one year and month in a RecyclerView. loadData requests
 * that month's totals from the chat API, appends the returned details to the list, rebuilds a
 * reversed date list and stores the total. onCreateViewHolder hands each date row a snapshot of
 * those dates, and onBindViewHolder fills date rows or drives the loading cell. Set year and month
 * before calling loadData, because they form both the request and the subscriber key.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account.ApiBase
import app.account.ChatApi
import app.callbacks.MainThreads
import app.chat.holder.TextCellHolder
import app.net.ApiResultSubscriber
import cache.CachePolicy
import app.ui.holder.ChatMessageBinding
import com.social.kp.pro.R
import com.zp.hotchat.entity.TotalVideoCallTimesItem
import com.zp.hotchat.entity.VideoCallTimesItem
import util.ListUtils

class VideoCallTimesAdapter : BaseListAdapter<VideoCallTimesItem>() {
    /**
     * Overwritten from data.total on each non-null response and kept unchanged otherwise.
     */
    @JvmField var totalCount = 0
    @JvmField var month = 0
    @JvmField var year = 0
    /**
     * Rebuilt from the latest response only. Details for A, B, C give [C, B, A].
     */
    val dates = ArrayList<String>()


    override fun loadData(
        sort: String,
        refresh: Boolean,
        callback: ((count: Int) -> Unit)?
    ) {
        // A refresh restarts at page 1 and clears the flag, so the check below cannot block it.
        if (refresh) {
            this.page = 1
            setLoading(false)
        }
        // handleData sets this flag after every response, so later non-refresh calls return here
        // until a refresh clears it.
        if (isLoading && !refresh) {
            return
        }
        if (ChatApi.instance == null) {
            ChatApi.instance = ChatApi()
        }
        val chatApi = ChatApi.instance!!
        val call = MainThreads.wrapOnMainThread(
            chatApi.api.getTotalCallTimes(
                ApiBase.buildEncryptedBody(
                    ApiBase.formParam("year", year.toString()),
                    ApiBase.formParam("month", month.toString())

                )
            ).cachePolicy(CachePolicy.NO_CACHE)
        )
        // The key joins year and month to the fixed prefix with underscores.
        call.subscribe(object : ApiResultSubscriber<TotalVideoCallTimesItem>("WF_get_total_call_times_" + this.year + "_" + this.month) {
                override fun handleData(data: TotalVideoCallTimesItem?) {
                    if (null != data) {
                        // Null details count as empty, so appendItems still runs.
                        val items = data.details ?: emptyArray()
                        appendItems(items, refresh)
                        dates.clear()
                        // dates are stored in reverse order of the details
                        items.forEach { item ->
                            dates.add(0, item.date ?: "")
                        }
                        totalCount = data.total
                    }
                    // Reports zero when data is null.
                    callback?.invoke(data?.details?.size ?: 0)
                    setLoading(true)
                }

                override fun logApiError(code: Int, msg: String, data: TotalVideoCallTimesItem?) {
                    super.logApiError(code, msg, data)
                    // On error the callback gets zero and the flag is left as it was.
                    callback?.invoke(0)
                }
            })

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DateViewHolder) {
            ListUtils.getItem(dataList, position)?.run {
                holder.currentDate = date ?: ""
                holder.binding.contentText.text = date
                holder.binding.titleText.text = times.toString()
            }
        } else if (holder is TextCellHolder) {
            holder.updateVisibility(isLoading)
            if (!isLoading) {
                holder.startFade()
            } else {
                holder.startPulse()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A view type of -1 selects the loading cell.
        if (viewType == -1) {
            return TextCellHolder.create(parent, isLoading)
        } else {
            // Each date row copies the dates as they stand at creation, so later reloads do not
            // reach rows that already exist.
            val dateArray = dates.toTypedArray<String>()
            val binding = ChatMessageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return DateViewHolder(binding, dateArray).apply {
                binding.rootLayout.setOnClickListener(DateClickListener(this))
            }
        }
    }
}
