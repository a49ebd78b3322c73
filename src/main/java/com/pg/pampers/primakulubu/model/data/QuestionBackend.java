/*
 * Serializable question with its list of choices, a reward and a message for the user; reward is
 * boxed and may be null.
 */
package com.pg.pampers.primakulubu.model.data;

import java.io.Serializable;
import java.util.List;

public class QuestionBackend implements Serializable {

    public String questionId;

    public Integer reward;

    public String questionType;

    public String title;

    public List<QuestionChoices> questionChoices;

    public String messageForUser;

}
