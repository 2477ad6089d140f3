package app.chat.popup;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ActionRunnable2;
import app.dispatch.ActionRunnable;
import app.dispatch.ActionRunnable3;
import app.dispatch.ResultSubscriber;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import app.recommend.PlayerControl;
import java.util.LinkedHashSet;
import text.MainHandler;
import util.ListUtils;

/**
 * Tracks at most one active player in a RecyclerView. The chosen child's on-screen bounds must
 * contain the screen y coordinate targetY.
 */
public final class ScrollSelectionTracker {

    public int targetY;

    /**
     * Starts at -1, so the first onScroll call always counts as a change of position.
     */
    public int firstVisible = -1;

    public int visibleCount;

    public PlayerControl activePlayer;

    public ScrollSelectionTracker(int targetY) {
        this.targetY = targetY;
    }

    // Once scrolling stops, picks a random playable child that covers targetY
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // State 0 is SCROLL_STATE_IDLE. A new pick happens only when scrolling stops and no player
        // is active.
        if (state == 0 && activePlayer == null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            LinkedHashSet candidates = new LinkedHashSet<>();
            int count = this.visibleCount;
            int index = 0;
            Object child;
            while (true) {
                View childView = null;
                child = null;
                // Walks visibleCount children as recorded by onScroll, not the layout manager's
                // own child count.
                if (index >= count) {
                    break;
                }
                int next = index + 1;
                if (layoutManager != null) {
                    childView = layoutManager.getChildAt(index);
                    child = childView;
                }
                if (child instanceof PlayerControl) {
                    int[] location = new int[2];
                    childView.getLocationOnScreen(location);
                    int covers = 1;
                    int top = location[1];
                    int bottom = childView.getHeight() + top;
                    int target = targetY;
                    // The bounds test is inclusive and uses screen coordinates, e.g. top 100 and
                    // height 200 cover targetY from 100 through 300.
                    if (top > target || target > bottom) {
                        covers = 0;
                    }
                    if (covers != 0 && ((PlayerControl) child).isPlaying()
                            && !Intrinsics.areEqual(child, activePlayer)) {
                        candidates.add(child);
                    }
                }
                index = next;
            }
            Random.Default random = Random.Default;
            // child is null once the loop exits, so an empty candidate set returns without
            // posting.
            PlayerControl picked = (PlayerControl) (!candidates.isEmpty()
                    ? ListUtils.elementAt(candidates, random.nextInt(candidates.size())) : child);
            if (picked == null) {
                return;
            }
            // The pick is handed to the main thread; activePlayer is not assigned in this method.
            MainHandler.post(new ActionRunnable2(picked, this, 12));
            return;
        }
    }

    public final void release() {
        PlayerControl playerControl = this.activePlayer;
        if (playerControl != null) {
            MainHandler.post(new ActionRunnable3(playerControl, 17));
        }
        // Cleared at once, even though stopping the old player runs later on the main handler.
        this.activePlayer = null;
    }

    public final void onTouch(MotionEvent motionEvent) {
        Runnable runnable;
        int action = motionEvent.getAction();
        // 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL. Move and other actions post
        // nothing.
        if (action != 0) {
            if (action == 1 || action == 3) {
                runnable = new ResultSubscriber(this, 16);
            } else {
                return;
            }
        } else {
            runnable = new ActionRunnable(this, 15);
        }
        MainHandler.post(runnable);
    }

    public final void onScroll(RecyclerView recyclerView, int first, int dy, int count) {
        // A new first visible position records the new count and always releases the active
        // player.
        if (this.firstVisible != first) {
            this.firstVisible = first;
            this.visibleCount = count;
        } else {
            PlayerControl playerControl = this.activePlayer;
            if (playerControl == null) {
                return;
            }
            int[] location = new int[2];
            // A player that is not a View cannot be measured, so it is kept.
            if (!(playerControl instanceof View)) {
                return;
            }
            View view = (View) playerControl;
            view.getLocationOnScreen(location);
            int top = location[1];
            int bottom = view.getHeight() + top;
            int target = this.targetY;
            // The player is kept while it still covers targetY; otherwise it is released.
            if (top <= target && target <= bottom) {
                return;
            }
        }
        release();
    }

    /**
     * Starts playback among the rows now on screen, as when a scroll comes to rest: position is
     * recorded as the first visible one and every child the layout manager holds is considered.
     */
    public final void playVisible(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        this.firstVisible = position;
        this.visibleCount = layoutManager == null ? 0 : layoutManager.getChildCount();
        onScrollStateChanged(recyclerView, 0);
    }

    /**
     * Pausing the page releases its player, so the next playVisible picks again among the rows
     * visible then.
     */
    public final void pause() {
        release();
    }

    // The page clears the selection under this name before it reloads.
    public final void clearSelection() {
        release();
    }

    public final void handleTouch(MotionEvent motionEvent) {
        onTouch(motionEvent);
    }

    // The player the posted runnables select and stop (activePlayer under their name).
    public final PlayerControl getSelectedView() {
        return this.activePlayer;
    }

    public final void setSelectedView(PlayerControl playerControl) {
        this.activePlayer = playerControl;
    }
}
