/*
 * For each Shuttle, finds the index of the first departure at or after the current time of day and
 * stores it in NearestHourIndex. Hour strings are parsed with one shared HH:mm parser that
 * getInstance creates, so getInstance must run before setNearestHours or inputParser is still
 * null. When the first hour entry names a weekday, the list is treated as seven equal day blocks
 * and only today's block is searched; otherwise the whole list is.
 */
package com.welsatix.havaalaniulasim.helpers;

import com.welsatix.havaalaniulasim.entities.Shuttle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeHelper {
    private static DateTimeHelper dateTimeHelper = null;
    public static SimpleDateFormat inputParser;
    public static final String inputFormat = "HH:mm";
    private static Date date = null;
    private static Date dateCompare = null;

    public static DateTimeHelper getInstance() {
        synchronized (DateTimeHelper.class) {
            if (dateTimeHelper == null) {
                dateTimeHelper = new DateTimeHelper();
                inputParser = new SimpleDateFormat(inputFormat, new Locale("tr-TR"));
            }

            return dateTimeHelper;
        }
    }

    public static boolean isNumeric(String str) {
        return str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.
    }

    /**
     * An unparseable string maps to Date(0) instead of throwing, so callers always get a
     * comparable Date.
     */
    private static Date parseDate(String date) {
        Date parsedDate;
        try {
            parsedDate = inputParser.parse(date);
        } catch (ParseException e) {
            parsedDate = new Date(0);
        }
        return parsedDate;
    }

    public static void setNearestHours(ArrayList<Shuttle> allHours) {
        String dateString;
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        // HH:mm parsing accepts unpadded numbers, so 9:5 parses as 09:05; this and the hour
        // strings parse onto the same base day, so only time of day is compared.
        dateString = hour + ":" + minute;

        date = parseDate(dateString);

        Shuttle shuttle;

        for (int i = 0; i < allHours.size(); i++) {
            shuttle = allHours.get(i);
            if (shuttle.Hours != null && shuttle.Hours.size() > 0) {
                shuttle.NearestHourIndex = -1;

                // Length of one day's block; for example 70 entries give 10, and integer division
                // drops any remainder.
                int foldLength = shuttle.Hours.size() / 7;
                int folderStartLocation = 0;
                int folderEndLocation = shuttle.Hours.size();

                int dayIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

                try {
                    dayOfWeekEnum.valueOf(shuttle.Hours.get(0));
                    // Subtracting Calendar.MONDAY (2) gives Monday = 0; Sunday's -1 becomes 6,
                    // matching the order Pzt..Paz.
                    dayIndex = dayIndex - Calendar.MONDAY;

                    if (dayIndex < 0) {
                        dayIndex = 6;
                    }

                    // For Wednesday (dayIndex 2) and 70 entries, the search covers indexes 20 to
                    // 29.
                    folderStartLocation = foldLength * dayIndex;
                    folderEndLocation = folderStartLocation + foldLength;
                } catch (IllegalArgumentException err) {
                    // Hours are not grouped by day, search the whole list; -1 marks this for the
                    // fallback below.
                    dayIndex = -1;
                }

                for (int j = folderStartLocation; j < folderEndLocation; j++) {
                    // Skips entries that are not times once colons and spaces are removed, such as
                    // a weekday name; 08:30 becomes 0830 and is accepted.
                    if (isNumeric(shuttle.Hours.get(j).replace(":", "").replace(" ", ""))) {
                        dateCompare = parseDate(shuttle.Hours.get(j));
                        // The first entry at or after now wins, so each block must be in ascending
                        // order; j indexes the whole Hours list, not the block.
                        if (dateCompare.after(date) || dateCompare.equals(date)) {
                            allHours.get(i).NearestHourIndex = j;
                            break;
                        }
                    }
                }

                // No later departure found: point one past the start of the next day's block, or
                // at the first entry of hours not grouped by day.
                // Example: 70 entries on Sunday (dayIndex = 6) gives 1 + 0 * 10 = 1.
                if (shuttle.NearestHourIndex == -1) {
                    shuttle.NearestHourIndex = dayIndex == -1 ? 0 : 1 + ((dayIndex + 1) % 7) * (shuttle.Hours.size() / 7);
                }
            } else {
                shuttle.NearestHourIndex = -1;
            }
        }
    }

    /**
     * Used only to test whether an hour entry is a weekday name; entries must match these
     * constants exactly, including case.
     */
    private enum dayOfWeekEnum {Pzt, Sal, Çar, Per, Cum, Cmt, Paz}
}
