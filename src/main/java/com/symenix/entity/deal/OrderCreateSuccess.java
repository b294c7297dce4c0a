/*
 * Maps an order-creation response whose OrderDetail holds the order id and its price as a double.
 * Its nested types are named Result and OrderDetail rather than ResultBean and DataBean, so
 * reading it goes through getResult().getData().getOrderId().
 */
package com.symenix.entity.deal;

public class OrderCreateSuccess {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private int code;
        private String message;
        private OrderDetail data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public OrderDetail getData() {
            return data;
        }

        public static class OrderDetail {
            private String orderId;
            private double price;

            public String getOrderId() {
                return orderId;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
