// Stand-in for com.txusballesteros.AutoscaleEditText (AutoscaleEditText, not served here).
// A plain EditText: the app uses only EditText members.
package com.txusballesteros;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AutoscaleEditText extends EditText {

    public AutoscaleEditText(Context context) {
        super(context);
    }

    public AutoscaleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
