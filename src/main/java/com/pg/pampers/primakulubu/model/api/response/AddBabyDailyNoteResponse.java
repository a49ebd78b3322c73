/*
 * Returns the numeric diaryId plus a message meant for the user.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class AddBabyDailyNoteResponse extends BackendAPIResponse {
	public int diaryId;
	public String messageForUser;
}
