/*
 * Has the same two fields as AddBabyDailyNoteResponse: diaryId and messageForUser.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class EditDailyNoteResponse extends BackendAPIResponse {
	public int diaryId;
	public String messageForUser;
}
