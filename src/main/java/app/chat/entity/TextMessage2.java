/*
 * Wraps one content string for Gson JSON mapping, and compares and hashes by that string alone.
 */
package app.chat.entity;

import androidx.fragment.app.llIlllI11;

import kotlin.jvm.internal.Intrinsics;

public final class TextMessage2 {

    @com.google.gson.annotations.SerializedName("content")
    public final String content;

    public TextMessage2(String content) {
        this.content = content;
    }

    public TextMessage2() {
        // The no-argument default is an empty string, not null, but the other constructor accepts
        // null, and equals and hashCode allow for it.
        this.content = "";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextMessage2)) {
            return false;
        }
        TextMessage2 other = (TextMessage2) obj;
        if (!Intrinsics.areEqual(this.content, other.content)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String content = this.content;
        return content == null ? 0 : content.hashCode();
    }

    @Override
    public String toString() {
        // Prints under the name TextMessage, not TextMessage2.
        return llIlllI11.lllIlllll1I(android.support.v4.media.lllIlllllI1_2.lllIlllll1I("TextMessage(content="), this.content, ')');
    }
}
