/*
 * Decides whether the app must be updated by combining Google Play's in-app update info with a
 * version code and timestamps kept in SharedPreferences, and tells the UI through sticky EventBus
 * events. checkUpdate records when a network was last seen, asks Play for update info, stores a
 * newly seen higher version code with the time it was first seen, and then always ends in
 * checkExpiration. checkExpiration turns those stored values into an UPDATE_WITHOUT_NET,
 * UPDATE_REMINDER or UPDATE_EXPIRED event. handleEvent shows the matching dialog, whose buttons
 * switch to lite mode, leave to the home screen, retry, or post an UpdateRequestEvent.
 */
package app.update;

import android.support.v7.app.AlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.example.testyoucolorstest.App;

import app.event.AppStateChangedEvent;
import app.prefs.PreferenceStore;
import app.update.event.UpdateEvent;
import app.update.event.UpdateRequestEvent;
import app.update.info.UpdateState;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.greenrobot.eventbus.EventBus;

import pl.testyou.mind.R;

public class UpdateManager {
    public static final String TAG = UpdateManager.class.getSimpleName();

    /**
     * Preference wrapper taken from the App instance; its preferences field is read and written
     * directly with the keys used in this class.
     */
    public  final PreferenceStore settings;
    public AppUpdateManager appUpdateManager;
    public Context context;

    public UpdateManager( Context context ) {
        this.context = context;
        // The application context must be the App class, otherwise this cast throws
        // ClassCastException.
        this.settings = ((App) context.getApplicationContext()).getPreferences();
        this.appUpdateManager = AppUpdateManagerFactory.create( context );
    }

    /**
     * Posts at most one sticky event. The offline limit is checked first, so it wins over a
     * pending update. Nothing is posted when the device was online recently and no stored version
     * is above the installed one.
     */
    public final void checkExpiration() {
        // Epoch seconds fit an int, matching the int values kept in preferences.
        final int now = (int) (System.currentTimeMillis() / 1000);
        final int supportDuration = 604800; /* one week */

        // Seconds left of the one-week grace period, counted from when the newer version was first
        // seen; it goes negative once the week has passed. getUpdateState substitutes now for a
        // missing first-seen time, so an unset value yields the full 604800.
        final int supportRemainingTimeSec = supportDuration - (now - getUpdateState().firstSeenTime);

        final int withoutNetDuration = 2629746; /* average month */
        // Seconds left of the month allowed since the last recorded connection; an unrecorded
        // connection also counts as now, so a fresh install is not flagged.
        final int withoutNetRemiainingTimeSec = withoutNetDuration - (now - getUpdateState().lastInternetConnection);

        if ( withoutNetRemiainingTimeSec <= 0 ) {
            EventBus.getDefault().postSticky(new UpdateEvent(UpdateEvent.UPDATE_WITHOUT_NET));
        }
        else if ( isUpdateAvailable() ) {

            // Zero or less means the week is over, and the expired event is posted instead of a
            // reminder.
            if ( supportRemainingTimeSec > 0 ) {

                // Picks the largest unit that fits and rounds down: 1800 s gives " 30 minutes",
                // 7200 s gives " 2 hours", 200000 s gives " 2 days".
                String supportIn;
                if ( supportRemainingTimeSec < 3600 ) {
                    supportIn =  " " + (supportRemainingTimeSec / 60) + " " + this.context.getString( R.string.minutes);
                }
                else if ( supportRemainingTimeSec < 86400 ) { /* 24h */
                    supportIn =  " " + (supportRemainingTimeSec / 3600) + " " + this.context.getString( R.string.hours);
                }
                else {
                    supportIn = " " + (supportRemainingTimeSec / 86400) + " " + this.context.getString( R.string.days);
                }
                UpdateEvent reminderEvent = new UpdateEvent(UpdateEvent.UPDATE_REMINDER);
                // The text, with its leading space, is inserted into the reminder dialog's message
                // by handleEvent.
                reminderEvent.message = supportIn;
                EventBus.getDefault().postSticky(reminderEvent);
            }
            else {
                EventBus.getDefault().postSticky(new UpdateEvent(UpdateEvent.UPDATE_EXPIRED));
            }
        }

    }

