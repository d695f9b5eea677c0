/*
 * Formatting helpers for display strings. formatTime turns a timestamp string into a Chinese
 * relative label ("just now", minutes, hours, today, yesterday, the day before) or the bare date
 * part. formatIntToDouble renders an integer count of hundredths as a two-decimal number.
 */
package com.solvodex.lingyou.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FormatUtil {

	public static String formatTime(SimpleDateFormat sdf,String time)
	{
		 Date old=null;
		 // If parsing fails, differ stays 0 and the result falls into the "just now" branch, so
		 // old is never used while null.
		 long differ=0;
		 //当前系统时间
		 Date now=new Date();
		 try {
			//留言生成时间
			old=sdf.parse(time);
			//计算时间差
			differ=now.getTime()-old.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		 /*阈值设定*/
		 String drawtime;
		 //判断是否在1分钟之内
		 if(differ<1000*60)
		 {
			 drawtime = "刚刚";
		 }else if(differ<1000*60*60){//判断是否在60分钟之内
			 // Whole minutes, truncated: 150,000 ms gives 2.
			 long inmin=differ/1000/60;
			 drawtime=inmin+"分钟前";
		 }else if(differ<1000*60*60*24){//是否在24小时之内
			 // Whole hours, truncated: 7,200,000 ms gives 2.
			 int inhours=(int) (differ/1000/60/60);
			 drawtime=inhours+"小时前";
		 }else{
			//获取留言生成的时间
			 Calendar oldc=Calendar.getInstance(); 
			//获取现在的时间
			 Calendar newc=Calendar.getInstance();
			 //获取今天凌晨
			 Calendar todayc=Calendar.getInstance();
			 todayc.set(Calendar.YEAR, newc.get(Calendar.YEAR));
			 todayc.set(Calendar.MONTH, newc.get(Calendar.MONTH));
			 todayc.set(Calendar.DAY_OF_MONTH, newc.get(Calendar.DAY_OF_MONTH));
			 todayc.set(Calendar.HOUR_OF_DAY,0);
			 todayc.set(Calendar.MINUTE,0);
			 todayc.set(Calendar.SECOND,0);
			 //获取昨天凌晨
			 Calendar yesterday=Calendar.getInstance();
			 yesterday.set(Calendar.YEAR, newc.get(Calendar.YEAR));
			 yesterday.set(Calendar.MONTH, newc.get(Calendar.MONTH));
			 // On the 1st of a month, day 0 rolls back to the previous month's last day under
			 // Calendar's lenient mode.
			 yesterday.set(Calendar.DAY_OF_MONTH, newc.get(Calendar.DAY_OF_MONTH)-1);
			 yesterday.set(Calendar.HOUR_OF_DAY, 0);
			 yesterday.set(Calendar.MINUTE, 0);
			 yesterday.set(Calendar.SECOND, 0);
			 //获取前天凌晨
			 Calendar qianday=Calendar.getInstance();
			 qianday.set(Calendar.YEAR,newc.get(Calendar.YEAR));
			 qianday.set(Calendar.MONTH,newc.get(Calendar.MONTH));  
			 qianday.set(Calendar.DAY_OF_MONTH, newc.get(Calendar.DAY_OF_MONTH)-2);
			 qianday.set(Calendar.HOUR_OF_DAY, 0);
			 qianday.set(Calendar.MINUTE, 0);
			 qianday.set(Calendar.SECOND, 0);
			 oldc.setTime(old);
				// The time text must contain a space; sub is the part after the first space.
				String sub=time.split(" ")[1];
			 /*日期判断*/
			 if(oldc.after(todayc))//今天
			 {
				 drawtime="今天 "+sub;
			 }else if(oldc.before(todayc)&&oldc.after(yesterday)){//昨天
				 drawtime="昨天 "+sub;
			 }else if(oldc.before(yesterday)&&oldc.after(qianday)){//前天
				 drawtime="前天 "+sub;
			 }else{//其他
				 // Older than the day before yesterday: only the part before the first space is
				 // shown.
				 drawtime=time.split(" ")[0];
			}
		 }
		 return drawtime;
	}
	
	/**
	 * Divides by 100 and formats with "#.00": 12345 gives "123.45", and 5 gives ".05" because '#'
	 * prints no leading zero.
	 */
	public static String  formatIntToDouble(int number)
	{
		DecimalFormat df = new DecimalFormat("#.00");
		double f=(double)number/100;
		return df.format(f);
	}
}
