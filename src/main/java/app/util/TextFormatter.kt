/*
 * Turns data into display text for Android views. It builds styled, colored or clickable runs from
 * an array of TextSpanInfo through one SpanBuilder bound to a TextView. It shortens counts and
 * decimals and looks up string resources, using the application context when none is passed. It
 * also caps EditText input, rejecting whole insertions that exceed the limit and showing a hint
 * throttled through CacheStore and a single shared ToastHelper toast.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.dispatch.DispatchTasks
import app.session.ColorBlender
import com.luck.picture.lib.adapter.ClickDispatcher as lllIlllll11_2
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.entity.TextSpanInfo
import java.math.RoundingMode
import java.text.DecimalFormat
import text.LinkSpan
import text.SpanBuilder

object TextFormatter {
    /** The object under the name its Java callers use. */
    @JvmField
    val instance: TextFormatter = this

    /**
     * Each info appends its content, then sets size, bold, underline and either a link span or a
     * plain color on the builder before the next info is read. Any exception stops the loop and is
     * only logged under "zp_string".
     */
    fun applySpans(infos: Array<TextSpanInfo>, tv: TextView) {
        try {
            val builder = SpanBuilder(tv)
            infos.forEach { info ->
                builder.append(info.content)
                val textSize: Int = info.textSize
                var color: Int = ColorBlender.contextColor(tv.context, R.color.uo)
                val textColor = info.textColor
                // An empty or unparsable textColor falls back to the R.color.uo resource color, so
                // a bad value such as "red1" never aborts the run.
                color = if (textColor.isNullOrEmpty()) {
                    color
                } else {
                    try {
                        Color.parseColor(textColor)
                    } catch (e: Exception) {
                        ColorBlender.contextColor(tv.context, R.color.uo)
                    }
                }

                // A textSize of 0 means no size, so the builder's size is left alone.
                if (textSize != 0) {
                    builder.textSize = textSize
                    builder.hasTextSize = true
                }
                // This is a substring test, so a style of "bold|underline" sets both flags.
                if ((info.textStyle?.indexOf("bold") ?: -1) >= 0) {
                    builder.bold = true
                }
                if ((info.textStyle?.indexOf("underline") ?: -1) >= 0) {
                    builder.underline = true
                }
                if (!info.linkUrl.isNullOrEmpty()) {
                    // Links only react to clicks when the TextView has a movement method
                    val textView = builder.textView
                    if (textView != null && textView.movementMethod == null) {
                        textView.movementMethod = LinkMovementMethod.getInstance()
                    }
                    // A linked run gets its color through the LinkSpan, so builder.color is set
                    // only on the non-link branch.
                    builder.linkSpan = LinkSpan(
                        builder,
                        color,
                        true,
                        lllIlllll11_2(info, 10)
                    )
                } else {
                    builder.color = color
                }
            }
            builder.build()
        } catch (e: Exception) {
            Log.e("zp_string", e.message ?: "")
        }
    }

    fun setLengthFilter(editText: EditText, maxLength: Int, message: String?) {
        // This replaces every filter already on the field with this single one.
        editText.filters = arrayOf<InputFilter>(LengthLimitFilter(maxLength, message))
    }

    fun formatCount(count: Int): String {
        // For example, 999 gives "999", 1500 gives "1.50k" and 2500000 gives "2.50m". Negative
        // counts take the first branch. String.format uses the default locale, so the decimal
        // separator can differ.
        return if (count < 1000) {
            count.toString()
        } else if (count >= 1000 && count < 1000000) {
            String.format("%.2fk", count.toDouble() / 1000.0f)
        } else {
            String.format("%.2fm", count.toDouble() / 1000000.0f)
        }
    }

    fun getStringById(i: Int, context: Context?): String {
        val context2 = context ?: ChatApplication.application()
        return context2.getString(i)
    }

    fun formatDecimal(d: Double): String {
        // With FLOOR and at most two optional decimals, 3.456 gives "3.45", 2.0 gives "2" and
        // -1.231 gives "-1.24".
        val decimalFormat = DecimalFormat("0.##")
        decimalFormat.roundingMode = RoundingMode.FLOOR
        return decimalFormat.format(d)
    }
    fun formatResWithIds(
        id: Int,
        context: Context?,
        vararg stringIdArgs: Int
    ): String {
        val formatStr = (context ?: ChatApplication.application()).getString(id)

        // Each argument id is resolved to its string with the same context, so a format of "%s %s"
        // with two ids yields both texts in order.
        val formatArgs = stringIdArgs.map { stringId ->
            getStringById(stringId, context)
        }.toTypedArray()

        return String.format(formatStr, *formatArgs)
    }
    /**
     * res: "本影片票價售價新台幣 %s 元"
     * number = "155"，context 为空时使用 application 获取
     * return 本影片票價售價新台幣 155 元
     */
    fun formatResWithArgs(
        id: Int,
        context: Context?,
        vararg args: Any?
    ): String {
        return (context ?: ChatApplication.application()).getString(id).let { formatStr ->
            String.format(formatStr, *args)
        }
    }

    /**
     * This overrides filter entirely, so LengthFilter's own trimming never runs. Returning ""
     * rejects the edit, and returning source accepts it unchanged.
     */
    class LengthLimitFilter(@JvmField val maxLength: Int, @JvmField val str1: String?) :
        InputFilter.LengthFilter(maxLength) {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence {
            // Compares the existing text, less any replaced range, plus the whole insertion, so an
            // insertion that would go over is rejected entirely rather than trimmed. With maxLength
            // 10, 8 chars present and a 3-char paste, nothing is inserted.
            val totalLength = dest.toString().length - (dend - dstart) + source.toString().length
            if (totalLength > maxLength) {
                // Throttle the hint so it shows at most once per second
                if (!CacheStore.instance.isValid("edit_input")) {
                    // The "edit_input" entry stays valid for 1000 ms, which blocks repeat hints
                    // during that window.
                    CacheStore.instance.register("edit_input", 1000, false)
                    val message = str1
                    if (!message.isNullOrEmpty()) {
                        try {
                            // One toast is reused with new text, so rapid hints replace each other
                            // rather than queue. A duration of 1 is Toast.LENGTH_LONG.
                            val toast = ToastHelper.toast
                            if (toast == null) {
                                ToastHelper.toast = Toast.makeText(ChatApplication.application(), message, 1)
                            } else {
                                toast.setText(message)
                            }
                            ToastHelper.toast?.show()
                        } catch (e: Exception) {
                            androidx.fragment.app.llIllll1l_2.lllIlllll1(message, 21, ChatApplication.companion)
                        }
                    }
                    // DispatchTasks.resetRunnable runs on the application handler after the same
                    // one-second window.
                    ChatApplication.application().handler.postDelayed(DispatchTasks.resetRunnable, 1000)
                }
                return ""
            }
            return source
        }

        companion object {
            const val UNSET: Int = 0
        }
    }
}