    /**
     * The Play query is asynchronous, so checkExpiration runs later from a listener on both
     * success and failure, not before this method returns.
     */
    public void checkUpdate(){
        final boolean connected;
        ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A connection that is still being set up counts as online.
        connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if ( connected ) {
            final int now = (int)(System.currentTimeMillis() / 1000);
            // Saving the time here restarts the one-month offline window used by checkExpiration.
            this.settings.preferences.edit().putInt("APP_LAST_INTERNET_CONNECTION", now ).apply();

            // Being online leaves lite mode, and the sticky AppStateChangedEvent lets listeners
            // refresh for that change.
            this.settings.setLiteVersion( false );
            EventBus.getDefault().postSticky(new AppStateChangedEvent());
        }
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            System.out.println(TAG + " checkUpdate: appUpdateInfo.updateAvailability(): " + appUpdateInfo.updateAvailability());

            // Needs an available update that the immediate flow allows.
            if (
                (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
                &&
                 appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                System.out.println(TAG + " checkUpdate: Update available");

                final int remoteVersionCode = appUpdateInfo.availableVersionCode();

                // Only a Play version newer than the one already stored is considered. A version
                // stored earlier keeps its original first-seen time, so the grace week does not
                // restart on each check.
                if ( remoteVersionCode > getUpdateState().versionCode ) {
                    final int now = (int)(System.currentTimeMillis() / 1000);
                    // Same key that getUpdateState reads as versionCode.
                    final int dbReleseVersionCode = this.settings.preferences.getInt("CLOUD_API_APP_VERSION_CODE", 0);

                    // A stored code above the Play code only logs and shows the updater_hacker
                    // string as a long toast; nothing is written.
                    if ( dbReleseVersionCode > remoteVersionCode ) {
                        System.out.println(TAG + context.getString( R.string.updater_hacker));

                        Toast.makeText(context, R.string.updater_hacker, Toast.LENGTH_LONG).show();
                    }
                    else if ( dbReleseVersionCode == remoteVersionCode ) {
                        // Version already saved
                    }
                    else {
                        // The first-seen time and the new code are written together, so
                        // isUpdateAvailable and the one-week countdown refer to the same release.
                        this.settings.preferences.edit().putInt("APP_UPDATE_FIRST_SEEN", now ).apply();
                        this.settings.preferences.edit().putInt("CLOUD_API_APP_VERSION_CODE", remoteVersionCode ).apply();
                    }
                }
            }
            // Runs even when Play reports no update, so the offline and expiry limits are
            // re-evaluated from stored values on every check.
            checkExpiration();
        });

