/*
 * Collects a free-text answer and handles the backend's verdict on it, in the same way as the
 * choice screen. onCreateView reads questionBackend.title, so setQuestion must come first. Text
 * changes go to QuestionInputTextWatcher, and taps go to the back and submit listeners, each of
 * which receives this fragment. submitLiveData feeds handleSubmitResult, which parks the outcome
 * while the fragment is stopped so that onStart can replay it.
 */
package com.pg.pampers.primakulubu.fragment.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.ui.clicks.question.QuestionInputBackListener;
import app.ui.clicks.question.QuestionInputSubmitListener;
import app.ui.clicks.question.QuestionInputTextWatcher;

/**
 *
 * Screen for entry of a text answer.
 *
 */
public class QuestionInputFragment extends QuestionFragment {
    public static final int defaultInput = 0;
    public TextView titleText;
    public ImageButton backButton;
    public EditText answerEditText;
    public Button submitButton;
    /**
     * The observer built in onCreate casts each emitted value to BackendAPIResponse and passes its
     * success flag and message to handleSubmitResult.
     */
    public BackendAPILiveData<BackendAPIResponse> submitLiveData;
    public boolean pendingResult;
    /**
     * Set together with pendingResult while the fragment is stopped. The error text is dropped, so
     * a failure that is replayed shows the default toast.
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
        // Runs after super.onStart has sent the view event. Clearing the flag first limits the
        // replay to a single call.
        if (pendingResult) {
            pendingResult = false;
            handleSubmitResult(pendingSuccess, null);
        }
    }

    /**
     * On success, the dialog message puts String.valueOf(reward) into the success format string;
     * for example, a reward of 20 gives "20". Then the callback advances, the answered event is
     * sent and the question is removed from LocalCache. On failure, the backend message is shown
     * if there is one, otherwise the generic text. In both cases progressDialog is dismissed and
     * setRequestOngoing(false) tells the callback that the request is over.
     */
    public final void handleSubmitResult(boolean success, String errorMessage) {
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
        View view =  inflater.inflate(R.layout.fragment_question_input, container, false);
        titleText = view.findViewById(R.id.question_input_title_txt);
        backButton = view.findViewById(R.id.invite_friend_back_btn);
        answerEditText = view.findViewById(R.id.question_input_field);
        submitButton = view.findViewById(R.id.input_answer_submit_btn);

        titleText.setText(questionBackend.title);

        backButton.setOnClickListener(new QuestionInputBackListener(this));
        answerEditText.addTextChangedListener(new QuestionInputTextWatcher(this));

        // The button starts unselected before any text is typed.
        submitButton.setSelected(false);
        submitButton.setOnClickListener(new QuestionInputSubmitListener(this));

        return view;
    }
}
