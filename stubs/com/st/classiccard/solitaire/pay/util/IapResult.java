// Stand-in for the store's billing client (pay.util, see IapHelper): the outcome of one billing
// step, 0 = success.
package com.st.classiccard.solitaire.pay.util;

public class IapResult {

    private final int response;
    private final String message;

    public IapResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return message + " (response " + response + ")";
    }
}
