/*
 * Handles the submit/skip button of a choice question, where the view's selected state sets the
 * mode. When the button is selected, the chosen answer is sent; otherwise the question is skipped
 * through callback.nextQuestion(). Sending shows a progress dialog and marks a request as ongoing
 * on the callback. It then hands the answer to the API, whose result arrives in
 * fragment.submitLiveData.
 */
package app.ui.clicks.question;

import android.app.ProgressDialog;
import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.adapter.QuestionChoiceAdapter;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.question.QuestionChoiceSelectionFragment;

import java.util.ArrayList;

public class QuestionChoiceSubmitListener implements View.OnClickListener {
    public final QuestionChoiceSelectionFragment fragment;

    public QuestionChoiceSubmitListener(QuestionChoiceSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.isSelected()) {
            // If the callback reports dismissed, the tap is dropped without sending or skipping.
            if(fragment.callback.isDismissed()) {
                return;
            }
            // multiSelection picks the adapter accessor and API call together: a list of choice
            // ids for multi-select, a single id otherwise.
            if(fragment.multiSelection) {
                // Do multi selection logic
                fragment.progressDialog = ProgressDialog.show(fragment.getContext(), null,
                        fragment.getString(R.string.please_wait));
                ArrayList<String> selectedChoiceIdList =
                        ((QuestionChoiceAdapter)fragment.choicesRecyclerView.getAdapter()).getSelectedChoiceIdList();
                // Set before the API call so the callback already sees a request in flight when
                // the request is issued.
                fragment.callback.setRequestOngoing(true);
                API.get().submitMultiChoiceAnswer(fragment.questionBackend.questionId, selectedChoiceIdList,
                        fragment.submitLiveData);
            } else {
                // Do single selection logic
                fragment.progressDialog = ProgressDialog.show(fragment.getContext(), null,
                        fragment.getString(R.string.please_wait));
                String selectedChoiceId =
                        ((QuestionChoiceAdapter)fragment.choicesRecyclerView.getAdapter()).getSelectedChoiceId();
                fragment.callback.setRequestOngoing(true);
                API.get().submitSingleChoiceAnswer(fragment.questionBackend.questionId, selectedChoiceId,
                        fragment.submitLiveData);
            }

        } else {
            fragment.callback.nextQuestion();
        }
    }
}
