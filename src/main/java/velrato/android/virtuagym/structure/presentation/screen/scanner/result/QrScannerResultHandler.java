package velrato.android.virtuagym.structure.presentation.screen.scanner.result;

/**
 * Handles the result of the QR scanner screen. Minimal version: the home screen only holds it.
 */
public class QrScannerResultHandler {
}
