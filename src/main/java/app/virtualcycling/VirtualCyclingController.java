package app.virtualcycling;

/**
 * Starts virtual cycling with the companion app. Minimal version: the home screen only holds it.
 */
public class VirtualCyclingController {
}