        // When the Play query fails, the decision rests on stored values alone; this listener runs
        // on the main thread.
        appUpdateInfoTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> checkExpiration());

    }

    /**
     * Builds a fresh snapshot from preferences on each call. A stored 0 means never set and is
     * replaced by the current time for both timestamps, while a missing version code stays 0.
     */
    public final UpdateState getUpdateState() {
        SharedPreferences preferences = settings.preferences;
        final int currentVersion = settings.preferences.getInt("CLOUD_API_APP_VERSION_CODE", 0);
        UpdateState state = new UpdateState( currentVersion );

        int updateFirstSeenTime = preferences.getInt("APP_UPDATE_FIRST_SEEN", 0);
        if ( updateFirstSeenTime == 0 ) {
            updateFirstSeenTime = (int) (System.currentTimeMillis() / 1000);
        }
        state.firstSeenTime = updateFirstSeenTime;

        int updateLastInternetConnection = preferences.getInt("APP_LAST_INTERNET_CONNECTION", 0);
        if ( updateLastInternetConnection == 0 ) {
            updateLastInternetConnection = (int) (System.currentTimeMillis() / 1000);
        }
        state.lastInternetConnection = updateLastInternetConnection;

        return state;
    }

    public boolean isUpdateAvailable() {
        // Example: stored 12 and installed 11 gives true; a stored 0 gives false whenever the
        // installed code is 0 or more.
        final boolean result = getUpdateState().versionCode > getInstalledVersionCode(this.context);

        return result;
    }

    public final int getInstalledVersionCode( Context context ) {
        // Stays 0 when the package lookup fails, which is only logged.
        Integer versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch(PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppInstalledVersionCode: " + e);
        }

        return versionCode;
    }

    /**
     * Needs a context that can show dialogs, since this.context is used to build each AlertDialog.
     */
    public void handleEvent( final UpdateEvent event ) {
        switch ( event.type ){
            // Not cancelable. The sticky event stays posted unless the user picks lite mode or OK,
            // so it can be delivered again to a new subscriber.
            case UpdateEvent.UPDATE_WITHOUT_NET:
                AlertDialog.Builder builderWithoutNetwork = new AlertDialog.Builder(this.context);
                final AlertDialog dialogWithoutNetwork = builderWithoutNetwork.create();

                dialogWithoutNetwork.setIcon( R.drawable.ic_system_update_black_24dp );
                dialogWithoutNetwork.setTitle(context.getString(R.string.updater_without_internet_title ));
                String messageWithoutNetwork = context.getString( R.string.updater_without_internet_message);
                dialogWithoutNetwork.setMessage(messageWithoutNetwork);

                dialogWithoutNetwork.setCancelable(false);
                dialogWithoutNetwork.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.quit),(dialog, which) -> {
                    exitToHome();
                });
                // Lite mode drops premium and clears this sticky event, so the dialog is not shown
                // again.
                dialogWithoutNetwork.setButton(DialogInterface.BUTTON_NEUTRAL,  context.getString(R.string.useLite),(dialog, which) -> {
                    settings.setLiteVersion(true);
                    settings.setBillingPremium( false );
                    EventBus.getDefault().removeStickyEvent(event);
                    EventBus.getDefault().postSticky(new AppStateChangedEvent());
                });

                dialogWithoutNetwork.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok),(dialog, which) -> {
                    EventBus.getDefault().removeStickyEvent(event);
                    // Retries with a new manager; that check posts a new sticky event if the
                    // condition still holds.
                    new UpdateManager( this.context ).checkUpdate();
                    EventBus.getDefault().postSticky(new AppStateChangedEvent());
                });
            
                dialogWithoutNetwork.show();
                break;

            // Same button pattern as the offline dialog, except that Update leaves the sticky
            // event in place and only posts an UpdateRequestEvent.
            case UpdateEvent.UPDATE_EXPIRED:
                AlertDialog.Builder builderSuppoerExpired = new AlertDialog.Builder(this.context);

                final AlertDialog dialogSuppoerExpired = builderSuppoerExpired.create();

                dialogSuppoerExpired.setIcon( R.drawable.ic_system_update_black_24dp );
                dialogSuppoerExpired.setTitle(context.getString(R.string.update_title));

                String messageSupportExpired = context.getString( R.string.updater_support_expired );
                dialogSuppoerExpired.setMessage(messageSupportExpired);

                dialogSuppoerExpired.setCancelable(false);
                dialogSuppoerExpired.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.quit),(dialog, which) -> {
                    exitToHome();
                });
                dialogSuppoerExpired.setButton(DialogInterface.BUTTON_NEUTRAL,  context.getString(R.string.useLite),(dialog, which) -> {
                    settings.setLiteVersion(true);
                    settings.setBillingPremium( false );
                    EventBus.getDefault().removeStickyEvent(event);
                    EventBus.getDefault().postSticky(new AppStateChangedEvent());
                });

                dialogSuppoerExpired.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.update),(dialog, which) -> {
                    EventBus.getDefault().postSticky(new UpdateRequestEvent());
                });
                dialogSuppoerExpired.show();
                break;

            case UpdateEvent.UPDATE_REMINDER:
                // Removed before showing, so the reminder appears once per posting; dismissing it
                // only posts a state change.
                EventBus.getDefault().removeStickyEvent(event);
                AlertDialog.Builder builderUpdate = new AlertDialog.Builder(this.context);

                final AlertDialog dialogUpdate = builderUpdate.create();

                dialogUpdate.setIcon( R.drawable.ic_system_update_black_24dp );
                dialogUpdate.setTitle(context.getString(R.string.update_title));
                // event.message is the time text built by checkExpiration, passed as the format
                // argument.
                String message = context.getString(R.string.updater_update_app_until, event.message);
                dialogUpdate.setMessage(message);

                dialogUpdate.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.dismiss),(dialog, which) -> {
                    EventBus.getDefault().postSticky(new AppStateChangedEvent());
                });

                dialogUpdate.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.update),(dialog, which) -> {
                    EventBus.getDefault().postSticky(new UpdateRequestEvent());
                });
                dialogUpdate.show();
                break;
            case UpdateEvent.UPDATE_FAILED:
                // Removed first, like the reminder; dismissing starts a fresh update check.
                EventBus.getDefault().removeStickyEvent(event);
                AlertDialog.Builder builderUpdateFailed = new AlertDialog.Builder(this.context);
                final AlertDialog dialogUpdateFailed = builderUpdateFailed.create();

                dialogUpdateFailed.setIcon( R.drawable.ic_system_update_black_24dp );
                dialogUpdateFailed.setTitle(context.getString(R.string.update_failed_title));
                String messageUpdateFailed = context.getString(R.string.update_failed_message);
                dialogUpdateFailed.setMessage(messageUpdateFailed);

                dialogUpdateFailed.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.dismiss),(dialog, which) -> {
                    new UpdateManager( this.context ).checkUpdate();
                    EventBus.getDefault().postSticky(new AppStateChangedEvent());
                });

                dialogUpdateFailed.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.update),(dialog, which) -> {
                    EventBus.getDefault().postSticky(new UpdateRequestEvent());
                });
                dialogUpdateFailed.show();
                break;
        }
    }

    /**
     * Static helper that needs no manager instance; it only clears the lite flag.
     */
    public static void clearLiteMode(PreferenceStore settings) {
        settings.setLiteVersion( false );
    }

    /**
     * Leaves the app by launching the home screen, after switching to lite mode and turning off
     * premium so the next start runs in lite mode.
     */
    public final void exitToHome(){
        settings.setLiteVersion( true );
        settings.setBillingPremium( false );

        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets the launch succeed from a context that is not an Activity.
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(startMain);
    }
}
