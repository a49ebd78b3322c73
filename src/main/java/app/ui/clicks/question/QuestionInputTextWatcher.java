/*
 * Keeps the submit button of a free-text question in step with the answer field. Non-empty text
 * makes it a selected send-answer button, and empty text makes it an unselected skip button.
 * QuestionInputSubmitListener reads that selected flag to choose between sending and skipping, so
 * this watcher sets what a tap will do.
 */
package app.ui.clicks.question;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.fragment.question.QuestionInputFragment;

public class QuestionInputTextWatcher implements TextWatcher {
    public final QuestionInputFragment fragment;

    public QuestionInputTextWatcher(QuestionInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only emptiness is checked, so whitespace-only input still counts as an answer and
        // selects the button.
        if(fragment.answerEditText.getText().length() > 0) {
            fragment.submitButton.setSelected(true);
            fragment.submitButton.setText(R.string.send_answer);
            // The icon goes into the right slot at its intrinsic size, and the left, top and
            // bottom slots are cleared.
            fragment.submitButton.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(fragment.getContext(), R.drawable.icn_submit_answer),
                    null
            );
        } else {
            // Clearing the selected flag is what makes the next tap a skip instead of a
            // submission.
            fragment.submitButton.setSelected(false);
            fragment.submitButton.setText(R.string.skip);
            fragment.submitButton.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(fragment.getContext(), R.drawable.icn_skip_question),
                    null
            );
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Do nothing
    }
}
