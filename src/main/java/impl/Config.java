package impl;

/** The camera option set (idea.Config) under the name the capture extender imports. */
public interface Config extends idea.Config {
}
