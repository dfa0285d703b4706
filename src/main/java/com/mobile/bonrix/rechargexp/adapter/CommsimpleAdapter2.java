/*
 * Shows one row per downline account with its outstanding balance and runs the row's money
 * actions: statement, sharing a balance message, balance transfer, CR/DR adjustment and payment
 * collection. onBindViewHolder fills each row and attaches click handlers. Each handler opens a
 * dialog, checks the entered fields and builds a GET URL for doRequestAdjust, or for doRequestBank
 * when the collection dialog loads the bank list. Both request methods fetch on a worker thread
 * and hand back to a Handler on the calling thread, which updates the UI. The dialog fields, date
 * values and bank list are held as adapter fields, so they always belong to the dialog opened most
 * recently. RecordFilter narrows the displayed list by swapping `items` while `items22` keeps the
 * full list.
 */
package com.mobile.bonrix.rechargexp.adapter;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.fragments.HomeFragment;
import com.mobile.bonrix.rechargexp.fragments.OutstandingAdminFragment;
import com.mobile.bonrix.rechargexp.fragments.OutstandingStatementActivity;
import com.mobile.bonrix.rechargexp.model.DthPayBean;
import com.mobile.bonrix.rechargexp.model.ModelClassOutstandingDownline;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * RecyclerView adapter over ModelClassOutstandingDownline rows, with an optional text filter
 * exposed through getFilter.
 */
public class CommsimpleAdapter2 extends RecyclerView.Adapter<CommsimpleAdapter2.CreditHolder> {
    String TAG = "CreditListAdapter";
    Context context;

    /**
     * These two flags record which commission field in the collection dialog the user last edited,
     * percentage or flat. Each field's watcher recomputes only while its own flag is set. This
     * stops a programmatic setText on one field from triggering a recompute back into the other
     * field.
     */
    private boolean commperc = false;
    private boolean commflat = false;

    /**
     * Bank spinner of the collection dialog currently open. It is assigned when that dialog is
     * built and filled later by doRequestBank's handler.
     */
    private Spinner spinpcbank;
    /**
     * Backing list for spinpcbank. Index 0 is always the "Select..." placeholder when data loads,
     * so a spinner position maps directly to the same list index.
     */
    private ArrayList<DthPayBean> listdp = new ArrayList<DthPayBean>();

    /**
     * Date field of the most recently opened Adjust dialog. datePickerListener1 writes into it, so
     * it must be reassigned each time that dialog is built.
     */
    private EditText edtadjremarkdate;
    /**
     * Zero-padded day and month strings indexed by day-1 and by Calendar's 0-based month, used to
     * format the remark date as year-MM-dd without a formatter.
     */
    private String arrDay[] = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
    private String arrMonth[] = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    /**
     * Last chosen date. It seeds the next DatePickerDialog, so a date picked once carries into
     * later Adjust dialogs until it is reset on open.
     */
    private int pDay;
    private int pMonth;
    private int pYear;

    /**
     * The list currently displayed. publishResults replaces it with filtered results.
     */
    List<ModelClassOutstandingDownline> items;
    /**
     * The unfiltered list. It is the same reference passed to the constructor, and filtering only
     * reads it, so it stays the source for every new search.
     */
    private List<ModelClassOutstandingDownline> items22;

