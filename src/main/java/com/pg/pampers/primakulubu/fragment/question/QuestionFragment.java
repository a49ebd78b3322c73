/*
 * Shared base for the question screens. It holds the navigation callback, the backend question
 * data, the stored Question and the current User, and it sends analytics and DMP events. The
 * hosting code supplies data through setCallback and setQuestion. The user is read from the
 * application in onCreate, and the question is restored from saved state. Each event is sent on
 * its own new minimum-priority thread, so the calling thread does not wait for it. onStart reports
 * a view every time the fragment starts, so each return to the screen counts again.
 */
package com.pg.pampers.primakulubu.fragment.question;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Joiner;
import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.fragment.BaseFragment;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.helper.CrypoUtils;
import com.pg.pampers.primakulubu.helper.NeustarHelper;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.QuestionsResponse;
import com.pg.pampers.primakulubu.model.data.Question;
import com.pg.pampers.primakulubu.model.data.User;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Base class for all question fragments.
 *
 * Provides some common functionalities.
 *
 */
public class QuestionFragment extends BaseFragment {
    public QuestionNavigationCallback callback;
    public QuestionsResponse questionBackend;
    /**
     * Survives recreation through the "question" key in saved state. questionBackend and callback
     * are not put in the bundle.
     */
    public Question question;
    public User user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the application object to Prima. Any other Application class would throw
        // ClassCastException here.
        user = ((Prima) getContext().getApplicationContext()).getMainUser();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable("question", question);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        sendQuestionViewed();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Overwrites question only when the bundle holds the key, so on first creation the field
        // keeps its current value.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("question")) {
                question = (Question) savedInstanceState.getSerializable("question");
            }
        }
        super.onViewStateRestored(savedInstanceState);
    }

    public void setCallback(QuestionNavigationCallback callback) {
        this.callback = callback;
    }

    public void setQuestion(QuestionsResponse questionBackend) {
        this.questionBackend = questionBackend;
    }


    /**
     * Reports with questionBackend.questionId, while sendQuestionAnswerFailed reports with
     * question.id.
     */
    public void sendQuestionAnswered() {
        new Thread(new Runnable() {
            public void run() {
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                AnalyticsHelper.getInstance().sendQuestionAnswered(questionBackend.questionId);
            }
        }).start();
    }

    public void sendQuestionAnswerFailed() {
        new Thread(new Runnable() {
            public void run() {
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                AnalyticsHelper.getInstance().sendQuestionAnswerFailed(question.id);
            }
        }).start();
    }

    public void sendQuestionViewed() {
        new Thread(new Runnable() {
            public void run() {
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                AnalyticsHelper.getInstance().sendQuestionViewed(questionBackend.questionId);
            }
        }).start();
    }

    /**
     * Returns early when the question has neither question-level tags nor per-choice tags.
     * Otherwise, on a new thread, the tag mapped to answerId is sent as one session and the
     * question-level tags as a second. For example, with answer "a1" mapped to "t1" and a
     * non-empty dmp_tags, sendSession is called twice. Each session carries the ad id and the
     * user's email bytes passed through CrypoUtils.sha256HexWithoutFormatting.
     */
    public void sendDMPRequestsIfNeeded(String answerId) {
        if (question.dmp_tags.size() == 0 &&
                question.choice_dmp_tags.size() == 0) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                String adId = Utils.getAdId(getContext());

                String separateDMPTag = question.choice_dmp_tags.get(answerId);
                if (separateDMPTag != null) {
                    NeustarHelper.getInstance().sendSession(CrypoUtils.sha256HexWithoutFormatting(user.email.getBytes()), adId, separateDMPTag);
                }

                if (question.dmp_tags.size() > 0) {
                    NeustarHelper.getInstance().sendSession(CrypoUtils.sha256HexWithoutFormatting(user.email.getBytes()), adId, question.getDmpTagsString());
                }
            }
        }).start();
    }

    public void sendDMPRequestsIfNeeded(List<String> answerIds) {
        if (question.dmp_tags.size() == 0 &&
                question.choice_dmp_tags.size() == 0) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                String adId = Utils.getAdId(getContext());

                List<String> separateDMPTags = new ArrayList<>();
                // Unmapped answer ids are skipped, and repeated tags are kept. For answers a1, a2
                // and a3, with only a1 and a3 mapped to t1 and t3, the result joins to "t1,t3" and
                // goes out as one session.
                for (String answerId : answerIds) {
                    if (question.choice_dmp_tags.get(answerId) != null) separateDMPTags.add(question.choice_dmp_tags.get(answerId));
                }

                if (separateDMPTags.size() > 0) {
                    String combined = Joiner.on(",").join(separateDMPTags);
                    NeustarHelper.getInstance().sendSession(CrypoUtils.sha256HexWithoutFormatting(user.email.getBytes()), adId, combined);
                }

                if (question.dmp_tags.size() > 0) {
                    NeustarHelper.getInstance().sendSession(CrypoUtils.sha256HexWithoutFormatting(user.email.getBytes()), adId, question.getDmpTagsString());
                }
            }
        }).start();
    }

    /**
     * Ignores choice_dmp_tags entirely and sends one session with the question-level tags whenever
     * any exist.
     */
    public void sendDMPRequestsIfNeeded() {
        if (question.dmp_tags.size() == 0) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                String adId = Utils.getAdId(getContext());

                NeustarHelper.getInstance().sendSession(CrypoUtils.sha256HexWithoutFormatting(user.email.getBytes()), adId, question.getDmpTagsString());
            }
        }).start();
    }
}
