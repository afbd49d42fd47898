// Stand-in for a listener waiting on an app store task.
package d.c.a.a.a.d;

public interface h<T> {
    /**
     * Called once the task is complete.
     */
    void a(m<T> task);
}
