package xyz.zalrenia.ihabit.data.net.avos.im;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import xyz.zalrenia.ihabit.util.TextUtils;

/**
 * Holds the app's one chat client, opened for the logged-in user.
 */
public class AVImClientManager {

    private static AVImClientManager sInstance;

    private AVIMClient mClient;
    private String mClientId;

    private AVImClientManager() {
    }

    public static synchronized AVImClientManager getInstance() {
        if (sInstance == null) {
            sInstance = new AVImClientManager();
        }
        return sInstance;
    }

    /**
     * Opens the client of clientId, which replaces any client opened before; callback gets the
     * result.
     */
    public void open(String clientId, AVIMClientCallback callback) {
        mClientId = clientId;
        mClient = AVIMClient.getInstance(clientId);
        mClient.open(callback);
    }

    /**
     * Null until open is called.
     */
    public AVIMClient getClient() {
        return mClient;
    }

    /**
     * @throws IllegalStateException before open is called
     */
    public String getClientId() {
        if (TextUtils.isEmpty(mClientId)) {
            throw new IllegalStateException("AVImClientManager is not open");
        }
        return mClientId;
    }
}
