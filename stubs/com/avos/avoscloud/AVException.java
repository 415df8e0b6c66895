// Stand-in for the LeanCloud SDK's AVException: a failure of the in-process cloud with its
// numeric code; the message is the JSON {"code":N,"error":"..."} that the app parses.
package com.avos.avoscloud;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

public class AVException extends Exception {

    private final int mCode;

    protected AVException(int code, String error) {
        super(toJson(code, error));
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    private static String toJson(int code, String error) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("error", error);
        return JSON.toJSONString(body);
    }
}