    /**
     * Both lists start as the same caller-owned reference. Changes the caller makes to that list
     * show here after a notify call.
     */
    public CommsimpleAdapter2(Context adap, List<ModelClassOutstandingDownline> arrayList) {
        this.items = arrayList;
        this.items22 = arrayList;
        this.context = adap;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row layout's own layout_* attributes on its root
        // are not applied by the parent RecyclerView.
        View customView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_outstanding, null);
        CreditHolder crh = new CreditHolder(customView);
        return crh;
    }

    /**
     * Binds one row and installs every action handler. The handlers capture vmpMessage, so each
     * works on the row it was bound with, not on a position looked up again at click time.
     */
    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        final ModelClassOutstandingDownline vmpMessage = items.get(position);
        holder.tv_username.setText(vmpMessage.getChildUsername() + " (" + vmpMessage.getType() + ")");
        holder.tv_parentusername.setText(vmpMessage.getParentUsername());
        holder.tv_commission.setText("Commission : " + vmpMessage.getAdvanceCommision() + " %");

        // The outstanding value comes as text. A minus sign means a credit balance, and anything
        // else is treated as a debit.
        String outs = vmpMessage.getOutstatding().trim();

        // Any "-" in the text selects the credit branch, and substring(1) drops the first
        // character. For example, "-250.00" is shown as "250.00 (CR)" in green, and "250.00" as
        // "250.00 (DR)" in red.
        if (outs.contains("-")) {
            holder.tv_outstanding.setText(outs.substring(1));
            holder.tv_status.setText("(CR)");
            holder.tv_outstanding.setTextColor(context.getResources().getColor(R.color.green_dark));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.green_dark));
        } else {
            holder.tv_outstanding.setText(outs);
            holder.tv_status.setText("(DR)");
            holder.tv_outstanding.setTextColor(context.getResources().getColor(R.color.material_red_600));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.material_red_600));
        }

        // Sets a statement handler that stores the child id and mobile and pushes
        // OutstandingStatementActivity with a back-stack entry. A View keeps a single click
        // listener, so the later assignment to BTN_Statement in this method is the one left in
        // effect.
        holder.BTN_Statement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = vmpMessage.getChildId().trim();
                String mob = vmpMessage.getMobileNo().trim();

                // The child id and mobile are passed through default SharedPreferences rather than
                // fragment arguments. commit() writes synchronously, so the values are stored
                // before the next screen reads them.
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor Ed = sp.edit();
                Ed.putString(AppUtils.Outstanding_CID_PREF, id);
                Ed.putString(AppUtils.Outstanding_MOB_PREF, mob);
                Ed.commit();

                OutstandingStatementActivity outstandingStatementActivity = new OutstandingStatementActivity();
                FragmentTransaction transection = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                transection.replace(R.id.rootLayout, outstandingStatementActivity).addToBackStack(HomeFragment.class.getName()).commit();
            }
        });

        // Builds a balance message from a stored template and opens it in WhatsApp for the row's
        // mobile number.
        holder.imageViewsharewhats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                // Template is read from preference "outsms" and falls back to a default built from
                // the placeholders <child>, <dt>, <amnt> and <parent>.
                String template = sp.getString("outsms", "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>");

                String mobile = vmpMessage.getMobileNo().trim();

                // Only a 10-digit number passes, because the country prefix 91 is added in front
                // of it when the link is built.
                if (mobile.length() != 10) {
                    Toast.makeText(context, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                    return;
                }
                // A template of five characters or fewer is rejected as unusable.
                if (template.length() <= 5) {
                    Toast.makeText(context, "Invalid Template.", Toast.LENGTH_LONG).show();
                    return;
                }

                String child = vmpMessage.getChildUsername().trim();
                String parent = vmpMessage.getParentUsername().trim();
                String outs = vmpMessage.getOutstatding().trim();

                // Current time, formatted as day/month/year with 24-hour time in the device's
                // default zone, fills the <dt> placeholder.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf_prevday = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String dtt = sdf_prevday.format(new Date()).toString();

                // Literal replace fills every occurrence of each placeholder. The amount is the
                // raw outstanding text, so a credit keeps its leading minus sign here.
                String msg = template.replace("<child>", child).replace("<dt>", dtt).replace("<amnt>", outs).replace("<parent>", parent);

                try {
                    // The message is URL-encoded with the single-argument URLEncoder.encode, which
                    // uses the platform default charset, and is inserted into the send link with
                    // the mobile number. A failure to start an activity, for example when no app
                    // handles the link, is caught and shown as a snackbar.
                    String fnlurl = new String("https://api.whatsapp.com/send?phone=91<mob>&text=<msg>").replaceAll("<msg>", URLEncoder.encode(msg)).replaceAll("<mob>", mobile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(fnlurl));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtilsCommon.showSnackbar(context, "", "Error to send Template");
                }
            }
        });

        // Same message as the WhatsApp action but sent through the system share sheet, so no
        // mobile number check is needed.
        holder.imageViewshareother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                String template = sp.getString("outsms", "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>");

                // Uses the same template length rule as the WhatsApp action.
                if (template.length() <= 5) {
                    Toast.makeText(context, "Invalid Template.", Toast.LENGTH_LONG).show();
                    return;
                }

                String child = vmpMessage.getChildUsername().trim();
                String parent = vmpMessage.getParentUsername().trim();
                String outs = vmpMessage.getOutstatding().trim();

                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf_prevday = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String dtt = sdf_prevday.format(new Date()).toString();

                // Placeholder substitution matches the WhatsApp action, so both share paths
                // produce identical text.
                String msg = template.replace("<child>", child).replace("<dt>", dtt).replace("<amnt>", outs).replace("<parent>", parent);

                try {
                    // ACTION_SEND with text/plain wrapped in a chooser lets the user pick any app
                    // that accepts plain text. A failure is only printed.
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, msg);
                    share.setType("text/plain");
                    context.startActivity(Intent.createChooser(share, "Share using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // This is the statement handler in effect. It stores the same preferences and then opens
        // the statement screen through replaceFragment, which adds no back-stack entry.
        holder.BTN_Statement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = vmpMessage.getChildId().trim();
                String mob = vmpMessage.getMobileNo().trim();

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor Ed = sp.edit();
                Ed.putString(AppUtils.Outstanding_CID_PREF, id);
                Ed.putString(AppUtils.Outstanding_MOB_PREF, mob);
                Ed.commit();

                OutstandingStatementActivity outstandingStatementActivity = new OutstandingStatementActivity();
                // The tag argument is passed but replaceFragment does not use it.
                replaceFragment(outstandingStatementActivity, R.id.rootLayout, OutstandingStatementActivity.class.getName());
            }
        });

        // Opens the balance-transfer dialog. Live watchers compute amount plus the commission
        // percentage, and OK sends a "TFR" text command.
        holder.BTN_Transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mob = vmpMessage.getMobileNo().trim();
                String child = vmpMessage.getChildUsername().trim();
                String commper = vmpMessage.getAdvanceCommision().trim();
                String type = vmpMessage.getType().trim();

                // A new Dialog is built on every click, so its field references are local and are
                // captured by the watchers and buttons below.
                final Dialog dialog = new Dialog(context);
                Window window = dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.outstandingtransfer);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                TextView textpaytrfr;
                EditText edttrfoutamount, edttrfoutcommadv, edttrfoutadvamount;
                Button btntrfoutok, btntrfoutcancel;

                textpaytrfr = (TextView) dialog.findViewById(R.id.textpaytrfr);
                edttrfoutamount = (EditText) dialog.findViewById(R.id.edttrfoutamount);
                edttrfoutcommadv = (EditText) dialog.findViewById(R.id.edttrfoutcommadv);
                edttrfoutadvamount = (EditText) dialog.findViewById(R.id.edttrfoutadvamount);
                btntrfoutok = (Button) dialog.findViewById(R.id.btntrfoutok);
                btntrfoutcancel = (Button) dialog.findViewById(R.id.btntrfoutcancel);

                // The row's advance commission prefills the percentage field. No watcher is
                // attached yet, so this setText does not trigger a computation.
                edttrfoutcommadv.setText("" + commper);

                textpaytrfr.setText("Balance Transfer To :- " + type + "\n" + child + " - " + mob);

                // Recomputes the total whenever the amount changes. Empty or unparsable input in
                // either field clears the total field instead of throwing.
                edttrfoutamount.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            String commesdv = edttrfoutcommadv.getText().toString().trim();

                            if (commesdv.length() > 0) {
                                try {
                                    double amdd = Double.parseDouble(s.toString());
                                    System.out.println("amdd=" + amdd);

                                    double codd = Double.parseDouble(commesdv);
                                    System.out.println("codd=" + codd);

                                    // Total = amount + amount × percent / 100. For example, amount
                                    // 1000 and percent 2 give perc 20.0 and ttll 1020.0.
                                    double perc = (amdd * codd) / 100;
                                    System.out.println("perc=" + perc);

                                    double ttll = amdd + perc;
                                    System.out.println("ttll=" + ttll);

                                    // Concatenating a double gives Java's default text form, so
                                    // whole numbers show a trailing ".0", e.g. "1020.0". That text
                                    // is what OK later sends.
                                    edttrfoutadvamount.setText("" + ttll);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    edttrfoutadvamount.setText("");
                                }
                            } else
                                edttrfoutadvamount.setText("");
                        } else
                            edttrfoutadvamount.setText("");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // Mirror of the amount watcher, so editing the percentage also refreshes the
                // total. Amount × percent / 100 is added to the amount in the same way.
                edttrfoutcommadv.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            String amtsd = edttrfoutamount.getText().toString().trim();

                            if (amtsd.length() > 0) {
                                try {
                                    double amdd = Double.parseDouble(amtsd);

                                    double codd = Double.parseDouble(s.toString());

                                    double perc = (amdd * codd) / 100;

                                    double ttll = amdd + perc;

                                    edttrfoutadvamount.setText("" + ttll);
                                } catch (Exception e) {
                                    edttrfoutadvamount.setText("");
                                }
                            } else
                                edttrfoutadvamount.setText("");
                        } else
                            edttrfoutadvamount.setText("");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // Sends the total field (amount with commission), not the raw amount. Empty total,
                // meaning either input was missing or invalid, stops the request.
                btntrfoutok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String amts = edttrfoutadvamount.getText().toString().trim();

                        if (amts.length() <= 0) {
                            Toast.makeText(context, "Invalid Amount.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The row's mobile must be exactly 10 characters to be used as the
                        // transfer target.
                        if (mob.length() != 10) {
                            Toast.makeText(context, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Command text is "TFR", the target mobile, the total and
                        // AppUtils.RECHARGE_REQUEST_PIN, separated by single spaces. It is
                        // URL-encoded into the message parameter, and the mobile parameter is the
                        // app's own request number.
                        String msg = "TFR " + mob + " " + amts + " " + AppUtils.RECHARGE_REQUEST_PIN;
                        String fnlurl = new String("https://payments.example/ReCharge/APIs.aspx?");
                        fnlurl = fnlurl + new String("Mob=<mobile_number>&message=<message>&source=ANDROID").replaceAll("<message>", URLEncoder.encode(msg)).replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

                        // Fields are cleared before dismissing so the dialog holds no leftover
                        // values. The URL was already built from them above.
                        edttrfoutamount.setText("");
                        edttrfoutcommadv.setText("");
                        edttrfoutadvamount.setText("");

                        // The dialog closes before the request starts. doRequestAdjust shows its
                        // own progress dialog and reports the server message as a toast.
                        dialog.dismiss();

                        try {
                            doRequestAdjust(fnlurl);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                btntrfoutcancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        edttrfoutamount.setText("");
                        edttrfoutcommadv.setText("");
                        edttrfoutadvamount.setText("");

                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Opens the CR/DR adjustment dialog. The chosen direction, amount and a dated remark are
        // sent to the OutstadingAdjustment endpoint.
        holder.BTN_Adjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pid = vmpMessage.getParentId().trim();
                String cid = vmpMessage.getChildId().trim();
                String pnm = vmpMessage.getParentUsername().trim();
                String cnm = vmpMessage.getChildUsername().trim();

                // Spinner labels, where position 0 is a placeholder that OK rejects. The parallel
                // Integer array is passed alongside them to CustomAdapter.
                String strcrdr[] = {"Select...", "CR", "DR"};
                Integer arrcrdr[] = {0, 0, 0};

                final Dialog dialog = new Dialog(context);
                Window window = dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.outstandingadjustment);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                EditText edtadjamount, edtadjremark;
                Spinner spinadjcrdr;
                Button btnadjok, btnadjcancel;

                edtadjamount = (EditText) dialog.findViewById(R.id.edtadjamount);
                spinadjcrdr = (Spinner) dialog.findViewById(R.id.spinadjcrdr);
                edtadjremark = (EditText) dialog.findViewById(R.id.edtadjremark);
                // Stored in the adapter field rather than a local so datePickerListener1 can write
                // the picked date into this dialog.
                edtadjremarkdate = (EditText) dialog.findViewById(R.id.edtadjremarkdate);
                btnadjok = (Button) dialog.findViewById(R.id.btnadjok);
                btnadjcancel = (Button) dialog.findViewById(R.id.btnadjcancel);

                spinadjcrdr.setAdapter(new CustomAdapter(context, R.layout.spinner, strcrdr, arrcrdr));

                // Each open resets the shared date fields to today, so a date picked in an earlier
                // dialog does not carry over.
                final Calendar c = Calendar.getInstance();
                pYear = c.get(Calendar.YEAR);
                pMonth = c.get(Calendar.MONTH);
                pDay = c.get(Calendar.DAY_OF_MONTH);

                // Calendar months are 0-based and index arrMonth directly, while days are 1-based
                // and need the -1. For example, month index 2 and day 5 give "-03-05".
                edtadjremarkdate.setText(new StringBuilder().append(pYear).append("-").append(arrMonth[pMonth]).append("-").append(arrDay[pDay - 1]));

                // The picker opens on the shared pYear/pMonth/pDay values, and its result comes
                // back through datePickerListener1.
                edtadjremarkdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DatePickerDialog(context, datePickerListener1, pYear, pMonth, pDay).show();
                    }
                });

                btnadjok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String amt = edtadjamount.getText().toString().trim();
                        String rmk = edtadjremark.getText().toString().trim();
                        // A trailing underscore separates the date from the remark text once the
                        // two are joined below.
                        String rmkdt = edtadjremarkdate.getText().toString().trim() + "_";

                        // The position is checked rather than the text, so the "Select..."
                        // placeholder at 0 is refused while "CR" or "DR" pass as crdrstr.
                        int pos = spinadjcrdr.getSelectedItemPosition();
                        String crdrstr = spinadjcrdr.getSelectedItem().toString().trim();

                        if (pos <= 0) {
                            Toast.makeText(context, "Invalid CR/DR.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Only emptiness is checked here. The amount text is inserted into the URL
                        // as typed, without numeric validation.
                        if (amt.length() <= 0) {
                            Toast.makeText(context, "Invalid Amount.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // An empty remark becomes "NA" so the Remark parameter is never empty.
                        if (rmk.length() <= 0) {
                            rmk = "NA";
                        }

                        // Remark becomes date + "_" + text, for example "<date>_Paid cash". Spaces
                        // then turn into underscores before URL encoding, giving
                        // "<date>_Paid_cash".
                        rmk = rmkdt + rmk;

                        String fnlurl = new String("https://payments.example/Recharge/AndroidApi.asmx/OutstadingAdjustment?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentUsername=<pnm>&ChildId=<cid>&ChildUsername=<cnm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>");

                        // Names and remark are URL-encoded. Ids, amount, CR/DR and the app's
                        // mobile and pin are inserted unencoded.
                        fnlurl = fnlurl.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<pid>", pid).replaceAll("<pnm>", URLEncoder.encode(pnm)).replaceAll("<cid>", cid).replaceAll("<cnm>", URLEncoder.encode(cnm)).replaceAll("<cd>", crdrstr).replaceAll("<rmk>", URLEncoder.encode(rmk.replace(" ", "_"))).replaceAll("<amt>", amt);

                        // Resets the inputs for reuse before dismissing. The date field keeps its
                        // value, but it is reset to today on the next open.
                        spinadjcrdr.setSelection(0);
                        edtadjamount.setText("");
                        edtadjremark.setText("");

                        dialog.dismiss();

                        try {
                            doRequestAdjust(fnlurl);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                btnadjcancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        spinadjcrdr.setSelection(0);
                        edtadjamount.setText("");
                        edtadjremark.setText("");

                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Opens the payment-collection dialog. It loads the bank list, keeps percentage, flat
        // commission and total in sync, and offers three submit paths: collect only, collect with
        // full transfer, and collect with a partial transfer.
        holder.BTN_Collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mob = vmpMessage.getMobileNo().trim();
                String child = vmpMessage.getChildId().trim();
                String nam = vmpMessage.getChildUsername().trim();
                String outs = vmpMessage.getOutstatding().trim();
                String commper = vmpMessage.getAdvanceCommision().trim();
                String type = vmpMessage.getType().trim();

                // Title text for the dialog. It is built here but this method does not display it.
                String tit = "Collection From :- " + type + "\n" + nam + " - " + mob + "\nOutstanding = " + outs;

                final Dialog dialog = new Dialog(context);
                Window window = dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.outstandingcollection);
                // Unlike the other dialogs, this one fills the full screen height.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                EditText edtpcbanknm, edtpcbranchnm, edtpcaccno, edtpcrefno, edtpcamount, edtpccommadv, edtpccommadvflat, edtpcamountadv, edtpcremark;
                Spinner spinpcpaytyp;
                Button btnpccoll, btnpccollwithtrf, btnpccollwithtrfpartial;

                // Assigned to the adapter field because the bank list arrives asynchronously and
                // doRequestBank's handler fills this spinner.
                spinpcbank = (Spinner) dialog.findViewById(R.id.spinpcbank);
                spinpcpaytyp = (Spinner) dialog.findViewById(R.id.spinpcpaytyp);
                edtpcbanknm = (EditText) dialog.findViewById(R.id.edtpcbanknm);
                edtpcbranchnm = (EditText) dialog.findViewById(R.id.edtpcbranchnm);
                edtpcaccno = (EditText) dialog.findViewById(R.id.edtpcaccno);
                edtpcrefno = (EditText) dialog.findViewById(R.id.edtpcrefno);
                edtpcamount = (EditText) dialog.findViewById(R.id.edtpcamount);
                edtpccommadv = (EditText) dialog.findViewById(R.id.edtpccommadv);
                edtpccommadvflat = (EditText) dialog.findViewById(R.id.edtpccommadvflat);
                edtpcamountadv = (EditText) dialog.findViewById(R.id.edtpcamountadv);
                edtpcremark = (EditText) dialog.findViewById(R.id.edtpcremark);
                btnpccoll = (Button) dialog.findViewById(R.id.btnpccoll);
                btnpccollwithtrf = (Button) dialog.findViewById(R.id.btnpccollwithtrf);
                btnpccollwithtrfpartial = (Button) dialog.findViewById(R.id.btnpccollwithtrfpartial);

                // The commission prefill happens before the watchers are attached, so it does not
                // trigger a computation.
                edtpccommadv.setText("" + commper);

                // Requests the bank details for the app's own account, which fill spinpcbank. The
                // progress dialog blocks input until the response is handled.
                String fnlurl = new String("https://payments.example/Recharge/AndroidApi.asmx/GetMyBankDetail?MobileNo=<mob>&PinNo=<pin>");

                fnlurl = fnlurl.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);

                try {
                    doRequestBank(fnlurl);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                }

                // The payment type position decides which bank fields the user may edit. Fields
                // locked in a branch get the filler text "Nan", so they still pass the submit
                // checks for non-empty text.
                spinpcpaytyp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Positions 0, 1 and 6 lock all four bank and reference fields.
                        switch (position) {
                            case 0:
                            case 1:
                            case 6:
                                edtpcbanknm.setEnabled(false);
                                edtpcbanknm.setFocusable(false);
                                edtpcbanknm.setFocusableInTouchMode(false);
                                edtpcbranchnm.setEnabled(false);
                                edtpcbranchnm.setFocusable(false);
                                edtpcbranchnm.setFocusableInTouchMode(false);
                                edtpcaccno.setEnabled(false);
                                edtpcaccno.setFocusable(false);
                                edtpcaccno.setFocusableInTouchMode(false);
                                edtpcrefno.setEnabled(false);
                                edtpcrefno.setFocusable(false);
                                edtpcrefno.setFocusableInTouchMode(false);
                                edtpcbanknm.setText("Nan");
                                edtpcbranchnm.setText("Nan");
                                edtpcaccno.setText("Nan");
                                edtpcrefno.setText("Nan");
                                break;
                            // Position 2 unlocks only the branch field and clears it for input,
                            // while the other three stay locked with filler text.
                            case 2:
                                edtpcbanknm.setEnabled(false);
                                edtpcbanknm.setFocusable(false);
                                edtpcbanknm.setFocusableInTouchMode(false);
                                edtpcbranchnm.setEnabled(true);
                                edtpcbranchnm.setFocusable(true);
                                edtpcbranchnm.setFocusableInTouchMode(true);
                                edtpcaccno.setEnabled(false);
                                edtpcaccno.setFocusable(false);
                                edtpcaccno.setFocusableInTouchMode(false);
                                edtpcrefno.setEnabled(false);
                                edtpcrefno.setFocusable(false);
                                edtpcrefno.setFocusableInTouchMode(false);
                                edtpcbanknm.setText("Nan");
                                edtpcbranchnm.setText("");
                                edtpcaccno.setText("Nan");
                                edtpcrefno.setText("Nan");
                                break;
                            // Any other position unlocks and clears all four fields, so every one
                            // must then be typed before submit passes.
                            default:
                                edtpcbanknm.setEnabled(true);
                                edtpcbanknm.setFocusable(true);
                                edtpcbanknm.setFocusableInTouchMode(true);
                                edtpcbranchnm.setEnabled(true);
                                edtpcbranchnm.setFocusable(true);
                                edtpcbranchnm.setFocusableInTouchMode(true);
                                edtpcaccno.setEnabled(true);
                                edtpcaccno.setFocusable(true);
                                edtpcaccno.setFocusableInTouchMode(true);
                                edtpcrefno.setEnabled(true);
                                edtpcrefno.setFocusable(true);
                                edtpcrefno.setFocusableInTouchMode(true);
                                edtpcbanknm.setText("");
                                edtpcbranchnm.setText("");
                                edtpcaccno.setText("");
                                edtpcrefno.setText("");
                                break;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                // Both flags start false for the new dialog, because their previous values
                // belonged to an earlier dialog.
                commperc = false;
                commflat = false;

                // An amount change always recomputes from the percentage. For example, 1000 at 2
                // gives flat 20.0 and total 1020.0.
                edtpcamount.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Clearing both flags makes the flat watcher skip the setText below.
                        // Without this, writing the flat field would run the reverse computation
                        // back into the percentage.
                        commperc = false;
                        commflat = false;

                        if (s.length() > 0) {
                            String mcamtadv = edtpccommadv.getText().toString().trim();

                            if (mcamtadv.length() > 0) {
                                try {
                                    double amount = Double.parseDouble(s.toString());
                                    double flat = (amount * Double.parseDouble(mcamtadv)) / 100;
                                    edtpccommadvflat.setText("" + flat);
                                    edtpcamountadv.setText("" + (amount + flat));
                                } catch (Exception e) {
                                    edtpccommadvflat.setText("");
                                    edtpcamountadv.setText("");
                                }
                            } else {
                                edtpccommadvflat.setText("");
                                edtpcamountadv.setText("");
                            }
                        } else {
                            edtpccommadvflat.setText("");
                            edtpcamountadv.setText("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // The percentage field drives flat and total only while commperc is set, which
                // happens when this field has focus.
                edtpccommadv.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Focus tells a user edit apart from a programmatic setText by the flat
                        // watcher. Only a user edit claims control here.
                        if (edtpccommadv.isFocused()) {
                            commperc = true;
                            commflat = false;
                        }

                        if (commperc) {
                            if (s.length() > 0) {
                                String mcamt = edtpcamount.getText().toString().trim();
                                if (mcamt.length() > 0) {
                                    try {
                                        double amount = Double.parseDouble(mcamt);
                                        // Flat = amount × percent / 100. Writing the flat field
                                        // then fires its watcher, which does nothing because
                                        // commflat is false.
                                        double flat = (amount * Double.parseDouble(s.toString())) / 100;
                                        edtpccommadvflat.setText("" + flat);
                                        edtpcamountadv.setText("" + (amount + flat));
                                    } catch (Exception e) {
                                        edtpccommadvflat.setText("");
                                        edtpcamountadv.setText("");
                                    }
                                } else {
                                    edtpccommadvflat.setText("");
                                    edtpcamountadv.setText("");
                                }
                            } else {
                                edtpccommadvflat.setText("");
                                edtpcamountadv.setText("");
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // Reverse direction: a flat amount typed by the user yields the percentage and the
                // total.
                edtpccommadvflat.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same focus rule as the percentage watcher. Setting commperc false keeps
                        // the percentage watcher from reacting to the setText below.
                        if (edtpccommadvflat.isFocused()) {
                            commperc = false;
                            commflat = true;
                        }

                        if (commflat) {
                            String mcamt = edtpcamount.getText().toString().trim();
                            if (s.length() > 0) {
                                if (mcamt.length() > 0) {
                                    try {
                                        double amount = Double.parseDouble(mcamt);
                                        double flat = Double.parseDouble(s.toString());
                                        // Percent = flat / amount × 100. For example, flat 50 on
                                        // amount 1000 gives "5.0" and a total of "1050.0". With an
                                        // amount of 0 the double division does not throw, and the
                                        // percentage field receives Infinity or NaN text.
                                        double per = (flat / amount) * 100;
                                        edtpccommadv.setText("" + per);
                                        edtpcamountadv.setText("" + (amount + flat));
                                    } catch (Exception e) {
                                        edtpccommadvflat.setText("");
                                        edtpcamountadv.setText("");
                                    }
                                } else
                                    edtpcamountadv.setText("");
                            } else
                                edtpcamountadv.setText("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // Collect-only submit. It checks every field in order, stops at the first empty
                // one with a toast, then sends to PaymentCollection.
                btnpccoll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pcbanknm = edtpcbanknm.getText().toString().trim();
                        String pcbranchnm = edtpcbranchnm.getText().toString().trim();
                        String pcaccno = edtpcaccno.getText().toString().trim();
                        String pcrefno = edtpcrefno.getText().toString().trim();
                        String pcamt = edtpcamount.getText().toString().trim();
                        String pccom = edtpccommadv.getText().toString().trim();
                        String pccomflt = edtpccommadvflat.getText().toString().trim();
                        String pcamtadv = edtpcamountadv.getText().toString().trim();
                        String pcrmk = edtpcremark.getText().toString().trim();
                        String pytyp = spinpcpaytyp.getSelectedItem().toString().trim();

                        // A position of 0 is the placeholder. If loading failed and the list was
                        // cleared, the spinner has no selection and returns a negative position,
                        // which is also refused here.
                        int pos = spinpcbank.getSelectedItemPosition();

                        if (pos <= 0) {
                            Toast.makeText(context, "Invalid Bank Name.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Parent bank detail combines the chosen bank entry's text with the typed
                        // branch. It is built before the other checks but only used once they
                        // pass.
                        String crdrstrr = listdp.get(pos).getDpname().toString().trim() + ", Branch Name: " + pcbranchnm;
                        
                        if (pcamt.length() <= 0) {
                            Toast.makeText(context, "Invalid Amount.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        
                        // These checks only test for empty text. Fields holding the "Nan" filler
                        // for locked payment types pass.
                        if (pcbanknm.length() <= 0) {
                            Toast.makeText(context, "Invalid Your Bank Name.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pcbranchnm.length() <= 0) {
                            Toast.makeText(context, "Invalid Your Branch Name.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pcaccno.length() <= 0) {
                            Toast.makeText(context, "Invalid Your Account No.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pcrefno.length() <= 0) {
                            Toast.makeText(context, "Invalid UTR/REF/Trans.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pccom.length() <= 0) {
                            Toast.makeText(context, "Invalid Advance Commision Percentage.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pccomflt.length() <= 0) {
                            Toast.makeText(context, "Invalid Advance Commision Flat.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pcamtadv.length() <= 0) {
                            Toast.makeText(context, "Invalid Advance Amount.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // An empty remark becomes "NA". Its spaces become underscores when it is
                        // encoded into the URL.
                        if (pcrmk.length() <= 0) {
                            pcrmk = "NA";
                        }

                        String fnlurl = new String("https://payments.example/ReCharge/AndroidApi.asmx/PaymentCollection?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvanceCommision=<advcomm>&Amounts=<amt>&Remarks=<rmk>");

                        // In this path the AdvanceCommision parameter is filled from the flat
                        // commission field. Text parameters are URL-encoded, while the account
                        // number and amounts go in as typed.
                        fnlurl = fnlurl.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<cid>", child).replaceAll("<cnm>", URLEncoder.encode(nam)).replaceAll("<pbnk>", URLEncoder.encode(crdrstrr)).replaceAll("<cbnk>", URLEncoder.encode(pcbanknm)).replaceAll("<cacc>", pcaccno).replaceAll("<utr>", URLEncoder.encode(pcrefno)).replaceAll("<ptyp>", URLEncoder.encode(pytyp)).replaceAll("<rmk>", URLEncoder.encode(pcrmk.replace(" ", "_"))).replaceAll("<advamt>", pcamtadv).replaceAll("<advcomm>", pccomflt).replaceAll("<amt>", pcamt);

                        edtpcbanknm.setText("");
                        edtpcbranchnm.setText("");
                        edtpcaccno.setText("");
                        edtpcrefno.setText("");
                        edtpcamount.setText("");
                        edtpccommadv.setText("");
                        edtpccommadvflat.setText("");
                        edtpcamountadv.setText("");
                        edtpcremark.setText("");
                        // Both spinners return to their placeholder positions along with the
                        // cleared fields, before the dialog closes.
                        spinpcpaytyp.setSelection(0);
                        spinpcbank.setSelection(0);

                        dialog.dismiss();

                        try {
                            doRequestAdjust(fnlurl);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                // Collect with partial transfer. After the same checks as collect-only, a second
                // dialog asks how much balance to transfer, prefilled with the advance amount
                // minus the outstanding.
                btnpccollwithtrfpartial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pcbanknm = edtpcbanknm.getText().toString().trim();
                        String pcbranchnm = edtpcbranchnm.getText().toString().trim();
                        String pcaccno = edtpcaccno.getText().toString().trim();
                        String pcrefno = edtpcrefno.getText().toString().trim();
                        String pcamt = edtpcamount.getText().toString().trim();
                        String pccom = edtpccommadv.getText().toString().trim();
                        String pccomflt = edtpccommadvflat.getText().toString().trim();
                        String pcamtadv = edtpcamountadv.getText().toString().trim();
                        String pcrmk = edtpcremark.getText().toString().trim();
                        String pytyp = spinpcpaytyp.getSelectedItem().toString().trim();

                        int pos = spinpcbank.getSelectedItemPosition();

                        if (pos <= 0) {
                            Toast.makeText(context, "Invalid Bank Name.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        String crdrstrr = listdp.get(pos).getDpname().toString().trim() + ", Branch Name: " + pcbranchnm;
                        
                        if (pcamt.length() <= 0) {
                            Toast.makeText(context, "Invalid Amount.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        
                        if (pcbanknm.length() <= 0) {
                            Toast.makeText(context, "Invalid Your Bank Name.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pcbranchnm.length() <= 0) {
                            Toast.makeText(context, "Invalid Your Branch Name.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pcaccno.length() <= 0) {
                            Toast.makeText(context, "Invalid Your Account No.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pcrefno.length() <= 0) {
                            Toast.makeText(context, "Invalid UTR/REF/Trans.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pccom.length() <= 0) {
                            Toast.makeText(context, "Invalid Advance Commision Percentage.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pccomflt.length() <= 0) {
                            Toast.makeText(context, "Invalid Advance Commision Flat.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pcamtadv.length() <= 0) {
                            Toast.makeText(context, "Invalid Advance Amount.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pcrmk.length() <= 0) {
                            pcrmk = "NA";
                        }

                        // A second dialog opens on top of the collection dialog, which stays open
                        // until the transfer is confirmed.
                        final Dialog dialog2 = new Dialog(context);
                        Window window2 = dialog2.getWindow();
                        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog2.setContentView(R.layout.outstandingtransferpartial);
                        dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                        TextView textptoutstdamt, textptapprvamt;
                        EditText edttfrptamount;
                        Button btntrfptoutok, btntrfptoutcancel;

                        textptoutstdamt = (TextView) dialog2.findViewById(R.id.textptoutstdamt);
                        textptapprvamt = (TextView) dialog2.findViewById(R.id.textptapprvamt);
                        edttfrptamount = (EditText) dialog2.findViewById(R.id.edttfrptamount);
                        btntrfptoutok = (Button) dialog2.findViewById(R.id.btntrfptoutok);
                        btntrfptoutcancel = (Button) dialog2.findViewById(R.id.btntrfptoutcancel);

                        // Shows the row's outstanding and the total with commission side by side
                        // for the user to compare.
                        textptoutstdamt.setText("" + outs);
                        textptapprvamt.setText("" + pcamtadv);

                        // Prefill = total − outstanding. For example, 1020.0 against 500 gives
                        // 520.0, and against a credit of "-200" gives 1220.0. If either value
                        // fails to parse, it stays 0 and OK rejects it until the user edits it.
                        double dif = 0;
                        try {
                            double outstanding = Double.parseDouble(outs);
                            dif = Double.parseDouble(pcamtadv) - outstanding;
                        } catch (Exception e) {
                        }

                        edttfrptamount.setText("" + dif);

                        // Copied into a final local so the inner click handler can capture the
                        // remark after its "NA" substitution.
                        final String pcrmkf = pcrmk;

                        btntrfptoutok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The transfer amount must parse to a positive number. Text that
                                // does not parse stays 0 and is rejected.
                                String pvtcrdrdisc = edttfrptamount.getText().toString().trim();

                                double discp = 0;
                                try {
                                    discp = Double.parseDouble(pvtcrdrdisc);
                                } catch (Exception e) {
                                }
                                if (discp <= 0) {
                                    Toast.makeText(context, "Invalid Transfer Amount.", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // The row's mobile number must be exactly 10 characters for this
                                // path.
                                if (mob.length() != 10) {
                                    Toast.makeText(context, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                String fnlurl = new String("https://payments.example/Recharge/AndroidApi.asmx/PaymentCollectionWithPartialTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvCommission=<advcomm>&Flat=<flt>&Amounts=<amt>&PartialBalanceTransfer=<prtamt>&Remarks=<rmk>");

                                // Here AdvCommission receives the percentage and Flat receives the
                                // flat amount, while PartialBalanceTransfer carries the confirmed
                                // transfer text.
                                fnlurl = fnlurl.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<advcomm>", pccom).replaceAll("<prtamt>", pvtcrdrdisc).replaceAll("<cid>", child).replaceAll("<cnm>", URLEncoder.encode(nam)).replaceAll("<pbnk>", URLEncoder.encode(crdrstrr)).replaceAll("<cbnk>", URLEncoder.encode(pcbanknm)).replaceAll("<cacc>", pcaccno).replaceAll("<utr>", URLEncoder.encode(pcrefno)).replaceAll("<ptyp>", URLEncoder.encode(pytyp)).replaceAll("<rmk>", URLEncoder.encode(pcrmkf.replace(" ", "_"))).replaceAll("<advamt>", pcamtadv).replaceAll("<flt>", pccomflt).replaceAll("<amt>", pcamt);

                                edttfrptamount.setText("");
                                // Both dialogs close. The collection fields are not cleared on
                                // this path, but a later collection click builds a new dialog
                                // anyway.
                                dialog2.dismiss();
                                dialog.dismiss();

                                try {
                                    doRequestAdjust(fnlurl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                        btntrfptoutcancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                edttfrptamount.setText("");
                                dialog2.dismiss();
                            }
                        });
                        dialog2.show();
                    }
                });

                // Collect with full transfer. It uses the same checks and field order as
                // collect-only and sends to PaymentCollectionWithTransfer.
                btnpccollwithtrf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pcbanknm = edtpcbanknm.getText().toString().trim();
                        String pcbranchnm = edtpcbranchnm.getText().toString().trim();
                        String pcaccno = edtpcaccno.getText().toString().trim();
                        String pcrefno = edtpcrefno.getText().toString().trim();
                        String pcamt = edtpcamount.getText().toString().trim();
                        String pccom = edtpccommadv.getText().toString().trim();
                        String pccomflt = edtpccommadvflat.getText().toString().trim();
                        String pcamtadv = edtpcamountadv.getText().toString().trim();
                        String pcrmk = edtpcremark.getText().toString().trim();
                        String pytyp = spinpcpaytyp.getSelectedItem().toString().trim();

                        int pos = spinpcbank.getSelectedItemPosition();

                        if (pos <= 0) {
                            Toast.makeText(context, "Invalid Bank Name.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        String crdrstrr = listdp.get(pos).getDpname().toString().trim() + ", Branch Name: " + pcbranchnm;
                        
                        if (pcamt.length() <= 0) {
                            Toast.makeText(context, "Invalid Amount.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        
                        if (pcbanknm.length() <= 0) {
                            Toast.makeText(context, "Invalid Your Bank Name.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pcbranchnm.length() <= 0) {
                            Toast.makeText(context, "Invalid Your Branch Name.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pcaccno.length() <= 0) {
                            Toast.makeText(context, "Invalid Your Account No.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pcrefno.length() <= 0) {
                            Toast.makeText(context, "Invalid UTR/REF/Trans.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pccom.length() <= 0) {
                            Toast.makeText(context, "Invalid Advance Commision Percentage.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pccomflt.length() <= 0) {
                            Toast.makeText(context, "Invalid Advance Commision Flat.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pcamtadv.length() <= 0) {
                            Toast.makeText(context, "Invalid Advance Amount.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (pcrmk.length() <= 0) {
                            pcrmk = "NA";
                        }

                        // This endpoint takes the flat commission as Flat and has no percentage
                        // parameter.
                        String fnlurl = new String("https://payments.example/ReCharge/AndroidApi.asmx/PaymentCollectionWithTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&Flat=<flt>&Amounts=<amt>&Remarks=<rmk>");

                        fnlurl = fnlurl.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<cid>", child).replaceAll("<cnm>", URLEncoder.encode(nam)).replaceAll("<pbnk>", URLEncoder.encode(crdrstrr)).replaceAll("<cbnk>", URLEncoder.encode(pcbanknm)).replaceAll("<cacc>", pcaccno).replaceAll("<utr>", URLEncoder.encode(pcrefno)).replaceAll("<ptyp>", URLEncoder.encode(pytyp)).replaceAll("<rmk>", URLEncoder.encode(pcrmk.replace(" ", "_"))).replaceAll("<advamt>", pcamtadv).replaceAll("<flt>", pccomflt).replaceAll("<amt>", pcamt);

                        edtpcbanknm.setText("");
                        edtpcbranchnm.setText("");
                        edtpcaccno.setText("");
                        edtpcrefno.setText("");
                        edtpcamount.setText("");
                        edtpccommadv.setText("");
                        edtpccommadvflat.setText("");
                        edtpcamountadv.setText("");
                        edtpcremark.setText("");
                        spinpcpaytyp.setSelection(0);
                        spinpcbank.setSelection(0);

                        dialog.dismiss();

                        try {
                            doRequestAdjust(fnlurl);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Loads the bank list into spinpcbank. A blocking ProgressDialog stays up until the handler
     * has replaced the spinner's adapter.
     */
    private void doRequestBank(final String fnlurl) throws Exception {
        final ProgressDialog dialog = ProgressDialog.show(context, "Sending Request!!!", "Please Wait...");

        // The anonymous Thread's field initializers, including the Handler below, run on the
        // calling UI thread. The Handler is therefore bound to that thread's looper, and
        // handleMessage may touch views.
        Thread t = new Thread() {
            String res = "";

            public void run() {
                try {
                    // The HTTP GET runs on the worker thread. Any exception leaves res empty,
                    // which the handler treats as no data.
                    res = CustomHttpClient.executeHttpGet(fnlurl);

                    System.out.println(res);
                } catch (Exception e) {
                    e.printStackTrace();
                    res = "";
                }

                // res is written before sendMessage, so the handler on the UI thread reads the
                // finished value. what = 2 is the only code the handler acts on.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int total = msg.what;
                    if (total == 2) {
                        // The list is rebuilt from scratch with the "Select..." placeholder at
                        // index 0, which keeps spinner positions aligned with listdp indexes.
                        listdp.clear();
                        DthPayBean dp = new DthPayBean();
                        dp.setDpid("");
                        dp.setDpname("Select...");
                        listdp.add(dp);

                        // An empty or null response leaves only the placeholder, so the user sees
                        // a spinner that cannot pass validation.
                        if (res != null && !res.equals("")) {
                            String status = "";
                            String data = "";

                            try {
                                // Wrapping the body in brackets lets a single JSON object be
                                // parsed as a one-element array. The loop keeps the Status and
                                // Data of the last element.
                                res = "[" + res + "]";

                                JSONArray ja22 = new JSONArray(res);

                                for (int j = 0; j < ja22.length(); j++) {
                                    JSONObject jo1 = ja22.getJSONObject(j);
                                    status = jo1.getString("Status").trim();
                                    data = jo1.getString("Data").trim();
                                }

                                // Data holds a JSON array as text. Each element's Id and
                                // CommonBankDetails become one spinner entry after the
                                // placeholder.
                                if (status.equalsIgnoreCase("True")) {
                                    JSONArray ja2 = new JSONArray(data);
                                    for (int j = 0; j < ja2.length(); j++) {
                                        JSONObject jo3 = ja2.getJSONObject(j);
                                        DthPayBean dp1 = new DthPayBean();
                                        dp1.setDpid(jo3.getString("Id").trim());
                                        dp1.setDpname(jo3.getString("CommonBankDetails").trim());
                                        listdp.add(dp1);
                                    }
                                } else
                                    listdp.clear();

                            } catch (Exception e1) {
                                // A parse error or a non-"True" status clears the list,
                                // placeholder included, leaving the spinner empty.
                                listdp.clear();
                            }
                        }

                        // The progress dialog closes first, and then a new DthPayAdapter is
                        // installed on the current spinpcbank.
                        dialog.dismiss();
                        DthPayAdapter spinadspinadpter2 = new DthPayAdapter(context, R.layout.spinner, listdp);
                        spinpcbank.setAdapter(spinadspinadpter2);
                        spinadspinadpter2.notifyDataSetChanged();
                    }
                }
            };
        };
        t.start();
    }

    /**
     * Replaces the fragment in container id with a slide animation. No back-stack entry is added,
     * and tag is not used.
     */
    void replaceFragment(Fragment fr, int id, String tag) {
        FragmentTransaction transection = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        transection.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
        transection.replace(id, fr);
        transection.commit();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != items ? items.size() : 0);
    }

    /**
     * Stores the picked date in the shared fields and writes it to the latest Adjust dialog's date
     * field. The month from the picker is 0-based and the day is 1-based, matching the array
     * indexing.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            pYear = selectedYear;
            pMonth = selectedMonth;
            pDay = selectedDay;

            // The field is null until an Adjust dialog has been opened, so the text update is
            // skipped until then.
            if (edtadjremarkdate != null) {
                edtadjremarkdate.setText(new StringBuilder().append(pYear).append("-").append(arrMonth[pMonth]).append("-").append(arrDay[pDay - 1]));
            }
        }
    };

    /**
     * Sends one action request and shows the server's Message text as a toast. It then asks
     * OutstandingAdminFragment to reload the list, whatever the outcome.
     */
    private void doRequestAdjust(final String fnlurl) throws Exception {
        final Dialog dialog = AppUtilsCommon.showDialogProgressBarNew(context);

        Thread t = new Thread() {
            String res = "";

            public void run() {
                try {
                    // On failure the exception is only printed, and res keeps its initial empty
                    // value, which leads to the generic error toast.
                    res = CustomHttpClient.executeHttpGet(fnlurl);

                    System.out.println(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }

            // Created during construction on the calling UI thread, as in doRequestBank, so it can
            // dismiss dialogs and show toasts.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int total = msg.what;
                    if (total == 2) {
                        dialog.dismiss();
                        String status = "";
                        if (res != null && !res.equals("")) {
                            try {
                                // Same single-object wrapping as in doRequestBank. The status
                                // shown is the Message field of the last element.
                                res = "[" + res + "]";

                                JSONArray ja22 = new JSONArray(res);

                                for (int j = 0; j < ja22.length(); j++) {
                                    JSONObject jo1 = ja22.getJSONObject(j);
                                    status = jo1.getString("Message").trim();
                                }

                            } catch (Exception e) {
                                // On a parse failure the toast shows the exception's message
                                // instead of a server message.
                                status = e.getMessage();
                            }
                        } else {
                            status = "Error in sending request.";
                        }

                        Toast.makeText(context, "" + status, Toast.LENGTH_LONG).show();

                        try {
                            // Runs after every response, success or failure, so the list shown
                            // reflects the server's state after the action.
                            OutstandingAdminFragment.doRequest();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        };
        t.start();
    }

    /**
     * Created lazily by getFilter and then reused, so every search goes through one RecordFilter
     * instance.
     */
    private Filter fRecords;

    /**
     * Caches the row's views once per holder. onBindViewHolder reassigns their text and listeners
     * on every bind.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_amount, tv_date, tv_remark, tv_txn, tv_i;
        private TextView tv_parentusername;
        private TextView tv_username;
        private TextView tv_outstanding;
        private TextView tv_status;
        private TextView tv_commission;
        private ImageView BTN_Statement;
        private ImageView BTN_Adjust;
        private ImageView BTN_Collection;
        private ImageView BTN_Transfer;
        private ImageView imageViewsharewhats,imageViewshareother;

        public CreditHolder(View view) {
            super(view);

            tv_username = (TextView) view.findViewById(R.id.tv_username);
            tv_parentusername = (TextView) view.findViewById(R.id.tv_parentusername);
            tv_outstanding = (TextView) view.findViewById(R.id.tv_outstanding);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_commission = (TextView) view.findViewById(R.id.tv_commission);

            BTN_Adjust = (ImageView) view.findViewById(R.id.BTN_Adjust);
            BTN_Collection = (ImageView) view.findViewById(R.id.BTN_Collection);
            BTN_Statement = (ImageView) view.findViewById(R.id.BTN_Statement);
            BTN_Transfer = (ImageView) view.findViewById(R.id.BTN_Transfer);
            imageViewshareother = (ImageView) view.findViewById(R.id.imageViewshareother);
            imageViewsharewhats = (ImageView) view.findViewById(R.id.imageViewsharewhats);

        }
    }

    /**
     * Returns the same RecordFilter on every call, creating it on first use.
     */
    public Filter getFilter() {
        if (fRecords == null) {
            fRecords = new RecordFilter();
        }
        return fRecords;
    }


    /**
     * Filters the full list in items22 by a case-insensitive substring of the parent username, the
     * child username or the mobile number.
     */
    private class RecordFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            // A null constraint or exactly "-" restores the full list. String.equals is true only
            // when the constraint is itself a String, so another CharSequence holding "-" is
            // searched as text.
            if (constraint != null && !constraint.equals("-")) {
                List<ModelClassOutstandingDownline> temp = new ArrayList<ModelClassOutstandingDownline>();
                for (ModelClassOutstandingDownline record : items22) {
                    // The test is a contains check on upper-cased text. For example, "ram" matches
                    // a child named "RAMESH" or any mobile containing "ram". All three fields must
                    // be non-null.
                    if (record.getParentUsername().toUpperCase().contains(constraint.toString().toUpperCase()) || record.getChildUsername().toUpperCase().contains(constraint.toString().toUpperCase()) || record.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        temp.add(record);
                    }
                }
                filterResults.values = temp;
                filterResults.count = temp.size();
            } else {
                filterResults.values = items22;
                filterResults.count = items22.size();
            }
            return filterResults;
        }

        /**
         * Filter calls this on the UI thread after performFiltering has run in the background.
         * Both branches swap in the result list, so an empty result shows an empty list.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            if (results.count == 0) {
                items = (List<ModelClassOutstandingDownline>) results.values;
                notifyDataSetChanged();
            } else {
                items = (List<ModelClassOutstandingDownline>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
