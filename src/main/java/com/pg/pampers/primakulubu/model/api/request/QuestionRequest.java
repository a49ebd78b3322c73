/*
 * Base answer body naming the question by id; subclasses add the answer itself.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class QuestionRequest {
    public String questionId;

    public QuestionRequest(String questionId) {
        this.questionId = questionId;
    }
}
