// Stand-in for the logger of the app store's update service client: writes to the Android log.
package d.c.a.a.a.c;

import android.util.Log;

public final class b_2 {
    public final String tag;

    public b_2(String tag) {
        this.tag = tag;
    }

    public final void a(Throwable throwable, String format, Object... args) {
        Log.e(tag, String.format(format, args), throwable);
    }
}
