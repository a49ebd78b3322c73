/*
 * On click, shows a please-wait progress dialog and requests the article's share URL, with the
 * reply delivered through shareUrlLiveData.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.ArticleActivity;
import com.pg.pampers.primakulubu.api.API;

public class ArticleShareClickListener implements View.OnClickListener {
    public final ArticleActivity activity;

    public ArticleShareClickListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is kept in the activity's field rather than a local, so code handling the
        // share URL reply can reach it.
        activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait));

        API.get().getArticleShareUrl(activity.articleDetail.articleId, activity.shareUrlLiveData);
    }
}
