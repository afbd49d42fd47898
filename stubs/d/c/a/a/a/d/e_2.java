// Stand-in for a failure listener waiting on an app store task, with its executor.
package d.c.a.a.a.d;

import java.util.concurrent.Executor;

public final class e_2<T> implements h<T> {
    public final Executor executor;
    public final a_2 listener;

    public e_2(Executor executor, a_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void a(m<T> task) {
        if (task.exception != null) {
            executor.execute(() -> listener.a(task.exception));
        }
    }
}
