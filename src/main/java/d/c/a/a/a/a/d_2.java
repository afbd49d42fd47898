package d.c.a.a.a.a;

import android.os.IBinder;

import d.c.a.a.a.c.i;
import d.c.a.a.a.c.s;

public final class d_2 implements s {
  public final Object a(IBinder iBinder) {
    return i.a(iBinder);
  }

  /**
   * Single shared instance, typed as s.
   */
  public static final s a = new d_2();

}
