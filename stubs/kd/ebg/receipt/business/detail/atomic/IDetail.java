package kd.ebg.receipt.business.detail.atomic;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. The detail query of a bank. */
public interface IDetail extends IBankService {
    EBBankDetailResponse detail(BankDetailRequest request);
}
