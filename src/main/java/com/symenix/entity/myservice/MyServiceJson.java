/*
 * Parsed list of a user's services: result holds a code, a message and a service list. Each entry
 * has ids, name, header, desc, status, two second counters, a start time and a count. Most fields
 * are read-only, but priod_seconds, rest_seconds and endTime have setters, so these can be updated
 * after parsing.
 */
package com.symenix.entity.myservice;

import java.util.List;

public class MyServiceJson {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private List<ServiceDetail> service;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<ServiceDetail> getService() {
            return service;
        }

        public static class ServiceDetail {
            private String id;
            private String user_id;
            private String name;
            private String header;
            private String desc;
            private String status;
            /**
             * These are counts in seconds held as ints, and their setters let them change after
             * parsing. An int holds up to 2147483647 seconds, about 68 years.
             */
            private int priod_seconds;
            private int rest_seconds;
            private String service_start_time;
            private int tel_service_next_times;
            /**
             * transient, so Java serialization and any serializer that honours the modifier skip
             * it; it is 0 until set through setEndTime.
             */
            private transient long endTime;

            public String getId() {
                return id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public String getHeader() {
                return header;
            }

            public String getDesc() {
                return desc;
            }

            public String getStatus() {
                return status;
            }

            public int getPriod_seconds() {
                return priod_seconds;
            }

            public void setPriod_seconds(int priod_seconds) {
                this.priod_seconds = priod_seconds;
            }

            public int getRest_seconds() {
                return rest_seconds;
            }

            public void setRest_seconds(int rest_seconds) {
                this.rest_seconds = rest_seconds;
            }

            public String getService_start_time() {
                return service_start_time;
            }

            public int getTel_service_next_times() {
                return tel_service_next_times;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }
        }
    }
}
