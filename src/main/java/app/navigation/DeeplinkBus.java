package app.navigation;

/**
 * Bus of deep-link events for the home screen. Minimal version: the home screen only holds it.
 */
public class DeeplinkBus {
}
