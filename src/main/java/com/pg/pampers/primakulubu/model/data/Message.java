/*
 * Message text from Firebase; formattedMessage holds the text after parameters are filled in, and
 * HistoryEntity sets it.
 */
package com.pg.pampers.primakulubu.model.data;

import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;

@IgnoreExtraProperties
public class Message implements Serializable {

    public String id;
    public String title;
    public String message;
    public String formattedMessage;
}
