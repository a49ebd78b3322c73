/*
 * Stores the duty list on the home fragment, handles any pending dynamic link in the activity's
 * intent, and shares the list with the body and header adapters.
 */
package app.ui.clicks.tab;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.adapter.HomepageBodyAdapter;
import com.pg.pampers.primakulubu.adapter.HomepageHeaderAdapter;
import com.pg.pampers.primakulubu.fragment.tab.HomeFragment;
import com.pg.pampers.primakulubu.helper.DeepLinkHelper;
import com.pg.pampers.primakulubu.model.api.response.GetDutyListResponse;

public final class DutyListObserver implements Observer {
    public final HomeFragment fragment;

    public DutyListObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object arg) {
        GetDutyListResponse response = (GetDutyListResponse) arg;
        fragment.duties = response.dutyListItems;
        // This runs after fragment.duties is assigned, so link handling sees the list from this
        // emission.
        DeepLinkHelper.getInstance().handleDynamicLinkIfAvailable(fragment, fragment.getActivity().getIntent());
        // These fields are static, so every instance of both adapters shares the list, including
        // adapters built before this emission.
        HomepageBodyAdapter.duties = HomepageHeaderAdapter.duties = fragment.duties;
    }
}
