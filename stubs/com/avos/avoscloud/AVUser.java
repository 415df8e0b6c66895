// Stand-in for the LeanCloud SDK's AVUser: a "_User" row of the in-process cloud with sign-up
// (203 e-mail / 214 phone / 202 user name taken), log-in by user name, e-mail or phone (211, 210),
// auth-data log-in, follows (kept as "_Followee" rows) and the current user, which is kept in
// SharedPreferences across restarts and stays the same live instance until logOut.
package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AVUser extends AVObject {

    private static final String PREFS = "avoscloud-user";
    private static final String KEY_CURRENT = "currentUser";
    private static final String FOLLOWEE = "_Followee";

    private static volatile AVUser sCurrentUser;
    private static volatile boolean sCurrentUserLoaded;

    private String mPassword;

    public static class AVThirdPartyUserAuth {
        private final String mAccessToken;
        private final String mExpiredAt;
        private final String mSnsType;
        private final String mUserId;

        public AVThirdPartyUserAuth(String accessToken, String expiredAt, String snsType, String userId) {
            mAccessToken = accessToken;
            mExpiredAt = expiredAt;
            mSnsType = snsType;
            mUserId = userId;
        }
    }

    AVUser() {
        super("_User");
    }

    public String getUsername() {
        return getString("username");
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getEmail() {
        return getString("email");
    }

    public void setEmail(String email) {
        put("email", email);
    }

    public String getMobilePhoneNumber() {
        return getString("mobilePhoneNumber");
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        put("mobilePhoneNumber", mobilePhoneNumber);
    }

    /** Creates the "_User" row; the e-mail and phone are checked before the user name. */
    public void signUp() throws AVException {
        synchronized (LocalCloud.LOCK) {
            String username = getUsername();
            if (username == null || username.isEmpty()) {
                throw new AVException(200, "Username is missing or empty");
            }
            if (mPassword == null || mPassword.isEmpty()) {
                throw new AVException(201, "Password is missing or empty");
            }
            if (getEmail() != null && LocalCloud.findRow("_User", "email", getEmail()) != null) {
                throw new AVException(203, "This email address has already been taken.");
            }
            if (getMobilePhoneNumber() != null
                    && LocalCloud.findRow("_User", "mobilePhoneNumber", getMobilePhoneNumber()) != null) {
                throw new AVException(214, "Mobile phone number has already been taken.");
            }
            if (LocalCloud.findRow("_User", "username", username) != null) {
                throw new AVException(202, "Username has already been taken.");
            }
            // The stub keeps a SHA-256 hex digest of the password in the row's "password" field,
            // so the password appears in the user's fields. The SDK instead sends the password to
            // the cloud and never returns it among the user's fields.
            put("password", hash(mPassword));
            save();
            fill(toRow(), null);
        }
    }

    /** Logs in by user name (or by the e-mail or phone stored on a user) and makes it current. */
    public static AVUser logIn(String username, String password) throws AVException {
        if (username == null || username.isEmpty()) {
            throw new AVException(200, "Username is missing or empty");
        }
        AVUser user = new AVUser();
        synchronized (LocalCloud.LOCK) {
            Map<String, Object> row = LocalCloud.findRow("_User", "username", username);
            if (row == null) {
                row = LocalCloud.findRow("_User", "email", username);
            }
            if (row == null) {
                row = LocalCloud.findRow("_User", "mobilePhoneNumber", username);
            }
            if (row == null) {
                throw new AVException(211, "Could not find user.");
            }
            if (password == null || !hash(password).equals(row.get("password"))) {
                throw new AVException(210, "The username and password mismatch.");
            }
            user.fill(row, null);
        }
        changeCurrentUser(user);
        return user;
    }

    /** Finds the user linked to this auth data, or creates one, makes it current, then calls back. */
    public static void loginWithAuthData(final AVThirdPartyUserAuth auth, final LogInCallback<AVUser> callback) {
        LocalCloud.inBackground(() -> {
            if (auth.mSnsType == null || auth.mUserId == null) {
                throw new AVException(251, "Invalid auth data.");
            }
            AVUser user;
            synchronized (LocalCloud.LOCK) {
                AVQuery<AVUser> query = AVQuery.getQuery(AVUser.class);
                List<AVUser> found = query.whereEqualTo("authData." + auth.mSnsType + ".uid", auth.mUserId).find();
                if (found.isEmpty()) {
                    user = new AVUser();
                    user.setUsername(LocalCloud.newId());
                } else {
                    user = found.get(0);
                }
                Map<String, Object> platform = new LinkedHashMap<>();
                platform.put("uid", auth.mUserId);
                platform.put("access_token", auth.mAccessToken);
                platform.put("expires_at", auth.mExpiredAt);
                Map<String, Object> authData = new LinkedHashMap<>();
                authData.put(auth.mSnsType, platform);
                user.put("authData", authData);
                user.save();
            }
            changeCurrentUser(user);
            return user;
        }, (user, e) -> callback.done(user, e));
    }

    /** No SMS leaves this process: the code is stored on the user and written to the log. */
    public static void requestMobilePhoneVerify(String mobilePhoneNumber) throws AVException {
        AVUser user = new AVUser();
        synchronized (LocalCloud.LOCK) {
            Map<String, Object> row = LocalCloud.findRow("_User", "mobilePhoneNumber", mobilePhoneNumber);
            if (row == null) {
                throw new AVException(213, "Mobile phone number not found.");
            }
            user.fill(row, null);
        }
        String code = String.format("%06d", new Random().nextInt(1000000));
        user.put("mobilePhoneVerifyCode", code);
        user.save();
        Log.i("AVUser", "SMS code for " + mobilePhoneNumber + ": " + code);
    }

    public static void verifyMobilePhone(String smsCode) throws AVException {
        AVUser user = new AVUser();
        synchronized (LocalCloud.LOCK) {
            Map<String, Object> row = smsCode == null ? null
                    : LocalCloud.findRow("_User", "mobilePhoneVerifyCode", smsCode);
            if (row == null) {
                throw new AVException(603, "Invalid SMS code.");
            }
            user.fill(row, null);
        }
        user.put("mobilePhoneVerifyCode", null);
        user.put("mobilePhoneVerified", true);
        user.save();
    }

    public static AVUser getCurrentUser() {
        if (sCurrentUserLoaded) {
            return sCurrentUser;
        }
        // Store lock before class lock, the order that saves of the current user take.
        synchronized (LocalCloud.LOCK) {
            synchronized (AVUser.class) {
                Context context = AVOSCloud.context();
                if (!sCurrentUserLoaded && context != null) {
                    sCurrentUserLoaded = true;
                    String stored = prefs(context).getString(KEY_CURRENT, null);
                    if (stored != null) {
                        Map<String, Object> row = JSON.parseObject(stored, Feature.OrderedField);
                        Map<String, Object> cloudRow = LocalCloud.row("_User", (String) row.get("objectId"));
                        AVUser user = new AVUser();
                        user.fill(cloudRow != null ? cloudRow : row, null);
                        sCurrentUser = user;
                    }
                }
                return sCurrentUser;
            }
        }
    }

    public static synchronized void logOut() {
        sCurrentUser = null;
        sCurrentUserLoaded = true;
        Context context = AVOSCloud.context();
        if (context != null) {
            prefs(context).edit().remove(KEY_CURRENT).apply();
        }
    }

    private static synchronized void changeCurrentUser(AVUser user) {
        sCurrentUser = user;
        sCurrentUserLoaded = true;
        storeCurrentUser();
    }

    private static synchronized void storeCurrentUser() {
        Context context = AVOSCloud.context();
        if (context != null && sCurrentUser != null) {
            prefs(context).edit().putString(KEY_CURRENT, JSON.toJSONString(sCurrentUser.toRow())).apply();
        }
    }

    /** AVOSCloud.initialize reads the current user again from the (new) app's preferences. */
    static synchronized void reset() {
        sCurrentUser = null;
        sCurrentUserLoaded = false;
    }

    @Override
    void afterStore() {
        if (this == sCurrentUser) {
            storeCurrentUser();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String hash(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- follows: one "_Followee" row {user, followee} per follow

    public static <T extends AVUser> AVFriendshipQuery<T> friendshipQuery(String userObjectId, Class<T> clazz) {
        // The clazz argument is ignored here, so the query always yields plain AVUser instances.
        // The SDK uses clazz to build the returned users as that subclass.
        return new AVFriendshipQuery<>(userObjectId);
    }

    public void followInBackground(final String userObjectId, final FollowCallback callback) {
        final String me = getObjectId();
        LocalCloud.inBackground(() -> {
            synchronized (LocalCloud.LOCK) {
                if (LocalCloud.row("_User", me) == null || LocalCloud.row("_User", userObjectId) == null) {
                    throw new AVException(211, "Could not find user.");
                }
                List<AVObject> existing = follows(me, userObjectId);
                if (!existing.isEmpty()) {
                    return existing.get(0);
                }
                AVObject follow = new AVObject(FOLLOWEE);
                follow.put("user", createWithoutData("_User", me));
                follow.put("followee", createWithoutData("_User", userObjectId));
                follow.save();
                return follow;
            }
        }, (follow, e) -> callback.done(follow, e));
    }

    public void unfollowInBackground(final String userObjectId, final FollowCallback callback) {
        final String me = getObjectId();
        LocalCloud.inBackground(() -> {
            synchronized (LocalCloud.LOCK) {
                for (AVObject follow : follows(me, userObjectId)) {
                    follow.delete();
                }
            }
            return (AVObject) null;
        }, (follow, e) -> callback.done(follow, e));
    }

    private static List<AVObject> follows(String follower, String followee) throws AVException {
        return new AVQuery<>(FOLLOWEE)
                .whereEqualTo("user", createWithoutData("_User", follower))
                .whereEqualTo("followee", createWithoutData("_User", followee))
                .find();
    }

    /** The full users on one side ("user" = follower, "followee") of the follows matching key == userId. */
    @SuppressWarnings("unchecked")
    static <T extends AVUser> List<T> friends(String key, String userObjectId, String side) throws AVException {
        List<T> users = new ArrayList<>();
        AVQuery<AVObject> query = new AVQuery<>(FOLLOWEE);
        query.whereEqualTo(key, createWithoutData("_User", userObjectId)).include(side).orderByAscending("createdAt");
        query.setLimit(Integer.MAX_VALUE);
        for (AVObject follow : query.find()) {
            AVUser user = follow.getAVUser(side);
            if (user != null && user.getCreatedAt() != null) {
                users.add((T) user);
            }
        }
        return users;
    }
}
