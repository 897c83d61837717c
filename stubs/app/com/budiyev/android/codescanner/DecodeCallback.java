// Stand-in for the code-scanner library's DecodeCallback (the library is not served).
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

/** Receives each decoded code. */
public interface DecodeCallback {
    void onDecoded(@NonNull Result result);
}
