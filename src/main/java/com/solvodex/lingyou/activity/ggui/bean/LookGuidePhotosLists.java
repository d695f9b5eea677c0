/*
 * Pairs an int field S with a list of LookGuidePhotos entries; the list is returned as stored.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.util.ArrayList;

public class LookGuidePhotosLists {
	
	private int S;
	private ArrayList<LookGuidePhotos> result;

	public int getS() {
		return S;
	}

	public void setS(int s) {
		S = s;
	}

	public ArrayList<LookGuidePhotos> getResult() {
		return result;
	}

	public void setResult(ArrayList<LookGuidePhotos> result) {
		this.result = result;
	}
}
