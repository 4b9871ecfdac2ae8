/*
 * Calendar helper bean in which each instance is one cell of a day grid (day number, optional
 * Date, today flag). Static methods build those cells and compute date ranges with
 * java.util.Calendar in the default time zone. getMonthDayList pads a month with blank cells so
 * that day 1 lands under its weekday in a Sunday-first grid, and getWeekDayList builds the seven
 * days of a Sunday-to-Saturday week. The Date[] methods return start and end pairs for today, this
 * week, last week and this month. Month arguments are 1-based in getDate, fomatDay and
 * getMonthDayList, but 0-based in getMonthDayNum, getMonthFisrtWeek and getWeek.
 */
package com.solnevia.miastudyroom.bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DayBean {
    public DayBean(){

    }
    public DayBean(int day){
        this.day=day;
    }
    public DayBean(int day, Date date){
        this.day=day;
        this.date=date;
    }
    /**
     * -1 marks a blank padding cell from getMonthDayList.
     */
    public int day;
    public String data;
    /**
     * Left null by getMonthDayList; of the builders shown, only getWeekDayList sets it.
     */
    public Date date;
    public int count;
    /**
     * Only getWeekDayList sets this, on the current day of the offset-0 week.
     */
    public boolean toDay;

    /**
     * Example: day 5 gives "5", while a padding day of -1 gives a single space.
     */
    public String getDayStr(){
        return  day!=-1?day+"":" ";
    }
    public static Date getDate(int year,int month,int day){

        Calendar cal = Calendar.getInstance();
        // Month is 1-based here and shifted to Calendar's 0-based index. The lenient Calendar
        // rolls over out-of-range values, so month 1, day 32 becomes February 1.
        cal.set(year, month - 1, day, 0, 0, 0);
        return  cal.getTime();
    }
    public static int getDay(Date date){

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int d = cal.get(Calendar.DAY_OF_MONTH);
        return d;
    }

    public static String fomatDay(int year,int month,int day){
        // Uses the same 1-based month shift as getDate. Only the date is formatted, so the time of
        // day left in cal has no effect; for example, month 3, day 5 ends in "-03-05".
        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, day);

        SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy-MM-dd");
        String time = simpleFormatter.format(cal.getTime());
        return  time;
    }
    public  static int getYear(){
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        return year;
    }
    public  static int getMonth(){
        Calendar cal = Calendar.getInstance();
        // +1 converts Calendar's 0-based month to 1 through 12.
        int month = cal.get(Calendar.MONTH) + 1;
        return month;
    }
    public  static int getDay(){
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return day;
    }
    public  static List<DayBean> getCurrentMonthDayList(){
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;

        return  getMonthDayList(year,month);
    }
    /**
     * dayOffset counts whole weeks, so the shift is a multiple of 7 and the weekday stays the
     * same. The first loop adds the days from Sunday up to the target day, and the second adds the
     * target day through Saturday. Example: on a Wednesday (DAY_OF_WEEK 4) with offset 0, the
     * first loop adds -3, -2 and -1 days and the second adds 0 to +3, flagging the 0 entry as
     * today. Offset -1 gives the same layout seven days earlier.
     */
    public  static List<DayBean> getWeekDayList(int dayOffset){
        List<DayBean> dayList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        dayOffset*=7;
        //dayOffset：表示为几周的偏移量，从0开始
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        //获取为本周的第几天
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);

        for (int i = 0; i < dayWeek - 1; i++) {

            Calendar calendar2 = Calendar.getInstance();
            calendar2.add(Calendar.DAY_OF_MONTH, dayOffset);
            calendar2.add(Calendar.DAY_OF_MONTH, -(dayWeek - 1) + i);
            int day = calendar2.get(Calendar.DAY_OF_MONTH);

            dayList.add(new DayBean(day,calendar2.getTime()));
        }

        for (int i = dayWeek - 1; i < 7; i++) {

            Calendar calendar2 = Calendar.getInstance();
            calendar2.add(Calendar.DAY_OF_MONTH, dayOffset);
            calendar2.add(Calendar.DAY_OF_MONTH, i - (dayWeek - 1));
            int day = calendar2.get(Calendar.DAY_OF_MONTH);

            DayBean dayBean=new DayBean(day,calendar2.getTime());
            if(dayOffset==0&&dayWeek-1==i){
                dayBean.toDay=true;
            }
            dayList.add(dayBean);
        }
        System.out.println("getWeekDayList："+dayList.toString() );
        return  dayList;
    }
    /**
     * mounth is 1-based and is passed to the helpers as a 0-based index. Example: a 30-day month
     * whose 1st is a Wednesday yields 3 blank cells (day -1) then days 1 to 30, 33 entries in all,
     * none with a Date set.
     */
    public  static List<DayBean> getMonthDayList(int year,int mounth){
        List<DayBean> dayList = new ArrayList<>();
        int monthFisrtWeek=getMonthFisrtWeek(year,mounth - 1);
        for (int i = 0; i< monthFisrtWeek ; i++) {
            dayList.add(new DayBean(-1));
        }
        int monthDay=getMonthDayNum(year, mounth - 1);

        for (int i = 1; i <= monthDay; i++) {
            dayList.add(new DayBean(i));
        }
        return dayList;
    }

    /**
     * mounth is 0-based. roll changes DATE without carrying into the month, so rolling day 1 back
     * by one wraps to the month's last day; month index 3 gives 30.
     */
    public static int getMonthDayNum(int year,int mounth) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, mounth, 1);
        cal.roll(Calendar.DATE, -1);//减去一天，变为当月最后一天
        int maxDays = cal.get(Calendar.DATE);
        return maxDays;
    }
    public static int getMonthFisrtWeek(int year,int mounth) {
        return  getWeek(year, mounth, 1);
    }
    /**
     * mounth is 0-based here. Returns DAY_OF_WEEK minus 1, so Sunday is 0 and Saturday is 6.
     */
    public static int getWeek(int year,int mounth,int day){

        Calendar cal=Calendar.getInstance();

        cal.set(year,mounth,day);


        int week_index=cal.get(Calendar.DAY_OF_WEEK);

        week_index=week_index-1;

        return week_index;
    }
    /**
     * Same mapping as the other overload: 0 for Sunday through 6 for Saturday.
     */
    public static int getWeek(Date date){

        Calendar cal=Calendar.getInstance();

        cal.setTime(date);


        int week_index=cal.get(Calendar.DAY_OF_WEEK);

        week_index=week_index-1;

        return week_index;
    }
    /**
     * Returns the first and last day of the current month; only DAY_OF_MONTH changes, so both keep
     * the current time of day.
     */
    public static Date[] getMonthDate() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.set(Calendar.DAY_OF_MONTH,c.getActualMinimum(c.DAY_OF_MONTH));
        Date monday=c.getTime();
        Calendar c2 =Calendar.getInstance();
        c2.setTime(new Date());
        c2.set(Calendar.DAY_OF_MONTH,c2.getActualMaximum(c2.DAY_OF_MONTH));
        Date sunday=c2.getTime();

        Date[] dates=new Date[2];
        dates[0]=monday;
        dates[1]=sunday;
        return dates;
    }
    public static Date[] getWeekDate(){

        Calendar cd = Calendar.getInstance();

        cd.setFirstDayOfWeek(Calendar.MONDAY);
        int day_of_week=cd.get(Calendar.DAY_OF_WEEK);
        // Sunday (1) becomes 8 so that it counts as the end of the Monday-start week rather than
        // the start of a new one. Example: Wednesday (4) adds 2 - 4 = -2 days to reach Monday,
        // while Sunday adds 2 - 8 = -6.
        if (day_of_week == 1) {
            day_of_week = 8;
        }
        cd.add(Calendar.DATE, cd.getFirstDayOfWeek() - day_of_week);
        Date monday=cd.getTime();
        // getFirstDayOfWeek() + 4 is 2 + 4 = 6 days, which moves from Monday to Sunday; both dates
        // keep the current time of day.
        cd.add(Calendar.DATE, cd.getFirstDayOfWeek()+4);
        Date sunday=cd.getTime();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        String firstday=sdf.format(monday);
        System.out.println("所在周星期一的日期：" + firstday);
        String lastday=sdf.format(sunday);
        System.out.println("所在周星期日的日期：" + lastday);
        Date[] dates=new Date[2];
        dates[0]=monday;
        dates[1]=sunday;
        return dates;
    }
    /**
     * Returns the Monday through Sunday of the previous week. Example: on a Wednesday (3), this
     * is -9 and -3 days; on a Sunday, -13 and -7.
     */
    public static Date[] getLastWeekDate(){

        Calendar cd = Calendar.getInstance();
        Calendar cd2 = Calendar.getInstance();
        int day_of_week=cd.get(Calendar.DAY_OF_WEEK);
        // Converts DAY_OF_WEEK to 1 for Monday through 7 for Sunday.
        day_of_week=day_of_week-1;
        if (day_of_week == 0) {
            day_of_week = 7;
        }
        cd.add(Calendar.DATE, 1-day_of_week-7);
        cd2.add(Calendar.DATE, 7-day_of_week-7);
        Date[] dates=new Date[2];
        dates[0]=cd.getTime();
        dates[1]=cd2.getTime();
        return dates;
    }

    /**
     * Returns the start of today (hour, minute and second set to 0) and, from a second Calendar,
     * the current instant.
     */
    public static Date[] getDate(){
        Calendar c = Calendar.getInstance();
        Calendar c2 =Calendar.getInstance();
        c.setTime(new Date());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE , 0);
        c.set(Calendar.SECOND, 0);

        Date[] dates=new Date[2];
        dates[0]=c.getTime();
        dates[1]=c2.getTime();
        return dates;
    }
}
