// Stand-in: turns the binder of the app store's update service into the service.
package d.c.a.a.a.c;

import android.os.IBinder;

public interface s {
    Object a(IBinder binder);
}
