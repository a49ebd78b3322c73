/*
 * Guava Function mapping each City object to its name field; input of any other type fails the
 * cast.
 */
package app.ui.listeners;

import com.google.common.base.Function;
import com.pg.pampers.primakulubu.activity.SettingsActivity;
import com.pg.pampers.primakulubu.model.data.City;

public class CityNameFunction implements Function { public CityNameFunction(SettingsActivity settingsActivity) {
    }

    @Override
    public Object apply(Object obj) { return ((City) obj).name;
    }
}
