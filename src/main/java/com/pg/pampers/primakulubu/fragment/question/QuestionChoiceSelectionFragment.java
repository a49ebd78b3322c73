/*
 * Shows a question as a single-column list or a two-column grid of choices, lets the user pick one
 * or several, and reacts to the backend's reply to the submitted answer. onCreate connects
 * submitLiveData to handleSubmitResult. onCreateView builds the adapter from questionBackend and
 * multiSelection, so setQuestion and setMultiSelection must run before the view is created. The
 * adapter reports selection changes through setButtonState, and taps go to the back and submit
 * listener classes, which each receive this fragment. A result that arrives while the fragment is
 * stopped is parked in pendingResult and pendingSuccess and replayed from onStart.
 */
package com.pg.pampers.primakulubu.fragment.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.adapter.QuestionChoiceAdapter;
import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.ui.clicks.question.QuestionChoiceBackListener;
import app.ui.clicks.question.QuestionChoiceSubmitListener;

/**
 *
 * Selection of one or more answers for a question.
 *
 */
public class QuestionChoiceSelectionFragment extends QuestionFragment implements QuestionChoiceAdapter.Callback {
    public static final int defaultChoice = 0;
    /**
     * Read only when the adapter is built in onCreateView, so changing it later does not affect a
     * list that is already shown.
     */
    public boolean multiSelection;
    public TextView titleText;
    public ImageButton backButton;
    public RecyclerView choicesRecyclerView;
    public Button submitButton;
    /**
     * Created in onCreate with an observer that unpacks each BackendAPIResponse and passes its
     * success flag and user-facing error message to handleSubmitResult.
     */
    public BackendAPILiveData<BackendAPIResponse> submitLiveData;

    // If result has arrived when we are not visible, process immediately when visible again
    public boolean pendingResult;
    /**
     * Stored together with pendingResult. The error message is not kept, so a failure that is
     * replayed shows the generic failure toast.
     */
    public boolean pendingSuccess;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        submitLiveData = BackendAPILiveData.create(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                BackendAPIResponse backendAPIResponse = (BackendAPIResponse) o;
                handleSubmitResult(backendAPIResponse.success, backendAPIResponse.errorMessageForUser);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart runs first, so the question-viewed event is sent before any parked result
        // is handled. The flag is cleared before the call, so the replay happens only once.
        if (pendingResult) {
            pendingResult = false;
            handleSubmitResult(pendingSuccess, null);
        }
    }

    /**
     * Once isFinished reports true, every result is dropped. On success, the reward is turned into
     * text with String.valueOf, so a reward of 50 becomes the argument "50" to the success format
     * string. The dialog is then shown, the callback moves on, the answered event is sent and the
     * question is removed from LocalCache. Both branches dismiss progressDialog and end with
     * setRequestOngoing(false).
     */
    public final void handleSubmitResult(boolean success, String errorMessage) {
        if (isFinished.get()) return;

        if (isStopped.get()) {
            pendingResult = true;
            pendingSuccess = success;
            return;
        }

        if (success) {
            progressDialog.dismiss();
            String message = String.format(getString(R.string.submit_question_success_message), String.valueOf(questionBackend.reward));
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.congratulations)
                    .setMessage(message)
                    .setPositiveButton(R.string.done, null)
                    .create().show();
            callback.nextQuestion();
            sendQuestionAnswered();
            LocalCache.get().deleteQuestion(question);
            callback.setRequestOngoing(false);
        } else {
            progressDialog.dismiss();
            if (errorMessage == null) {
                Toast.makeText(getContext(), R.string.submit_question_failure_message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
            sendQuestionAnswerFailed();
            callback.setRequestOngoing(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_question_choice, container, false);
        titleText = view.findViewById(R.id.question_choice_title_txt);
        submitButton = view.findViewById(R.id.choice_answer_submit_btn);
        choicesRecyclerView = view.findViewById(R.id.question_choice_rv);
        backButton = view.findViewById(R.id.invite_friend_back_btn);

        titleText.setText(questionBackend.title);

        backButton.setOnClickListener(new QuestionChoiceBackListener(this));

        // Only the exact type "image_choice" gets a two-column grid. Every other type uses a
        // single-column list.
        if (questionBackend.questionType.equals("image_choice")) {
            choicesRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            choicesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        choicesRecyclerView.setAdapter(new QuestionChoiceAdapter(questionBackend, multiSelection, this));

        submitButton.setOnClickListener(new QuestionChoiceSubmitListener(this));

        return view;
    }

    /**
     * Called by the adapter through its Callback. With a selection, the button reads send-answer
     * and shows the submit icon. Without one, it reads skip and shows the skip icon. The icon sits
     * on the right side of the text.
     */
    @Override
    public void setButtonState(boolean selected) {
        submitButton.setSelected(selected);
        submitButton.setText(selected ? R.string.send_answer : R.string.skip);
        submitButton.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), selected ? R.drawable.icn_submit_answer : R.drawable.icn_skip_question), null);
    }

    public void setMultiSelection(boolean multiSelection) {
        this.multiSelection = multiSelection;
    }
}
