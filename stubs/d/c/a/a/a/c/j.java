// Stand-in for the callback through which the app store's update service answers.
package d.c.a.a.a.c;

import android.os.Bundle;

public abstract class j {
    public abstract void a(Bundle answer);
}
