/*
 * Wraps the statistics block of the personal centre in ResultBean; minutes and days are held as
 * strings, while heat is a double.
 */
package com.weldara.fitness.model;

/**
 * 个人中心
 */
public class MeCenterBean {

    /**
     * 个人中心数据
     */
    public static class ResultBean {

        private StatisticsBean statistics;

        public StatisticsBean getStatistics() {
            return statistics;
        }

        public void setStatistics(StatisticsBean statistics) {
            this.statistics = statistics;
        }

        /**
         * Prints statistics inline, or null when they are missing. With total_minuts "30",
         * total_days "5" and total_heat 120.5 it gives ResultBean{statistics={total_minuts=30,
         * total_days=5, total_heat=120.5}}; with no statistics it gives
         * ResultBean{statistics=null}.
         */
        @Override
        public String toString() {
            return "ResultBean{statistics=" + (statistics == null ? null : "{total_minuts=" + statistics.getTotal_minuts()
                    + ", total_days=" + statistics.getTotal_days() + ", total_heat=" + statistics.getTotal_heat() + "}") + "}";
        }

        /**
         * 运动统计
         */
        public static class StatisticsBean {

            private String total_minuts;
            private String total_days;
            /**
             * An unset total_heat reads as 0.0, never null, so it cannot show that the value was
             * absent.
             */
            private double total_heat;

            public String getTotal_minuts() {
                return total_minuts;
            }

            public void setTotal_minuts(String total_minuts) {
                this.total_minuts = total_minuts;
            }

            public String getTotal_days() {
                return total_days;
            }

            public void setTotal_days(String total_days) {
                this.total_days = total_days;
            }

            public double getTotal_heat() {
                return total_heat;
            }

            public void setTotal_heat(double total_heat) {
                this.total_heat = total_heat;
            }
        }
    }
}
