// Stand-in for the app store's update service as its client calls it.
package d.c.a.a.a.c;

import android.os.Bundle;
import android.os.RemoteException;

public interface h_2 {
    /**
     * Answers through callback with the update info of the package that extras name.
     */
    void a(String packageName, Bundle extras, j callback) throws RemoteException;
}
