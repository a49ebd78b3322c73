/*
 * Settings row with a code, a title, a subtitle and an icon resource; the constructor takes title
 * and subtitle before code.
 */
package com.pg.pampers.primakulubu.model.data;

public class SettingsItem {
    public String code;
    public String title;
    public String subtitle;
    public int iconRes;

    public SettingsItem(String title, String subtitle, String code, int iconRes) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.code = code;
    }
}
