/*
 * Splits the answer on "};" and, for each known key, keeps the text between "={" and the closing
 * brace. Unknown keys are ignored, and a repeated key keeps its last value.
 */
package com.fenvero.aianzhuang.activity.pay.alipayPay.alipayActivity;

/**
 * Alipay's answer "resultStatus={9000};memo={...};result={...}" in its three parts; a part that is
 * missing is null.
 */
public class PayResult {
    private String resultStatus;
    private String memo;
    private String result;

    public PayResult(String rawResult) {
        for (String part : rawResult.split("\\};")) {
            int open = part.indexOf("={");
            if (open < 0) {
                continue;
            }
            // Only the last part still ends in "}": "result={ok}" gives "ok", and "memo={" from
            // "memo={};" gives an empty memo.
            String value = part.substring(open + 2).replaceFirst("\\}$", "");
            switch (part.substring(0, open)) {
                case "resultStatus":
                    resultStatus = value;
                    break;
                case "memo":
                    memo = value;
                    break;
                case "result":
                    result = value;
                    break;
                default:
                    break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
