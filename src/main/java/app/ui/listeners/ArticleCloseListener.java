/*
 * Closes the article screen outright when the attached view is clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.ArticleActivity;

public class ArticleCloseListener implements View.OnClickListener {

    public final ArticleActivity activity;

    public ArticleCloseListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // finish() is called directly, bypassing the activity's onBackPressed handling.
        activity.finish();
    }
}
