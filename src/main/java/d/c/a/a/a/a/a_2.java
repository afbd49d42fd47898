package d.c.a.a.a.a;

import android.app.PendingIntent;

/**
 * Each field holds the constructor argument of the matching name. The package name is not kept.
 */
public final class a_2 {
  public final PendingIntent e;
  public final PendingIntent d;
  public final int c;
  public final int b;
  public final int a;

  public a_2(
      String packageName,
      int availableVersionCode,
      int updateAvailability,
      int updatePriority,
      PendingIntent immediatePendingIntent,
      PendingIntent flexiblePendingIntent) {
    this.a = availableVersionCode;
    this.b = updateAvailability;
    this.c = updatePriority;
    this.d = immediatePendingIntent;
    this.e = flexiblePendingIntent;
  }

  /**
   * Type 0 checks e, type 1 checks d, and any other type is false.
   */
  public final boolean a( int updateType) {
    if (updateType == 0) {
      return e != null;
    } else if (updateType == 1) {
      return d != null;
    }
    return false;
  }
}
