/*
 * Download record filled by the adapter and updated by DownloadTask; currentSize holds a 0 to 100
 * percentage, not a byte count.
 */
package com.solvodex.lingyou.live.music;

public class DownloadFile {
	public int downloadState;//0未下载，1.暂停，2,下载中,3.下载完成,4.等待下载
	public int currentSize;// 当前的进度
	public int size;// 整个文件的大小
	public int downloadID;//下载Id
	public String downLoadUrl;//下载地址
	public String	name	;
	public String	songer;
	public int position;
}
