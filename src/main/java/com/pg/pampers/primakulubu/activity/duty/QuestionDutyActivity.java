/*
 * Runs a question duty by swapping fragments in one content frame. onCreate fetches the duty
 * details through QuestionDutyObserver and requests the first question. Each question response
 * goes through handleQuestionsResponse, which shows a fragment matching the question type, or the
 * completed or error fragment. Question fragments use navigationCallback. Its nextQuestion shows
 * loading, then either refetches from the backend or reads LocalCache through
 * QuestionCompletionHandler. The dismissed and requestOngoing flags are shared with fragments and
 * background work, and back presses are ignored while a request is ongoing.
 */
package com.pg.pampers.primakulubu.activity.duty;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.ErrorStateFragment;
import com.pg.pampers.primakulubu.fragment.LoadingStateFragment;
import com.pg.pampers.primakulubu.fragment.question.QuestionChoiceSelectionFragment;
import com.pg.pampers.primakulubu.fragment.question.QuestionCompletedFragment;
import com.pg.pampers.primakulubu.fragment.question.QuestionFragment;
import com.pg.pampers.primakulubu.fragment.question.QuestionInputFragment;
import com.pg.pampers.primakulubu.fragment.question.QuestionNavigationCallback;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;
import com.pg.pampers.primakulubu.model.api.response.QuestionsResponse;
import com.pg.pampers.primakulubu.model.data.DutyItem;
import com.pg.pampers.primakulubu.model.data.DutyListItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.duty.callbacks.QuestionDutyObserver;
import app.duty.callbacks.QuestionCompletionHandler;
import app.duty.callbacks.QuestionSeenRunnable;

import java.util.concurrent.atomic.AtomicBoolean;

public class QuestionDutyActivity extends DutyDetailMasterActivity {
    public static final int EMPTY_INT = 0;
    /**
     * Created once in onCreate and reused for every switch to that state.
     */
    public LoadingStateFragment loadingFragment;
    public ErrorStateFragment errorFragment;
    /**
     * Starts as an empty Fragment and is replaced by each question fragment as it is shown.
     */
    public Fragment currentFragment;
    public QuestionCompletedFragment completedFragment;

    public DutyItem dutyItem;
    /**
     * Read from the intent under DutyListItem.INTENT_KEY in onCreate; the duty request and
     * onResume's analytics use its id and title.
     */
    public DutyListItem dutyListItem;
    public BackendAPILiveData<GetDutyResponse> dutyLiveData;
    public BackendAPILiveData<QuestionsResponse> questionsLiveData;

    /**
     * Atomic so fragments and background threads that read or set these flags through
     * navigationCallback see the latest value.
     */
    public AtomicBoolean dismissed;
    public AtomicBoolean requestOngoing;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_duty);

        dutyListItem = (DutyListItem) getIntent().getSerializableExtra(DutyListItem.INTENT_KEY);
        dismissed = new AtomicBoolean(false);
        requestOngoing = new AtomicBoolean(false);
        FrameLayout contentFrame = findViewById(R.id.question_duty_content_frame);
        loadingFragment = new LoadingStateFragment();
        errorFragment = new ErrorStateFragment();
        currentFragment = new Fragment();
        completedFragment = new QuestionCompletedFragment();

        dutyLiveData = BackendAPILiveData.create(this, new QuestionDutyObserver(this));
        // The duty request and the questions request are started together, so either response may
        // arrive first.
        API.get().getDuty(dutyListItem.dutyId.toString(), dutyLiveData);

        questionsLiveData = BackendAPILiveData.create(this, new Observer<QuestionsResponse>() {
            @Override
            public void onChanged(QuestionsResponse response) {
                // The success flag is passed separately; false shows the error fragment whatever
                // the response holds.
                QuestionDutyActivity.handleQuestionsResponse(QuestionDutyActivity.this, response.success, response);
                // Recorded for every remote questions response, failed ones included.
                AnalyticsHelper.getInstance().sendQuestionLoadedFromRemote();
            }
        });
        API.get().getQuestions(questionsLiveData);
    }

    public QuestionNavigationCallback navigationCallback = new QuestionNavigationCallback() {
        @Override
        public void nextQuestion() {
            // Loading is shown right away while the next question is fetched or read from the
            // cache.
            showFragment(loadingFragment,false);
            if (LocalCache.get().shouldFetchQuestions()) {
                API.get().getQuestions(questionsLiveData);
            } else {
                LocalCache.get().getQuestions(new QuestionCompletionHandler(QuestionDutyActivity.this));
            }
        }

        @Override
        public DutyItem getDuty() {
            return dutyItem;
        }

        @Override
        public boolean isDismissed() {
            return dismissed.get();
        }

        @Override
        public void setRequestOngoing(boolean ongoing) {
            requestOngoing.set(ongoing);
        }
    };

    /**
     * A successful call with a null response, or one without a question, shows the completed
     * fragment. Any failure shows the error fragment.
     */
    public static void handleQuestionsResponse(QuestionDutyActivity activity,
                                        boolean success,
                                        QuestionsResponse response) {
        // Trace: "single_choice" gives a choice fragment with multi-selection off,
        // "multiple_choice" turns it on, and "image_choice" never calls setMultiSelection, so that
        // fragment keeps its own default.
        if (success) {
            if (response == null || response.questionType == null) {
                activity.showFragment(activity.completedFragment,false);
            } else {
                QuestionFragment fragment = null;
                String questionType = response.questionType;
                switch (questionType) {
                    case "input": {
                        fragment = new QuestionInputFragment();
                        break;
                    }
                    case "image_choice": {
                        fragment = new QuestionChoiceSelectionFragment();
                        break;
                    }
                    case "single_choice": {
                        fragment = new QuestionChoiceSelectionFragment();
                        ((QuestionChoiceSelectionFragment)fragment).setMultiSelection(false);
                        break;
                    }
                    case "multiple_choice": {
                        fragment = new QuestionChoiceSelectionFragment();
                        ((QuestionChoiceSelectionFragment)fragment).setMultiSelection(true);
                        break;
                    }
                }

                fragment.setQuestion(response);
                fragment.setCallback(activity.navigationCallback);

                // Recorded before the fragment is shown so the activity always knows the active
                // question fragment.
                activity.currentFragment = fragment;
                activity.showFragment(fragment,true);
                // Marks the question as seen on a separate thread, off the main thread.
                new Thread(new QuestionSeenRunnable(activity, response)).start();
            }
        } else {
            activity.showFragment(activity.errorFragment,false);
        }
    }

    /**
     * Both branches replace the content frame's fragment and commit in the same way, so the
     * animate flag does not change the result.
     */
    public final void showFragment(Fragment fragment, boolean animate) {
        if (animate) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.question_duty_content_frame, fragment);
            transaction.commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.question_duty_content_frame, fragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // While a request is ongoing the back press is ignored entirely. Otherwise dismissed is
        // set first, so fragments checking isDismissed know the screen is closing.
        if (!requestOngoing.get()) {
            dismissed.set(true);
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button finishes at once, without checking requestOngoing or setting dismissed.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Reports a duty detail view on every resume, on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AnalyticsHelper.getInstance().sendDutyDetailViewed(dutyListItem.dutyId.toString(), dutyListItem.title);
            }
        }).start();
        super.onResume();
    }
}
