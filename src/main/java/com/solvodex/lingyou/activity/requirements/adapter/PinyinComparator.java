/*
 * Orders cities by their sort letters, with "#" placed after every other value; otherwise plain
 * String order applies, so sort letters should be upper case to sort alphabetically.
 */
package com.solvodex.lingyou.activity.requirements.adapter;

import com.solvodex.lingyou.bean.other.City;

import java.util.Comparator;

/**
 * 按首字母排城市，“#”（不以字母开头的名字）排在 Z 后面
 */
public class PinyinComparator implements Comparator<City> {

    @Override
    public int compare(City o1, City o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        if ("#".equals(l1) && !"#".equals(l2)) {
            return 1;
        } else if (!"#".equals(l1) && "#".equals(l2)) {
            return -1;
        }
        // Two "#" values fall through to here and compare equal; a null letter on the left throws
        // a NullPointerException.
        return l1.compareTo(l2);
    }
}
