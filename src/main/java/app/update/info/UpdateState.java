/*
 * Holds a version code and two epoch-second timestamps read back from preferences.
 */
package app.update.info;

public class UpdateState {
    public int versionCode = 0;
    /**
     * Defaults to construction time in seconds.
     */
    public int firstSeenTime = (int) (System.currentTimeMillis() / 1000L);
    public int lastInternetConnection = 0;

    public UpdateState(int versionCode) {
        this.versionCode = versionCode;
    }
}
