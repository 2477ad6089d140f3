/*
 * Runs one of many unrelated UI and background callbacks, chosen by the integer taskId, against a
 * target object that each branch casts to the type it needs. The runnable keeps no state beyond
 * its two fields, and run() does the whole job synchronously on whatever thread executes it. The
 * largest branch, id 3, compares the current Compose semantics tree with the copies saved on the
 * previous pass, sends accessibility events for each difference, and then stores fresh copies so
 * the next pass compares against them. Other branches dismiss popups, navigate between screens,
 * reset widgets, play a sound, or merge cached users and start a timer.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.compose.ui.platform.ScrollObservationScope
import androidx.core.widget.ContentLoadingProgressBar
import androidx.profileinstaller.ProfileInstaller

import com.social.kp.pro.R
import com.stripe.android.stripe3ds2.views.InformationZoneView
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.activity.AccountNewActivity
import com.zp.hotchat.activity.FirstEditUserActivity
import com.zp.hotchat.activity.MainActivity
import com.zp.hotchat.activity.NewLoginActivity
import com.zp.hotchat.activity.SystemSettingActivity
import com.zp.hotchat.activity.UserDomainActivity
import com.zp.hotchat.dialog.GiftListXPop
import com.zp.hotchat.dialog.VideoPopup.VideoViewerXPop
import com.zp.hotchat.entity.SimpleUserInfo
import com.zp.hotchat.widget.chat_item.FloatChatNotice
import com.zp.hotchat.widget.facetime.GiftRunway
import com.zp.hotchat.widget.gift.PackageGroupWidget
import com.zp.hotchat.widget.layout.ZoomAnimatorListener as ZoomHost
import com.zp.hotchat.widget.recommend.PeopleFollowPage
import com.zp.hotchat.widget.recommend.PeopleFollowView

import app.user.UserManager
import app.user.MessageNotifier as SoundHost
import app.user.SimpleUserCache as SimpleUserCacheHost
import app.user.SecondTimer
import app.util.FileUtils2
import app.util.CryptoUtils
import app.util.FilteredObserver
import app.chat.BaseChatActivity
import app.callbacks.ActionRunnable
import app.callbacks.SessionHost
import app.main.chat.MainImFragment
import app.session.ColorBlender
import app.idea.IdeaTask
import app.gift.GiftPlayHost
import app.semantics.SemanticsKeys
import app.semantics.SemanticsActionKeys
import app.semantics.SemanticsAction
import app.semantics.SemanticsTreeNode
import app.config.SemanticsReader
import com.google.gson.Gson
import app.country.LocalStorage as SchedulerHolder
import kotlin.jvm.internal.Ref.ObjectRef as Subject
import io.reactivex.Observable
import scheduler.MainThreadScheduler

import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

// 按 taskId 分发执行的回调任务
class UiTaskRunnable(@JvmField val target: Any, @JvmField val taskId: Int) : Runnable {
    /**
     * Any taskId without its own branch, including negative ids and ids above 21, falls to the
     * else branch and is cast to PeopleFollowView. A target of the wrong type for its id throws
     * ClassCastException at the cast.
     */
    override fun run() {
        when (taskId) {
            0 -> (target as IdeaTask).execute()
            // Passing true asks the Future to interrupt its worker thread if the task is already
            // running.
            1 -> (target as Future<*>).cancel(true)
            2 -> run {
                val host = target as SessionHost
                // The lock and the closed flag together make teardown happen at most once. A
                // second run, or another thread using the same host, sees closed and does nothing.
                // The flag is set only after all three calls return, so if one of them throws,
                // closed stays false and a later run repeats the teardown from the start.
                synchronized(host.lock) {
                    if (!host.closed) {
                        host.writer.close()
                        host.player.release()
                        host.callback.invoke()
                        host.closed = true
                    }
                }
            }
            3 -> run {
                val host = target as AndroidComposeViewAccessibilityDelegateCompat
                // Structure changes are compared against previousSemanticsRoot before any property
                // is diffed, because that root is replaced only at the end of this branch.
                host.sendSemanticsStructureChangeEvents(
                    host.view.semanticsOwner.unmergedRootSemanticsNode,
                    host.previousSemanticsRoot
                )
                val newNodes = host.currentSemanticsNodes

                // 保留旧的滚动观察范围，用于判断是否为新开始观察
                val oldList = ArrayList(host.scrollObservationScopes)
                // The list is emptied and refilled inside the loop, so afterwards it holds scopes
                // only for nodes that now carry a scroll range. Scopes of nodes that lost their
                // ranges are dropped.
                host.scrollObservationScopes.clear()

                // 遍历新节点
                for (nodeId in newNodes.keys) {
                    // A node missing from the previous snapshot gets no per-property events. It
                    // only gets a saved copy at the end of the branch, plus a pane-appeared event
                    // if it has a pane title.
                    val old = host.previousSemanticsNodes[nodeId] ?: continue
                    // The non-null assertion holds because nodeId comes from newNodes' own key
                    // set.
                    val neu = newNodes[nodeId]?.semanticsNode!!

                    // The flag collects, across all properties, whether one generic event with
                    // value 0 must be sent for this node after the loop.
                    var changed = false

                    // 遍历属性
                    for (property in neu.unmergedConfig) {
                        // The flag marks a scroll scope created in this pass. It forces the
                        // property to be handled even when its value equals the old one, so the
                        // new scope gets its ranges and a scroll check.
                        var added = false
                        if (property.key == SemanticsKeys.horizontalScrollRange || property.key == SemanticsKeys.verticalScrollRange) {
                            // An existing scope is reused from the saved list, so ranges recorded
                            // on earlier passes carry over to this pass.
                            var wrapper = ColorBlender.findById(oldList, nodeId)
                            if (wrapper == null) {
                                wrapper = ScrollObservationScope(nodeId, host.scrollObservationScopes, null, null, null, null)
                                added = true
                            }
                            host.scrollObservationScopes.add(wrapper)
                        }

                        // An unchanged value is skipped, unless a scroll scope was just created
                        // for it.
                        if (!added && property.value == SemanticsReader.get(old.unmergedConfig, property.key)) {
                            continue
                        }

                        when (property.key) {
                            SemanticsKeys.paneTitle -> {
                                val newLabel = property.value as String
                                // Only a title that already existed counts as a change here. A
                                // title newly added to a node is handled later by the pane
                                // tracking after the loop.
                                if (old.unmergedConfig.contains(SemanticsKeys.paneTitle)) {
                                    host.sendPaneChangeEvents(nodeId, 8, newLabel)
                                }
                            }
                            SemanticsKeys.stateDescription, SemanticsKeys.toggleState -> {
                                // For both keys, the same window event is sent twice: first with
                                // change value 64, then with 0.
                                host.sendEventForVirtualView(host.semanticsNodeIdToAccessibilityVirtualNodeId(nodeId), 2048, 64, null)
                                host.sendEventForVirtualView(host.semanticsNodeIdToAccessibilityVirtualNodeId(nodeId), 2048, 0, null)
                            }
                            SemanticsKeys.progress -> {
                                host.sendEventForVirtualView(host.semanticsNodeIdToAccessibilityVirtualNodeId(nodeId), 2048, 64, null)
                                host.sendEventForVirtualView(host.semanticsNodeIdToAccessibilityVirtualNodeId(nodeId), 2048, 0, null)
                            }
                            SemanticsKeys.selected -> {
                                // 角色值 4 的节点被选中时发送选中事件
                                val role = SemanticsReader.get(neu.config, SemanticsKeys.role)
                                // isTab is true only when a role is present and its value is 4. A
                                // missing role counts as not a tab.
                                val isTab = role != null && role.value == 4
                                // Only a tab that is now selected gets the dedicated event
                                // carrying text. A tab being deselected goes to the else branch.
                                if (isTab && SemanticsReader.get(neu.config, SemanticsKeys.selected) == true) {
                                    val event = host.createEvent(host.semanticsNodeIdToAccessibilityVirtualNodeId(nodeId), 4)
                                    // The node rebuilt from outerWrapper with flag true, held in
                                    // mergedNode, supplies the description and text instead of
                                    // neu's own unmerged config.
                                    val mergedNode = SemanticsTreeNode(neu.outerWrapper, true)
                                    val description = SemanticsReader.get(mergedNode.config, SemanticsKeys.contentDescription)
                                        ?.joinToString(",")
                                    val text = SemanticsReader.get(mergedNode.config, SemanticsKeys.text)
                                        ?.joinToString(",")
                                    if (description != null) {
                                        event.contentDescription = description
                                    }
                                    if (text != null) {
                                        event.text.add(text)
                                    }
                                    host.sendEvent(event)
                                } else {
                                    // A selection change on a node that is not a tab sends both
                                    // the 64 and the 0 events. A deselected tab sends only the 0
                                    // event.
                                    if (!isTab) {
                                        host.sendEventForVirtualView(host.semanticsNodeIdToAccessibilityVirtualNodeId(nodeId), 2048, 64, null)
                                    }
                                    host.sendEventForVirtualView(host.semanticsNodeIdToAccessibilityVirtualNodeId(nodeId), 2048, 0, null)
                                }
                            }
                            SemanticsKeys.contentDescription -> {
                                @Suppress("UNCHECKED_CAST")
                                val liveValue = property.value as List<String>
                                // The new description list is passed with the event, together with
                                // change value 4.
                                host.sendEventForVirtualView(host.semanticsNodeIdToAccessibilityVirtualNodeId(nodeId), 2048, 4, liveValue)
                            }
                            SemanticsKeys.editableText -> {
                                // Only nodes that expose a setText action get the detailed
                                // text-change event. Other nodes whose editable text changed get
                                // the generic event with value 2.
                                if (neu.unmergedConfig.contains(SemanticsActionKeys.setText)) {
                                    // A null text is treated as empty, so the diff below also
                                    // works for a field that gained all of its text or lost all of
                                    // it.
                                    val oldText: CharSequence = host.getTextForTextField(old.unmergedConfig) ?: ""
                                    val newText: CharSequence = host.getTextForTextField(neu.unmergedConfig) ?: ""

                                    val oldLength = oldText.length
                                    val newLength = newText.length
                                    // textLength is the shorter of the two lengths. It bounds both
                                    // scans so that no index runs past either string.
                                    val textLength = if (oldLength > newLength) newLength else oldLength
                                    var rangeStart = 0
                                    var rangeEnd = 0

                                    // 计算相同前缀和相同后缀的长度
                                    while (rangeStart < textLength && oldText[rangeStart] == newText[rangeStart]) rangeStart++
                                    while (rangeEnd < textLength - rangeStart && oldText[oldLength - 1 - rangeEnd] == newText[newLength - 1 - rangeEnd]) rangeEnd++

                                    val removedCount = oldLength - rangeEnd - rangeStart
                                    // Worked example: with old "hello" and new "help", the shorter
                                    // length is 4 and the common prefix "hel" gives rangeStart 3.
                                    // The suffix scan may cover only 4-3=1 character; it compares
                                    // 'o' with 'p', stops, and leaves rangeEnd at 0. So
                                    // removedCount is 5-0-3=2 and addedCount is 4-0-3=1. The
                                    // suffix limit also stops prefix and suffix from overlapping:
                                    // old "aa" and new "aaa" give prefix 2, suffix 0, removed 0
                                    // and added 1.
                                    val addedCount = newLength - rangeEnd - rangeStart

                                    val eventType = AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED

                                    val event = host.createEvent(host.semanticsNodeIdToAccessibilityVirtualNodeId(nodeId), eventType)
                                    event.fromIndex = rangeStart
                                    event.removedCount = removedCount
                                    event.addedCount = addedCount
                                    event.beforeText = oldText
                                    // beforeText receives the full old text, while the new text
                                    // goes through trimToSize with a limit of 100000.
                                    event.text.add(host.trimToSize(newText, 100000))

                                    host.sendEvent(event)
                                } else {
                                    host.sendEventForVirtualView(host.semanticsNodeIdToAccessibilityVirtualNodeId(nodeId), 2048, 2, null)
                                }
                            }
                            SemanticsKeys.textSelectionRange -> {
                                // The selection event reads only the new config. A field with no
                                // text reports a length of 0.
                                val textStr = host.getTextForTextField(neu.unmergedConfig)?.text ?: ""

                                val textLength = textStr.length

                                // 获取范围
                                val range = neu.unmergedConfig[SemanticsKeys.textSelectionRange]

                                // 创建范围变化事件
                                val event = host.createTextSelectionChangedEvent(
                                    host.semanticsNodeIdToAccessibilityVirtualNodeId(nodeId),
                                    range.start,
                                    range.end,
                                    textLength,
                                    host.trimToSize(textStr, 100000) as String?
                                )
                                host.sendEvent(event)
                                // The pending traversal event for this node is sent after the
                                // selection event, so listeners receive them in that order.
                                host.sendPendingTextTraversedAtGranularityEvent(neu.id)
                            }
                            SemanticsKeys.horizontalScrollRange, SemanticsKeys.verticalScrollRange -> {
                                host.notifySubtreeAccessibilityStateChangedIfNeeded(neu.layoutNode)
                                // The non-null assertion holds because this same property already
                                // went through the scroll branch at the top of the loop, which
                                // added a scope for nodeId.
                                val scope = ColorBlender.findById(host.scrollObservationScopes, nodeId)!!
                                // Both axes are re-read from the new config, so a change on one
                                // axis also refreshes the other axis. An axis that is absent
                                // becomes null.
                                scope.horizontalScrollAxisRange = SemanticsReader.get(neu.unmergedConfig, SemanticsKeys.horizontalScrollRange)
                                scope.verticalScrollAxisRange = SemanticsReader.get(neu.unmergedConfig, SemanticsKeys.verticalScrollRange)
                                host.sendScrollEventIfNeeded(scope)
                            }
                            SemanticsKeys.focused -> {
                                val newIndex = property.value as Boolean
                                // Only gaining focus sends the extra event with type 8. Losing
                                // focus sends only the generic 0 event below.
                                if (newIndex) {
                                    val event = host.createEvent(host.semanticsNodeIdToAccessibilityVirtualNodeId(neu.id), 8)
                                    host.sendEvent(event)
                                }

                                host.sendEventForVirtualView(host.semanticsNodeIdToAccessibilityVirtualNodeId(neu.id), 2048, 0, null)
                            }
                            SemanticsActionKeys.customActions -> {
                                // The indexing read requires the key to be present, and it is,
                                // because this key is the property being iterated.
                                val newActions = neu.unmergedConfig[SemanticsActionKeys.customActions]
                                val oldActions = SemanticsReader.get(old.unmergedConfig, SemanticsActionKeys.customActions)

                                // Actions are compared only as sets of labels, so reordering them
                                // or repeating a label is not a change. For example, [Reply,
                                // Delete] and [Delete, Reply] give equal sets.
                                if (oldActions != null) {
                                    val newSet = LinkedHashSet<Any?>()
                                    val oldSet = LinkedHashSet<Any?>()

                                    for (i in newActions.indices) {
                                        Objects.requireNonNull(newActions[i])
                                        newSet.add(newActions[i].label)
                                    }

                                    for (i in oldActions.indices) {
                                        Objects.requireNonNull(oldActions[i])
                                        oldSet.add(oldActions[i].label)
                                    }

                                    // 检查集合是否相同
                                    changed = !(newSet.containsAll(oldSet) && oldSet.containsAll(newSet))
                                } else if (newActions.isNotEmpty()) {
                                    changed = true
                                }
                            }
                            else -> {
                                // An action property counts as changed when the descriptions
                                // differ or when only one side has a lambda. Two different
                                // non-null lambdas with the same description count as equal.
                                if (property.value is SemanticsAction<*>) {
                                    val newAction = property.value as SemanticsAction<*>
                                    val oldAction = SemanticsReader.get(old.unmergedConfig, property.key)
                                    var actionsEqual = false

                                    // The same instance is equal at once. An old value that is
                                    // missing or is not a SemanticsAction leaves actionsEqual
                                    // false.
                                    if (oldAction === newAction) {
                                        actionsEqual = true
                                    } else if (oldAction is SemanticsAction<*>) {
                                        if (newAction.description == oldAction.description) {
                                            // 检查动作实现是否都存在或都不存在
                                            val controlA = newAction.action
                                            val controlB = oldAction.action

                                            actionsEqual = controlA == null && controlB == null ||
                                                    controlA != null && controlB != null
                                        }
                                    }

                                    changed = !actionsEqual
                                } else {
                                    // 其他情况变化
                                    changed = true
                                }
                            }
                        }
                    }

                    // 检查是否删除属性
                    if (!changed) {
                        // If no property changed, a key present in the old unmerged config but
                        // missing from the new config counts as a removal and triggers the event.
                        for (oldProp in old.unmergedConfig) {
                            if (!neu.config.contains(oldProp.key)) {
                                changed = true
                                break
                            }
                        }
                    }

                    if (changed) {
                        host.sendEventForVirtualView(host.semanticsNodeIdToAccessibilityVirtualNodeId(nodeId), 2048, 0, null)
                    }
                }

                // 已不再带窗格标题的节点发送窗格消失事件
                val paneIterator = host.paneDisplayed.iterator()
                // Walking with an explicit iterator lets closed panes be removed from
                // paneDisplayed during the walk.
                while (paneIterator.hasNext()) {
                    val paneId = paneIterator.next()
                    // A pane stays tracked only while its node still exists and still has a title.
                    // Losing either one ends the pane.
                    val paneNode = host.currentSemanticsNodes[paneId]?.semanticsNode
                    if (paneNode != null && paneNode.config.contains(SemanticsKeys.paneTitle)) {
                        continue
                    }
                    paneIterator.remove()
                    // The title comes from the previous snapshot, because the current node may be
                    // gone or untitled. The title can be null.
                    val paneTitle = host.previousSemanticsNodes[paneId]?.unmergedConfig
                        ?.let { SemanticsReader.get(it, SemanticsKeys.paneTitle) }
                    host.sendPaneChangeEvents(paneId, 32, paneTitle)
                }

                // 记录当前节点副本，新出现的窗格发送出现事件
                host.previousSemanticsNodes.clear()
                // This step comes after the diff loop, which still reads previousSemanticsNodes.
                // Clearing that map earlier would make every node look new.
                for (entry in host.currentSemanticsNodes.entries) {
                    // add returns true only when the id was not yet tracked. So the appeared event
                    // fires once per pane, until the loop above removes the pane again.
                    if (entry.value.semanticsNode.config.contains(SemanticsKeys.paneTitle) && host.paneDisplayed.add(entry.key)) {
                        host.sendPaneChangeEvents(
                            entry.key,
                            16,
                            entry.value.semanticsNode.unmergedConfig[SemanticsKeys.paneTitle]
                        )
                    }
                    // These copies are the baseline that the next pass of this branch compares
                    // against.
                    host.previousSemanticsNodes[entry.key] =
                        AndroidComposeViewAccessibilityDelegateCompat.SemanticsNodeCopy(entry.value.semanticsNode, host.currentSemanticsNodes)
                }
                // The root copy is the value that the next pass gives to
                // sendSemanticsStructureChangeEvents first.
                host.previousSemanticsRoot = AndroidComposeViewAccessibilityDelegateCompat.SemanticsNodeCopy(
                    host.view.semanticsOwner.unmergedRootSemanticsNode,
                    host.currentSemanticsNodes
                )
                // The flag is reset as the final step, after all snapshots have been stored.
                host.checkingForSemanticsChanges = false
            }
            4 -> (target as GiftPlayHost).also {
                // onStart runs before state is set, so state reads true only after onStart has
                // returned.
                it.onStart()
                it.state.set(true)
            }
            5 -> (target as ContentLoadingProgressBar).visibility = View.GONE
            6 -> ProfileInstaller.writeProfile(target as Context)
            7 -> InformationZoneView.llllIllllll1(target as View)
            8 -> (target as AccountNewActivity).dismissPopup()
            // Users for whom isVictUser is true go to FirstEditUserActivity, and everyone else
            // goes to MainActivity. Each path uses its own animation pair, and the login screen
            // finishes on both paths.
            9 -> (target as NewLoginActivity).run {
                dismissPopup()
                if (UserManager.getInstance().isVictUser) {
                    startActivity(Intent(this, FirstEditUserActivity::class.java))
                    // overridePendingTransition is called right after startActivity, so the
                    // animations apply to that launch.
                    overridePendingTransition(R.anim.al, R.anim.m)
                    finish()
                } else {
                    startActivity(Intent(this, MainActivity::class.java))
                    overridePendingTransition(R.anim.n, R.anim.o)
                }
                finish()
            }
            10 -> (target as SystemSettingActivity).run {
                // The cache size is recomputed from logDir every time this task runs.
                binding.cacheSize.text = FileUtils2.getFormattedCacheSize(
                    this, UserManager.getInstance().logDir
                )
            }
            11 -> (target as UserDomainActivity).run {
                // Both heights read 0 until the views have been laid out, so these values are only
                // meaningful after layout.
                headerHeight = binding().header.height
                bottomHeight = binding().footer.height
                // The value is 1dp converted to pixels with rounding. For example, at density 2.75
                // it is (2.75 + 0.5).toInt() = 3.
                val statusBarHeight =
                    (1.0f * ChatApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
                val statusHeight =
                    bottomHeight + statusBarHeight
                // The header's minimum height becomes the footer height plus that pixel value; for
                // example, 150 + 3 = 153.
                binding().header.minimumHeight =
                    statusHeight
            }
            12 -> (target as GiftListXPop).let {
                it.showPriceNotice()
                val container = it.bd.llPackage
                val layoutParams = container.layoutParams
                // Only margin-capable params are changed. With other params, llPackage keeps its
                // layout and visibility.
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    // marginStart and width both equal the popup width, so the container is offset
                    // by one full width and then hidden.
                    layoutParams.marginStart = it.width
                    layoutParams.width = it.width
                    it.bd.llPackage.layoutParams = layoutParams
                    it.bd.llPackage.visibility = View.GONE
                }
                // The package widget is built only once. Later runs reuse it and only refresh the
                // level.
                if (it.packageWidget == null) {
                    val context = PackageGroupWidget(it.context, it.darkMode)
                    it.packageWidget = context
                    context.setDarkMode(it.darkMode)
                    it.packageWidget?.setAction(it.packageListener)
                    // Width -1 is MATCH_PARENT, and a height of 0 with weight 1 lets the widget
                    // take the leftover height of the LinearLayout.
                    val params = LinearLayout.LayoutParams(-1, 0)
                    params.weight = 1F
                    it.packageWidget?.layoutParams = params
                    it.packageWidget?.visibility = View.GONE
                    it.bd.llPackage.addView(it.packageWidget)
                    // The follow-up ActionRunnable with id 17 is posted to the widget's queue, so
                    // it runs later and not inside this call.
                    it.packageWidget?.post(ActionRunnable(it, 17))
                }
                it.handleLevelRefresh()
            }
            13 -> (target as VideoViewerXPop).let {
                // Looping is set before playback starts. A null player skips both calls.
                it.mEcpPlayer?.isLooping = true
                it.mEcpPlayer?.startPlayLogic()
            }
            14 -> (target as SoundHost).run {
                // The play arguments are left and right volume 1, priority 1, loop 0 (play once)
                // and rate 1.
                soundPool.play(messageSoundId, 1f, 1f, 1, 0, 1f)
            }
            15 -> (target as SimpleUserCacheHost).let {
                // Cached users are merged into the users list by uid.
                val fromCache = FileUtils2.readFileLines(it.cacheFilePath())
                val text = CryptoUtils.decrypt(fromCache, "bHl5QDIwMTY=")
                // Empty text skips parsing, but dirty is still set and the timer still starts.
                if (text.isNotEmpty()) {
                    val list = Gson().fromJson(text, Array<SimpleUserInfo>::class.java)
                    for (simpleUserInfo in list) {
                        var contains = false
                        // A cached entry replaces the first in-memory user with the same uid. If
                        // there is none, the entry is appended, so a uid repeated in the file
                        // replaces that user again.
                        for (i in it.users.indices) {
                            if (it.users[i].uid == simpleUserInfo.uid) {
                                it.users[i] = simpleUserInfo
                                contains = true
                                break
                            }
                        }
                        if (!contains) {
                            it.users.add(simpleUserInfo)
                        }
                    }
                }
                it.dirty = true
                val secondTimer = SecondTimer(it)
                val instance = SchedulerHolder.companion.getInstance()
                // Each looper falls back from the holder's handler to the current thread's looper,
                // then to the main looper. Both schedulers come from the same chain.
                val requested = instance.handler.looper
                    ?: Looper.myLooper() ?: Looper.getMainLooper()
                val requested2 = instance.handler.looper
                    ?: Looper.myLooper() ?: Looper.getMainLooper()
                val subject = Subject<io.reactivex.disposables.Disposable>()
                // The interval emits every 1000 ms. One scheduler handles subscription and the
                // other handles observation. The subscriber is a FilteredObserver built from an
                // empty Disposable holder and the SecondTimer.
                Observable.interval(1000L, TimeUnit.MILLISECONDS)
                    .observeOn(MainThreadScheduler.of(requested2))
                    .subscribeOn(MainThreadScheduler.of(requested))
                    .subscribe(FilteredObserver(subject, secondTimer))
            }
            16 -> {
                (target as (() -> Unit)).invoke()
            }
            17 -> (target as MainImFragment).loadSystemNotices()
            18 -> {
                val floatChatNotice = target as FloatChatNotice
                // mIsInClose is set before reverse is called, so a second run does nothing. A null
                // anim still marks the notice as closing.
                if (!floatChatNotice.mIsInClose) {
                    floatChatNotice.mIsInClose = true
                    floatChatNotice.anim?.reverse()
                }
            }
            19 -> (target as GiftRunway).run {
                bd.label.text = ""
                bd.unit.text = ""
                val amount = bd.counter
                amount.currentNumber = "0"
                // The counter text is rebuilt from its prefix and suffix around "0"; for example,
                // prefix "x" and an empty suffix give "x0".
                amount.text = amount.prefix + "0" + amount.suffix
                bd.icon.setImageResource(R.drawable.cd)
                mGift = null
                // locked is cleared last, after all views and mGift have been reset.
                locked = false
            }
            20 -> (target as ZoomHost).let {
                // A null zoomCallback skips the update.
                it.coordinatorLayout.zoomCallback?.onZoomUpdate()
            }
            21 -> (target as PeopleFollowPage).let {
                // The popup is dismissed only when the current activity is a BaseChatActivity. For
                // any other activity or null it is left alone, and the release animation starts in
                // every case.
                val safeCastToClass = (ChatApplication.instance.currentActivity as? BaseChatActivity)
                if (safeCastToClass != null) {
                    safeCastToClass.dismissPopup()
                }
                it.topLayout?.startReleaseAnimation()
            }
            else -> (target as PeopleFollowView).let {
                // Each safe call skips only its own view when that view is null.
                it.mPlayer?.visibility = View.GONE
                it.mIvBackground?.visibility = View.VISIBLE
            }
        }
    }
}
