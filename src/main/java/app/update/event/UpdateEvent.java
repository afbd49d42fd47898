/*
 * Carries one kind of update notice on the EventBus, with optional text that the reminder dialog
 * uses.
 */
package app.update.event;

public class UpdateEvent {
    public static final int UPDATE_REMINDER    = 1;
    public static final int UPDATE_EXPIRED     = 2;
    public static final int UPDATE_WITHOUT_NET = 3;
    public static final int UPDATE_FAILED = 4;

    /**
     * 0 matches no constant, so handleEvent ignores such events.
     */
    public int type = 0;
    public String message;

    public UpdateEvent(int type) {
        this.type = type;
    }
}
