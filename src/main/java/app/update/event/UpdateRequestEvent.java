package app.update.event;

/**
 * Create Update Request Event when user click Update button
 */
public class UpdateRequestEvent {
}
