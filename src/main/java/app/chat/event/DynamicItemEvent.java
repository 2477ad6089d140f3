/*
 * An event with code 201 that carries a DynamicItem; EmptyEvent201 has the same code.
 */
package app.chat.event;

import com.zp.hotchat.entity.DynamicItem;

public final class DynamicItemEvent extends Event {

    public final DynamicItem item;

    public DynamicItemEvent(DynamicItem item) {
        super(201, "");
        this.item = item;
    }

}
