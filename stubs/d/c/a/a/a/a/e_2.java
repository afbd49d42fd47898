// Stand-in for the client of the app store's in-app update service, which this machine lacks:
// it asks the stand-in service in d.c.a.a.a.c.i, run in this process.
package d.c.a.a.a.a;

import android.content.Context;
import android.os.Bundle;

import d.c.a.a.a.c.q;
import d.c.a.a.a.d.j;
import d.c.a.a.a.d.m;

public final class e_2 {
    /** Logger of the update service's client. */
    public static final d.c.a.a.a.c.b_2 a = new d.c.a.a.a.c.b_2("AppUpdateService");

    /** Connection to the service. */
    public final q c;
    /** This app's package name. */
    public final String b;

    public e_2(Context context) {
        this.b = context.getPackageName();
        this.c = new q(d_2.a);
    }

    /**
     * Asks the service for the update info of packageName.
     */
    public final m<a_2> a(String packageName) {
        j<a_2> source = new j<>();
        new f_2(this, source, packageName, source).run();
        return source.a;
    }

    public static String a(e_2 manager) {
        return manager.b;
    }

    /**
     * The extras of a request about packageName.
     */
    public static Bundle a(e_2 manager, String packageName) {
        Bundle extras = new Bundle();
        extras.putString("package.name", packageName);
        return extras;
    }
}
