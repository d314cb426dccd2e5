package kd.ebg.receipt.common.framework.properties;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. An additional property of a bank; ADBC_DC has none. */
public class PropertyConfigItem {
}
