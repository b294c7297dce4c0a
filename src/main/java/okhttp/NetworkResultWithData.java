/*
 * Holds the answer envelope, read back through getters only: the code, the message and data as one
 * string, all nested under result and with no setters.
 */
package okhttp;

/**
 * {"result":{"code","message","data"}} with data as a string (token, order string).
 */
public class NetworkResultWithData {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private String data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getData() {
            return data;
        }
    }
}
