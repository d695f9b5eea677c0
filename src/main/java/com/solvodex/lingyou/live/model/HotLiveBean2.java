/*
 * Declares no fields or methods beyond those inherited from Object.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class HotLiveBean2 implements Serializable {
}
