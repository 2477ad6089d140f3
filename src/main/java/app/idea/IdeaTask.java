package app.idea;

/** A unit of work run later (UiTaskRunnable kind 0 runs it). */
public interface IdeaTask {
    void execute();
}
