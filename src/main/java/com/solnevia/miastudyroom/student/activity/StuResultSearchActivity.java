/*
 * Sizes the search result screen's root to what is left of the app height. initView subtracts
 * twice one padding size and a second size, less the title height, then passes the remainder to
 * setRootHeight.
 */
package com.solnevia.miastudyroom.student.activity;

import android.os.Bundle;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.utils.Util;

//搜索结果
public class StuResultSearchActivity extends BaseActivity{


    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        int height = Util.getAppHeight(this);
        int padding = Util.size(R.dimen.size_px_20_w750)*2;
        int titile = Util.size(R.dimen.size_px_90_w750);
        // The title height is subtracted from the looked-up size.
        int bt = Util.size(2131165764) - titile;
        // For example, a height of 1600 with padding 40 and bt 200 gives a root height of 1360.
        setRootHeight(height - padding - bt);
    }

    @Override
    public int getContentLayout() {
        return R.layout.act_result_search;
    }
}
