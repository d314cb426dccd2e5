/*
 * Describes the ADBC_DC bank connector to the receipt framework: its display names and keys, TCP
 * transport with UTF-8 text, the extra login field holding the enterprise user number, and the
 * service classes that handle detail and receipt work. The user number stored under userId is
 * later read by Packer as the sender identifier in every message header. No batch or detail
 * sequence-ID creators and no receipt base login settings are registered, so those lists come back
 * empty.
 */
package kd.ebg.receipt.banks.adbc.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.adbc.dc.constants.Constants;
import kd.ebg.receipt.banks.adbc.dc.service.detail.DetailImpl;
import kd.ebg.receipt.banks.adbc.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.adbc.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class AdbcDcMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    /**
     * Key of the enterprise user number login field; Packer.createHeadMessage reads the bank
     * parameter with this key as the header's sender ID.
     */
    public static final String userId = "user_id";

    @Override
    public void metaDataInit() {
        setBankName(Constants.BANK_NAME);
        setBankVersionID(Constants.BANK_VERSION_ID);
        setBankShortName(Constants.SHORT_NAME);
        setBankVersionName(Constants.BANK_VERSION_NAME);
        setDescription(Constants.BANK_NAME);
        setKeyNames(Constants.BANK_KEY_NAMES);
    }

    @Override
    public void baseConfigInit() {
        setExchangeProtocol("TCP");
        setTimeOut(3);
        setCharSet("UTF-8");
    }

    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        return Lists.newArrayList(BankLoginConfigUtil.getBankLoginConfig(userId,
                ResManager.loadKDString("企业用户编号", "AdbcDcMetaDataImpl_0", "ebg-receipt-banks-adbc-dc", new Object[0]), "", false, false));
    }

    @Override
    public List<BankLoginConfig> getBankLoginReceiptBaseConfig() {
        return Lists.newArrayList();
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // Detail queries, file receipts, receipt list fetching and receipt download are the four
        // services this bank exposes.
        return Lists.newArrayList(DetailImpl.class,
                FileReceiptImpl.class,
                BankReceiptFetchListImpl.class,
                BankReceiptDownloadImpl.class);
    }

    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        return Lists.newArrayList();
    }

    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        return Lists.newArrayList();
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // A new config object is built on each call.
        return new AdbcDcBankBusinessConfig();
    }
}
