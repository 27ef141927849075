package app.placeholder;

/**
 * Placeholder.
 */
public final class BarcodeScannerFactory {
}
