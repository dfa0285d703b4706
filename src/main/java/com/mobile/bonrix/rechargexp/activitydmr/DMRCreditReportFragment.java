/*
 * Reuses DMRDebitReportFragment's report flow and supplies its own title, the DMR credit report
 * URL and a row adapter. adapter turns the report's JSON rows into CreditListModel objects for
 * CreditListAdapter.
 */
package com.mobile.bonrix.rechargexp.activitydmr;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.adapter.CreditListAdapter;
import com.mobile.bonrix.rechargexp.dmrfragments.DMRDebitReportFragment;
import com.mobile.bonrix.rechargexp.model.CreditListModel;
import com.mobile.bonrix.rechargexp.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The funds credited to the money-transfer wallet.
 */
public class DMRCreditReportFragment extends DMRDebitReportFragment {

    @Override
    protected String title() {
        return "Credit Report";
    }

    @Override
    protected String reportUrl() {
        return AppUtils.DMR_CREDITREPORTURL;
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(JSONArray rows) throws JSONException {
        ArrayList<CreditListModel> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            // A row that is not a JSON object throws JSONException, which propagates to the
            // caller.
            JSONObject row = rows.getJSONObject(i);
            CreditListModel model = new CreditListModel();
            // The serial number is 1-based, so the first row shows 1.
            model.setI(String.valueOf(i + 1));
            // optString gives an empty string for a missing key, so an absent field leaves its
            // cell blank instead of failing the whole report.
            model.setAmount(row.optString("Amount"));
            model.setCurrentAmount(row.optString("CurrentAmount"));
            model.setCreditTypeName(row.optString("CreditTypeName"));
            model.setPaymentTypeName(row.optString("PaymentTypeName"));
            model.setUserName(row.optString("UserName"));
            model.setDebitUserName(row.optString("DebitUserName"));
            model.setRemark(row.optString("Remark"));
            model.setRechargeId(row.optString("RechargeId"));
            model.setCreatedDate(row.optString("CreatedDate"));
            list.add(model);
        }
        // The list is passed twice, the second time as a separate copy, so the adapter gets two
        // lists that start equal but change independently.
        return new CreditListAdapter(list, new ArrayList<>(list), getActivity());
    }
}
