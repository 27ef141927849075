/*
 * Callback that hands the text of a scanned QR code to the caller.
 */
package app.calviza.lib.mlkitqrcode;

import androidx.annotation.NonNull;

public interface OnScanCodeListener {

    /**
     * QrCodeScanFragment passes the first barcode's raw value here and skips empty values.
     */
    void onScanCodeListener(@NonNull String codeResult);
}
