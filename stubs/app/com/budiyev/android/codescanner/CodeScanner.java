// Stand-in for the code-scanner library's CodeScanner (the library is not served). The preview
// is the stand-in view's text field: while the preview runs, its scan button decodes the typed
// text as a QR code's text and hands it to the decode callback.
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

/** Drives a {@link CodeScannerView} and reports decoded codes. */
public class CodeScanner {

    public final Context context;
    public final CodeScannerView view;
    public DecodeCallback decodeCallback;
    public boolean previewActive;

    public CodeScanner(Context context, CodeScannerView view) {
        this.context = context;
        this.view = view;
        view.scanButton.setOnClickListener(v -> decode(view.codeInput.getText().toString()));
    }

    public void setDecodeCallback(DecodeCallback callback) {
        this.decodeCallback = callback;
    }

    public void startPreview() {
        previewActive = true;
        view.scanButton.setEnabled(true);
    }

    public void releaseResources() {
        previewActive = false;
        view.scanButton.setEnabled(false);
    }

    void decode(String text) {
        if (previewActive && decodeCallback != null && !text.isEmpty()) {
            decodeCallback.onDecoded(new Result(text, null, null, BarcodeFormat.QR_CODE));
        }
    }
}
