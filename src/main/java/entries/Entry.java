package entries;

/** What idea.IdeaEngine.getEntry hands back (its state, as it was given); it has no members. */
public interface Entry {
}
