/*
 * Background job that writes a duty_<dutyId>=true flag to Hawk for each listed duty and then sets
 * first_session to false; it iterates the list it was given, so that list should not change while
 * it runs.
 */
package app.ui.clicks.tab;

import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.fragment.tab.DutiesFragment;
import com.pg.pampers.primakulubu.model.data.DutyListItem;

import java.util.List;

public class MarkDutiesSeenTask implements Runnable {

    public final List items;

    public MarkDutiesSeenTask(DutiesFragment dutiesFragment, List duties) {
        items = duties;
    }

    @Override
    public void run() {
        for (DutyListItem item : (List<DutyListItem>) items) {
            Hawk.put(new StringBuilder("duty_").append(item.dutyId).toString(), true);
        }

        Hawk.put("first_session", false);
    }
}
