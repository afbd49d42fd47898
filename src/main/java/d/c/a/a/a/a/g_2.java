package d.c.a.a.a.a;

import d.c.a.a.a.c.j;

/**
 * Callback state for one request: the manager, the task source and the package name.
 */
public final class g_2 extends j {
    public final e_2 c;
    public final d.c.a.a.a.c.b_2 a;

    public g_2(e_2 manager, d.c.a.a.a.d.j taskSource, String packageName) {
        super();
        this.c = manager;
        // Tagged "OnRequestInstallCallback".
        this.a = new d.c.a.a.a.c.b_2("OnRequestInstallCallback");
        this.b = taskSource;
        this.d = packageName;
    }

    public final d.c.a.a.a.d.j b;
    public final String d;
}
