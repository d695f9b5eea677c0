/*
 * Declares no fields or methods, so only the type of an instance carries meaning.
 */
package com.solvodex.lingyou.bean;

public class LoadMyMallDataEvent {
}
