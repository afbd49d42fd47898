// Stand-in for the app store's update service, which this machine lacks; it runs in this process.
// It answers "no update available" unless a test has offered an update through offerUpdate.
package d.c.a.a.a.c;

import android.app.PendingIntent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

public final class i extends Binder implements h_2 {
    private static int offeredVersionCode;
    private static PendingIntent offeredIntent;

    /**
     * Offers an update with an immediate flow that starts intent; a null intent withdraws it.
     * Only tests call this.
     */
    public static void offerUpdate(int versionCode, PendingIntent intent) {
        offeredVersionCode = versionCode;
        offeredIntent = intent;
    }

    /**
     * The service behind binder.
     */
    public static h_2 a(IBinder binder) {
        return (h_2) binder;
    }

    @Override
    public void a(String packageName, Bundle extras, j callback) {
        boolean available = offeredIntent != null;
        Bundle answer = new Bundle();
        answer.putInt("version.code", available ? offeredVersionCode : 0);
        answer.putInt("update.availability", available ? 2 : 1);
        answer.putParcelable("immediate.intent", offeredIntent);
        callback.a(answer);
    }
}
