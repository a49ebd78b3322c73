/*
 * Handles taps in a legal-links dialog on the profile screen by mapping the tapped item's position
 * to a destination. Positions 0 and 2 open external pages through Utils.redirectToUrl. Position 1
 * opens TextActivity with string resources, and position 3 opens LicencesActivity.
 */
package app.profile;

import android.content.DialogInterface;
import android.content.Intent;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.LicencesActivity;
import com.pg.pampers.primakulubu.activity.TextActivity;
import com.pg.pampers.primakulubu.fragment.ProfileFragment;
import com.pg.pampers.primakulubu.helper.Utils;

public class LegalLinksListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;

    public LegalLinksListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // which is the zero-based index of the tapped item, so these cases must follow the order
        // of the dialog's items; any other index does nothing.
        switch (which) {

            case 0:
                Utils.redirectToUrl("http://www.company.example/tr_TR/terms_conditions/index.shtml",
                        fragment.getContext());
                break;

            // Terms & Conditions
            case 1:
                intent = new Intent(fragment.getContext(), TextActivity.class);
                // Both extras carry int string-resource ids rather than resolved text.
                intent.putExtra("textId", R.string.terms_n_conditions);
                intent.putExtra("titleId", R.string.prima_club_terms_conditions);
                fragment.startActivity(intent);
                break;

            // Privacy
            case 2:
                Utils.redirectToUrl("http://www.company.example/privacy/turkish/privacy_notice.shtml",
                        fragment.getContext());
                break;

            // Licenses
            case 3:
                intent = new Intent(fragment.getContext(), LicencesActivity.class);
                fragment.getContext().startActivity(intent);
                break;
        }
    }
}
