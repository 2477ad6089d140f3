/*
 * Moves a floating window along with a ValueAnimator's float value. At 1 it posts a task on the
 * notice three seconds later. At 0, if the notice is closing, it dismisses and removes the
 * notice's window.
 */
package app.chat.animation

import android.animation.ValueAnimator
import app.dispatch.UiTaskRunnable
import com.zp.hotchat.widget.chat_item.FloatChatNotice
import floatwindow.FloatWindowManager

/**
 * 浮层通知动画监听器：按动画进度更新浮窗位置
 */
class NoticeFadeListener(
    val startOffset: Int,
    val endOffset: Int,
    val tag: String,
    val notice: FloatChatNotice
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        // Value 1 gives startOffset and 0 gives endOffset; for example, start 100, end 0 and value
        // 0.5 give 50.
        FloatWindowManager.getWindow(tag).updateOffset(((startOffset - endOffset) * animatedValue + endOffset).toInt())
        if (animatedValue == 1.0f) {
            notice.postDelayed(UiTaskRunnable(notice, 18), 3000L)
            return
        }
        // 动画回到起点且通知处于关闭状态时移除浮窗
        if (animatedValue != 0.0f || !notice.mIsInClose) {
            return
        }
        FloatWindowManager.getWindow(notice.mTag).dismiss()
        FloatWindowManager.remove(notice.mTag)
    }
}
