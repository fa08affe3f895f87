package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Reads the server's times (yyyy-MM-dd HH:mm:ss) and writes them for a person. */
public class DateUtils {

    /**
     * A new formatter on each call, because SimpleDateFormat is not thread-safe. Locale.US keeps
     * the digits and month names fixed.
     */
    public static Date parseDate(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
    }

    /**
     * No year is shown. For example, 18:40 on 11 Dec becomes "11 Dec, 06:40 PM".
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("dd MMM, hh:mm a", Locale.US).format(date);
    }
}
