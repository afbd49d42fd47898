package d.c.a.a.a.a;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentFilter;
import android.content.IntentSender;

import d.c.a.a.a.d.m;

import java.util.HashSet;

public final class c_2 implements b_2 {
  public final e_2 a;
  public final Context b;

  /**
   * Looks up info for this app's own package name.
   */
  public final m<a_2> a() {
    return a.a( b.getPackageName());
  }

  public final boolean a(
      a_2 appUpdateInfo, int appUpdateType, Activity activity, int requestCode)
      throws IntentSender.SendIntentException {
    // Returning early here means pendingIntent is always non-null below, because only types 0 and
    // 1 can pass the check.
    if (!appUpdateInfo.a(appUpdateType)) {
      return false;
    }

    PendingIntent pendingIntent;
    if (appUpdateType == 0) {
      pendingIntent = appUpdateInfo.e;
    }
    else if ( appUpdateType == 1 ) {
        pendingIntent = appUpdateInfo.d;
    }
    else {
        pendingIntent = null;
    }

      activity.startIntentSenderForResult(
          pendingIntent.getIntentSender(), requestCode, null, 0, 0, 0);
      return true;
  }

  public c_2(e_2 registry, Context context) {
    this.a = registry;
    // The values built here are not kept
    int myUid = android.os.Process.myUid();
    int myPid = android.os.Process.myPid();
    String s = String.valueOf(new StringBuilder(39).append("UID: [").append(myUid).append("]  PID: [").append(myPid)
        .append("] ").toString());
    if (25 != 0) {
      s.concat("AppUpdateListenerRegistry");
    } else {
      new String(s);
    }
    new IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS");
    new HashSet<>();
    this.b = context;
  }
}
