/*
 * Orders questions by their order value ascending, smallest first.
 */
package com.pg.pampers.primakulubu.helper.comparator;

import com.pg.pampers.primakulubu.model.data.Question;

import java.util.Comparator;

public class QuestionComparator implements Comparator<Question> {

    @Override
    public int compare(Question lhs, Question rhs) {
        return Long.compare(lhs.order, rhs.order);
    }
}
