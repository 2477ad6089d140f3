package com.zp.hotchat.entity

import serialization.JsonField

/**
 * Holds only the level number, and no range is enforced here.
 */
data class LevelInfo(
    @JsonField("level")
    val level: Int
)
