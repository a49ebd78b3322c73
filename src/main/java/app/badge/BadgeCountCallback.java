/*
 * Completion handler that mirrors a fetched count onto the launcher icon badge through
 * ShortcutBadger: a count of zero clears the badge, any other count is shown, and an unsuccessful
 * call leaves the badge as it was.
 */
package app.badge;

import com.pg.pampers.primakulubu.api.CompletionHandler;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.service.BadgeUpdateService;

import me.leolin.shortcutbadger.ShortcutBadger;

public final class BadgeCountCallback implements CompletionHandler {
    public final BadgeUpdateService service;

    public BadgeCountCallback(BadgeUpdateService service) {
        this.service = service;
    }

    @Override
    public final void onCompleted(boolean isSuccess, Object result) {
        Long count = (Long) result;
        if (isSuccess) {
            if (count.longValue() == 0L) {
                ShortcutBadger.removeCount(service);
            } else {
                ShortcutBadger.applyCount(service, Utils.safeLongToInt(count));
            }
        }
    }
}
