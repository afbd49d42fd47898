// Stand-in for the listeners waiting on an app store task.
package d.c.a.a.a.d;

import java.util.ArrayDeque;

public final class i<T> {
    private final ArrayDeque<h<T>> listeners = new ArrayDeque<>();

    public synchronized void a(h<T> listener) {
        listeners.add(listener);
    }

    /**
     * Hands the complete task to each waiting listener once.
     */
    public void b(m<T> task) {
        h<T> listener;
        while ((listener = poll()) != null) {
            listener.a(task);
        }
    }

    private synchronized h<T> poll() {
        return listeners.poll();
    }
}
