/*
 * Answers one question with one picked choice id; the question id is passed up to the
 * QuestionRequest constructor.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class SingleChoiceQuestionRequest extends QuestionRequest {

	public String choiceId;

	public SingleChoiceQuestionRequest(String questionId, String choiceId) {
		super(questionId);
		this.choiceId = choiceId;
	}
}
