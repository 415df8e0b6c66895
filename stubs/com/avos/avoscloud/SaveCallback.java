// Stand-in for the LeanCloud SDK's SaveCallback: told on the main thread when a background save ends.
package com.avos.avoscloud;

public abstract class SaveCallback {

    public abstract void done(AVException e);
}
