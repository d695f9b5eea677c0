/*
 * Receives the day of each tapped non-header calendar cell.
 */
package com.solvodex.lingyou.activity.requirements.adapter;

import com.solvodex.lingyou.bean.other.DayEntity;

public interface DateSelectCallBack {
     void dateItemClick(DayEntity  dayEntity) ;
}
