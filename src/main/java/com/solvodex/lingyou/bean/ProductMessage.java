/*
 * Pairs a product id with its web URL in two public fields that the constructor sets and callers
 * can still overwrite.
 */
package com.solvodex.lingyou.bean;

public class ProductMessage
{
    public String productId;

    public String productWebUrl;

    public ProductMessage(String productId, String productWebUrl)
    {
        this.productId = productId;
        this.productWebUrl = productWebUrl;
    }
}
