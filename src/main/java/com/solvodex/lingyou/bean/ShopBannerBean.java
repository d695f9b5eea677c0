/*
 * A banner reply with a string status code, a message and a list of banner entries. The nested
 * ResultBean subclasses CommonADResult.ResultBean without adding anything, so each entry has
 * exactly the parent's fields under this class's own type name.
 */
package com.solvodex.lingyou.bean;

import com.solvodex.lingyou.bean.other.CommonADResult;
import java.util.List;

public class ShopBannerBean {
    private String retCode;
    private String retMsg;
    private List<ResultBean> result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends CommonADResult.ResultBean {
    }
}
