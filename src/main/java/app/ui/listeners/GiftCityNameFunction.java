/*
 * A Guava Function that maps each City to its name field. A null city throws, since name is read
 * without a check.
 */
package app.ui.listeners;

import com.google.common.base.Function;
import com.pg.pampers.primakulubu.activity.GiftActivity;
import com.pg.pampers.primakulubu.model.data.City;

public class GiftCityNameFunction implements Function<City, String> {

    public GiftCityNameFunction(GiftActivity activity) {}

    @Override
    public String apply(City city) {
        return city.name;
    }

}
