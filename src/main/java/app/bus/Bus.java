package app.bus;

/**
 * Base of the app's event buses; each bus holds its subjects as static fields.
 */
public class Bus {
}
