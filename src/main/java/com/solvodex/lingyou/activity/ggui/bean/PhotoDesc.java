/*
 * Serializable record for one photo post: nine image URL slots, an address, a description, a
 * creation time, an owner user id, a sequence value and an id, all as Strings. The class only
 * stores and returns them.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;

public class PhotoDesc implements Serializable {
	/**
	 * Fixed serialVersionUID, so serialized instances stay readable while the field set is
	 * unchanged.
	 */
	private static final long serialVersionUID = -7831163827936253915L;
	/**
	 * The first slot has no numeric suffix, so the slots run imgUrls, imgUrls2 through imgUrls9.
	 * Unlike LookGuidePhotos, there is no index-based lookup, so callers must name each getter.
	 */
	private String imgUrls;
	private String imgUrls2;
	private String imgUrls3;
	private String imgUrls4;
	private String imgUrls5;
	private String imgUrls6;
	private String imgUrls7;
	private String imgUrls8;
	private String imgUrls9;
	private String addr;
	private String imgDesc;
	/**
	 * createTime and seq are Strings, so sorting by them is lexical; for example "10" sorts before
	 * "9".
	 */
	private String createTime;
	private String userId;
	private String seq;
	private String id;

	public String getImgUrls() {
		return imgUrls;
	}

	public void setImgUrls(String imgUrls) {
		this.imgUrls = imgUrls;
	}

	public String getImgUrls2() {
		return imgUrls2;
	}

	public void setImgUrls2(String imgUrls2) {
		this.imgUrls2 = imgUrls2;
	}

	public String getImgUrls3() {
		return imgUrls3;
	}

	public void setImgUrls3(String imgUrls3) {
		this.imgUrls3 = imgUrls3;
	}

	public String getImgUrls4() {
		return imgUrls4;
	}

	public void setImgUrls4(String imgUrls4) {
		this.imgUrls4 = imgUrls4;
	}

	public String getImgUrls5() {
		return imgUrls5;
	}

	public void setImgUrls5(String imgUrls5) {
		this.imgUrls5 = imgUrls5;
	}

	public String getImgUrls6() {
		return imgUrls6;
	}

	public void setImgUrls6(String imgUrls6) {
		this.imgUrls6 = imgUrls6;
	}

	public String getImgUrls7() {
		return imgUrls7;
	}

	public void setImgUrls7(String imgUrls7) {
		this.imgUrls7 = imgUrls7;
	}

	public String getImgUrls8() {
		return imgUrls8;
	}

	public void setImgUrls8(String imgUrls8) {
		this.imgUrls8 = imgUrls8;
	}

	public String getImgUrls9() {
		return imgUrls9;
	}

	public void setImgUrls9(String imgUrls9) {
		this.imgUrls9 = imgUrls9;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getImgDesc() {
		return imgDesc;
	}

	public void setImgDesc(String imgDesc) {
		this.imgDesc = imgDesc;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
