/*
 * Holds one check-in entry and its reward, filled by Gson. equals and hashCode are overridden
 * because the data class defaults would compare the gifts array by reference, and both work from
 * the same set of fields.
 */
package com.zp.hotchat.entity

import com.google.gson.annotations.SerializedName

data class CheckInItem (
        @SerializedName("name")
        val name:String? = "",   // 名称
        @SerializedName("icon")
        val icon:String? = "",   // 图标
        @SerializedName("reward")
        val introduce:String? = "",  // 奖励说明
        @SerializedName("done")
        var isChecked:Int = 0,  // 是否已签到
        @SerializedName("exp")
        val exp:Long = 0,   // 经验值
        @SerializedName("coin")
        val coin:Double = 0.0,  // 金币
        @SerializedName("gifts")
        val gifts:Array<CheckInGift>? = null // 礼物
){
    // exp 和 coin 不参与比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the runtime classes are compared, an instance of a subclass never equals a
        // CheckInItem.
        if (javaClass != other?.javaClass) return false
        other as CheckInItem
        if (name != other.name) return false
        if (icon != other.icon) return false
        if (introduce != other.introduce) return false
        if (isChecked != other.isChecked) return false
        // Two null gift arrays count as equal, while one null array and one non-null array do not.
        if (gifts != null) {
            if (other.gifts == null) return false
            // Compares element by element using CheckInGift's data class equals, so the order and
            // every field of each gift matter.
            if (!gifts.contentEquals(other.gifts)) return false
        } else if (other.gifts != null) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields that equals uses, multiplying by 31 at each step, so equal
        // items get equal hashes; a null field adds 0.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (introduce?.hashCode() ?: 0)
        result = 31 * result + isChecked
        result = 31 * result + (gifts?.contentHashCode() ?: 0)
        return result
    }

}
