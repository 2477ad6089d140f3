package app.session;

/**
 * The connection a node is attached through (QueuedNode.OwnerLink names the node that made it).
 */
public interface Link {
}
