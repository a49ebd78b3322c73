/*
 * Endless-scroll listener for the user history list; the only state it supplies to its
 * EndlessScrollListener base is the list's LinearLayoutManager.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pg.pampers.primakulubu.activity.UserHistoryActivity;
import com.pg.pampers.primakulubu.helper.EndlessScrollListener;

public class UserHistoryEndlessScrollListener extends EndlessScrollListener { public UserHistoryEndlessScrollListener(UserHistoryActivity userHistoryActivity, LinearLayoutManager linearLayoutManager) { super(linearLayoutManager);
    }

    @Override
    public void onLoadMore(int i) {
    }
}
