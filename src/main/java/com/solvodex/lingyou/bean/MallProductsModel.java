/*
 * Carries two int counts for a category with plain accessors; both read 0 until set, and nothing
 * checks their range or ties one to the other.
 */
package com.solvodex.lingyou.bean;

/**
 * 商品 lineNum 该分类（包括子分类）所包含行数 productNum 该分类 （包括子分类）所包含商品 总数
 */

public class MallProductsModel {
    private int lineNum;
    private int productNum;

    public int getLineNum() {
        return lineNum;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }
}
