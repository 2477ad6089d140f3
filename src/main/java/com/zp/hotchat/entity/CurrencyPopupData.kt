/*
 * Carries one popup's title, image URLs, text spans, button labels and action strings. Each field
 * is bound to a JSON key through Gson's SerializedName, which is imported under the alias
 * BaseViewHolder. equals and hashCode are written by hand over the same eleven fields, and both
 * treat the content array by its elements, so the two stay consistent for maps and sets.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as BaseViewHolder

/**
 * Among the strings, only actionCommit and actionCancel may hold null; every other string defaults
 * to empty.
 */
data class CurrencyPopupData(
    @BaseViewHolder("id")
    var id: Long,
    @BaseViewHolder("title")
    var title: String = "",
    @BaseViewHolder("front_url")
    var frontUrl: String = "",
    @BaseViewHolder("background_url")
    var bgUrl: String = "",
    @BaseViewHolder("content")
    var content: Array<TextSpanInfo>? = null,
    @BaseViewHolder("commit_btn")
    var commitTxt: String = "",
    @BaseViewHolder("cancel_btn")
    var cancelTxt: String = "",

    @BaseViewHolder("action_background")
    var actionBackground: String = "",
    @BaseViewHolder("action_foreground")
    var actionForeground: String = "",
    @BaseViewHolder("action_commit")
    var actionCommit: String? = "",
    @BaseViewHolder("action_cancel")
    var actionCancel: String? = "",
    @BaseViewHolder("close_on_mask")
    var closeOnMask: Int = 0     // 点击遮罩层是否可以关闭，默认不可以

) {
    companion object {
        const val objectName = "currency_popup_data"
    }

    // Kotlin's default-arguments form as the Java callers write it: a set bit (1 shl index) of mask
    // takes that parameter's default; marker is not used.
    constructor(
        id: Long, title: String?, frontUrl: String?, bgUrl: String?, content: Array<TextSpanInfo>?,
        commitTxt: String?, cancelTxt: String?, actionBackground: String?, actionForeground: String?,
        actionCommit: String?, actionCancel: String?, closeOnMask: Int, mask: Int, marker: Any?
    ) : this(
        id,
        if (mask and 2 != 0) "" else title!!,
        if (mask and 4 != 0) "" else frontUrl!!,
        if (mask and 8 != 0) "" else bgUrl!!,
        if (mask and 16 != 0) null else content,
        if (mask and 32 != 0) "" else commitTxt!!,
        if (mask and 64 != 0) "" else cancelTxt!!,
        if (mask and 128 != 0) "" else actionBackground!!,
        if (mask and 256 != 0) "" else actionForeground!!,
        if (mask and 512 != 0) "" else actionCommit,
        if (mask and 1024 != 0) "" else actionCancel,
        if (mask and 2048 != 0) 0 else closeOnMask
    )
    /**
     * Declared in the body, so copy(), toString() and componentN() ignore it, as do the equals and
     * hashCode below; each new instance, copies included, starts with true.
     */
    var noticeAgain: Boolean = true

    // id is not part of equality; content is compared by its elements
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so nothing but another CurrencyPopupData can be equal.
        if (javaClass != other?.javaClass) return false

        other as CurrencyPopupData

        if (title != other.title) return false
        if (frontUrl != other.frontUrl) return false
        if (bgUrl != other.bgUrl) return false
        // A local val lets the compiler smart-cast the mutable property to non-null.
        val content = content
        if (content != null) {
            // If only one side has an array the two differ; two null arrays count as equal.
            val otherContent = other.content ?: return false
            if (!content.contentEquals(otherContent)) return false
        } else if (other.content != null) return false
        if (commitTxt != other.commitTxt) return false
        if (cancelTxt != other.cancelTxt) return false
        if (actionBackground != other.actionBackground) return false
        if (actionForeground != other.actionForeground) return false
        if (actionCommit != other.actionCommit) return false
        if (actionCancel != other.actionCancel) return false
        return closeOnMask == other.closeOnMask
    }

    override fun hashCode(): Int {
        // Folds in the fields that equals compares, in the same order, as result = 31 * result +
        // fieldHash; with a title hash of 1 and a frontUrl hash of 2, the first two steps give 31
        // * 1 + 2 = 33.
        var result = title.hashCode()
        result = 31 * result + frontUrl.hashCode()
        result = 31 * result + bgUrl.hashCode()
        // contentHashCode hashes element by element, matching contentEquals in equals; a null
        // array adds 0.
        result = 31 * result + (content?.contentHashCode() ?: 0)
        result = 31 * result + commitTxt.hashCode()
        result = 31 * result + cancelTxt.hashCode()
        result = 31 * result + actionBackground.hashCode()
        result = 31 * result + actionForeground.hashCode()
        result = 31 * result + (actionCommit?.hashCode() ?: 0)
        result = 31 * result + (actionCancel?.hashCode() ?: 0)
        result = 31 * result + closeOnMask
        return result
    }
}
