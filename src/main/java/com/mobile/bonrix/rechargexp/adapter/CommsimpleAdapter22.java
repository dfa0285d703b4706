/*
 * Shows an outstanding-balance statement with one row per ModelClassOutstandingStatement. Each row
 * has the date and time taken from a millisecond count inside the date text, the parent and child
 * user names, the transaction type and the amount. It also shows a CREDIT/DEBIT label and coloured
 * opening and closing balances. Two share buttons per row fill a payment or purchase template from
 * default SharedPreferences with the row's child name, date, closing balance and amount. One opens
 * the WhatsApp send link for a mobile number kept in preferences, and the other offers a
 * plain-text share chooser.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.DthPayBean;
import com.mobile.bonrix.rechargexp.model.ModelClassOutstandingStatement;
import com.mobile.bonrix.rechargexp.utils.AppUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public  class CommsimpleAdapter22 extends RecyclerView.Adapter<CommsimpleAdapter22.CreditHolder> {


    String TAG = "CreditListAdapter";
    Context context;
    List<ModelClassOutstandingStatement> debitList;
    private EditText edtadjremarkdate;
    private boolean commperc = false;
    private boolean commflat = false;
    private int pDay;
    private int pMonth;
    private int pYear;
    private Spinner spinpcbank;
    private ArrayList<DthPayBean> listdp = new ArrayList<DthPayBean>();
    private String[] arrDay = {"01", "02", "03", "04", "05", "06", "07",
            "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
            "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29",
            "30", "31"};
    private String[] arrMonth = {"01", "02", "03", "04", "05", "06", "07",
            "08", "09", "10", "11", "12"};
    private String newString = "";  // customerid
    /**
     * newString and newStringMobile are overwritten from preferences on every bind and shared by
     * all rows. The WhatsApp click handler reads newStringMobile when clicked, so it sees the
     * value from the latest bind.
     */
    private String newStringMobile = "";

    public CommsimpleAdapter22(Context context, List<ModelClassOutstandingStatement> debitList) {
        this.debitList = debitList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        // Inflating with a null parent drops the root layout params of item_outstanding1.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_outstanding1, null);
        CreditHolder creditHolder = new CreditHolder(view);
        return creditHolder;
    }


    @Override
    public void onBindViewHolder(final CreditHolder hold, final int position) {
        final ModelClassOutstandingStatement cmodel = debitList.get(position);
        final  String datestr = cmodel.getDateTime().trim();
        // the epoch millis sit between the last "(" and ")"
        final String sub = datestr.substring(datestr.lastIndexOf("(")+1,datestr.lastIndexOf(")"));
        // If the text has no ')', substring throws StringIndexOutOfBoundsException. If the text
        // between the brackets is not a plain long, parseLong throws NumberFormatException. Either
        // failure happens during binding.
        final long d = Long.parseLong(sub);
        SimpleDateFormat dfDate = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm:ss"); // HH for 0-23
        // SimpleDateFormat uses the device's default time zone, so the same millisecond value can
        // show a different date and time on another device.
        String DateTosrt = dfDate.format(new Date(d));
        String DateTostr = dfTime.format(new Date(d));
        // The date and the time go on separate lines of the same TextView.
        hold.tvdate.setText(DateTosrt+"\n"+DateTostr);

        // Shown as "parent - child", with a space on each side of the dash.
        hold.tv_username.setText(cmodel.getParentUsername()+" - "+cmodel.getChildUsername());
        hold.tv_commission.setText(cmodel.getBalanceTrnsType());
        hold.tv_amount.setText(cmodel.getAmount());
        final String crdr  = cmodel.getCrDr();

        // CR = Payment     DR = Purchase

        final SharedPreferences shrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Both preference values are read again on each bind. A missing key gives an empty string,
        // which later fails the ten-character mobile check.
        newString = shrefs.getString(AppUtils.Outstanding_CID_PREF, ""); //childuserid
        newStringMobile = shrefs.getString(AppUtils.Outstanding_MOB_PREF, "");
        // Any value other than CR or DR is shown as it is, in black.
        if(crdr.equalsIgnoreCase("CR"))
        {
            // The match ignores case, so "cr" also shows CREDIT in green.
            hold.tvdd.setText("CREDIT"); // Payment
            hold.tvdd.setTextColor(context.getResources().getColor(R.color.green_dark));
        }
        else  if(crdr.equalsIgnoreCase("DR"))
        {
            hold.tvdd.setText("DEBIT"); // purchase
            hold.tvdd.setTextColor(context.getResources().getColor(R.color.material_red_600));
        }
        else
        {
            hold.tvdd.setText(crdr);
            hold.tvdd.setTextColor(Color.BLACK);
        }

        String op = cmodel.getOpeningBal().trim();
        // A balance containing '-' has its first character dropped and is shown in green. Any
        // other value is shown unchanged in red. For example, "-250.00" shows "250.00" in green
        // and "1200" shows "1200" in red.
        if(op.contains("-"))
        {
            hold.tvopening.setText(""+op.substring(1));
            hold.tvopening.setTextColor(context.getResources().getColor(R.color.green_dark));
        }
        else {
            hold.tvopening.setText(""+op);
            hold.tvopening.setTextColor(context.getResources().getColor(R.color.material_red_600));
        }
        String cb = cmodel.getClosingBal().trim();
        // Same rule as the opening balance: "-75" shows "75" in green, and "75" stays red.
        if(cb.contains("-"))
        {
            hold.tvclosing.setText(""+cb.substring(1));
            hold.tvclosing.setTextColor(context.getResources().getColor(R.color.green_dark));
        }
        else {
            hold.tvclosing.setText(""+cb);
            hold.tvclosing.setTextColor(context.getResources().getColor(R.color.material_red_600));
        }
        hold.tvremark.setText("Remark : "+cmodel.getRemark());
        hold.tvtxid.setText("Tx Id : "+cmodel.getTransferId());
        hold.tvreqid.setText("Req Id : "+cmodel.getPaysReqId());

        // The WhatsApp share is built from values read at click time, apart from the mobile
        // number, which comes from the adapter field.
        hold.imageViewsharewhats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Implicit Intent

                if(newStringMobile.length()!=10) {
                    // Only the length is checked: any ten characters pass, and the URL puts 91 in
                    // front of them.
                    Toast.makeText(context, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                }
                else
                {

                    SharedPreferences shrefs = PreferenceManager.getDefaultSharedPreferences(context);
                    // The stored templates replace these defaults when present. <child>, <dt>,
                    // <amnt> and <amt> are the tokens filled in below.
                    String paysms = shrefs.getString("paysms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>");
                    String pursms = shrefs.getString("pursms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>");

                    // The share decides only between "cr" and everything else. A DR row, or any
                    // other value shown as-is in the label, uses the purchase template.
                    final String crdr1  = cmodel.getCrDr().trim();
                    String cb = cmodel.getClosingBal().trim();
                    String child = cmodel.getChildUsername().trim();
                    String amt = cmodel.getAmount().trim();

                    final String datestr = cmodel.getDateTime().trim();
                    final String sub = datestr.substring(datestr.lastIndexOf("(")+1,datestr.lastIndexOf(")"));
                    final long d = Long.parseLong(sub);
                    // Date and time are joined into one string here, unlike the two lines shown in
                    // the row.
                    String DateTostr = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(d)).toString();

                    if(crdr1.equalsIgnoreCase("cr"))
                    {
                        // A template of five characters or fewer is rejected with a toast and
                        // nothing is sent.
                        if(paysms.length()<=5) {
                            Toast.makeText(context, "Invalid Template.", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            // String.replace swaps every literal occurrence of each token. <amnt>
                            // takes the closing balance and <amt> the transaction amount.
                            String msg = paysms.replace("<child>",child);
                            msg = msg.replace("<dt>",DateTostr);
                            msg = msg.replace("<amnt>",cb);
                            msg = msg.replace("<amt>",amt);
                            try {
                                String url = "https://api.whatsapp.com/send?phone=91<mob>&text=<msg>";
                                // The one-argument URLEncoder.encode uses the platform default
                                // charset and form encoding, so spaces become '+'. replaceAll
                                // treats its first argument as a regular expression.
                                url = url.replaceAll("<msg>",URLEncoder.encode(msg)).replaceAll("<mob>",newStringMobile);
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                // Any exception is caught and reported with a toast, including the
                                // case where no app can open the link.
                                context.startActivity(i);
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                                Toast.makeText(context, "Error to send Template." ,Toast.LENGTH_LONG ).show();
                            }
                        }
                    }
                    else
                    {
                        // The purchase branch follows the same checks and substitutions as the
                        // payment branch.
                        if(pursms.length()<=5) {
                            Toast.makeText(context, "Invalid Template.", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            String msg = pursms.replace("<child>",child);
                            msg = msg.replace("<dt>",DateTostr);
                            msg = msg.replace("<amnt>",cb);
                            msg = msg.replace("<amt>",amt);
                            try {

                                String url = "https://api.whatsapp.com/send?phone=91<mob>&text=<msg>";
                                url = url.replaceAll("<msg>",URLEncoder.encode(msg)).replaceAll("<mob>",newStringMobile);
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                context.startActivity(i);
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                                Toast.makeText(context, "Error to send Template." ,Toast.LENGTH_LONG ).show();
                            }
                        }
                    }
                }
            }
        });
        // The generic share needs no mobile number. It uses the same template choice and token
        // filling as the WhatsApp button.
        hold.imageViewshareother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Implicit Intent
                SharedPreferences shrefs = PreferenceManager.getDefaultSharedPreferences(context);
                // The preferences are re-read on each click, so template changes take effect
                // without rebinding the row.
                String paysms = shrefs.getString("paysms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>");
                String pursms = shrefs.getString("pursms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>");

                final String crdr1  = cmodel.getCrDr().trim();
                String cb = cmodel.getClosingBal().trim();
                String child = cmodel.getChildUsername().trim();
                String amt = cmodel.getAmount().trim();

                final String datestr = cmodel.getDateTime().trim();
                final String sub = datestr.substring(datestr.lastIndexOf("(")+1,datestr.lastIndexOf(")"));
                final long d = Long.parseLong(sub);
                String DateTostr = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(d)).toString();

                if(crdr1.equalsIgnoreCase("cr"))
                {
                    // Templates of five characters or fewer are refused here too.
                    if(paysms.length()<=5) {
                        Toast.makeText(context, "Invalid Template.", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        String msg = paysms.replace("<child>",child);
                        msg = msg.replace("<dt>",DateTostr);
                        msg = msg.replace("<amnt>",cb);
                        msg = msg.replace("<amt>",amt);
                        try {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT,msg);
                            sendIntent.setType("text/plain");
                            // Wrapping the intent in a chooser makes the user pick an app each
                            // time, with "Share using" as the chooser title.
                            context.startActivity(Intent.createChooser(sendIntent, "Share using"));
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                            Toast.makeText(context, "Error to send Template." ,Toast.LENGTH_LONG ).show();
                        }
                    }
                }
                else
                {
                    // Every value other than "cr" (any case) reaches this purchase branch.
                    if(pursms.length()<=5) {
                        Toast.makeText(context, "Invalid Template.", Toast.LENGTH_LONG).show();
                    }
                    else
                    {// <amnt> - closing balance    <amt> - transaction amount
                        // The message is passed as raw text in EXTRA_TEXT, so no URL encoding is
                        // needed here.
                        String msg = pursms.replace("<child>",child);
                        msg = msg.replace("<dt>",DateTostr);
                        msg = msg.replace("<amnt>",cb);
                        msg = msg.replace("<amt>",amt);
                        try {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT,msg);
                            sendIntent.setType("text/plain");
                            context.startActivity(Intent.createChooser(sendIntent, "Share using"));
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                            Toast.makeText(context, "Error to send Template." ,Toast.LENGTH_LONG ).show();
                        }
                    }
                }
            }
        });

    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return (debitList != null) ? debitList.size() : 0;
    }

    /**
     * Looks up the row's views once, when the row is created, so each bind only sets text and
     * listeners.
     */
    public  class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tvdate,tv_username,tv_commission,tv_amount,tvopening,tvclosing,tvremark;
        private TextView tvtxid,tvreqid,tvdd;
        private ImageView BTN_Transfer,BTN_Statement,BTN_Collection,BTN_Adjust;
        private ImageView imageViewsharewhats,imageViewshareother;
        public CreditHolder(View view) {
            super(view);

            tvdate = view.findViewById(R.id.tvdate);
            tv_username = view.findViewById(R.id.tv_username);
            tv_commission = view.findViewById(R.id.tv_commission);
            tv_amount = view.findViewById(R.id.tv_amount);
            tvopening = view.findViewById(R.id.tvopening);
            tvclosing = view.findViewById(R.id.tvclosing);
            tvdd = view.findViewById(R.id.tvdd);
            tvreqid = view.findViewById(R.id.tvreqid);
            tvtxid = view.findViewById(R.id.tvtxid);
            tvremark = view.findViewById(R.id.tvremark);
            imageViewsharewhats = view.findViewById(R.id.imageViewsharewhats);
             imageViewshareother = view.findViewById(R.id.imageViewshareother);

        }
    }
}
