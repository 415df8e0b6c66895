// Stand-in for the LeanCloud SDK's AVIMConversationCallback: told on the main thread when a message was sent or failed.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {

    public abstract void done(AVIMException e);
}
