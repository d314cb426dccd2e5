package kd.bos.dataentity.resource;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. The resource text is the default text. */
public class ResManager {
    public static String loadKDString(String text, String resId, String project, Object... args) {
        return text;
    }
}
