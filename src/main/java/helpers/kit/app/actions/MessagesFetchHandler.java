package helpers.kit.app.actions;

import com.pg.pampers.primakulubu.api.CompletionHandler;
import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.model.data.Message;

import java.util.ArrayList;

/**
 * Stores the messages that API.getMessages read, then tells the waiting caller. A failed read
 * stores nothing, so the next check asks for them again.
 */
public class MessagesFetchHandler implements CompletionHandler<ArrayList<Message>> {

    /**
     * The handler given to Prima.fetchMessagesIfNecessary (sign-in, register), or null.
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
        if (parent != null) {
            parent.onCompleted(success, null);
        }
    }
}
