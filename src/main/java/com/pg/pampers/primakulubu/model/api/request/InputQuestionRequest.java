/*
 * Free-text answer body: the question id plus the typed answer.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class InputQuestionRequest extends QuestionRequest {

    public String answer;

    public InputQuestionRequest(String questionId, String answer) {
        super(questionId);
        this.answer = answer;
    }
}
