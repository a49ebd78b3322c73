package helpers.kit.app.actions;

import com.pg.pampers.primakulubu.api.CompletionHandler;
import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.model.data.Message;

import java.util.ArrayList;

/**
 * Stores the messages that API.getMessages read. A failed read stores nothing, so the next check
 * asks for them again.
 */
public class MessagesFetchHandler implements CompletionHandler<ArrayList<Message>> {

    /**
     * The shouldFetchMessages callback that started the fetch. It is kept only for reference and
     * is not called again.
     */
    public final CompletionHandler parent;

    public MessagesFetchHandler(CompletionHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onCompleted(boolean success, ArrayList<Message> messages) {
        if (success && messages != null) {
            LocalCache.get().setMessages(messages);
        }
    }
}
