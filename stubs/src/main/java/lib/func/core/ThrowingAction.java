// Stand-in for lib.func.core.ThrowingAction (library unknown, not served): an action with no
// arguments that may throw.
package lib.func.core;

public interface ThrowingAction {
    void run() throws Exception;
}
