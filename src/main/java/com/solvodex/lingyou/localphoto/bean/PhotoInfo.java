/*
 * Serializable holder for one photo's absolute path, so lists of photos can be passed in Intent
 * extras.
 */
package com.solvodex.lingyou.localphoto.bean;

import java.io.Serializable;

/**
 * 本地相册中的一张照片
 */
public class PhotoInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String path_absolute;

	public PhotoInfo(String pathAbsolute) {
		this.path_absolute = pathAbsolute;
	}

	public String getPath_absolute() {
		return path_absolute;
	}
}
