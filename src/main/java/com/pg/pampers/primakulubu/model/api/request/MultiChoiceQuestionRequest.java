/*
 * Multiple-choice answer body: the question id plus the list of selected choice ids, kept as the
 * same list reference it was given.
 */
package com.pg.pampers.primakulubu.model.api.request;

import java.util.List;

public class MultiChoiceQuestionRequest extends QuestionRequest {

    public List<String> choiceIds;

    public MultiChoiceQuestionRequest(String questionId, List<String> choiceIds) {
        super(questionId);
        this.choiceIds = choiceIds;
    }
}
