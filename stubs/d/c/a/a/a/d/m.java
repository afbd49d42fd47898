// Stand-in for an app store task: it completes once, with a result or a failure, and then hands
// itself to its listeners.
package d.c.a.a.a.d;

public final class m<T> {
    /** Listeners waiting for completion. */
    public final i<T> b = new i<>();
    public volatile boolean complete;
    public T result;
    public Exception exception;

    /**
     * Adds a listener that gets the result on the main thread.
     */
    public final m<T> a(b_2<? super T> listener) {
        b.a(task -> {
            if (task.exception == null) {
                d_2.a.execute(() -> listener.a(task.result));
            }
        });
        a();
        return this;
    }

    /**
     * Completes the task with a result.
     */
    public final void b(T result) {
        this.result = result;
        complete = true;
        a();
    }

    /**
     * Completes the task with a failure.
     */
    public final void a(Exception e) {
        this.exception = e;
        complete = true;
        a();
    }

    /**
     * Once the task is complete, hands it to the listeners still waiting.
     */
    public final void a() {
        if (complete) {
            b.b(this);
        }
    }
}
