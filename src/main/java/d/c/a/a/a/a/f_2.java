package d.c.a.a.a.a;

import android.os.Bundle;
import android.os.RemoteException;

import d.c.a.a.a.c.h_2;
import d.c.a.a.a.c.m;
import d.c.a.a.a.d.j;

public final class f_2 extends m {
    public final e_2 d_3;
    public final String b;
    public final j c;

    public f_2(e_2 manager, j parentSource, String packageName, j taskSource) {
        super(parentSource);
        this.d_3 = manager;
        this.b = packageName;
        this.c = taskSource;
    }

    @Override
    public final void a() {
        try {
            h_2 service = (h_2) this.d_3.c.l;
            String string = e_2.a(this.d_3);
            Bundle bundle = e_2.a(this.d_3, this.b);
            service.a(string, bundle, new g_2(this.d_3, this.c, this.b ));
        }
        catch (RemoteException e) {
            // Logs with the package name filling %s.
            e_2.a.a(e, "requestUpdateInfo(%s)", this.b);

            j source = this.c;
            // Wrapped as unchecked before being handed on through the task source c.
            RuntimeException e2 = new RuntimeException(e);
            source.a.a(e2);
        }
    }
}
