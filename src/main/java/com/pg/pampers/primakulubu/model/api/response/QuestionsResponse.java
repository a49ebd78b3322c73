/*
 * Describes one question: its id, title, type string, message, reward and list of choices. The
 * reward is a boxed Integer, so it may be null.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.QuestionChoices;

import java.util.List;

public class QuestionsResponse extends BackendAPIResponse {

	public String questionId;
	public String title;
	public String questionType;
	public String messageForUser;
	public Integer reward;
	public List<QuestionChoices> questionChoices;
}
