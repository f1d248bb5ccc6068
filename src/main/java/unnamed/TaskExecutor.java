/*
 * Declares abstract hooks to run a Runnable, check for the main thread and post work to it.
 */
package unnamed;

public abstract class TaskExecutor {
    public abstract void execute(Runnable command);

    public abstract boolean isMainThread();

    public abstract void postToMainThread(Runnable command);
}
