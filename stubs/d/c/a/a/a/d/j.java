// Stand-in for the side of an app store task that completes it.
package d.c.a.a.a.d;

public final class j<T> {
    public final m<T> a = new m<>();
}
