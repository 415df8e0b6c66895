/*
 * Extends ApiResponse with an optional AVObject from the AVOS Cloud SDK. The constructors set the
 * inherited responseCode and responseText fields directly, and the two-argument one leaves avObj
 * null.
 */
package xyz.zalrenia.ihabit.data.model;

import com.avos.avoscloud.AVObject;

public class AvApiResponse extends ApiResponse {

    private AVObject avObj;

    public AvApiResponse() {
        super();
    }

    public AvApiResponse(int code, String messge) {
        this.responseCode = code;
        this.responseText = messge;
    }

    public AvApiResponse(int code, String messge, AVObject avObj) {
        this.responseCode = code;
        this.responseText = messge;
        this.avObj = avObj;
    }

    public AVObject getAvObj() {
        return avObj;
    }

    public void setAvObj(AVObject avObj) {
        this.avObj = avObj;
    }
}
