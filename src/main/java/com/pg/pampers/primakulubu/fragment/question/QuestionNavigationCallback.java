package com.pg.pampers.primakulubu.fragment.question;

import com.pg.pampers.primakulubu.model.data.DutyItem;

/**
 *
 * Callback interface for use by question fragments.
 *
 */
public interface QuestionNavigationCallback {
    void nextQuestion();
    boolean isDismissed();
    /**
     * Every handled submit result passes false here, on success or failure.
     */
    void setRequestOngoing(boolean requestPending);

    DutyItem getDuty();
}
