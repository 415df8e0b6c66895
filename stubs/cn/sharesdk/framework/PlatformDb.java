/* Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the signed-in account of one platform. */
package cn.sharesdk.framework;

public class PlatformDb {

    private final String mUserId;
    private final String mToken;
    private final String mUserName;
    private final long mExpiresTime;
    private final String mUserIcon;

    PlatformDb(String userId, String token, String userName, long expiresTime, String userIcon) {
        mUserId = userId;
        mToken = token;
        mUserName = userName;
        mExpiresTime = expiresTime;
        mUserIcon = userIcon;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserName() {
        return mUserName;
    }

    public long getExpiresTime() {
        return mExpiresTime;
    }

    /** The avatar URL; this stand-in has none (null). */
    public String getUserIcon() {
        return mUserIcon;
    }
}
