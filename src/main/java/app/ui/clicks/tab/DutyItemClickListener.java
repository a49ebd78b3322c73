/*
 * Click handler bound to one duty: a tap opens that duty through
 * NavigationHelper.startDutyActivity with the fragment's context, and DutiesResponseObserver
 * attaches it to the featured-duty popup view.
 */
package app.ui.clicks.tab;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.tab.DutiesFragment;
import com.pg.pampers.primakulubu.helper.NavigationHelper;
import com.pg.pampers.primakulubu.model.data.DutyListItem;

public class DutyItemClickListener implements View.OnClickListener {

    public final DutiesFragment fragment;
    public final DutyListItem item;

    public DutyItemClickListener(DutiesFragment fragment, DutyListItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NavigationHelper.startDutyActivity(fragment.getContext(), item);
    }
}
