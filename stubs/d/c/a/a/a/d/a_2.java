// Stand-in for the failure listener of an app store task.
package d.c.a.a.a.d;

public interface a_2 {
    void a(Exception e);
}
