package xyz.zalrenia.ihabit.ui.model;

import java.util.ArrayList;
import java.util.List;

import xyz.zalrenia.ihabit.data.model.User;

/**
 * What a profile shows besides the user: followers, followees, the number of sign-ins and whether
 * the logged-in user follows this user.
 */
public class UserProfile {

    /**
     * 粉丝
     */
    private List<User> followers = new ArrayList<>();
    /**
     * 关注
     */
    private List<User> followees = new ArrayList<>();
    private int signInDynamicCount;
    private boolean currentLoginUserIsFollow;

    public UserProfile() {
    }

    public List<User> getFollowers() {
        return followers;
    }

    public void setFollowers(List<User> followers) {
        this.followers = followers;
    }

    public List<User> getFollowees() {
        return followees;
    }

    public void setFollowees(List<User> followees) {
        this.followees = followees;
    }

    public int getSignInDynamicCount() {
        return signInDynamicCount;
    }

    public void setSignInDynamicCount(int signInDynamicCount) {
        this.signInDynamicCount = signInDynamicCount;
    }

    public boolean isCurrentLoginUserIsFollow() {
        return currentLoginUserIsFollow;
    }

    public void setCurrentLoginUserIsFollow(boolean currentLoginUserIsFollow) {
        this.currentLoginUserIsFollow = currentLoginUserIsFollow;
    }
}
