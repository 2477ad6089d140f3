/*
 * Contract for code that receives Message2 objects one at a time.
 */
package app.session;

public interface MessageVisitor{
    void handle(Message2 message);
}
