/*
 * Guava function that maps a Baby to its name for display, turning a missing name into an empty
 * string.
 */
package app.ui.clicks.tab;

import com.google.common.base.Function;
import com.pg.pampers.primakulubu.fragment.tab.BabyDiaryFragment;
import com.pg.pampers.primakulubu.model.data.Baby;

public class BabyNameFunction implements Function {
    public BabyNameFunction(BabyDiaryFragment fragment) {
    }

    @Override
    public Object apply(Object o) {
        String name = ((Baby) o).name;
        // A null name becomes "", so callers that build display text never receive null.
        return name == null ? "" : name;
    }
}
