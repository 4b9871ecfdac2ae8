/*
 * Orders RoomSubUserBean entries by their pinyin index string, with two marker indexes pinned to
 * the ends.
 */
package com.solnevia.miastudyroom.utils;

import com.solnevia.miastudyroom.doodle.doodleview.bean.RoomSubUserBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<RoomSubUserBean> {
    // "@" sorts first, "#" sorts last, everything else by index
    @Override
    public int compare(RoomSubUserBean o1, RoomSubUserBean o2) {
        if (o1.getPinyin_index().equals(o2.getPinyin_index())) {
            return 0;
        }
        // Equal indexes have already returned 0, so "@" against "#" gives -1, and "A" against "#"
        // also gives -1.
        if(o1.getPinyin_index().equals("@") || o2.getPinyin_index().equals("#")) {
            return -1;
        } else if(o1.getPinyin_index().equals("#") || o2.getPinyin_index().equals("@")) {
            return 1;
        } else {
            return o1.getPinyin_index().compareTo(o2.getPinyin_index());
        }
    }
}
