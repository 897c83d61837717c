// Stand-in for the MaskedEditText library (not served): an EditText that keeps at most as many
// characters as its mask has '#' places and gives the typed characters back as the raw text.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An EditText with a "#" mask. */
public class MaskedEditText extends AppCompatEditText {

    public String mask = "";

    public MaskedEditText(Context context) {
        super(context);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMask(String mask) {
        this.mask = mask;
        int places = mask.replaceAll("[^#]", "").length();
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(places)});
    }

    public String getRawText() {
        return getText() == null ? "" : getText().toString();
    }
}
