// Stand-in for the LeanCloud SDK's GetDataCallback: told on the main thread with a file's bytes.
package com.avos.avoscloud;

public abstract class GetDataCallback {

    public abstract void done(byte[] data, AVException e);
}
