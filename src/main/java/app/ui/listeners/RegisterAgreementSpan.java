/*
 * A clickable text span on the registration screen that opens TextActivity with the agreement
 * information text and title. The span is drawn in a fixed colour.
 */
package app.ui.listeners;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.RegisterActivity;
import com.pg.pampers.primakulubu.activity.TextActivity;

public class RegisterAgreementSpan extends ClickableSpan {
    private final RegisterActivity activity;

    public RegisterAgreementSpan(RegisterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Intent intent = new Intent(activity, TextActivity.class);
        // The extras carry string resource ids as ints, not the text itself, under the keys
        // "textId" and "titleId".
        intent.putExtra("textId", R.string.agreement_information_text);
        intent.putExtra("titleId", R.string.agreement_information_title);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super sets the link colour and the underline; the colour is then replaced and the
        // underline kept.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#4B4B4B"));
    }
}
