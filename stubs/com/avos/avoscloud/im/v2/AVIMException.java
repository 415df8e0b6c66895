// Stand-in for the LeanCloud SDK's AVIMException: a chat failure, with the same JSON message as AVException.
package com.avos.avoscloud.im.v2;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVException;

public class AVIMException extends AVException {

    AVIMException(int code, String error) {
        super(code, error);
    }

    static AVIMException wrap(AVException e) {
        if (e instanceof AVIMException) {
            return (AVIMException) e;
        }
        return new AVIMException(e.getCode(), JSON.parseObject(e.getMessage()).getString("error"));
    }
}
