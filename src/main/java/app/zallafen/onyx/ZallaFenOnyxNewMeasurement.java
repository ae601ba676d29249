package app.zallafen.onyx;

/**
 * A measurement the body-composition scale has just taken, as its measurement bus carries it; no
 * first-commit file reads a member of it.
 */
public class ZallaFenOnyxNewMeasurement {
}
