/*
 * Keeps one date in a Calendar, together with cached year, month and day fields, a Date snapshot
 * and a ChineseCalendar, and returns the festival labels for that date. The constructors, addDate
 * and setCalendar each move or set the Calendar, then read the cached fields back from it and pass
 * the same year, 1-based month and day to ChineseCalendar.setChineseCalendar. getWeekJieRi and
 * getyangliString look up festivals from the cached month and day and the Calendar's weekday
 * fields. getJieRiString combines the ChineseCalendar day label, its solar term and both lookups
 * into one space-separated string.
 */
package workstation208.weathercalender.calendar;

import java.util.Calendar;
import java.util.Date;

public class JieRiAndCalendar {

    /**
     * This instance's own Calendar. The year, month and day fields are read back from it after
     * every change.
     */
    public Calendar calendar;
    /**
     * Snapshot taken by the last constructor, addDate or setCalendar call. It does not follow
     * changes made straight on the Calendar.
     */
    private Date date;
    private ChineseCalendar chineseCalendar;
    private HuangliInfo huangliInfo;
    private int year;//year
    /**
     * Runs 1 to 12, one more than Calendar.MONTH. The festival lookups below compare against these
     * 1-based values.
     */
    private int month;//month
    private int day;//day


    //初始化的日历显示的是系统当前日历,和农历
    public JieRiAndCalendar() {
        // The instance starts at the current moment, time of day included, in the default time
        // zone and locale.
        calendar = Calendar.getInstance();
        date = calendar.getTime();
        chineseCalendar = new ChineseCalendar();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January reads 0 and is stored here as 1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        chineseCalendar.setChineseCalendar(year, month, day);
    }

    public JieRiAndCalendar(Calendar lastSettingCalendar) {
        // Stores the caller's Calendar object itself. Later addDate and setCalendar calls change
        // the date the caller sees too.
        this.calendar = lastSettingCalendar;
        date = calendar.getTime();
        chineseCalendar = new ChineseCalendar();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        chineseCalendar.setChineseCalendar(year, month, day);
    }

    /***向后增加天数**/
    public void addDate(int dayNum) {
        // The add carries over into month and year, so January 31 plus 1 gives February 1, and
        // December 31 plus 1 gives January 1 of the next year. A negative dayNum moves backwards
        // the same way.
        calendar.add(calendar.DATE, dayNum);
        date = calendar.getTime();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        // Takes the same 1-based month as the cached field, so ChineseCalendar stays on the same
        // day as the Calendar.
        chineseCalendar.setChineseCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    }

