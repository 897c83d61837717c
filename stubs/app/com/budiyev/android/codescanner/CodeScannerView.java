// Stand-in for the code-scanner library's CodeScannerView (the library is not served). With no
// camera, the view holds a field for the code's text and a "Scan" button that hands it over.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Where the scanner shows its preview; here a text field and a scan button. */
public class CodeScannerView extends LinearLayout {

    public final EditText codeInput;
    public final Button scanButton;

    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        codeInput = new EditText(context);
        codeInput.setHint("Code");
        scanButton = new Button(context);
        scanButton.setText("Scan");
        scanButton.setEnabled(false);
        addView(codeInput);
        addView(scanButton);
    }
}
