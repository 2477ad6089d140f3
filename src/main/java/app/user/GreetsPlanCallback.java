/*
 * Handles the array of greet plans returned by the API. Each item is stamped with its plan's id
 * and gathered into a per-plan list. A ChatTaskRunnable of kind 1 is then posted to the manager's
 * handler, so the work runs on that handler's thread. A null array does nothing, and a plan with
 * no items is still posted with an empty list.
 */
package app.user;

import app.adapter.ChatTaskRunnable;
import app.net.ApiResultSubscriber;

import com.zp.hotchat.entity.GreetItem;
import com.zp.hotchat.entity.GreetsPlan;

import java.util.ArrayList;

public final class GreetsPlanCallback extends ApiResultSubscriber<GreetsPlan[]> {
    public final GreetManager owner;

    public GreetsPlanCallback(GreetManager owner, String errorTag) {
        super(errorTag);
        this.owner = owner;
    }

    @Override
    public void handleData(GreetsPlan[] plans) {
        ArrayList<GreetItem> allItems;
        
        if (plans != null) {
            GreetManager manager = owner;
            
            for (GreetsPlan plan : plans) {
                // Each plan gets a fresh list, so posted runnables never share a list.
                allItems = new ArrayList<>();

                GreetItem[] itemArray = plan.getGreetItems();
                if (itemArray != null) {
                    for (GreetItem item : itemArray) {
                        item.setPlanId(plan.getId());
                        allItems.add(item);
                    }
                }

                manager.handler.post(new ChatTaskRunnable(manager, plan, allItems, 1));
            }
        }
    }
}
