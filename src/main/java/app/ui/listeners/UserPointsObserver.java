/*
 * Shows the user's point balance when the points response reports success, formatted with German
 * grouping and no decimals, so 1234567 appears as "1.234.567"; a failed response leaves the text
 * unchanged.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.activity.UserHistoryActivity;
import com.pg.pampers.primakulubu.model.api.response.UserPointResponse;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

public final class UserPointsObserver implements Observer { public final UserHistoryActivity activity;
    /**
     * point goes through String.valueOf and Long.parseLong, so a value that is not a whole number
     * throws NumberFormatException here.
     */
    @Override
    public final void onChanged(Object obj) { UserHistoryActivity userHistoryActivity = this.activity; UserPointResponse userPointResponse = (UserPointResponse) obj; Objects.requireNonNull(userHistoryActivity); if (userPointResponse.success) { long parseLong = Long.parseLong(String.valueOf(userPointResponse.point)); NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.GERMANY); numberFormat.setMaximumFractionDigits(0); userHistoryActivity.pointText.setText(numberFormat.format(parseLong));
        }
    }
    public UserPointsObserver(UserHistoryActivity userHistoryActivity) { this.activity = userHistoryActivity;
    }
}
