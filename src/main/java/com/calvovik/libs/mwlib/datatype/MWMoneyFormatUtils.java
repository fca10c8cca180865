/*
 * Formats amounts as whole numbers with comma grouping through one shared formatter, logging and
 * returning null when formatting fails.
 */
package com.calvovik.libs.mwlib.datatype;

import android.util.Log;

import com.calvovik.libs.mwlib.system.MWLog;

import java.text.DecimalFormat;

public class MWMoneyFormatUtils
{
    /**
     * The pattern has no decimal digits, so fractions are rounded half-even: 1234567 gives
     * "1,234,567" and 2.5 gives "2".
     */
    private static DecimalFormat df = new DecimalFormat("#,###");

    public MWMoneyFormatUtils()
    {
    }

    /**
     * The boxed Double resolves to format(Object), so a null amount throws there, is caught, and
     * null is returned.
     */
    public static String toString(final Double money)
    {
        String strMoney = null;
        try
        {
            strMoney = df.format(money);
        }catch(Exception e) {
            MWLog.DEBUG(Log.getStackTraceString(e));
        }
        return strMoney;
    }

    public static String toString(final int money)
    {
        String strMoney = null;
        try
        {
            strMoney = df.format(money);
        }catch(Exception e) {
            MWLog.DEBUG(Log.getStackTraceString(e));
        }
        return strMoney;
    }

    public static String toString(final long money)
    {
        String strMoney = null;
        try
        {
            strMoney = df.format(money);
        }catch(Exception e) {
            MWLog.DEBUG(Log.getStackTraceString(e));
        }
        return strMoney;
    }
}
