package kd.ebg.receipt.business.detail.bank;

import java.util.List;

import kd.ebg.receipt.common.model.DetailInfo;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class EBBankDetailResponse {
    private List<DetailInfo> details;
}
