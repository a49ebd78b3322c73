/*
 * Keeps app data in the default Paper book: duties, gifts, questions, messages, user history and
 * per-device baby diary entries. It also decides when duties, gifts and questions need a fresh
 * fetch. Each shouldFetch* check compares a stored "last cache time" with an in-memory cache time
 * set through the setters, but it reads storage at most once per cacheDuration window for each
 * kind. Loading and saving whole lists start new threads, and the duty, gift, question and history
 * readers post their results back to the main looper. deleteDuty, deleteQuestion,
 * editBabyDiaryEntity and getMessage touch storage on the calling thread. init must run first,
 * since it creates the singleton and initialises Paper.
 */
package com.pg.pampers.primakulubu.helper;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.api.CompletionHandler;
import com.pg.pampers.primakulubu.helper.comparator.BabyDiaryDateComparator;
import com.pg.pampers.primakulubu.helper.comparator.HistoryComparator;
import com.pg.pampers.primakulubu.model.api.response.QuestionsResponse;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;
import com.pg.pampers.primakulubu.model.data.Duty;
import com.pg.pampers.primakulubu.model.data.Gift;
import com.pg.pampers.primakulubu.model.data.HistoryEntity;
import com.pg.pampers.primakulubu.model.data.Message;
import com.pg.pampers.primakulubu.model.data.Question;

