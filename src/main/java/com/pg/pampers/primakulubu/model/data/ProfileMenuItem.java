/*
 * Profile menu entry that pairs a code string with a title and an icon resource id.
 */
package com.pg.pampers.primakulubu.model.data;

public class ProfileMenuItem {
    public String code;
    public String title;
    public int iconRes;

    public ProfileMenuItem(String code, String title, int iconRes) {
        this.code = code;
        this.title = title;
        this.iconRes = iconRes;
    }
}
