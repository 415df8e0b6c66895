// Stand-in for the LeanCloud SDK's AVFriendship: one user's followers and followees, as full users.
package com.avos.avoscloud;

import java.util.List;

public class AVFriendship<T extends AVUser> {

    private final List<T> mFollowers;
    private final List<T> mFollowees;

    AVFriendship(List<T> followers, List<T> followees) {
        mFollowers = followers;
        mFollowees = followees;
    }

    public List<T> getFollowers() {
        return mFollowers;
    }

    public List<T> getFollowees() {
        return mFollowees;
    }
}
