/*
 * Handles the city list fetched for a gift. It first dismisses the progress dialog. On success it
 * stores the cities, sorts them with a Turkish alphabet comparator, builds a parallel array of
 * city names and opens the contact dialog. On failure it shows a general error toast instead, and
 * cities and cityNames are not set.
 */
package app.ui.listeners;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.common.collect.Collections2;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.GiftActivity;
import com.pg.pampers.primakulubu.helper.comparator.GenericTurkishAlphabetComparator;
import com.pg.pampers.primakulubu.model.api.response.FirebaseAPIResponse;

import java.util.Collections;
import java.util.List;

public final class GiftDataObserver implements Observer {
    public final GiftActivity activity;

    public GiftDataObserver(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        GiftActivity activity = this.activity;
        FirebaseAPIResponse firebaseAPIResponse = (FirebaseAPIResponse) data;
        // This runs before the success check, so the dialog closes on both outcomes, and
        // progressDialog must already have been shown when this fires.
        activity.progressDialog.dismiss();

        if (firebaseAPIResponse.success) {
            activity.cities = (List) firebaseAPIResponse.data;
            // The list is sorted in place first, so cityNames is built in the same order and
            // shares indices with cities. For example, cityNames[0] is the name of cities.get(0).
            Collections.sort(activity.cities, new GenericTurkishAlphabetComparator());
            // Guava's transform gives a lazy view through GiftCityNameFunction, and toArray copies
            // the names out once into a presized array, for example a String[3] for three cities.
            activity.cityNames = Collections2.transform(activity.cities, new GiftCityNameFunction(activity)).toArray(new String[activity.cities.size()]);

            activity.showContactDialog();
        } else {
            Toast.makeText(activity,
                    R.string.general_error_message,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
