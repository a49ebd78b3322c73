/*
 * Callback for a completed questions load: it passes the result to the activity's static handler,
 * then records an analytics event for questions loaded from cache.
 */
package app.duty.callbacks;

import com.pg.pampers.primakulubu.activity.duty.QuestionDutyActivity;
import com.pg.pampers.primakulubu.api.CompletionHandler;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.model.api.response.QuestionsResponse;

public class QuestionCompletionHandler implements CompletionHandler {
	public final QuestionDutyActivity activity;
	public QuestionCompletionHandler(QuestionDutyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCompleted(boolean success, Object obj) {
		QuestionsResponse response = (QuestionsResponse) obj;
		// The static handler gets the activity explicitly, along with the success flag and the
		// cast response.
		QuestionDutyActivity.handleQuestionsResponse(this.activity, success, response);
		// Sent on every completion, whether success is true or false.
		AnalyticsHelper.getInstance().sendQuestionLoadedFromCache();
	}
}
