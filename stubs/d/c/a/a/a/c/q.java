// Stand-in for the connection to the app store's update service; the stand-in service runs in
// this process, so it is bound at once.
package d.c.a.a.a.c;

public final class q {
    /** The bound service. */
    public final Object l;

    public q(s binderConverter) {
        this.l = binderConverter.a(new i());
    }
}
