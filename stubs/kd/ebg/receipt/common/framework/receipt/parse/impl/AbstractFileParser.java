package kd.ebg.receipt.common.framework.receipt.parse.impl;

import java.time.LocalDate;
import java.util.regex.Pattern;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. Reads the fields of a receipt back out of its file name, which the host hands it. */
public abstract class AbstractFileParser {
    private String[] parts;

    public void setFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String name = dot < 0 ? fileName : fileName.substring(0, dot);
        parts = name.split(Pattern.quote(getFileSplit()), -1);
    }

    public String getParsedString(int index) {
        return parts[index];
    }

    public abstract String getAccNo();

    public abstract LocalDate getDate();

    public abstract String getReceiptNo();

    public abstract String getCdFlag();

    public abstract String getOppAccNo();

    public abstract String getFileSplit();

    public abstract String getBankVersion();
}
