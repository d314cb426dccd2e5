package kd.ebg.egf.common.framework.bank.api;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. A service of a bank that the host instantiates and runs. */
public interface IBankService {
    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
