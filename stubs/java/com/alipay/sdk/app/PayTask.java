// Stand-in for com.alipay.sdk.app.PayTask (the Alipay SDK, not served here): only the members this app
// calls. It is a billing stand-in: it never pays and always answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers every payment request as not paid: resultStatus "6001" (the user cancelled), an empty
 * result and a memo saying that no payment was made. Nothing is sent anywhere.
 */
public class PayTask {

    private static final String STATUS_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * @param orderInfo  the signed order string the server made
     * @param showLoading whether the SDK would show its loading screen (no screen here)
     * @return the keys resultStatus, result and memo
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", "支付宝支付不可用，未支付，没有发生付款");
        return result;
    }
}
