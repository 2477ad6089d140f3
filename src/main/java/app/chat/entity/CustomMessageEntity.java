/*
 * Carries a custom chat message as an id, a numeric type and a content string, mapped to JSON by
 * Gson. Its userInfo field takes no part in equality, hashing or the debug string.
 */
package app.chat.entity;

import androidx.fragment.app.llIlllI11;

import com.zp.hotchat.entity.SimpleUserInfo;

import kotlin.jvm.internal.Intrinsics;

public final class CustomMessageEntity {

    @com.google.gson.annotations.SerializedName("id")
    public final long id;

    @com.google.gson.annotations.SerializedName("type")
    public final int type;

    @com.google.gson.annotations.SerializedName("content")
    public final String content;

    /**
     * Has no JSON key annotation, and neither constructor sets it, so it stays null until
     * assigned.
     */
    public SimpleUserInfo userInfo;

    public CustomMessageEntity(long id, int type, String content) {
        this.id = id;
        this.type = type;
        this.content = content;
    }

    public CustomMessageEntity() {
        this.id = 0;
        this.type = 0;
        // With no JSON content key, content stays null; equals and hashCode both handle null.
        this.content = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomMessageEntity)) {
            return false;
        }
        CustomMessageEntity other = (CustomMessageEntity) obj;
        if (this.id != other.id) {
            return false;
        }
        if (this.type != other.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, other.content)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long l = this.id;
        int result = ((((int) (l ^ (l >>> 32))) * 31) + this.type) * 31;
        String content = this.content;
        // Example: id 3, type 2 and content null give (3*31+2)*31 = 2945, plus 0 for the null
        // content.
        return result + (content == null ? 0 : content.hashCode());
    }

    @Override
    public String toString() {
        // The output labels content as dataString.
        return llIlllI11.lllIlllll1I(android.support.v4.media.lllIlllllI1_2.lllIlllll1I("CustomMessageEntity(id=").append(this.id).append(", type=").append(this.type).append(", dataString="), this.content, ')');
    }
}
