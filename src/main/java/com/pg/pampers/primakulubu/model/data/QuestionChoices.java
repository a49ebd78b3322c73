/*
 * One serializable answer choice with a boxed id, a title and an image URL.
 */
package com.pg.pampers.primakulubu.model.data;

import java.io.Serializable;

public class QuestionChoices implements Serializable {

    public Integer questionChoiceId;

    public String title;

    public String imageUrl;
}
