/*
 * Models the data returned before a job is posted: the inherited code and msg plus a DataBean with
 * payment state, the previous job's places and the last pay places. The nested static classes only
 * store values through getters and setters, with no parsing or checks. Until set, every object and
 * list field is null, each boolean false and each int 0. Payment places form a two-level tree of
 * id/name nodes, while job places and last places are flat province/city records; the work place
 * adds a district.
 */
package com.midavik.android.m.json;

import java.io.Serializable;
import java.util.List;

/**
 * 发布职位前的准备数据：付费信息、上次的职位信息和投放城市
 */
public class PreparePostJobJson extends CommonJson<PreparePostJobJson> implements Serializable {

    /**
     * Stays null until setData is called, so chained calls such as getData().getPayment() need a
     * null check first.
     */
    private DataBean data;

    /**
     * Returns the inherited code as an int, whereas PostJobFirstJson hands it back as a string.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the three parts of the payload; any of them is null if never set.
     */
    public static class DataBean {
        private PaymentBean payment;
        private JobInfoBean jobInfo;
        /**
         * Nothing gives this a default, so a null list (never set) and an empty list (set with no
         * places) are different states.
         */
        private List<LastPayPlaceBean> lastPayPlace;

        public PaymentBean getPayment() {
            return payment;
        }

        public void setPayment(PaymentBean payment) {
            this.payment = payment;
        }

        public JobInfoBean getJobInfo() {
            return jobInfo;
        }

        public void setJobInfo(JobInfoBean jobInfo) {
            this.jobInfo = jobInfo;
        }

        public List<LastPayPlaceBean> getLastPayPlace() {
            return lastPayPlace;
        }

        public void setLastPayPlace(List<LastPayPlaceBean> lastPayPlace) {
            this.lastPayPlace = lastPayPlace;
        }

        /**
         * Payment state: whether payment applies, a remaining job-point count and the places that
         * can be chosen.
         */
        public static class PaymentBean {
            /**
             * isPayment returns false when nothing was set, because the primitive defaults to
             * false.
             */
            private boolean payment;
            /**
             * Primitive int, so an unset count reads as 0 and cannot be told apart from a real
             * zero.
             */
            private int residueJobPoint;
            private List<PayPlacesBean> payPlaces;

            public boolean isPayment() {
                return payment;
            }

            public void setPayment(boolean payment) {
                this.payment = payment;
            }

            public int getResidueJobPoint() {
                return residueJobPoint;
            }

            public void setResidueJobPoint(int residueJobPoint) {
                this.residueJobPoint = residueJobPoint;
            }

            public List<PayPlacesBean> getPayPlaces() {
                return payPlaces;
            }

            public void setPayPlaces(List<PayPlacesBean> payPlaces) {
                this.payPlaces = payPlaces;
            }

            /**
             * One top-level place node with an id, a name and child nodes in l2. No check ties a
             * child's id to its parent.
             */
            public static class PayPlacesBean {
                private String id;
                private String name;
                /**
                 * Second-level entries under this node; null when unset, so check before
                 * iterating.
                 */
                private List<L2Bean> l2;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<L2Bean> getL2() {
                    return l2;
                }

                public void setL2(List<L2Bean> l2) {
                    this.l2 = l2;
                }

                /**
                 * Leaf node of the place tree, holding only id and name and no further children.
                 */
                public static class L2Bean {
                    private String id;
                    private String name;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                }
            }
        }
        /**
         * Places stored for a job: a list of pay places and a single work place.
         */
        public static class JobInfoBean {
            private List<PayPlaceBean> payPlace;
            private WorkPlaceBean workPlace;

            public List<PayPlaceBean> getPayPlace() {
                return payPlace;
            }

            public void setPayPlace(List<PayPlaceBean> payPlace) {
                this.payPlace = payPlace;
            }

            public WorkPlaceBean getWorkPlace() {
                return workPlace;
            }

            public void setWorkPlace(WorkPlaceBean workPlace) {
                this.workPlace = workPlace;
            }

            /**
             * Has the same four fields as LastPayPlaceBean but is a separate class, so values must
             * be copied field by field to move between the two.
             */
            public static class PayPlaceBean {
                private String provId;
                private String provName;
                private String cityId;
                private String cityName;

                public String getProvId() {
                    return provId;
                }

                public void setProvId(String provId) {
                    this.provId = provId;
                }

                public String getProvName() {
                    return provName;
                }

                public void setProvName(String provName) {
                    this.provName = provName;
                }

                public String getCityId() {
                    return cityId;
                }

                public void setCityId(String cityId) {
                    this.cityId = cityId;
                }

                public String getCityName() {
                    return cityName;
                }

                public void setCityName(String cityName) {
                    this.cityName = cityName;
                }

            }
            /**
             * Adds a district id and name to the province/city pair for the single work location.
             */
            public static class WorkPlaceBean {
                private String provId;
                private String provName;
                private String cityId;
                private String cityName;
                private String distId;
                private String distName;

                public String getProvId() {
                    return provId;
                }

                public void setProvId(String provId) {
                    this.provId = provId;
                }

                public String getProvName() {
                    return provName;
                }

                public void setProvName(String provName) {
                    this.provName = provName;
                }

                public String getCityId() {
                    return cityId;
                }

                public void setCityId(String cityId) {
                    this.cityId = cityId;
                }

                public String getCityName() {
                    return cityName;
                }

                public void setCityName(String cityName) {
                    this.cityName = cityName;
                }

                public String getDistId() {
                    return distId;
                }

                public void setDistId(String distId) {
                    this.distId = distId;
                }

                public String getDistName() {
                    return distName;
                }

                public void setDistName(String distName) {
                    this.distName = distName;
                }

            }
        }
        /**
         * Province/city pair used for DataBean's list of last pay places.
         */
        public static class LastPayPlaceBean {
            private String provId;
            private String provName;
            private String cityId;
            private String cityName;

            public String getProvId() {
                return provId;
            }

            public void setProvId(String provId) {
                this.provId = provId;
            }

            public String getProvName() {
                return provName;
            }

            public void setProvName(String provName) {
                this.provName = provName;
            }

            public String getCityId() {
                return cityId;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

        }
    }
}
