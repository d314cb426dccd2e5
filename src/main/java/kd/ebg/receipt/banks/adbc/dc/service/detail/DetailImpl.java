/*
 * Runs the ADBC_DC current and historical detail query. Requests go through the inherited doBiz;
 * pack builds the request text through DetailPacker for the current page, and parse turns the
 * reply into DetailInfo records through DetailParser.
 */
package kd.ebg.receipt.banks.adbc.dc.service.detail;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.receipt.banks.adbc.dc.constants.Constants;
import kd.ebg.receipt.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.receipt.business.detail.atomic.IDetail;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.model.DetailInfo;

public class DetailImpl extends AbstractDetailImpl implements IDetail {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(DetailImpl.class);

    public DetailImpl() {
    }

    @Override
    public EBBankDetailResponse detail(BankDetailRequest request) {
        return myDetail(request);
    }

    public EBBankDetailResponse myDetail(BankDetailRequest request) {
        List<DetailInfo> detailInfos = new ArrayList<>(1);
        // The details from the inherited doBiz run are copied into a fresh response built only
        // from that list.
        EBBankDetailResponse detailResponse = super.doBiz(request);
        detailInfos.addAll(detailResponse.getDetails());
        return new EBBankDetailResponse(detailInfos);
    }


    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        // The current page is passed as the page tag, which DetailPacker uses only in its error
        // message; the request body itself carries no page number.
        return new DetailPacker().packDetail(bankDetailRequest, getCurrentPage()); //当日及历史明细pageTag=pageNum
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest request, String rspStr) {
        EBBankDetailResponse bankDetailResponse = new EBBankDetailResponse();
        DetailParser detailParser = new DetailParser();
        List<DetailInfo> detailInfos = detailParser.parseDetail(request, rspStr);
        bankDetailResponse.setDetails(detailInfos);
        return bankDetailResponse;
    }

    public String getDeveloper() {
        return "ht";
    }

    public String getBizCode() {
        // DetailPacker puts this same code in the header and as the body's xmlns.
        return Constants.BIZ_CODE_DETAIL;
    }

    public String getBizDesc() {
        return ResManager.loadKDString("当日及历史明细", "DetailImpl_0", "ebg-receipt-banks-adbc-dc", new Object[0]);
    }
}
