package kd.ebg.receipt.common.framework.context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. The host fills the context of the running request: the bank-login fields and the charset. */
public class RequestContextUtils {
    private static final Parameter PARAMETER = new Parameter();
    private static final Map<String, String> RUNNING_PARAMS = new HashMap<>();
    private static String charset = "UTF-8";

    public static Parameter getParameter() {
        return PARAMETER;
    }

    public static String getCharset() {
        return charset;
    }

    public static void setCharset(String charset) {
        RequestContextUtils.charset = charset;
    }

    public static void setRunningParam(String key, String value) {
        RUNNING_PARAMS.put(key, value);
    }

    public static class Parameter {
        private final Map<String, String> bankParameters = new HashMap<>();

        public String getBankParameter(String key) {
            return bankParameters.get(key);
        }

        public void setBankParameter(String key, String value) {
            bankParameters.put(key, value);
        }
    }
}
