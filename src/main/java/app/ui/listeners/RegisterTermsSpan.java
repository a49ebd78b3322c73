/*
 * A clickable span on the registration screen that opens TextActivity with the terms and
 * conditions text and the second agreement title. It uses the same fixed link colour as the
 * agreement span.
 */
package app.ui.listeners;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.RegisterActivity;
import com.pg.pampers.primakulubu.activity.TextActivity;

public class RegisterTermsSpan extends ClickableSpan {
    private final RegisterActivity activity;

    public RegisterTermsSpan(RegisterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, TextActivity.class);
        String textId = "textId";
        // The resource ids go in as int extras under the same "textId" and "titleId" keys that
        // RegisterAgreementSpan uses.
        intent.putExtra(textId, R.string.terms_n_conditions);
        String titleId = "titleId";
        intent.putExtra(titleId, R.string.agreement_information_title_2);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base class applies the link colour and underline first, and only the colour is then
        // replaced.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#4B4B4B"));
    }
}
