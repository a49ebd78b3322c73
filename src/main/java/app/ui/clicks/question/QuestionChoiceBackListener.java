/*
 * Back control for a choice-question screen that delegates to the host activity's onBackPressed,
 * so it follows the same path as the system back key.
 */
package app.ui.clicks.question;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.question.QuestionChoiceSelectionFragment;

public class QuestionChoiceBackListener implements View.OnClickListener {
    public final QuestionChoiceSelectionFragment fragment;

    public QuestionChoiceBackListener(QuestionChoiceSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
