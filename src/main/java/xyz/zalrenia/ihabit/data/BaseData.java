package xyz.zalrenia.ihabit.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.avos.avoscloud.AVException;
import com.litesuits.orm.LiteOrm;

import java.util.Map;

import xyz.zalrenia.ihabit.app.App;
import xyz.zalrenia.ihabit.data.model.ApiResponse;

/**
 * 数据包基类，提供基本的便捷方法
 */
public class BaseData {

    protected Context getApplicationContext() {
        return App.getContext();
    }

    /**
     * Code 0 leaves response untouched. Otherwise a JSON message with an integer "code" and a
     * string "error" is copied into response; a plain-text message is copied as it is, with the
     * exception's code.
     */
    protected void convertAVException(AVException avException, ApiResponse response) {
        if(avException.getCode() != 0 ) {
            try {
                Map<String,Object> jsonMap = (Map<String, Object>) JSON.parse(avException.getMessage());
                response.setResponseCode((Integer) jsonMap.get("code"));
                response.setResponseText((String) jsonMap.get("error"));
            } catch (JSONException e) {
                response.setResponseCode(avException.getCode());
                response.setResponseText(avException.getMessage());
            }
        }
    }

    /**
     * 获取数据库连接
     */
    protected LiteOrm getLiteOrm() {
        // Null until App.onCreate opens the database.
        return App.liteOrm;
    }
}
