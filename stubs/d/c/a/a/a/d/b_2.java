// Stand-in for the success listener of an app store task.
package d.c.a.a.a.d;

public interface b_2<T> {
    void a(T result);
}
