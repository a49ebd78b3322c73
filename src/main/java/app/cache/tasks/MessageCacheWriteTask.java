/*
 * Writes a message batch to the Paper store: the cache time first, then each message keyed by
 * "message_" plus its id.
 */
package app.cache.tasks;

import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.model.data.Message;

import io.paperdb.Paper;

import java.util.List;

public class MessageCacheWriteTask implements Runnable {

    public final LocalCache.MessageBatch snapshot;
    public final boolean hasTime;
    public final Long time;

    public MessageCacheWriteTask(LocalCache.MessageBatch snapshot, boolean hasTime, Long time) {
        this.snapshot = snapshot;
        this.hasTime = hasTime;
        this.time = time;
    }

    @Override
    public void run() {
        // With hasTime false, 0 is stored; with hasTime true, time must be non-null or unboxing it
        // throws.
        long timeToCache = hasTime ? time : 0L;
        Paper.book().write("messagesCacheTime", timeToCache);
        for (Message message : (List<Message>) snapshot.messages) {
            // Messages sharing an id write the same key, so the last one wins.
            Paper.book().write(new StringBuilder("message_").append(String.valueOf(message.id)).toString(), message);
        }
        snapshot.messages.size();
    }
}
