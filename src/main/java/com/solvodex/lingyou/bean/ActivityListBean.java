/*
 * Wraps a response with a text return code and a nested result that holds a program count and a
 * list of icon strings; all fields are set and read through plain accessors.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class ActivityListBean {
    /**
     * Return code is held as a String in this class.
     */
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
         * Reads 0 when never set.
         */
        private int programsNum;
        private List<String> iconList;

        public int getProgramsNum() {
            return programsNum;
        }

        public void setProgramsNum(int programsNum) {
            this.programsNum = programsNum;
        }

        public List<String> getIconList() {
            return iconList;
        }

        public void setIconList(List<String> iconList) {
            this.iconList = iconList;
        }
    }
}
