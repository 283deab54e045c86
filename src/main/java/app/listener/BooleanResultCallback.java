/*
 * Callback that returns a boolean result, such as ModuleItem's content check.
 */
package app.listener;

public interface BooleanResultCallback {

    void actionReturnBoo(boolean result);
}
