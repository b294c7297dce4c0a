/*
 * Maps a prepay response whose PayResultDetail carries four strings: prepayid, noncestr, timestamp
 * and sign. timestamp is kept as a String rather than a number, so it passes through unchanged,
 * and nothing here checks sign against the other three values.
 */
package com.symenix.entity.deal;

public class WxBeforehandPay {
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Named Result, not ResultBean, like the wrapper in OrderCreateSuccess.
     */
    public static class Result {
        private int code;
        private String message;
        private PayResultDetail data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public PayResultDetail getData() {
            return data;
        }

        public static class PayResultDetail {
            private String prepayid;
            private String noncestr;
            private String timestamp;
            private String sign;

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
