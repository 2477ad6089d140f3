package idea;

/** The camera option set (idea.Config) under the name the camera control files import. */
public interface VersionBinding extends Config {
}
