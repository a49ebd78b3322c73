/*
 * Guava Predicate that matches a City whose name equals the main user's province, ignoring case by
 * lowering both sides, so "Lyon" matches "LYON"; a null name or province throws.
 */
package app.ui.listeners;

import com.google.common.base.Predicate;
import com.pg.pampers.primakulubu.activity.SettingsActivity;
import com.pg.pampers.primakulubu.model.data.City;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public class CityProvincePredicate implements Predicate { public final SettingsActivity activity;
    public CityProvincePredicate(SettingsActivity settingsActivity) { this.activity = settingsActivity;
    }
    @Override
    public boolean apply(@NullableDecl Object obj) { return ((City) obj).name.toLowerCase().equals(this.activity.app.getMainUser().province.toLowerCase());
    }
}
