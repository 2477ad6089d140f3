/*
 * Holds one charging update for a call, read from or written to JSON by Gson under the key named
 * on each field. Equality and hashing cover all four fields, and toString gives a debug line.
 */
package app.chat.entity;

import kotlin.jvm.internal.Intrinsics;

import outline.StringBuilderOutline;

public final class ChargingMessage {

    @com.google.gson.annotations.SerializedName("call_id")
    public final long callId;

    @com.google.gson.annotations.SerializedName("user_coin")
    public final double userCoin;

    @com.google.gson.annotations.SerializedName("duration")
    public final int duration;

    @com.google.gson.annotations.SerializedName("timestamp")
    public final long timestamp;

    /**
     * Gson can fill these final fields by reflection after this constructor runs, so any key
     * missing from the JSON keeps the zero set here.
     */
    public ChargingMessage() {
        this.callId = 0L;
        this.userCoin = 0.0;
        this.duration = 0;
        this.timestamp = 0L;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChargingMessage)) {
            return false;
        }
        ChargingMessage other = (ChargingMessage) obj;
        if (this.callId != other.callId) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as unlike -0.0, which matches the
        // doubleToLongBits hash below.
        if (Double.compare(this.userCoin, other.userCoin) != 0) {
            return false;
        }
        if (this.duration != other.duration) {
            return false;
        }
        if (this.timestamp != other.timestamp) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long callId = this.callId;
        int result = ((int) (callId ^ (callId >>> 32))) * 31;
        double userCoin = this.userCoin;
        long bits = Double.doubleToLongBits(userCoin);
        // Example: callId 1, userCoin 0.0, duration 5 and timestamp 2 give 31, then
        // ((31+0)*31+5)*31 = 29946, then 29948.
        int result2 = (((result + ((int) (bits ^ (bits >>> 32)))) * 31) + this.duration) * 31;
        long timestamp = this.timestamp;
        return result2 + ((int) (timestamp ^ (timestamp >>> 32)));
    }

    @Override
    public String toString() {
        // The output labels userCoin as currentCoin and timestamp as sec, not by their field
        // names.
        return StringBuilderOutline.appendAndClose(android.support.v4.media.lllIlllllI1_2.lllIlllll1I("ChargingMessage(callId=").append(this.callId).append(", currentCoin=").append(this.userCoin).append(", duration=").append(this.duration).append(", sec="), this.timestamp, ')');
    }
}
