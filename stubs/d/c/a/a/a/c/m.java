// Stand-in for one request to the app store's update service.
package d.c.a.a.a.c;

public abstract class m implements Runnable {

    public m(d.c.a.a.a.d.j taskSource) {
    }

    public abstract void a();

    @Override
    public final void run() {
        a();
    }
}
