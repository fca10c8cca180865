/*
 * Converts between Date values and text using fixed Korea-locale patterns. One shared formatter
 * handles the default year-month-day pattern, and a new formatter is built for each
 * caller-supplied pattern. Failures that are caught are logged and give a null result.
 */
package com.calvovik.libs.mwlib.datatype;

import android.util.Log;

import com.calvovik.libs.mwlib.system.MWLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MWDateFormatUtils
{
    /**
     * Compact pattern with no separators, so a full timestamp in it is fourteen digits.
     */
    public final static String DATE_FORMAT_YMDHMS_SAVE = "yyyyMMddHHmmss";
    public final static String DATE_FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public final static String DATE_FORMAT_YMD = "yyyy-MM-dd";
    public final static String DATE_FORMAT_HMS = "HH:mm:ss";

    /**
     * Shared by parse(String), toString(Date) and toStringToday(), so all three use the yyyy-MM-dd
     * pattern.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_YMD, Locale.KOREA);

    public MWDateFormatUtils()
    {
    }

    public static Date nowDate() {

        return new Date();
    }

    /**
     * Returns null when the text does not start with a yyyy-MM-dd match; any text after the
     * matched part is ignored.
     */
    public static Date parse(String source)
    {
        Date date = null;
        try
        {
            date = simpleDateFormat.parse(source);  //String type -> Date Type
        }catch(ParseException e) {
            MWLog.DEBUG(Log.getStackTraceString(e));
        }
        return date;
    }

    public static Date parse(String format, String source)
    {
        Date date = null;
        // A separate formatter keeps the shared default pattern unchanged
        SimpleDateFormat patternFormat = new SimpleDateFormat(format, Locale.KOREA);
        try
        {
            date = patternFormat.parse(source);  //String type -> Date Type
        }catch(ParseException e) {
            MWLog.DEBUG(Log.getStackTraceString(e));
        }
        return date;
    }

    /**
     * A null date makes format throw; that is caught here and null is returned.
     */
    public static String toString(Date source)
    {
        String strDate = null;
        try
        {
            strDate = simpleDateFormat.format(source);
        }catch(Exception e) {
            MWLog.DEBUG(Log.getStackTraceString(e));
        }
        return strDate;
    }

    public static String toString(Date source, String format)
    {
        String strDate = null;
        try
        {
            // Created inside the try, so a malformed pattern is also caught and yields null.
            SimpleDateFormat patternFormat = new SimpleDateFormat(format, Locale.KOREA);
            strDate = patternFormat.format(source);
        }catch(Exception e) {
            MWLog.DEBUG(Log.getStackTraceString(e));
        }
        return strDate;
    }

    public static String toStringToday()
    {
        Date currentTime = new Date();

        return simpleDateFormat.format(currentTime);
    }

    /**
     * Unlike toString(Date, String), a malformed pattern here throws to the caller.
     */
    public static String toStringToday(String format)
    {
        Date currentTime = new Date();

        SimpleDateFormat patternFormat = new SimpleDateFormat(format, Locale.KOREA);
        return patternFormat.format(currentTime);
    }


}
