package kd.ebg.egf.common.utils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. formatDate(LocalDate) and parserDate are each other's inverse. */
public class LocalDateUtil {
    private static final String DEFAULT_PATTERN = "yyyyMMdd";

    public static String formatDate(LocalDate date) {
        return formatDate(date, DEFAULT_PATTERN);
    }

    public static String formatDate(LocalDate date, String pattern) {
        return date.format(DateTimeFormatter.ofPattern(pattern));
    }

    public static LocalDate parserDate(String date) {
        return LocalDate.parse(date, DateTimeFormatter.ofPattern(DEFAULT_PATTERN));
    }

    public static LocalDate date2LocalDate(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
