/*
 * Submit/skip handler for a free-text question. The submit button's selected state, kept in step
 * with the text by QuestionInputTextWatcher, decides the action. If the button is selected, the
 * typed text and question id go to the API, with the result posted to submitLiveData; otherwise it
 * skips to the next question.
 */
package app.ui.clicks.question;

import android.app.ProgressDialog;
import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.question.QuestionInputFragment;

public class QuestionInputSubmitListener implements View.OnClickListener {
    public final QuestionInputFragment fragment;

    public QuestionInputSubmitListener(QuestionInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.submitButton.isSelected()) {
            // A dismissed callback drops the tap entirely.
            if(fragment.callback.isDismissed()) {
                return;
            }
            fragment.progressDialog = ProgressDialog.show(fragment.getContext(), null,
                    fragment.getString(R.string.please_wait));
            API.get().submitInputQuestion(
                    fragment.questionBackend.questionId,
                    fragment.answerEditText.getText().toString(),
                    fragment.submitLiveData);
        } else {
            fragment.callback.nextQuestion();
        }
    }
}
