/*
 * Shows a list in a RecyclerView fed by a DynamicListAdapter. inflateCtxView binds the layout into
 * bd, initView attaches the adapter and a scroll listener, and loadData hands mUid to the adapter
 * and starts a load. The lateinit fields fix this order: initView reads bd, and loadData reads
 * mAdapter.
 */
package com.zp.hotchat.widget.user_domain

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import layouts.HeaderBinding
import androidx.recyclerview.widget.RecyclerView

import app.adapter.DynamicListAdapter
import app.chat.holder.DynamicItemHolder
import app.ui.holder.ComposeRecyclerBinding
import views.ViewFinder as ViewLookup

import com.social.kp.pro.R
import com.zp.hotchat.widget.BaseBindPage

//个人主页 -我的动态视图
class UserDynamicsPage(context: Context) : BaseBindPage(context) {

    companion object {
        const val ZERO = 0
    }

    /**
     * Set only by inflateCtxView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bd: ComposeRecyclerBinding
    lateinit var mAdapter: DynamicListAdapter
    /**
     * Copied into the adapter's userId on each loadData call, so a change only takes effect at the
     * next loadData.
     */
    var mUid = 0L


    override fun inflateCtxView(container: ViewGroup): ViewGroup {
        // Inflating with attachToRoot false still takes layout params from container; the view is
        // then added by hand.
        val rootView = LayoutInflater.from(context).inflate(R.layout.gi, container, false)
            .also { container.addView(it) }

        // Id reported when a required child view is missing
        var missingId = R.id.n6
        val headerView = ViewLookup.findChild<LinearLayout>(rootView, R.id.n6)
        if (headerView != null) {
            val header = HeaderBinding.bind(headerView)
            val recyclerView = ViewLookup.findChild(rootView, R.id.xj) as RecyclerView?
            if (recyclerView != null) {
                // The cast assumes the layout root is a FrameLayout; any other root throws
                // ClassCastException.
                bd = ComposeRecyclerBinding(rootView as FrameLayout, header, recyclerView)
                return bd.rootFrame
            }
            // Reached only after the header was found, so the error always names the first
            // required view that is absent.
            missingId = R.id.xj
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun initView(context: Context) {
        mAdapter = DynamicListAdapter()

        bd.recyclerView.apply {
            DynamicItemHolder.setupRecyclerView(context, this)
            adapter = mAdapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // Each time scrolling stops, the adapter loads again with false as the second
                    // argument, unlike the true used in loadData().
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter is DynamicListAdapter) {
                        (adapter as DynamicListAdapter).loadData("1", false, null)
                    }
                }
            })
        }
    }

    override fun loadData() {
        super.loadData()
        mAdapter.userId = mUid
        mAdapter.loadData("1", true, null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Passing false detaches the adapter without recycling the item views already shown.
        bd.recyclerView.swapAdapter(null, false)
    }

}
