/*
 * Marks a question as seen by storing true in Hawk under a key built from the response's question
 * id.
 */
package app.duty.callbacks;

import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.activity.duty.QuestionDutyActivity;
import com.pg.pampers.primakulubu.model.api.response.QuestionsResponse;

public class QuestionSeenRunnable implements Runnable {
	public final QuestionsResponse response;
	public QuestionSeenRunnable(QuestionDutyActivity activity, QuestionsResponse questionsResponse) {
		this.response = questionsResponse;
	}
	@Override
	public void run() {
		// For questionId 42 the key is "question_seen_42".
		Hawk.put("question_seen_" + this.response.questionId, Boolean.TRUE);
	}
}
