package xyz.zalrenia.ihabit.data.model;

/**
 * Result of a request: a code (200 on success) and a text for the user. A new response has code
 * 0 and no text until a setter or a subclass constructor fills them.
 */
public class ApiResponse {

    protected int responseCode;
    protected String responseText;

    public ApiResponse() {

    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseText() {
        return responseText;
    }

    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }
}
