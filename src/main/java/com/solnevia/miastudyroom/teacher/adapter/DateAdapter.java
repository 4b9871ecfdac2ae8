/*
 * Fills a calendar grid of DayBean cells for one month and marks the days that have bookings for
 * the owner id rid. setYearMonth replaces the cells and then calls updateLite, which asks the
 * server for booking counts between the first and last cell's dates and writes them onto matching
 * cells. convert then draws each cell, hiding cells whose day is negative and showing a marker
 * under days with a count above zero. choosePos is a flat adapter position, and rows are seven
 * cells wide.
 */
package com.solnevia.miastudyroom.teacher.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.DayBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class DateAdapter extends BaseQuickAdapter<DayBean, BaseViewHolder> {


    /**
     * Read when updateLite sends its request, so set it before calling setYearMonth.
     */
    public long rid;

    /**
     * Adapter position of the selected cell, which convert draws with the filled circle.
     */
    public int choosePos;

    public DateAdapter(int choosePos) {
        super(R.layout.item_teac_time);
        this.choosePos = choosePos;
    }

    /**
     * Rows hold seven cells, so for example choosePos 16 lies in row 2, the third row.
     */
    public int getCurrentLine() {
        return choosePos / 7;
    }
    public void setYearMonth(int yearMonth){
        setNewData(DayBean.getWeekDayList(yearMonth));
        updateLite();
    }

    //查询被预约时间
    public void updateLite() {

        // The data must not be empty, because get(0) and get(size - 1) would throw.
        List<DayBean> list = this.getData();
        Date startTime = list.get(0).date;

        // The range runs from 00:00:00 on the first cell's date to 23:59:59 on the last cell's
        // date. Milliseconds are not reset and keep whatever the dates carried.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        startTime = calendar.getTime();

        Date endTime = list.get(list.size() - 1).date;
        calendar.setTime(endTime);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        endTime = calendar.getTime();

        String startDate = AddClassDialogNew.formatDateToServer(startTime);
        String endDate = AddClassDialogNew.formatDateToServer(endTime);
        NetManage.get().calendarMine(rid, startDate, endDate, new NetListener(false) {
            @Override
            public void onResult(JSONObject jsonObject) {
                String dataList = jsonObject.optString("data_list");
                List<DayBean> bookingTimes = GsonUtils.getGson().fromJson(dataList, new TypeToken<List<DayBean>>() {
                }.getType());

                // Counts are cleared first, so a day with no booking in this response loses the
                // marker left from an earlier response.
                for (int i = 0; i < getData().size(); i++) {
                    getItem(i).count = 0;
                }
                if (bookingTimes != null) {
                    for (int i = 0; i < bookingTimes.size(); i++) {
                        DayBean bean = bookingTimes.get(i);
                        Date date2 = AddClassDialogNew.formatServerToDate(bookingTimes.get(i).data);
                        // Cells are matched by day number only, and the loop stops at the first
                        // match. If two cells share a day number, only the earlier one gets the
                        // count.
                        int day = DayBean.getDay(date2);

                        for (int j = 0; j < getData().size(); j++) {
                            if (getItem(j).day == day) {
                                getItem(j).count = bean.count;
                                break;
                            }
                        }

                    }
                }
                // Redraws the whole grid, because any cell's count may have changed.
                notifyDataSetChanged();

            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, DayBean item) {
        // A negative day is treated as a blank cell, and its background is hidden.
        if (item.day < 0) {
            helper.setVisible(R.id.ll_bg, false);
        } else {
            helper.setVisible(R.id.ll_bg, true);
        }
        helper.setVisible(R.id.tv_bottom, item.count > 0);
        // The selected cell's style overrides the style for today.
        if (helper.getAdapterPosition() == choosePos) {
            helper.setBackgroundRes(R.id.tv_day, R.drawable.bg_circle_535ef1);
            helper.setTextColor(R.id.tv_day, MiaUtil.color(R.color.color_fff));
        } else {
            if(item.toDay){
                helper.setBackgroundRes(R.id.tv_day, R.drawable.bg_circle_fff);
                helper.setTextColor(R.id.tv_day, MiaUtil.color(R.color.color_535ef1));
            }else {
                // A resource id of 0 removes the background.
                helper.setBackgroundRes(R.id.tv_day, 0);
                helper.setTextColor(R.id.tv_day, MiaUtil.color(R.color.color_5B3830));
            }
        }

        helper.setText(R.id.tv_day, item.getDayStr());
    }

    /**
     * Redraws every cell, so the old selection is cleared and the new one is drawn.
     */
    public void setChoosePos(int choosePos) {
        this.choosePos = choosePos;
        notifyDataSetChanged();
    }


}
