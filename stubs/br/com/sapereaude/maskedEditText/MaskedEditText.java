// Stand-in for br.com.sapereaude.maskedEditText.MaskedEditText (MaskedEditText, not served here).
// The app sets no mask on it, so the raw text is the text as typed.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaskedEditText extends EditText {

    public MaskedEditText(Context context) {
        super(context);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getRawText() {
        return getText().toString();
    }
}
