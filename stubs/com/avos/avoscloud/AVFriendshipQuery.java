// Stand-in for the LeanCloud SDK's AVFriendshipQuery: reads one user's follows from the
// in-process cloud; followers and followees always come back as full users.
package com.avos.avoscloud;

import com.avos.avoscloud.callback.AVFriendshipCallback;

import java.util.List;

public class AVFriendshipQuery<T extends AVUser> {

    private final String mUserObjectId;

    AVFriendshipQuery(String userObjectId) {
        mUserObjectId = userObjectId;
    }

    /** Both sides always come back as full users, so there is nothing more to include. */
    public AVFriendshipQuery<T> include(String key) {
        return this;
    }

    public void getInBackground(final AVFriendshipCallback callback) {
        LocalCloud.inBackground(() -> {
            synchronized (LocalCloud.LOCK) {
                if (LocalCloud.row("_User", mUserObjectId) == null) {
                    throw new AVException(211, "Could not find user.");
                }
                List<T> followers = AVUser.friends("followee", mUserObjectId, "user");
                List<T> followees = AVUser.friends("user", mUserObjectId, "followee");
                return new AVFriendship<>(followers, followees);
            }
        }, (friendship, e) -> callback.done(friendship, e));
    }
}
