package com.pg.pampers.primakulubu.model.data;

import java.io.Serializable;

/**
 * Plain holder with public fields. Unset ints stay 0 and hasConfirmedReceipt stays null.
 */
public class UserDetail implements Serializable {

    public String userName;
    public int point;
    public int reward;
    public int amout;
    public int confirmedReceiptCount;
    public Boolean hasConfirmedReceipt;
    public String firstReceiptReward;
}
