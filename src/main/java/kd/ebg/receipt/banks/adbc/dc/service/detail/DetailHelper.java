/*
 * Decides from a parsed detail reply whether paging should stop.
 */
package kd.ebg.receipt.banks.adbc.dc.service.detail;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Element;

public class DetailHelper {
    public static boolean isLastPage(Element bankData, String pageNum, int pageSize) {
        try {
            // Records covered so far are pageNum times pageSize. With page "2" and size 50 that is
            // 100, so a TotalNumber of 120 returns false and 100 or fewer returns true. Any
            // processing code other than S0000 also returns true.
            Integer total = Integer.parseInt(pageNum) * pageSize;
            Element rspnInfo = bankData.getChild("RspnInfo");
            String processCode = rspnInfo.getChildTextTrim("ProcessCode");
            if (!"S0000".equals(processCode)) return true;
            Element giroInfo = bankData.getChild("GiroInfo");
            Element totalRecord = giroInfo.getChild("TotalRecord");
            String totalNumber = totalRecord.getChildTextTrim("TotalNumber");
            if (total < Integer.parseInt(totalNumber)) return false;
            return true;
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("判断页数失败", "DetailHelper_0", "ebg-receipt-banks-adbc-dc", new Object[0]), e);
        }
    }
}
