/*
 * Shows the user's current point total on the ID screen when the points LiveData delivers a
 * response; an unsuccessful response leaves the text unchanged.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.PrimaIDActivity;
import com.pg.pampers.primakulubu.model.api.response.UserPointResponse;

public final class UserPointObserver implements Observer {
    private final PrimaIDActivity activity;

    public UserPointObserver(PrimaIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        UserPointResponse response = (UserPointResponse) obj;
        if (response.success) {
            // The point is formatted into the current_point string resource.
            activity.pointText.setText(String.format(activity.getString(R.string.current_point), Integer.valueOf(response.point)));
        }
    }
}