import app.util.KeyPrefixBuilder;
import app.cache.tasks.LocalCacheLoadTask;
import app.cache.tasks.RemoteConfigIntervalListener;
import app.cache.tasks.MessageCacheWriteTask;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalCache {

    /**
     * Set by init. get() throws until then, and each init call replaces it with a new cache.
     */
    public static LocalCache instance;
    /**
     * 300,000 ms, the shortest gap between two storage checks of the same kind in the shouldFetch*
     * methods.
     */
    public long cacheDuration = 1000 * 60 * 5; // 5 minutes
    /**
     * Values of KeyPrefixBuilder.currentTimeMillis() from when each kind last passed its throttle
     * or was written. At 0, as after clear or invalidateCacheTimes, the next check reads storage
     * once that clock value exceeds cacheDuration.
     */
    public long dutyFetchTime = 0, giftFetchTime = 0, questionFetchTime = 0;
    /**
     * These three cache times change only through the setters. While one is 0, the matching
     * shouldFetch* always answers true.
     */
    public long dutyCacheTime;
    public long giftCacheTime;
    public long questionCacheTime;

    /**
     * The last list given to addBabyDiaryEntites, assigned on its worker thread.
     */
    public ArrayList<BabyDiaryItem> babyDiaryItems;

    public static LocalCache get() {
        if (instance == null) {
            throw new RuntimeException("Local cache not initialized");
        }
        return instance;
    }

    /**
     * Must run before get() and before any Paper access, because the constructor performs
     * Paper.init.
     */
    public static void init(Context context) {
        instance = new LocalCache(context);
    }

    public LocalCache(Context context) {
        // Paper.init has to precede every Paper.book() call here and in the reader classes.
        Paper.init(context);
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The listener receives this cache when the fetch completes. The cache time fields stay at
        // 0 until something calls the setters.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigIntervalListener(this));
    }



    public void setDutyCacheTime(long dutyCacheTime) {
        this.dutyCacheTime = dutyCacheTime;
    }

    public void setGiftCacheTime(long giftCacheTime) {
        this.giftCacheTime = giftCacheTime;
    }

    public void setQuestionCacheTime(long questionCacheTime) {
        this.questionCacheTime = questionCacheTime;
    }

    /**
     * Example with cacheDuration 300,000: if dutyFetchTime is 1,000,000 and the clock reads
     * 1,200,000, the test 1,300,000 < 1,200,000 fails, and the answer is false without touching
     * storage. At 1,400,000 the window has passed, dutyFetchTime is restamped, and the answer is
     * stored "dutyLastCacheTime" < dutyCacheTime, so 5 < 6 gives true.
     */
    public boolean shouldFetchDuties() {
        if(dutyCacheTime == 0) {
            return true;
        }
        if (dutyFetchTime + cacheDuration < KeyPrefixBuilder.currentTimeMillis()) {
            // The stamp is set before the comparison, so a false answer also starts a new window.
            dutyFetchTime = KeyPrefixBuilder.currentTimeMillis();
            // A missing key reads as 0, so any positive dutyCacheTime asks for a fetch when
            // nothing has been stored yet.
            long storedCacheTime = Paper.book().read("dutyLastCacheTime", 0l);
            return storedCacheTime < dutyCacheTime;
        }
        return false;
    }

    /**
     * Runs LocalCacheLoadTask on a new thread with this cache and the device id. How the result
     * comes back is up to that task.
     */
    public void getBabyDiary(String deviceId, CompletionHandler<ArrayList<BabyDiaryItem>> completionHandler) {
        Thread t = new Thread(new LocalCacheLoadTask(this, deviceId, completionHandler));
        t.start();


    }

    /**
     * Same throttle and comparison as shouldFetchDuties, using giftFetchTime and the stored
     * "giftLastCacheTime".
     */
    public boolean shouldFetchGifts() {
        if(giftCacheTime == 0) {
            return true;
        }
        if (giftFetchTime + cacheDuration < KeyPrefixBuilder.currentTimeMillis()) {
            giftFetchTime = KeyPrefixBuilder.currentTimeMillis();
            long storedCacheTime = Paper.book().read("giftLastCacheTime", 0l);
            return storedCacheTime < giftCacheTime;
        }
        return false;
    }

    /**
     * Same throttle and comparison as shouldFetchDuties, using questionFetchTime and the stored
     * "questionLastCacheTime".
     */
    public boolean shouldFetchQuestions() {
        if (questionCacheTime == 0) {
            return true;
        }
        if (questionFetchTime + cacheDuration < KeyPrefixBuilder.currentTimeMillis()) {
            questionFetchTime = KeyPrefixBuilder.currentTimeMillis();
            long storedCacheTime = Paper.book().read("questionLastCacheTime", 0l);
            return storedCacheTime < questionCacheTime;
        }
        return false;
    }

    public void setDuties(List<Duty> duties) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Paper.book().write("duties", duties);
                // Stores the dutyCacheTime current at write time. While that field stays unchanged
                // and nonzero, later shouldFetchDuties calls find stored equal to current and
                // return false.
                Paper.book().write("dutyLastCacheTime", dutyCacheTime);
                // Stamping after the write keeps shouldFetchDuties from reading storage for the
                // next cacheDuration.
                dutyFetchTime = KeyPrefixBuilder.currentTimeMillis();
            }
        });
        t.start();
    }

    /**
     * Mirrors setDuties for gifts, with "giftLastCacheTime" and giftFetchTime.
     */
    public void setGifts(List<Gift> gifts) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Paper.book().write("gifts", gifts);
                Paper.book().write("giftLastCacheTime", giftCacheTime);
                giftFetchTime = KeyPrefixBuilder.currentTimeMillis();
            }
        });
        t.start();
    }

    /**
     * Mirrors setDuties for questions, with "questionLastCacheTime" and questionFetchTime.
     */
    public void setQuestions(List<Question> questions) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Paper.book().write("questions", questions);
                Paper.book().write("questionLastCacheTime", questionCacheTime);
                questionFetchTime = KeyPrefixBuilder.currentTimeMillis();
            }
        });
        t.start();
    }

    public Message getMessage(int id) {
        // Messages are stored one per key, "message_" plus the id, and cast back to Message.
        return (Message) Paper.book().read("message_" + id);
    }

    public void setMessages(List<Message> messages) {
        // The messages are written only after API.get().getMessagesCacheTime calls back into the
        // batch.
        API.get().getMessagesCacheTime(new MessageBatch(messages));

    }

    /**
     * Holds the messages until the cache time arrives, then hands itself to the write task.
     */
    public static class MessageBatch implements CompletionHandler {
        public final List<Message> messages;

        public MessageBatch(List<Message> messages) {
            this.messages = messages;
        }

        @Override
        public void onCompleted(boolean isSuccess, Object result) {
            // The result is cast to Long, and the write task gets its own thread with the success
            // flag and that time.
            Long cacheTime = (Long) result;
            Thread t = new Thread(new MessageCacheWriteTask(this,isSuccess, cacheTime));
            t.start();
        }
    }

    /**
     * Tells completionHandler, always with isSuccess true, whether messages should be fetched
     * again.
     */
    public void shouldFetchMessages(CompletionHandler<Boolean> completionHandler) {
        API.get().getMessagesCacheTime(new CompletionHandler() {
            @Override
            public void onCompleted(boolean isSuccess, Object result) {
                Long cacheTime = (Long) result;
                if(isSuccess) {
                    // For example, a stored 0 (never written) against a reported 12 gives true,
                    // and equal times give false.
                    long storedCacheTime = Paper.book().read("messagesCacheTime", 0l);
                    completionHandler.onCompleted(true, storedCacheTime < cacheTime);
                } else {
                    // If the cache time lookup failed, the answer is to fetch.
                    completionHandler.onCompleted(true, true);
                }
            }
        });
    }

    public void clear() {
        // Zeroing the stamps makes the next shouldFetch* calls read storage again. The in-memory
        // cache times and babyDiaryItems are kept.
        dutyFetchTime = giftFetchTime = questionFetchTime = 0;
        // Wipes every key of the default book, including history, diary entries and messages.
        Paper.book().destroy();
    }

    /**
     * Each get* call starts one new thread, and the reader posts its result to the main looper.
     */
    public void getGifts(CompletionHandler<List<Gift>> completionHandler) {
        Thread t = new Thread(new GiftsReader(this, completionHandler));
        t.start();
    }

    public void getQuestions(CompletionHandler<QuestionsResponse> completionHandler) {
        Thread t = new Thread(new QuestionsReader(this, completionHandler));
        t.start();
    }

    public void getDuties(CompletionHandler<List<Duty>> completionHandler) {
        Thread t = new Thread(new DutiesReader(this, completionHandler));
        t.start();
    }

    /**
     * Reads the same stored "duties" list, filtered by ReceiptDutiesReader to receipt duties only.
     */
    public void getReceiptDuties(CompletionHandler<List<Duty>> completionHandler) {
        Thread t = new Thread(new ReceiptDutiesReader(this, completionHandler));
        t.start();
    }

    /**
     * Only the throttle stamps are reset. Stored data and cache times stay, so the next
     * shouldFetch* checks compare against storage right away.
     */
    public void invalidateCacheTimes() {
        dutyFetchTime = 0;
        giftFetchTime = 0;
        questionFetchTime = 0;
    }

    public void addUserHistoryItems(ArrayList<HistoryEntity> items) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Locking on the class serialises the read-merge-write, so two concurrent appends
                // cannot both start from the same stored list and drop each other's items.
                synchronized (LocalCache.class) {
                    ArrayList<HistoryEntity> cacheItems = Paper.book().read("userHistory", new ArrayList());
                    // New items are appended with no duplicate check.
                    cacheItems.addAll(items);
                    // Sorted before writing, so later merges and UserHistoryReader start from
                    // HistoryComparator order.
                    Collections.sort(cacheItems, new HistoryComparator());
                    Paper.book().write("userHistory", cacheItems);
                }
            }
        });
        t.start();
    }

    public void getUserHistory(CompletionHandler<ArrayList<HistoryEntity>> completionHandler) {
        Thread t = new Thread(new UserHistoryReader(this, completionHandler));
        t.start();
    }

    public void deleteDuty(Duty duty) {
        // Runs on the calling thread. remove relies on Duty.equals and drops only the first match,
        // and an absent duty rewrites the list unchanged.
        ArrayList duties = Paper.book().read("duties", new ArrayList());
        duties.remove(duty);
        Paper.book().write("duties", duties);
    }

    public void deleteQuestion(Question question) {
        // Same pattern as deleteDuty, on the "questions" key.
        ArrayList questions = Paper.book().read("questions", new ArrayList());
        questions.remove(question);
        Paper.book().write("questions", questions);
    }

    public void addBabyDiaryEntites(String deviceId, ArrayList<BabyDiaryItem> items) {
        Thread T = new Thread(new Runnable() {
            @Override
            public void run() {

                // The stored entries are read but replaced by the given items
                ArrayList<BabyDiaryItem> cachedItems = null;
                try {
                    cachedItems = Paper.book().read("babyDiary_" + deviceId, new ArrayList());
                } catch (Exception e) {
                    // A failed read falls back to an empty list.
                    cachedItems = new ArrayList<>();
                }
                // The caller's own list becomes babyDiaryItems and is sorted in place, so the
                // caller sees the new order too.
                babyDiaryItems = items;
                Collections.sort(babyDiaryItems, new BabyDiaryDateComparator());
                // Each device id has its own key, "babyDiary_" plus the id.
                Paper.book().write("babyDiary_" + deviceId, babyDiaryItems);

            }
        });
        T.start();
    }

    public void editBabyDiaryEntity(String deviceId, BabyDiaryItem editedItem) {
        ArrayList<BabyDiaryItem> items = Paper.book().read("babyDiary_" + deviceId, new ArrayList());
        // Finds the entry through BabyDiaryItem.equals, so the edited item must still compare
        // equal to its stored version. If none matches, nothing is written.
        int indexOf = items.indexOf(editedItem);
        if (indexOf >= 0) {
            items.set(indexOf, editedItem);
            Paper.book().write("babyDiary_" + deviceId, items);
        }
    }
}
