// Stand-in for the LeanCloud SDK's FollowCallback: told on the main thread when a follow or unfollow ends.
package com.avos.avoscloud;

public abstract class FollowCallback {

    public abstract void done(AVObject object, AVException e);
}
