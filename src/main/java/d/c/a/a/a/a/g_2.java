package d.c.a.a.a.a;

import android.app.PendingIntent;
import android.os.Bundle;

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

    /**
     * Completes the task with the update info that the service's answer holds.
     */
    @Override
    public final void a(Bundle answer) {
        b.a.b(new a_2(d, answer.getInt("version.code"), answer.getInt("update.availability"),
                answer.getInt("update.priority"), (PendingIntent) answer.getParcelable("immediate.intent"),
                (PendingIntent) answer.getParcelable("flexible.intent")));
    }
}
