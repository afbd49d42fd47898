package app.event;

/**
 * Posted when the app's lite or update state may have changed.
 */
public class AppStateChangedEvent {
}
