// Stand-in for the LeanCloud SDK's AVIMTextMessage: a chat message carrying a text.
package com.avos.avoscloud.im.v2.messages;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.im.v2.AVIMMessage;

public class AVIMTextMessage extends AVIMMessage {

    private String mText;

    public AVIMTextMessage() {
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    @Override
    protected String writeContent() {
        JSONObject content = new JSONObject();
        content.put("text", mText);
        return content.toJSONString();
    }

    @Override
    protected void readContent(String content) {
        JSONObject json = content == null ? null : JSON.parseObject(content);
        mText = json == null ? null : json.getString("text");
    }
}
