package kd.ebg.egf.common.framework.bank.api;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. */
public interface IBankDetailSeqIDCreator {
}
