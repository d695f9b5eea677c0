/*
 * Lists the bare file names in LocalMp3Dir on external storage, creating that directory first when
 * it is missing.
 */
package com.solvodex.lingyou.live.music;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HnMusicUtils {


	public static List<String> getMINIMP3() {
		List<String> list = new ArrayList<String>();
		//获取mp3路径
		String path = "LocalMp3Dir";
		String SDCard = Environment.getExternalStorageDirectory()+"";
		String pathName = SDCard + "/" + path +"/" ;   //文件存储路径
		File file = new File(pathName);
		if(!file.exists()){
			file.mkdir();//创建文件夹
		}
		// list returns null when the path is not a readable directory, in which case the result
		// stays empty; callers must prefix the directory to get full paths.
		String[] idNames = file.list();//获取下载的各个音频的名称
		if(idNames != null){
			for (int i = 0; i < idNames.length; i++) {
				Log.i("nino",idNames[i]+"");
				list.add(idNames[i]);
			}
		}
		return list;
	}
	
}
