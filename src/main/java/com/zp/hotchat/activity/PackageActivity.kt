/*
 * Builds a screen that shows a four-column grid of package items, then opens TaskCenterActivity or
 * goes back on taps. setupViews binds the views by hand from layout b6 and stores the result in
 * binding. handleIntent reads that binding, so setupViews must run first. handleIntent then pads
 * the header for the status bar, sets up the list and loads its first page. The item count from
 * that load decides whether the list or the tab panel is shown.
 */
package com.zp.hotchat.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.adapter.PackageListAdapter as PackageAdapter
import app.chat.BaseChatActivity
import app.chat.holder.SpacedHolder
import app.popup.DebouncedClickListener
import image.ActivityPackageBinding
import app.ui.holder.SelectableTabHolder
import views.ViewFinder as ViewLookup
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.widget.layout.WrapContentGirdLayoutManager
import navigation.ActivityNavigator

class PackageActivity : BaseChatActivity() {
    /**
     * Assigned only at the end of setupViews; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityPackageBinding

    override fun setupViews() {
        val view = layoutInflater.inflate(R.layout.b6, null, false)
        // 记录当前查找的 id，找不到时用于报错
        var missingId = R.id.ko
        // missingId is updated before each lookup, so the final throw names the first view not
        // found. For example, if the avatar lookup fails, the error reports R.id.nl.
        val container = ViewLookup.findChildView(view, R.id.ko) as FrameLayout?
        if (container != null) {
            missingId = R.id.n6
            val panelView = ViewLookup.findChildView<View>(view, R.id.n6)
            if (panelView != null) {
                val tabText = ViewLookup.findChildView(panelView, R.id.a6a) as TextView?
                if (tabText == null) {
                    // The tab text is checked inside the panel and fails at once with its own id,
                    // so missingId is not used for it.
                    val resourceName = panelView.resources.getResourceName(R.id.a6a)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                val panel = SelectableTabHolder(panelView as LinearLayout, tabText, 0)
                missingId = R.id.nl
                val avatar = ViewLookup.findChildView(view, R.id.nl) as ImageView?
                if (avatar != null) {
                    missingId = R.id.xj
                    val list = ViewLookup.findChildView(view, R.id.xj) as RecyclerView?
                    if (list != null) {
                        missingId = R.id.a9y
                        val title = ViewLookup.findChildView(view, R.id.a9y) as TextView?
                        if (title != null) {
                            // Reached only when all five lookups succeed. The root and the panel
                            // are cast to LinearLayout, which throws ClassCastException if the
                            // layout uses another type.
                            binding = ActivityPackageBinding(view as LinearLayout, container, panel, avatar, list, title)
                            setContentView(binding.root)
                            return
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun handleIntent(intent: Intent) {
        // 为状态栏留出空间
        val container: View = binding.container
        val context = container.context
        // getIdentifier returns 0 when the platform dimension is absent, so the height stays 0 and
        // no padding is added.
        val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (identifier > 0) {
            context.resources.getDimensionPixelSize(identifier)
        } else {
            0
        }
        if (statusBarHeight > 0) {
            container.setPaddingRelative(
                container.paddingStart,
                container.paddingTop + statusBarHeight,
                container.paddingEnd,
                container.paddingBottom
            )
            val layoutParams = container.layoutParams
            if (layoutParams != null) {
                val height = layoutParams.height
                // Only a fixed positive height is grown; MATCH_PARENT and WRAP_CONTENT are
                // negative and left alone. For example, 48px plus a 24px status bar becomes 72px,
                // keeping the 48px content area below the new top padding.
                if (height > 0) {
                    layoutParams.height = height + statusBarHeight
                    container.layoutParams = layoutParams
                }
            }
        }
        binding.list.layoutManager =
            WrapContentGirdLayoutManager(this, 4)
        binding.list.addItemDecoration(
            SpacedHolder.HalfVerticalSpacing(
                io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 0f
            )
        )
        binding.list.isFocusableInTouchMode = false
        binding.list.isFocusable = false
        // 关闭 ItemAnimator 的动画
        binding.list.itemAnimator?.addDuration = 0
        binding.list.itemAnimator?.changeDuration = 0
        binding.list.itemAnimator?.moveDuration = 0
        binding.list.itemAnimator?.removeDuration = 0
        (binding.list.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        
        // This tells the list that adapter changes do not alter its own size, so it can skip some
        // re-layouts.
        binding.list.setHasFixedSize(true)
        binding.list.adapter = PackageAdapter()
        if (binding.list.adapter is PackageAdapter) {
            binding.list.adapter?.let { adapter ->
                (adapter as PackageAdapter).loadData("", true) { count ->
                    if (count != 0 && count < adapter.pageSize) {
                        adapter.loadData("", false, null)
                    }
                    // An empty result hides the list and shows the tab panel, whose text leads to
                    // the task center; any items reverse this.
                    if (count == 0) {
                        binding.panel.tabLayout.visibility = View.VISIBLE
                        binding.list.visibility = View.GONE
                    } else {
                        binding.panel.tabLayout.visibility = View.GONE
                        binding.list.visibility = View.VISIBLE
                    }
                }
            }
        }
        val debouncedClickListener = object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                // Both views share one listener, and the branch is chosen by comparing the clicked
                // view with the bound views.
                when (view) {
                    binding.avatar -> {
                        onBackPressed()
                    }

                    binding.panel.tabText -> {
                        val activity: Activity? = this@PackageActivity
                        (activity
                            ?: ChatApplication.getInstance().currentActivity)?.let {
                            ActivityNavigator.startActivity(
                                it,
                                TaskCenterActivity::class.java,
                                R.anim.al,
                                R.anim.m
                            )
                        }
                    }
                }
            }
        }
        // Registering through DebouncedClickListener routes every tap to onSingleClick instead of
        // handling the raw click.
        arrayOf(
            binding.avatar,
            binding.panel.tabText
        ).forEach { item -> item?.setOnClickListener(debouncedClickListener) }
    }
}
