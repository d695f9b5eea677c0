/*
 * Wraps a text return code and a nested result holding a total page count and a list of
 * DistributionModel entries, all behind plain getters and setters.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class DistributionBean {
    private String retCode;
    private ResultBean result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Reads 0 when never set, the same as a genuine zero count.
         */
        private int totalPageCount;
        /**
         * This inner list is also named result, separate from the outer field of the same name.
         */
        private List<DistributionModel> result;

        public int getTotalPageCount() {
            return totalPageCount;
        }

        public void setTotalPageCount(int totalPageCount) {
            this.totalPageCount = totalPageCount;
        }

        public List<DistributionModel> getResult() {
            return result;
        }

        public void setResult(List<DistributionModel> result) {
            this.result = result;
        }
    }
}
