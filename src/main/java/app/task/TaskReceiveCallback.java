/*
 * API subscriber that runs after a task reward request succeeds. It marks the widget's task item
 * as received, redraws the widget from the item's done and received flags and refreshes the user
 * info. It then posts UiRunnables to the widget and shows a popup.
 */
package app.task;

import com.zp.hotchat.dialog.MissionAccomplishedXPop;
import com.zp.hotchat.entity.TaskItem;
import com.zp.hotchat.widget.task.TaskItemWidget;

import app.user.UserManager;

import app.dispatch.UiRunnables;

import app.net.ApiResultSubscriber;

public final class TaskReceiveCallback extends ApiResultSubscriber<String> {
    public final TaskItemWidget taskWidget;

    @Override // app.net.ApiResultSubscriber
    public void handleData(String data) {
        TaskItem mTaskItem = this.taskWidget.getMTaskItem();
        if (mTaskItem != null) {
            mTaskItem.setReceive(1);
        }
        TaskItemWidget taskItemWidget = this.taskWidget;
        TaskItem mTaskItem2 = taskItemWidget.getMTaskItem();
        // A missing task item counts as 0 for both flags, so the widget gets false, false.
        // Otherwise received is 1 after the step above, which gives true.
        boolean zIsDone = (mTaskItem2 == null ? 0 : mTaskItem2.isDone()) == 1;
        TaskItem mTaskItem3 = this.taskWidget.getMTaskItem();
        taskItemWidget.updateState(zIsDone, (mTaskItem3 != null ? mTaskItem3.isReceive() : 0) == 1);
        UserManager.Companion.getInstance().refreshUserInfo();
        this.taskWidget.post(UiRunnables.INSTANCE);
        // the reward is received: the task-done popup
        new MissionAccomplishedXPop(this.taskWidget.getContext()).show();
    }

    public TaskReceiveCallback(TaskItemWidget taskWidget, String str) {
        super(str);
        this.taskWidget = taskWidget;
    }
}
