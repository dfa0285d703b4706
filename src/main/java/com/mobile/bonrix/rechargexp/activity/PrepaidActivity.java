/*
 * Single-form HostActivity that always shows MobileFragment in Prepaid mode, plus a static list
 * adapter for offer rows. The adapter receives the offers, the dialog that shows them and the
 * amount field to fill. Each row shows the price cut to its whole part beside the description, and
 * a price tap closes the dialog and writes that price into the field.
 */
package com.mobile.bonrix.rechargexp.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.fragments.MobileFragment;
import com.mobile.bonrix.rechargexp.model.ModelClassRoffer;

import java.util.List;

/**
 * The mobile prepaid recharge form; its offer list adapter also serves the DTH form.
 */
public class PrepaidActivity extends HostActivity {

    public PrepaidActivity() {
        super("Prepaid");
    }

    @Override
    protected Fragment fragment(int position) {
        return MobileFragment.newInstance("Prepaid");
    }

    /**
     * Lists the special offers; tapping a price puts it into the amount field and closes the
     * offer dialog.
     */
    public static class TansAdapteroffh extends BaseAdapter {
        private List<ModelClassRoffer> detaillist2;
        private LayoutInflater inflater;
        private EditText rechedtamount1;
        private Dialog tofrom;

        /**
         * Keeps the caller's list itself rather than a copy, so changes to it appear after
         * notifyDataSetChanged. The dialog and the field must stay valid while the rows are shown.
         */
        public TansAdapteroffh(Context context, List<ModelClassRoffer> offlist, Dialog tofrom1, EditText rechedtamount12) {
            this.tofrom = tofrom1;
            this.rechedtamount1 = rechedtamount12;
            this.detaillist2 = offlist;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return detaillist2.size();
        }

        @Override
        public Object getItem(int position) {
            return detaillist2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses row views; every text and listener is set below on each call, so a recycled
            // row shows no stale offer.
            if (view == null) {
                view = inflater.inflate(R.layout.rofferrow, parent, false);
            }
            ModelClassRoffer offer = detaillist2.get(position);
            // The price is shown and used without its decimals.
            String rs = offer.getRs().trim();
            // Cuts at the last dot without rounding: " 149.00 " becomes 149 and 19.5 becomes 19,
            // while a price with no dot stays as it is.
            final String amount = rs.contains(".") ? rs.substring(0, rs.lastIndexOf(".")).trim() : rs;
            TextView textrs = view.findViewById(R.id.textrs);
            textrs.setText(amount);
            ((TextView) view.findViewById(R.id.textdesc)).setText(offer.getDesc());
            textrs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this row's amount, and getView sets a new listener
                    // each time, so a recycled row never fills in an earlier offer's price.
                    tofrom.dismiss();
                    rechedtamount1.setText(amount);
                }
            });
            return view;
        }
    }
}
