/*
 * Makes a span of the marketing agreement text clickable. A tap opens TextActivity with the
 * consent title and text, passed as string resource ids under "titleId" and "textId".
 */
package app.profile;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.TextActivity;
import com.pg.pampers.primakulubu.fragment.MarketingAgreementFragment;

public class ConsentSpan extends ClickableSpan {
	public final MarketingAgreementFragment fragment;

	public ConsentSpan(final MarketingAgreementFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(@NonNull View widget) {
		final Intent intent = new Intent(fragment.getContext(), TextActivity.class);
		intent.putExtra("titleId", R.string.consent_text_title);
		intent.putExtra("textId", R.string.consent_text);
		fragment.startActivity(intent);
	}

	@Override
	public void updateDrawState(@NonNull TextPaint ds) {
		// Calling super first keeps the default link styling; only the color is then replaced with
		// a fixed hex color.
		super.updateDrawState(ds);
		ds.setColor(Color.parseColor("#4B4B4B"));
	}
}
