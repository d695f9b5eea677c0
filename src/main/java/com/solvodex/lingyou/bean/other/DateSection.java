/*
 * Wraps DayEntity for a sectioned list adapter: one constructor builds a header row with its text,
 * the other a row carrying one day.
 */
package com.solvodex.lingyou.bean.other;

import com.chad.library.adapter.base.entity.SectionEntity;

public class DateSection extends SectionEntity<com.solvodex.lingyou.bean.other.DayEntity> {

    public DateSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public DateSection(DayEntity dayEntity) {
        super(dayEntity);
    }
}
