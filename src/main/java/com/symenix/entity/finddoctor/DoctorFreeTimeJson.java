/*
 * Maps a response that splits time slots into three lists: morning, afternoon and evening. Each
 * list element wraps an extra_id object holding an id and a value string. The three element types
 * and their ExtraIdBean types are separate classes with identical fields, so an element from one
 * list cannot be passed where another list's type is expected, and code handling all three must
 * repeat itself or convert between them.
 */
package com.symenix.entity.finddoctor;

import java.util.List;

public class DoctorFreeTimeJson {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * Any of the three lists is null when its key is absent, so check for null before
             * iterating.
             */
            private List<ServiceTimeMorningBean> service_time_morning;
            private List<ServiceTimeAfternoonBean> service_time_afternoon;
            private List<ServiceTimeEveningBean> service_time_evening;

            public List<ServiceTimeMorningBean> getService_time_morning() {
                return service_time_morning;
            }

            public List<ServiceTimeAfternoonBean> getService_time_afternoon() {
                return service_time_afternoon;
            }

            public List<ServiceTimeEveningBean> getService_time_evening() {
                return service_time_evening;
            }

            /**
             * Morning element with one extra_id per slot; a null extra_id makes
             * getExtra_id().getId() throw NullPointerException.
             */
            public static class ServiceTimeMorningBean {
                private ExtraIdBean extra_id;

                public ExtraIdBean getExtra_id() {
                    return extra_id;
                }

                /**
                 * Same two fields as the afternoon and evening ExtraIdBean, yet a distinct type:
                 * changing fields here does not change the others.
                 */
                public static class ExtraIdBean {
                    private String id;
                    private String value;

                    public String getId() {
                        return id;
                    }

                    public String getValue() {
                        return value;
                    }
                }
            }

            /**
             * Afternoon element, shaped exactly like ServiceTimeMorningBean but not assignable to
             * it.
             */
            public static class ServiceTimeAfternoonBean {
                private ExtraIdBean extra_id;

                public ExtraIdBean getExtra_id() {
                    return extra_id;
                }

                public static class ExtraIdBean {
                    private String id;
                    private String value;

                    public String getId() {
                        return id;
                    }

                    public String getValue() {
                        return value;
                    }
                }
            }

            /**
             * Evening element, the third separate type with the same shape as the other two.
             */
            public static class ServiceTimeEveningBean {
                private ExtraIdBean extra_id;

                public ExtraIdBean getExtra_id() {
                    return extra_id;
                }

                public static class ExtraIdBean {
                    private String id;
                    private String value;

                    public String getId() {
                        return id;
                    }

                    public String getValue() {
                        return value;
                    }
                }
            }
        }
    }
}
