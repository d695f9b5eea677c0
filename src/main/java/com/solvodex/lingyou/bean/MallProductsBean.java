/*
 * Wraps a single MallProductsModel under result, which stays null until it is set.
 */
package com.solvodex.lingyou.bean;

public class MallProductsBean {
    private MallProductsModel result;

    public MallProductsModel getResult() {
        return result;
    }

    public void setResult(MallProductsModel result) {
        this.result = result;
    }
}
