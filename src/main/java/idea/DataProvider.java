package idea;

/** An entry of idea.IdeaEngine's kind-0 list, looked up by its exact class (getByClass). */
public interface DataProvider {
}
