/*
 * Holds one profile record inside a code/message/data envelope, mixing free-text fields with boxed
 * numbers. getData is null when the answer carries no data object. No code here assigns a field,
 * so each value is only what reflection fills in.
 */
package com.symenix.chat.entity.doctor;

public class UserRecord {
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
            private String name;
            private String sex;
            /**
             * Age, height, weight, is_fml_history and cage use boxed Integer and Float, so an
             * absent value stays null. Assigning a null one to an int or float unboxes it and
             * throws NullPointerException.
             */
            private Integer age;
            private Integer height;
            private Float weight;
            /**
             * bmi is a string, not computed from height and weight in this class, so it must be
             * parsed before any arithmetic.
             */
            private String bmi;
            private Integer is_fml_history;
            private Integer cage;
            private String blood_sugar_type;
            private String symptom;
            private String treat_mode;
            private String blood_sugar;
            private String drug_plan;
            private String others;

            public String getName() {
                return name;
            }

            public String getSex() {
                return sex;
            }

            public Integer getAge() {
                return age;
            }

            public Integer getHeight() {
                return height;
            }

            public Float getWeight() {
                return weight;
            }

            public String getBmi() {
                return bmi;
            }

            public Integer getIs_fml_history() {
                return is_fml_history;
            }

            public Integer getCage() {
                return cage;
            }

            public String getBlood_sugar_type() {
                return blood_sugar_type;
            }

            public String getSymptom() {
                return symptom;
            }

            public String getTreat_mode() {
                return treat_mode;
            }

            public String getBlood_sugar() {
                return blood_sugar;
            }

            public String getDrug_plan() {
                return drug_plan;
            }

            public String getOthers() {
                return others;
            }
        }
    }
}
