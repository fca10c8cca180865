package com.calvovik.libs.mwlib.datatype;

public class MWStringFormatUtils
{
    /**
     * Replaces the last occurrence of target; a source without it comes back unchanged.
     */
    public static String lastStringRemove(String source, String target, String replacement)
    {
        int index = source.lastIndexOf(target);
        if (index < 0) {
            return source;
        }
        return source.substring(0, index) + replacement + source.substring(index + target.length());
    }
}