    //用年月日设置日历
    public void setCalendar(int year, int month, int day) {
        // Clearing first resets every field, the hour and minute among them. The new date
        // therefore starts at midnight instead of keeping the old time of day.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // The month argument goes in unchanged as the zero-based Calendar month. Passing 4 selects
        // May, and this.month then reads 5.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        date = calendar.getTime();
        // The fields are read back after the Calendar has normalised them. With a lenient
        // Calendar, day 31 with month 3 (April) rolls over to May 1, so the cached fields say
        // 2025-5-1 and not the values that were passed in.
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DATE);
        chineseCalendar.setChineseCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    }

    //星期信息
    public String getWeekJieRi() {
        // Stays null when none of the weekday rules match the current date.
        String result = null;
        if (month == 1) {
            // This is the first Sunday of January. The next branch takes the last one, which falls
            // after the 24th.
            if (calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH) == 1 && calendar.get(Calendar.DAY_OF_WEEK) == calendar.SUNDAY) {
                result = "黑人日";
            } else if (calendar.get(Calendar.DAY_OF_WEEK) == calendar.SUNDAY && day > 24) {
                result = "麻风节";
            }
        }
        else if (month == 5 && calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH) == 2 && calendar.get(Calendar.DAY_OF_WEEK) == calendar.SUNDAY) {
            result = "母亲节";
        } else if (month == 6 && calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH) == 3 && calendar.get(Calendar.DAY_OF_WEEK) == calendar.SUNDAY) {
            result = "父亲节";
        } else if (month == 11 && calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH) == 4 && calendar.get(Calendar.DAY_OF_WEEK) == calendar.THURSDAY) {
            result = "感恩节";
        }
        return result;
    }


    //获得阳历日期中的国际节日
    public String getyangliString() {
        String yangliString = null;
        // Switches on the cached 1-based month and returns null when the day matches no entry.
        // Having the default first does not change which case runs.
        switch (month) {
            default:
                break;
            case 1:




        /***1月国际节日*/
                if (day == 1) {
                    yangliString = "元旦";
                } else if (day == 6) {
                    yangliString = "13亿人口日";
                } else if (day == 10) {
                    yangliString = "110宣传日";
                } else if (day == 14) {
                    yangliString = "日记情人节";
                } else if (day == 26) {
                    yangliString = "国际海关日";
                } else if (day == 28) {
                    yangliString = "数据隐私日";
                }
                break;
            case 2:
                if (day == 2) {
                    yangliString = "世界湿地日";
                } else if (day == 4) {
                    yangliString = "世界抗癌症日";
                } else if (day == 14) {
                    yangliString = "西方情人节";
                } else if (day == 21) {
                    yangliString = "国际母语日";
                }
                break;
            case 3:
                if (day == 1) {
                    yangliString = "国际海豹日";
                }
                // These are separate ifs and not an else-if chain. day holds only one value, so at
                // most one branch assigns and the result is the same as with a chain.
                if (day == 3) {
                    yangliString = "全国爱耳日";
                } else if (day == 5) {
                    yangliString = "学习雷锋纪念日";
                } else if (day == 7) {
                    yangliString = "女生节";
                } else if (day == 8) {
                    yangliString = "妇女节";
                } else if (day == 9) {
                    yangliString = "保护母亲河日";
                } else if (day == 12) {
                    yangliString = "植树节";
                } else if (day == 14) {
                    // Some entries hold two names separated by spaces. They come back as one
                    // string and are joined as-is by getJieRiString.
                    yangliString = "白色情人节 国际警察日";
                } else if (day == 15) {
                    yangliString = "国际消费日";
                } else if (day == 21) {
                    yangliString = "世界森林日  世界睡眠日";
                } else if (day == 22) {
                    yangliString = "世界水日";
                } else if (day == 23) {
                    yangliString = "世界气象日";
                }
                break;
            case 4:
                if (day == 1) {
                    yangliString = "愚人节";
                }
                if (day == 7) {
                    yangliString = "世界卫生日";
                } else if (day == 14) {
                    yangliString = "黑色情人节";
                } else if (day == 22) {
                    yangliString = "世界地球日";
                } else if (day == 23) {
                    yangliString = "世界图书和版权日";
                } else if (day == 25) {
                    yangliString = "全国预防接种宣传节日";
                } else if (day == 26) {
                    yangliString = "国际秘书日  世界知识产权日";
                }
                break;
            case 5:
                if (day == 1) {
                    yangliString = "劳动节";
                } else if (day == 4) {
                    yangliString = "青年节";
                }
                if (day == 8) {
                    yangliString = "世界红十字日";
                }
                if (day == 12) {
                    yangliString = "国际护士节";
                } else if (day == 14) {
                    yangliString = "玫瑰情人节 ";
                } else if (day == 15) {
                    yangliString = "国际家庭日";
                } else if (day == 17) {
                    yangliString = "世界电信日";
                } else if (day == 18) {
                    yangliString = "国际博物馆日";
                } else if (day == 31) {
                    yangliString = "世界无烟日";
                }
                break;
            case 6:
                if (day == 1) {
                    yangliString = "儿童节";
                }
                if (day == 5) {
                    yangliString = "世界环境日";
                } else if (day == 6) {
                    yangliString = "全国爱眼日";
                } else if (day == 8) {
                    yangliString = "世界海洋日";
                } else if (day == 14) {
                    yangliString = "世界献血者日 亲亲情人节";
                } else if (day == 17) {
                    yangliString = "世界防治荒漠化和干旱日";
                } else if (day == 20) {
                    yangliString = "世界难民日";
                } else if (day == 23) {
                    yangliString = "国际奥林匹克日";
                } else if (day == 25) {
                    yangliString = "全国土地日";
                } else if (day == 26) {
                    yangliString = "国际禁毒日";
                }
                break;
            case 7:
                if (day == 1) {
                    yangliString = "建党节  香港回归纪念日";
                }
                if (day == 6) {
                    yangliString = "国际接吻日";
                }
                if (day == 7) {
                    yangliString = "中国人民抗日战争纪念日";
                }
                if (day == 11) {
                    yangliString = "世界人口日";
                } else if (day == 14) {
                    yangliString = "银色情人节";
                } else if (day == 16) {
                    yangliString = "国际冰壶日";
                } else if (day == 28) {
                    yangliString = "世界肝炎日";
                }
                break;
            case 8:
                if (day == 1) {
                    yangliString = "建军节";
                } else if (day == 8) {
                    yangliString = "全民健身日";
                } else if (day == 13) {
                    yangliString = "国际左撇子日";
                } else if (day == 14) {
                    yangliString = "绿色情人节";
                }
                break;
            case 9:
                if (day == 3) {
                    yangliString = "抗日战争胜利纪念日";
                } else if (day == 8) {
                    yangliString = "国际扫盲日";
                } else if (day == 10) {
                    yangliString = "教师节";
                } else if (day == 14) {
                    yangliString = "相片情人节 世界清洁地球日";
                } else if (day == 16) {
                    yangliString = "国际臭氧层保护日";
                } else if (day == 20) {
                    yangliString = "全国爱牙日";
                } else if (day == 21) {
                    yangliString = "国际和平日";
                } else if (day == 22) {
                    yangliString = "无车日";
                } else if (day == 26) {
                    yangliString = "世界避孕日";
                } else if (day == 27) {
                    yangliString = "世界旅游日";
                }
                break;
            case 10:
                if (day == 1) {
                    yangliString = "国庆节";
                } else if (day == 3) {
                    yangliString = "世界人居日";
                } else if (day == 4) {
                    yangliString = "世界动物日";
                } else if (day == 8) {
                    yangliString = "全国高血压日";
                } else if (day == 9) {
                    yangliString = "世界邮政日";
                } else if (day == 10) {
                    yangliString = "世界精神卫生日";
                } else if (day == 13) {
                    yangliString = "世界保健日";
                } else if (day == 14) {
                    yangliString = "世界标准日 葡萄酒情人节";
                } else if (day == 15) {
                    yangliString = "国际盲人节";
                } else if (day == 16) {
                    yangliString = "世界粮食日";
                } else if (day == 24) {
                    yangliString = "联合国日";
                }
                break;
            case 11:
                if (day == 1) {
                    yangliString = "万圣节";
                } else if (day == 8) {
                    yangliString = "中国记者节";
                } else if (day == 9) {
                    yangliString = "中国消防宣传日";
                } else if (day == 10) {
                    yangliString = "世界青年节";
                } else if (day == 11) {
                    yangliString = "光棍节";
                } else if (day == 14) {
                    yangliString = "电影情人节 世界糖尿病日";
                } else if (day == 17) {
                    yangliString = "国际大学生节";
                }
                break;
            case 12:
                if (day == 1) {
                    yangliString = "世界艾滋病日";
                } else if (day == 3) {
                    yangliString = "国际残疾人日";
                } else if (day == 4) {
                    yangliString = "中国法制宣传日";
                } else if (day == 5) {
                    yangliString = "国际志愿人员日";
                } else if (day == 7) {
                    yangliString = "国际民航日";
                } else if (day == 9) {
                    yangliString = "世界足球日";
                } else if (day == 10) {
                    yangliString = "世界人权日";
                } else if (day == 14) {
                    yangliString = "拥抱情人节";
                } else if (day == 20) {
                    yangliString = "澳门回归纪念日";
                } else if (day == 21) {
                    yangliString = "国际篮球日";
                } else if (day == 24) {
                    yangliString = "平安夜";
                } else if (day == 25) {
                    yangliString = "圣诞节";
                }
                break;
        }


        return yangliString;

    }

    //获得节日 有农历节日、节气、阳历节日和星期节日
    public String getJieRiString() {
        String yangliString = null;
        String nongliString = null;
        String weekString = null;
        String jieRiString = "";

        //农历节日
        nongliString = chineseCalendar.GetChiniesDay();
        // Gets the getYear value for the current day, so it can be compared with the value for the
        // next day.
        int beforeYear = chineseCalendar.getYear();
        // Steps one day ahead and then straight back. The Calendar, the cached fields and the
        // ChineseCalendar all move with each step, and after addDate(-1) they are on the original
        // day again. A Calendar passed to the second constructor briefly shows the next day while
        // this runs.
        this.addDate(1);
        int afterYear = chineseCalendar.getYear();
        this.addDate(-1);
        // When the next day's getYear value is larger, today is treated as 除夕 and replaces
        // whatever GetChiniesDay returned. For example, a before value of 2023 and an after value
        // of 2024 give 除夕.
        if (beforeYear < afterYear) {
            nongliString = "除夕";
        }

        //节气和阳历节日
        String solarTerm = chineseCalendar.getSoralTerm();
        yangliString = getyangliString();

        //星期
        weekString = getWeekJieRi();

        //把农历 节气 阳历 周 组合放到 字符串里
        if (nongliString != null)
            jieRiString += nongliString;

        // Each part is added with a single space before it only when the string is already
        // non-empty. No solar term and no lunar label but a fixed-date festival gives just that
        // festival name, with no leading space.
        if (solarTerm != null) {
            if (jieRiString.length() > 0)
                jieRiString += " " + solarTerm;
            else
                jieRiString = solarTerm;
        }

        if (yangliString != null) {
            if (jieRiString.length() > 0)
                jieRiString += " " + yangliString;
            else
                jieRiString = yangliString;

        }

        if (weekString != null) {
            if (jieRiString.length() > 0)
                jieRiString += " " + weekString;
            else
                jieRiString = weekString;

        }

        // When all four parts are null the string is still empty, so a fixed label is returned and
        // the result is never empty.
        if (jieRiString.equals("")) {

            jieRiString = "平凡的一天";
        }


        return jieRiString;
    }


    /**
     * Returns the live Calendar and not a copy. Changing it directly leaves year, month, day, date
     * and the ChineseCalendar on the old day until addDate or setCalendar runs.
     */
    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Taken at the last update, so it can lag behind the Calendar if the Calendar is changed
     * directly.
     */
    public Date getDate() {
        return date;
    }

    public ChineseCalendar getChineseCalendar() {
        return chineseCalendar;
    }

    public HuangliInfo getHuangliInfo() {
        return huangliInfo;
    }

    public int getYear() {
        return year;
    }

    /**
     * The value is 1-based and ranges from 1 to 12, unlike Calendar.MONTH.
     */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

}
