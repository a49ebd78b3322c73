/*
 * Handles the district lookup that GiftCitySelectListener starts on cityLiveData. It first closes
 * the wait dialog that listener opened. On success it turns the district button back on and stores
 * the returned data as the activity's city; on failure it shows a generic error toast.
 */
package app.ui.listeners;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.GiftActivity;
import com.pg.pampers.primakulubu.model.api.response.FirebaseAPIResponse;
import com.pg.pampers.primakulubu.model.data.City;

public final class GiftCityResponseObserver implements Observer {
    private final GiftActivity activity;

    public GiftCityResponseObserver(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        FirebaseAPIResponse response = (FirebaseAPIResponse) it;
        this.activity.progressDialog.dismiss();
        if (response.success) {
            this.activity.districtButton.setAlpha(1f);
            this.activity.districtButton.setEnabled(true);
            // The response payload replaces the city picked from the list; if the payload is not a
            // City, this cast throws ClassCastException.
            this.activity.city = (City) response.data;
        } else {
            // On failure the district button stays half-transparent and disabled, as the select
            // listener left it.
            Toast.makeText(this.activity, R.string.general_error_message, Toast.LENGTH_SHORT).show();
        }
    }
}
