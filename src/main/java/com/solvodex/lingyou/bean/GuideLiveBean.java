/*
 * An empty class: no fields, methods or constructor beyond Java's default.
 */
package com.solvodex.lingyou.bean;

public class GuideLiveBean {
}
