/*
 * Wraps an optional CurrencyPopupData with numeric settings, a host string and a showing flag, and
 * builds ids that carry 0xFF in the top byte.
 */
package com.zp.hotchat.entity

data class CurrencyPopupOption(
    var popupid: Int = 0,
    var popupHosts: String = "",
    var popupSort: Int = 0,
    var popupTimes: Int = 1,
    var popupInterval: Int = 0,
    var lifeCycle: Int = 0,
    var isShowing: Boolean = false,

    var data: CurrencyPopupData? = null
) {
    companion object {
        const val objectName = "currency_popup_option"
        // App 内置弹窗 id 前缀
        private const val APP_POPUP_ID_PRE = 0xFF shl 24
        const val POPUP_SSL_RESTART = 1

        /**
         * Ids above 0xFFFFFF return -1; any other id gets 0xFF in the top byte, so id 1 gives
         * 0xFF000001, which is negative as an Int.
         */
        fun getAppPopupId(id: Int): Int {
            if (id > 0xFFFFFF) {
                return -1
            }
            return APP_POPUP_ID_PRE or id;
        }
    }
}
