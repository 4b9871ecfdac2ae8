/*
 * Shows one month as a grid of DayBean cells. setYearMonth replaces the cells, sets choosePos to
 * today's cell when the month is the current one, then fetches the month's counts through
 * NetManage.calendarMine and copies each count onto the cell with the same day number. convert
 * draws every cell from choosePos and the cell's day and count.
 */
package com.solnevia.miastudyroom.teacher.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.DayBean;
import com.solnevia.miastudyroom.dialog.AddClassDialog;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.Util;

import java.util.List;

import org.json.JSONObject;

public class DayAdapter extends BaseQuickAdapter<DayBean, BaseViewHolder> {
    /**
     * choosePos is the highlighted adapter position, or -1 outside the current month.
     */
    public int choosePos, year, month;

    public DayAdapter() {
        super(R.layout.item_teac_time);
    }

    /**
     * Row in a seven-column grid: position 15 gives row 2, and choosePos -1 gives 0 because
     * integer division truncates toward zero.
     */
    public int getCurrentLine() {
        return choosePos / 7;
    }

    public void setYearMonth(int year, int month) {

        this.year = year;
        this.month = month;
        List<DayBean> list = DayBean.getMonthDayList(this.year, this.month);
        setNewData(list);
        // If no cell matches today's day, choosePos keeps its previous value.
        if (year == DayBean.getYear() && month == DayBean.getMonth()) {
            int d = DayBean.getDay();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).day == d) {
                    choosePos = i;
                    break;
                }
            }
        } else {
            choosePos = -1;
        }

        String start = AddClassDialog.formatDateToServer(DayBean.getDate(year, month, 1));
        String end = AddClassDialog.formatDateToServer(DayBean.getDate(year, month, DayBean.getMonthDayNum(year, month - 1) + 1));

        NetManage.get().calendarMine(0, start, end, new NetListener(false) {
            @Override
            public void onResult(JSONObject data) {
                Gson gson = GsonUtils.getGson();
                String json = data.optString("data_list");
                List<DayBean> list = gson.fromJson(json, new TypeToken<List<DayBean>>() {
                }.getType());
                // Gson yields null when "data_list" is missing or empty, which leaves every count
                // as built.
                if (list == null) return;
                for (int i = 0; i < list.size(); i++) {
                    DayBean date = list.get(i);
                    int day = DayBean.getDay(AddClassDialog.formatServerToDate(list.get(i).data));
                    // Matching is by day number only; the first matching cell takes the count.
                    for (int j = 0; j < getData().size(); j++) {
                        if (getItem(j).day == day) {
                            getItem(j).count = date.count;
                            notifyItemChanged(j);
                            break;
                        }
                    }
                }

            }
        });
    }


    @Override
    protected void convert(BaseViewHolder helper, DayBean item) {
        // Cells with a negative day hide their background layout.
        if (item.day < 0) {
            helper.setVisible(R.id.ll_bg, false);
        } else {
            helper.setVisible(R.id.ll_bg, true);
        }
        // The marker shows only for a positive count.
        helper.setVisible(R.id.tv_bottom, item.count > 0);
        // A new choosePos shows only after the old and new cells are bound again.
        if (helper.getAdapterPosition() == choosePos) {
            helper.setBackgroundRes(R.id.tv_day, R.drawable.bg_circle_ff8155);
            helper.setTextColor(R.id.tv_day, Util.color(R.color.color_fff));
        } else {
            helper.setBackgroundRes(R.id.tv_day, 0);
            helper.setTextColor(R.id.tv_day, Util.color(R.color.color_363331));
        }
        helper.setText(R.id.tv_day, item.getDayStr());
    }
}
