/*
 * Tab description held as Android resource ids; the constructor takes title, selected icon, normal
 * icon and title colour, an order that differs from the field order.
 */
package com.pg.pampers.primakulubu.model.data;

public class TabItem {
    public int normalIconRes;
    public int selectedIconRes;
    public int titleRes;
    public int titleColorRes;

    public TabItem(int titleRes, int selectedIconRes, int normalIconRes, int titleColorRes) {
        this.titleRes = titleRes;
        this.selectedIconRes = selectedIconRes;
        this.normalIconRes = normalIconRes;
        this.titleColorRes = titleColorRes;
    }
}
