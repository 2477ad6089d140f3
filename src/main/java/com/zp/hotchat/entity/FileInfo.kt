/*
 * Tracks a file transfer's byte counts, percent progress and JSON-mapped relative path.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName as JsonName

data class FileInfo(
    var total: Long = 0,
    var current: Long = 0,
    var progress: Int = 0,
    //相对路径
    @JsonName("path")
    var relativePath: String? = null
)
