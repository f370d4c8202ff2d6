/*
 * Single-method callback that runs an action taking no input and returning nothing.
 */
package shadow.transform;

public interface Action {
    void execute();
}
