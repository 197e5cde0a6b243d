/*
 * Holds monthly money totals parsed from JSON and finds the largest of them. getMax builds a
 * helper that scans data once for both minimum and maximum, prints both to standard output, and
 * returns only the maximum. With the sample data above, the maximum is 45521.15 and the minimum is
 * 22145.35.
 */
package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * 近6个月交易记录 余额之间的对比
 * {"data":[{"money":28144.95,"month":"2017-11"},{"money":22145.35,"month":"2017-12"},{"money":45521.15,"month":"2018-01"},{"money":33821.6,"month":"2018-02"},{"money":26831.2,"month":"2018-03"},{"money":34470.2,"month":"2018-04"}],"status":1}
 */
public class FinanceTrendModel {
    private static final String TAG = "Finance_Trend";
    /**
     * data : [{"money":28144.95,"month":"2017-11"},{"money":22145.35,"month":"2017-12"},{"money":45521.15,"month":"2018-01"},{"money":33821.6,"month":"2018-02"},{"money":26831.2,"month":"2018-03"},{"money":34470.2,"month":"2018-04"}]
     * status : 1
     */

    public List<TrendModel> data;

    public int status;

    public double getMax() {
        ArryAlgModel aa = new ArryAlgModel();
        ArryAlgModel.Pair p = aa.minmax(data);
        System.out.println("最小值" + p.getFirst());
        System.out.println("最大值:" + p.getSecond());

        return p.getSecond();
    }

    class ArryAlgModel {

        public class Pair {
            private double first;
            private double second;

            public Pair(double f, double s) {
                this.first = f;
                this.second = s;
            }

            public double getFirst() {
                return first;
            }

            public double getSecond() {
                return second;
            }
        }
        /**
         * A null list returns (0, 0), so getMax gives 0.
         */
        public Pair minmax(List<TrendModel> values) {
            if (values == null) {
                return new Pair(0,0);
            }
            double min = Double.MAX_VALUE;
            // An empty list skips the loop and returns Double.MAX_VALUE as the minimum and
            // Double.MIN_VALUE, the smallest positive double, as the maximum. A non-empty list
            // starts max at -Double.MAX_VALUE, so negative amounts are still found.
            double max = values.isEmpty() ? Double.MIN_VALUE : -Double.MAX_VALUE;
            for (TrendModel trendModel : values) {
                if (min > trendModel.money){
                    min=trendModel.money;
                }
                if(max<trendModel.money){
                    max=trendModel.money;
                }
            }

            return new Pair(min, max);
        }
    }

    public class TrendModel {
        public double money;

        public String month;
        public TrendModel(){

        }
    }
}
