/*
 * Fills the task center with the task list from a Single: new-user tasks go into newUserList and
 * daily tasks into dailyList, one TaskItemWidget per item. Each section is cleared first, and when
 * it has no items both its list and its title are hidden. Errors show a default toast.
 */
package app.chat;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.TaskCenterActivity;
import com.zp.hotchat.entity.TaskItem;
import com.zp.hotchat.entity.TaskItemResp;
import com.zp.hotchat.widget.BaseBindWidget;
import com.zp.hotchat.widget.task.TaskItemWidget;

import app.util.ToastHelper;

public final class TaskListCallback implements io.reactivex.SingleObserver {
    public final TaskCenterActivity activity;

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onError(Throwable th) {
        ToastHelper.INSTANCE.showDefault(R.string.h9);
    }

    public TaskListCallback(TaskCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        TaskCenterActivity activity = this.activity;
        TaskItemResp taskItemResp = (TaskItemResp) obj;
        TaskItem[] newUserTasks = taskItemResp.getNewUserTasks();
        // A null array counts as empty, so the section is hidden.
        if (newUserTasks == null) {
            newUserTasks = new TaskItem[0];
        }
        // Old widgets are removed before adding, so each result replaces the list instead of
        // adding to it: a response with 3 tasks leaves exactly 3 rows.
        activity.getBinding().newUserList.removeAllViews();
        if (newUserTasks.length == 0) {
            activity.getBinding().newUserList.setVisibility(8);
            activity.getBinding().newUserTitle.setVisibility(8);
        } else {
            activity.getBinding().newUserList.setVisibility(0);
            activity.getBinding().newUserTitle.setVisibility(0);
            for (TaskItem taskItem : newUserTasks) {
                // Each widget is created with the activity as its context, bound, filled with its
                // task and then added in array order.
                TaskItemWidget taskItemWidget = new TaskItemWidget(activity);
                BaseBindWidget.bind(taskItemWidget);
                taskItemWidget.bindTaskItem(taskItem);
                activity.getBinding().newUserList.addView(taskItemWidget);
            }
        }
        TaskItem[] dailyTasks = taskItemResp.getDailyTasks();
        TaskItem[] daily = dailyTasks != null ? dailyTasks : new TaskItem[0];
        activity.getBinding().dailyList.removeAllViews();
        if (daily.length == 0) {
            activity.getBinding().dailyList.setVisibility(8);
            activity.getBinding().dailyTitle.setVisibility(8);
            // Returning here skips only the daily loop, because the new-user section has already
            // been filled.
            return;
        }
        activity.getBinding().dailyList.setVisibility(0);
        activity.getBinding().dailyTitle.setVisibility(0);
        for (TaskItem taskItem2 : daily) {
            TaskItemWidget taskItemWidget2 = new TaskItemWidget(activity);
            BaseBindWidget.bind(taskItemWidget2);
            taskItemWidget2.bindTaskItem(taskItem2);
            activity.getBinding().dailyList.addView(taskItemWidget2);
        }
    }
}
