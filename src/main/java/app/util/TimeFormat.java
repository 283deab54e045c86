/*
 * Formats dates with fixed SimpleDateFormat patterns, turns millisecond durations into zero-padded
 * clock strings, and chooses one "time ago" unit for an earlier moment. getAgoTimeString converts
 * the gap to now into minutes, hours, days and years. It builds a TimeAgo candidate for each count
 * that lies within its range and returns the largest unit present, or null when none applies. Each
 * formatting call creates its own SimpleDateFormat, which uses the default locale and time zone.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.talmeza.sentencemaster.tu.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormat {

    //yyyy-MM-dd
    private  static final String FORMAT1="yyyy-MM-dd";
    //dd/MM/yyyy
    private static final String FORMAT2="dd/MM/yyyy";
    private static final String FORMAT3="dd MMM";
    private static final String FORMAT4="dd-MMM-yyyy";
    public static final String FORMAT5="dd/MM/yy";

    /**
     * hh is the 12-hour clock hour and aa the AM/PM marker.
     */
    public static final String FORMAT6="hh:mm aa, dd/MM/yyyy";

    /**
     * Uses FORMAT5, so the year has only two digits.
     */
    static String formatDate(Calendar cal)
    {
        SimpleDateFormat simpleDate =  new SimpleDateFormat(FORMAT5);
        return simpleDate.format(cal.getTime());
    }

    /**
     * Hours are not wrapped and are padded to at least four digits, and any part of a second is
     * dropped. For example, 3,723,000 ms is 3723 s, which gives "0001:02:03".
     */
    public static String formatDurationFromMilli2(long milli)
    {
        long seconds = milli / 1000;
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = seconds / (60 * 60);
        return String.format("%04d:%02d:%02d", h,m,s);
    }

    /**
     * Same split as above but with two-digit hours; %02d sets only a minimum width, so more than
     * 99 hours makes the field wider.
     */
    static String formatDurationFromMilli_HMS(long milli)
    {
        long seconds = milli / 1000;
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = seconds / (60 * 60);
        return String.format("%02d:%02d:%02d", h,m,s);
    }

    /**
     * Hours are dropped and minutes wrap at 60, so 3,723,000 ms gives "02:03".
     */
    public static String formatDurationFromMilli_MS(long milli)
    {
        long seconds = milli / 1000;
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        return String.format("%02d:%02d",m,s);
    }

    public static String formatTime(Date date)
    {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDate =  new SimpleDateFormat(FORMAT3);
        return simpleDate.format(date);
    }

    public static String formatTime(Date date,String format)
    {
        SimpleDateFormat simpleDate =  new SimpleDateFormat(format);
        return simpleDate.format(date);
    }

    /**
     * Holds the chosen count, its unit name, the English text, the localized text and the original
     * date.
     */
    public static class TimeAgo{
        public final String textToShow;
        public final String textToShowLocalized;
        final String unit;
        final long val;
        private final Date date;

        public TimeAgo(Date date,long val,String unit,String textToShow,String textToShowLocalized)
        {
            this.textToShow=textToShow;
            this.val=val;
            this.unit=unit;
            this.date=date;
            this.textToShowLocalized=textToShowLocalized;
        }

        public Date getDate() {
            return date;
        }
    }

    /**
     * A moment equal to or later than now leaves time at 0, so no candidate is built and null is
     * returned. A month is counted as 30 days and a year as 12 of those months, which is 360 days.
     * A gap of 3 days and 5 hours gives hour 77, which is out of range, so "3 days ago" is
     * returned. A gap of 362 days gives both day 362 and year 1, and the year wins.
     */
    public static TimeAgo getAgoTimeString(Context context, Date lastTime)
    {
        Calendar now = Calendar.getInstance();
        final long MIN=1000*60;
        long time=0;
        if(lastTime.getTime()<now.getTimeInMillis())
        {
            time=now.getTimeInMillis()-lastTime.getTime();
        }
        // A gap under one minute gives min 0, and a gap of 1080 days or more gives year 3 or
        // higher; both fall outside every range, so null is returned.
        long min=time/MIN;

        TimeAgo minutes = null;
        TimeAgo hours = null;
        TimeAgo days = null;
        TimeAgo years = null;


        long hour=min/60;
        long day=hour/24;
        long month=day/30;
        long year=month/12;

        if(min>0&&min<60)
        {
            // The localized text puts the count in front of the translated template after every
            // "x" has been removed from that template.
            minutes=new TimeAgo(lastTime,min,"minute",min+(min>1?" minutes":" minute")+" ago", min+SentenceTranslator.createTranslateByID(context, R.string.xMinuteAgo).replace("x",""));
        }
        if(hour>0&&hour<24)
        {
            hours=new TimeAgo(lastTime,hour,"hour",hour+(hour>1?" hours":" hour")+" ago", hour+SentenceTranslator.createTranslateByID(context, R.string.xHourAgo).replace("x",""));
        }
        if(day>0&&day<365)
        {
            days=new TimeAgo(lastTime,day,"day",day+(day>1?" days":" day")+" ago", day+SentenceTranslator.createTranslateByID(context, R.string.xDayAgo).replace("x",""));
        }
        if(year>0&&year<3)
        {
            years=new TimeAgo(lastTime,year,"year",year+(year>1?" years":" year")+" ago", year+SentenceTranslator.createTranslateByID(context, R.string.xYearAgo).replace("x",""));
        }
        // the larger unit wins where the ranges overlap
        if(years!=null)
            return years;
        if(days!=null)
            return days;
        if(hours!=null)
            return hours;
        if(minutes!=null)
            return minutes;
        return null;
    }
}
