// Stand-in for the LeanCloud SDK's AVIMClient: one chat client per client id (a user's id) inside
// this process. An open client receives what other clients send to its conversations; the
// conversations are "_Conversation" rows of the in-process cloud, one per member set when unique.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AVIMClient {

    static final String CONVERSATION = "_Conversation";

    private static final Map<String, AVIMClient> CLIENTS = new HashMap<>();
    /** One chat thread, so sends are stored and delivered in the order they were made. */
    private static final ExecutorService CHAT_THREAD = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "avim-chat");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final String mClientId;
    private volatile boolean mOpen;

    private AVIMClient(String clientId) {
        mClientId = clientId;
    }

    public static AVIMClient getInstance(String clientId) {
        synchronized (CLIENTS) {
            AVIMClient client = CLIENTS.get(clientId);
            if (client == null) {
                client = new AVIMClient(clientId);
                CLIENTS.put(clientId, client);
            }
            return client;
        }
    }

    public String getClientId() {
        return mClientId;
    }

    /**
     * Only sets the flag and always reports success on the main thread; the LeanCloud SDK's open
     * logs in to the realtime service and can fail, so this callback never gets an error here.
     */
    public void open(final AVIMClientCallback callback) {
        mOpen = true;
        if (callback != null) {
            onMain(() -> callback.done(this, null));
        }
    }

    public void close(final AVIMClientCallback callback) {
        mOpen = false;
        if (callback != null) {
            onMain(() -> callback.done(this, null));
        }
    }

    /** Finds the conversation of exactly these members (this client included) when unique, else creates one. */
    public void createConversation(final List<String> members, final String name, final Map<String, Object> attributes,
                                   final boolean isTransient, final boolean isUnique,
                                   final AVIMConversationCreatedCallback callback) {
        onChatThread(() -> {
            AVIMConversation conversation = null;
            AVIMException error = null;
            try {
                TreeSet<String> memberSet = new TreeSet<>(members);
                memberSet.add(mClientId);
                List<String> sorted = new ArrayList<>(memberSet);
                String key = TextUtils.join(",", sorted);
                List<AVObject> found = isUnique
                        ? new AVQuery<>(CONVERSATION).whereEqualTo("key", key).find() : new ArrayList<AVObject>();
                AVObject row;
                if (found.isEmpty()) {
                    row = new AVObject(CONVERSATION);
                    row.put("key", key);
                    row.put("members", sorted);
                    row.put("name", name);
                    row.put("attributes", attributes);
                    // The transient flag is only stored, and nothing in this stub treats such a
                    // conversation differently, unlike the SDK, where a transient conversation
                    // works as a chat room.
                    row.put("transient", isTransient);
                    row.save();
                } else {
                    row = found.get(0);
                }
                conversation = new AVIMConversation(this, row.getObjectId(), sorted);
            } catch (AVException e) {
                error = AVIMException.wrap(e);
            }
            final AVIMConversation result = conversation;
            final AVIMException failure = error;
            onMain(() -> callback.done(result, failure));
        });
    }

    boolean isOpen() {
        return mOpen;
    }

    /** The open client of that id in this process, or null. */
    static AVIMClient openClient(String clientId) {
        synchronized (CLIENTS) {
            AVIMClient client = CLIENTS.get(clientId);
            return client != null && client.mOpen ? client : null;
        }
    }

    static void onChatThread(Runnable runnable) {
        CHAT_THREAD.execute(runnable);
    }

    static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public String toString() {
        return "AVIMClient{" + mClientId + (mOpen ? ", open}" : ", closed}");
    }
}
