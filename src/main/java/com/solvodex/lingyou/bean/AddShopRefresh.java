/*
 * Declares an empty class; instances carry no data, only their type.
 */
package com.solvodex.lingyou.bean;

public class AddShopRefresh {
}
