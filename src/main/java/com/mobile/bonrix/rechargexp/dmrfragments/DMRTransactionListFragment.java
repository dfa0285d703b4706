/*
 * Shows the money-transfer transaction history for the sender mobile saved in preferences, and
 * lets the user act on each row. doRequestTrans fetches the list over HTTP on a worker thread. It
 * hands the reply back to the UI thread through a Handler, which parses it into the shared
 * transbeanlist and tells TransAdapter to redraw. Pull-to-refresh and a finished status check both
 * rerun that same fetch. TransAdapter renders each bean as an HTML text block, and its row icons
 * send a status check or complaint request, or turn the ticked rows into a PDF receipt offered
 * through the share sheet.
 */
package com.mobile.bonrix.rechargexp.dmrfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.pageelements.Label;
import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.DMTTransBean;
import com.mobile.bonrix.rechargexp.model.DthPayBean;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

import java.io.File;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts both the list screen and its adapter. The adapter is a non-static inner class, so its row
 * handlers can call getActivity(), getInfoDialog and doRequestTrans on this fragment directly.
 */
public class DMRTransactionListFragment extends Fragment implements View.OnClickListener
{

    /**
     * Created once in initComponent over transbeanlist. Every reload changes that list and then
     * calls notifyDataSetChanged on this adapter.
     */
    TransAdapter adaptertrans;
    ImageView ivicon;
    Toolbar toolbar;
    View view;
    private RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Dialog progressDialog;
    private String TAG = "DMRTransactionListFragment";

    /**
     * The single backing list, shared by reference with TransAdapter.translst11. It is cleared and
     * refilled in place and never reassigned, because the adapter holds this exact instance.
     * Assigning a new list here would leave the adapter showing the old rows.
     */
    private List<DMTTransBean> transbeanlist = new ArrayList<DMTTransBean>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The inflated root is kept in the view field because initComponent and swiperefresh look
        // up their children through it, so it must be assigned before initComponent runs.
        view = inflater.inflate(R.layout.fragment_transactionlist, container, false);

        initComponent();

        return view;
    }

    /**
     * Wires the toolbar icon, pull-to-refresh and the RecyclerView, then starts the first fetch.
     * The adapter is attached while transbeanlist may still be empty, so rows appear only once the
     * fetch's handler fills the list.
     */
    private void initComponent()
    {
        ivicon = view.findViewById(R.id.ivicon);
        toolbar = view.findViewById(R.id.toolbar);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);


        // The fragment itself is the click listener; onClick compares the clicked view against
        // ivicon to recognise this icon.
        ivicon.setOnClickListener(this);

        swiperefresh(view);

        adaptertrans = new TransAdapter(getActivity(), transbeanlist);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adaptertrans);
        adaptertrans.notifyDataSetChanged();

        // doRequestTrans declares Exception, so the first load is wrapped here. A failure to start
        // it is reported with a toast instead of escaping view creation.
        try {
            AppUtils.hideKeyBoard(getActivity());
            doRequestTrans();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Installs the pull-to-refresh handler on the layout found under the given root. The refresh
     * path runs the same fetch as the initial load.
     */
    private void swiperefresh(View view)
    {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                // The work is posted 100 ms later through the layout itself, so it runs on the UI
                // thread after the gesture has been handled.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        // The swipe spinner is stopped at once, before the fetch starts. From here
                        // on the progress dialog opened by doRequestTrans is the only loading
                        // indicator.
                        mSwipeRefreshLayout.setRefreshing(false);
                        try {
                            AppUtils.hideKeyBoard(getActivity());
                            doRequestTrans();

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                        }

                    }
                }, 100);
            }
        });
        // Both arguments name the same colour resource, so the spinner stays a single colour while
        // it cycles.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
    }

    /**
     * Must be called on the UI thread. The Handler built below binds to the calling thread's
     * Looper, and the dialog is created here. The HTTP call runs on a new worker thread, and the
     * handler then clears and rebuilds transbeanlist and refreshes the adapter.
     */
    private void doRequestTrans() throws Exception
    {
        // The handler below captures this local dialog, not the progressDialog field, and
        // dismisses it when the reply arrives.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());


        // Anonymous Thread subclass. res carries the reply from run() to the handler, and the
        // handler is a field of the same object, so both reach the same value.
        final Thread thread = new Thread() {
            // Stays empty when the request fails. The handler then parses "[]" and reports that no
            // data is available.
            String res = "";

            public void run() {
                try {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

                    // The sender mobile comes from the "valimob" preference. When it is absent,
                    // the empty default leaves the SenderMobileno parameter blank.
                    String valimob = sp.getString("valimob", "");
                    // Placeholders are replaced as plain text with no URL encoding. Because
                    // replaceAll gives '$' and '\' a special meaning in the replacement text, the
                    // inserted values are expected to contain neither.
                    String surl = "https://topup-portal.example/ReCharge/CBRMoneytransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>";
                    String url = new String(surl);
                    url = url.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO) + "";
                    url = url.replaceAll("<validation_mobileno>", valimob) + "";
                    url = url.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN) + "";
                    // A failed request is caught here so the worker still posts its message. The
                    // handler treats an empty res the same as an empty list.
                    try {
                        res = CustomHttpClient.executeHttpGet(url);
                    } catch (Exception e) {
                        res = "";
                        e.printStackTrace();
                    }
                    System.out.println("res==" + res);

                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }

                // The handler acts only on what == 2; the bundle text is never read there.
                Message msg = Message.obtain();
                msg.what = 2;

                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);

                // sendMessage queues the handling on the thread that built the handler, so every
                // list and view change below happens on the UI thread, not on this worker.
                grpmessageHandler2.sendMessage(msg);
            }

            // This field initializer runs while the Thread object is being constructed inside
            // doRequestTrans, which is on the UI thread. The no-argument Handler therefore binds
            // to the UI Looper rather than to the worker.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg2)
                {
                    super.handleMessage(msg2);

                    if (msg2.what == 2) {
                        // If the fragment was detached while the request was in flight, nothing is
                        // touched: the list, the adapter and the dialog are left as they are.
                        if (getActivity() == null) {
                            return;
                        }
                        progressDialog.dismiss();

                        // The reply body is one JSON object. Wrapping it in brackets turns it into
                        // a one-element array that the outer loop can read. An empty reply becomes
                        // "[]", which parses to zero elements and ends in the no-data toast.
                        res = "[" + res + "]";

                            // Cleared before parsing, so old rows never mix with new ones and a
                            // failed parse ends with an empty list.
                            transbeanlist.clear();
                            if (res != null && res.length() > 0) {
                                try {
                                    JSONArray jsonarrmain = new JSONArray(res);

                                    for (int i = 0; i < jsonarrmain.length(); i++) {
                                        JSONObject jsonobj01 = jsonarrmain.getJSONObject(i);
                                        // The "data" field holds the transaction array encoded as
                                        // a string. It is read with getString and then parsed
                                        // again as its own JSONArray.
                                        String TransactionList = jsonobj01.getString("data").trim();

                                        JSONArray jsonarr = new JSONArray(TransactionList);
                                        for (int k = 0; k < jsonarr.length(); k++) {

                                            JSONObject jsonobj = jsonarr.getJSONObject(k);

                                            // Each field is read in its own try block. A missing
                                            // or unreadable key only replaces that field with a
                                            // default ("0" for Id and Amount, "NA" for the others)
                                            // instead of dropping the row.
                                            DMTTransBean obj = new DMTTransBean();
                                            try {
                                                String id = jsonobj.getString("Id").trim();
                                                System.out.println("Id==" + id);
                                                obj.setId(id);
                                            } catch (Exception e) {
                                                System.out.println("error to get id-------------");
                                                obj.setId("0");
                                            }

                                            try {
                                                String MobileNo = jsonobj.getString("MobileNo").trim();
                                                obj.setMobileNo(MobileNo);
                                            } catch (Exception e) {
                                                obj.setMobileNo("NA");
                                            }

                                            // The fail reason is looked up under two spellings.
                                            // "NA" is the fallback, "FailReason" overwrites it,
                                            // and "failReason" wins when both keys are present.
                                            String failReason = null;

                                            try {
                                                failReason = "NA";
                                                failReason = jsonobj.getString("FailReason").trim();
                                            } catch (Exception e) {
                                            }

                                            try {
                                                failReason = jsonobj.getString("failReason").trim();
                                            } catch (Exception e) {
                                            }
                                            obj.setFailreason(failReason);

                                            try {
                                                String RecipientId = jsonobj.getString("RecipientId").trim();
                                                obj.setRecipientId(RecipientId);
                                            } catch (Exception e) {
                                                obj.setRecipientId("NA");
                                            }

                                            try {
                                                String recipient_mobile = jsonobj.getString("recipient_mobile").trim();
                                                obj.setRecipient_mobile(recipient_mobile);
                                            } catch (Exception e) {
                                                obj.setRecipient_mobile("NA");
                                            }

                                            try {
                                                String recipient_name = jsonobj.getString("recipient_name").trim();
                                                obj.setRecipient_name(recipient_name);
                                            } catch (Exception e) {
                                                obj.setRecipient_name("NA");
                                            }

                                            try {
                                                String accountno = jsonobj.getString("accountno").trim();
                                                obj.setAccountno(accountno);
                                            } catch (Exception e) {
                                                obj.setAccountno("NA");
                                            }

                                            try {
                                                String bankName = jsonobj.getString("bankName").trim();
                                                obj.setBankName(bankName);
                                            } catch (Exception e) {
                                                obj.setBankName("NA");
                                            }

                                            try {
                                                String ifsc = jsonobj.getString("ifsc").trim();
                                                obj.setIfsc(ifsc);
                                            } catch (Exception e) {
                                                obj.setIfsc("NA");
                                            }

                                            // Amount is stored as the trimmed string. The receipt
                                            // later sums amounts with Integer.parseInt, so a
                                            // decimal such as "75.5" is shown here but left out of
                                            // the receipt total.
                                            try {
                                                String Amount = jsonobj.getString("Amount").trim();
                                                System.out.println("Amount==" + Amount);
                                                obj.setAmount(Amount);
                                            } catch (Exception e) {
                                                System.out.println("error to get amount----------");
                                                obj.setAmount("0");
                                            }

                                            try {
                                                String ServiceName = jsonobj.getString("ServiceName").trim();
                                                obj.setServiceName(ServiceName);
                                            } catch (Exception e) {
                                                obj.setServiceName("NA");
                                            }

                                            try {
                                                String MDSName = jsonobj.getString("MDSName").trim();
                                                obj.setMDSName(MDSName);
                                            } catch (Exception e) {
                                                obj.setMDSName("NA");
                                            }

                                            try {
                                                String DistName = jsonobj.getString("DistName").trim();
                                                obj.setDistName(DistName);
                                            } catch (Exception e) {
                                                obj.setDistName("NA");
                                            }

                                            try {
                                                String CreateByUserName = jsonobj.getString("CreateByUserName").trim();
                                                obj.setCreateByUserName(CreateByUserName);
                                            } catch (Exception e) {
                                                obj.setCreateByUserName("NA");
                                            }

                                            try {
                                                String CreatedDate = jsonobj.getString("CreatedDate").trim();
                                                obj.setCreatedDate(CreatedDate);
                                            } catch (Exception e) {
                                                obj.setCreatedDate("NA");
                                            }
                                            try {
                                                String RechargeId = jsonobj.getString("RechargeId").trim();
                                                obj.setRechargeId(RechargeId);
                                            } catch (Exception e) {
                                                obj.setRechargeId("NA");
                                            }
                                            try {
                                                String TransactionId = jsonobj.getString("TransactionId").trim();
                                                obj.setTransactionId(TransactionId);
                                            } catch (Exception e) {
                                                obj.setTransactionId("NA");
                                            }
                                            try {
                                                String BankRefrenceNo = jsonobj.getString("BankRefrenceNo").trim();
                                                obj.setBankRefrenceNo(BankRefrenceNo);
                                            } catch (Exception e) {
                                                obj.setBankRefrenceNo("NA");
                                            }
                                            try {
                                                String TransactionStatus = jsonobj.getString("TransactionStatus").trim();
                                                obj.setTransactionStatus(TransactionStatus);
                                            } catch (Exception e) {
                                                obj.setTransactionStatus("NA");
                                            }

                                            // Every reload resets the print tick, so a receipt
                                            // selection never survives a refresh or a status
                                            // check.
                                            try {
                                                obj.setPrintyesno(false);
                                            } catch (Exception e) {
                                                obj.setPrintyesno(false);
                                            }

                                            transbeanlist.add(obj);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any structural error, such as "data" not being an array
                                    // string, discards every row parsed so far, not just the bad
                                    // one.
                                    transbeanlist.clear();
                                }
                            }

                            // Only the empty case needs action; a non-empty list needs nothing
                            // beyond the redraw below.
                            if (transbeanlist.size() > 0) {

                            } else {
                                Toast.makeText(getActivity(), "Data Not Available.", Toast.LENGTH_LONG).show();
                            }
                        // Runs in both cases, so the view always matches the list that was just
                        // rebuilt or cleared.
                        adaptertrans.notifyDataSetChanged();
                    }
                }
            };
        };
        thread.start();
    }

    /**
     * Only the toolbar icon is registered with this listener. Tapping it closes the whole host
     * activity, not just this fragment.
     */
    @Override
    public void onClick(View v)
    {
        if(v == ivicon)
            getActivity().finish();
    }

    /**
     * Shows msg in an information dialog whose confirm button only closes it. Callers pass the raw
     * server reply, which may be empty.
     */
    private void getInfoDialog(String msg) {
        new KAlertDialog(getActivity())
                .setTitleText("Information")
                .setContentText(msg.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Renders the rows of transbeanlist and owns every per-row action: print selection, PDF
     * receipt, status check and complaint. It uses the enclosing fragment for the context, dialogs
     * and reloads.
     */
    public class TransAdapter extends RecyclerView.Adapter<TransAdapter.CreditHolder>
    {
        private EditText edtadjremarkdate;
        private int pDay;
        private int pMonth;
        private int pYear;
        private Spinner spinpcbank;
        String TAG = "CreditListAdapter";
        private boolean commperc = false;
        private boolean commflat = false;
        private ArrayList<DthPayBean> listdp = new ArrayList<DthPayBean>();
        private String[] arrDay = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14",
                "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
        private String[] arrMonth = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
        /**
         * The same list instance as the fragment's transbeanlist, so the fragment's in-place
         * updates appear here after notifyDataSetChanged.
         */
        List<DMTTransBean> translst11;
        Context context;

        /**
         * Stores references only; the list is not copied, which is what lets the fragment refill
         * it in place.
         */
        public TransAdapter(Context context, List<DMTTransBean> translst)
        {
            this.translst11 = translst;
            this.context = context;
        }

        @NonNull
        @Override
        public CreditHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            return new CreditHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_ro, parent, false));
        }

        /**
         * Rebuilds the whole row on each bind, listeners included, so every handler closes over
         * the bean and position of the current binding. Beans built by doRequestTrans have every
         * field set (missing ones as "NA" or "0"), and the toUpperCase and trim calls below rely
         * on that.
         */
        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        public void onBindViewHolder(@NonNull final CreditHolder holder, final int position)
        {
            final DMTTransBean bean = translst11.get(position);

            String recipientName = bean.getRecipient_name().toUpperCase();
            String recipient_mobile = bean.getRecipient_mobile();
            String bankName_ifscode = bean.getBankName().toUpperCase() + " (" + bean.getIfsc().toUpperCase() + ")";
            String accno_service = bean.getAccountno() + " (" + bean.getServiceName().toUpperCase() + ")";
            String dmtid = bean.getRechargeId();
            String transid = bean.getTransactionId();

            String reason = bean.getFailreason().trim();

            String banktranid = bean.getBankRefrenceNo();

            String mydatetimestr = bean.getCreatedDate();
            String trnstatus1 = bean.getTransactionStatus();
            String trnstatusshow = "";

            // Maps the status code to a label and shows the status-check icon only for code "5";
            // every other code, unmapped ones included, hides it. An empty code is labelled as
            // rejected, but a missing field was stored as "NA" and so shows as Unknown.
            if (trnstatus1.equalsIgnoreCase("7")) {
                trnstatusshow = "Success";
                holder.imagechkst.setVisibility(View.GONE);
            } else if (trnstatus1.equalsIgnoreCase("6")) {
                holder.imagechkst.setVisibility(View.GONE);
                trnstatusshow = "Fail";
            } else if (trnstatus1.equalsIgnoreCase("5")) {
                holder.imagechkst.setVisibility(View.VISIBLE);
                trnstatusshow = "Response Awaited/Initiated";
            } else if (trnstatus1.equalsIgnoreCase("3")) {
                holder.imagechkst.setVisibility(View.GONE);
                trnstatusshow = "Refund Pending";
            } else if (trnstatus1.equalsIgnoreCase("4")) {
                holder.imagechkst.setVisibility(View.GONE);
                trnstatusshow = "Refunded";
            } else if (trnstatus1.equalsIgnoreCase("")) {
                holder.imagechkst.setVisibility(View.GONE);
                trnstatusshow = "Request Rejected";
            } else {
                holder.imagechkst.setVisibility(View.GONE);
                trnstatusshow = "Unknown";
            }

            // The refund icon is hidden on every row. The complaint icon is shown for every status
            // except Success, including Unknown and rejected rows.
            holder.imagerefund.setVisibility(View.GONE);
            holder.imagecomplaint.setVisibility(View.GONE);

            if (trnstatusshow.equalsIgnoreCase("Success")) {
                holder.imagecomplaint.setVisibility(View.GONE);
            } else {
                holder.imagecomplaint.setVisibility(View.VISIBLE);
            }


            // A value shaped like "\/Date(1234567890123)\/" loses its backslashes, slashes, the
            // word Date, brackets and spaces, leaving "1234567890123". That has more than 8
            // characters, so it is formatted below as dd-MM-yyyy HH:mm:ss in the device's default
            // time zone.
            String createdtty = mydatetimestr;

            createdtty = createdtty.replace("\\", "");
            createdtty = createdtty.replace("/", "");
            createdtty = createdtty.replace("Date", "");
            createdtty = createdtty.replace("(", "");
            createdtty = createdtty.replace(")", "");
            createdtty = createdtty.replace(" ", "");
            createdtty = createdtty.trim();


            // a longer value is taken as epoch milliseconds
            if (createdtty.length() > 8) {
                // If the digits do not parse as a long, createdtty keeps the stripped text. A
                // value already in text form is therefore shown without its slashes and spaces.
                try {
                    DateFormat dfds = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    Long tsLong = Long.parseLong(createdtty);

                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(tsLong);
                    Date myDate = c.getTime();

                    createdtty = dfds.format(myDate);
                } catch (Exception e) {

                }
            }

            // Field values are inserted into the HTML without escaping. Each label is coloured
            // with an inline font tag and the lines are separated by br tags.
            holder.row00.setText(Html.fromHtml(createdtty +
                    "<br><font color=#012b72>Status: </font>" + trnstatusshow +
                    "<br><font color=#012b72>Amount: </font>" + bean.getAmount() +
                    "<br><font color=#012b72>Name: </font>" + recipientName +
                    "<br><font color=#012b72>Mobile: </font>" + recipient_mobile +
                    "<br><font color=#012b72>Bank: </font>" + bankName_ifscode +
                    "<br><font color=#012b72>Acc: </font>" + accno_service +
                    "<br><font color=#012b72>RechargeId: </font>" + dmtid +
                    "<br><font color=#012b72>TransactionId: </font>" + transid +
                    "<br><font color=#012b72>BankRefrenceNo: </font>" + banktranid +
                    "<br><font color=#012b72>Reason: </font>" + reason));

            // The checkbox mirrors the bean's flag on every bind. A click listener is used, not a
            // checked-change listener, so this programmatic setChecked on a recycled row does not
            // toggle the flag.
            holder.checkboxprint.setChecked(bean.isPrintyesno());
            holder.checkboxprint.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    System.out.println("tick on print==" + position);
                    // Toggles the flag on the bean; translst11.get(position) is the same object as
                    // long as the list has not changed since this bind. notifyDataSetChanged then
                    // rebinds every row so all checkboxes stay in sync.
                    boolean flg = bean.isPrintyesno();
                    System.out.println("tick on print===" + flg);
                    if (flg) {
                        bean.setPrintyesno(false);
                        translst11.get(position).setPrintyesno(false);

                        notifyDataSetChanged();
                    } else {
                        bean.setPrintyesno(true);
                        translst11.get(position).setPrintyesno(true);

                        notifyDataSetChanged();
                    }
                }
            });

            // Printing covers all ticked rows, not only this one, but it starts only when the
            // tapped row is itself ticked.
            holder.imageprintrec.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    boolean flg = bean.isPrintyesno();
                    if (flg) {
                        // Collects ticked rows in list order. The first of them supplies the
                        // recipient details, date and status printed on the receipt.
                        List<DMTTransBean> tcklst = new ArrayList<DMTTransBean>();
                        for (int i = 0; i < translst11.size(); i++) {
                            DMTTransBean be = translst11.get(i);
                            if (be.isPrintyesno()) {
                                tcklst.add(be);
                            }
                        }

                        System.out.println("ynprnt==" + tcklst.size());
                        if (tcklst.size() > 0) {
                            // Sums amounts as whole numbers. Example: ticked amounts "100", "250"
                            // and "75.5" give 350, because the parse failure for "75.5" is caught
                            // and that row adds nothing.
                            int ttlamnt = 0;
                            String targets = "";
                            int cnt = 0;
                            for (int i = 0; i < tcklst.size(); i++) {
                                String ppmt = tcklst.get(i).getAmount().trim();
                                try {
                                    ppmt = Integer.parseInt(ppmt) + "";
                                    ttlamnt = ttlamnt + Integer.parseInt(ppmt);
                                } catch (Exception e) {

                                }

                                // Every iteration compares against the first ticked row. targets
                                // ends up as that row's recipient mobile, which is used in the
                                // file name.
                                DMTTransBean dtb = tcklst.get(0);
                                String recipientName = dtb.getRecipient_name().toUpperCase();
                                String recipient_mobile = dtb.getRecipient_mobile();
                                targets = recipient_mobile + "";
                                String bankName = dtb.getBankName().toUpperCase();
                                String ifsc = dtb.getIfsc().toUpperCase();
                                String accountno = dtb.getAccountno();

                                // Rows after the first must match it on recipient name, mobile,
                                // bank, IFSC and account, ignoring case; each mismatching row
                                // increments cnt. Example: three ticked rows where only the third
                                // has a different account give cnt = 1, and no PDF is made.
                                if (i > 0) {

                                    DMTTransBean dtb2 = tcklst.get(i);
                                    String recipientName2 = dtb2.getRecipient_name().toUpperCase();
                                    String recipient_mobile2 = dtb2.getRecipient_mobile();
                                    String bankName2 = dtb2.getBankName().toUpperCase();
                                    String ifsc2 = dtb2.getIfsc().toUpperCase();
                                    String accountno2 = dtb2.getAccountno();

                                    if (recipientName.equalsIgnoreCase(recipientName2) && recipient_mobile.equalsIgnoreCase(recipient_mobile2) && bankName.equalsIgnoreCase(bankName2) && ifsc.equalsIgnoreCase(ifsc2) && accountno.equalsIgnoreCase(accountno2)) {

                                    } else {
                                        cnt = cnt + 1;
                                    }

                                } else {

                                }
                            }

                            // Any mismatch blocks the whole receipt. The user must untick the
                            // differing rows and try again.
                            if (cnt > 0) {
                                System.out.println("wrong something trans==" + cnt);
                                Toast.makeText(getActivity(), "We found some selected Transactions not Match with other selected. So please double check selected Transactions.", Toast.LENGTH_LONG).show();
                            } else {
                                System.out.println("ttlamnt==" + ttlamnt);
                                System.out.println("tcklst.size()==" + tcklst.size());

                                // The file name is "DMR", then the first recipient's mobile, then
                                // the current time as ddMMyyyy_hhmmss. hh is the 12-hour clock and
                                // the pattern carries no AM/PM marker.
                                String fnm = "DMR" + targets + "_" + new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString() + ".pdf";
                                // The folder and its ReceiptFolder subfolder are created one level
                                // at a time with mkdir. When they already exist, mkdir just
                                // returns false and the PDF is still written into them.
                                String path = Environment.getExternalStorageDirectory().toString();
                                File f = new File(path + "/PayDesk");
                                f.mkdir();

                                String path00 = Environment.getExternalStorageDirectory().toString()+"/PayDesk";

                                File f00 = new File(path00+"/ReceiptFolder");
                                f00.mkdir();

                                // Errors that escape generatePDFFile20dmr are only logged; the
                                // user sees no message.
                                try {
                                    generatePDFFile20dmr(path00+"/ReceiptFolder/"+fnm, tcklst, ttlamnt);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "To Print Receipt please first tick Print Checkbox.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Status check: sends the row's RechargeId to the status service, shows the reply, and
            // reloads the list so the row picks up any new status.
            holder.imagechkst.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    String dmtid = bean.getRechargeId();
                    // Only an empty id is rejected. The "NA" default stored for a missing
                    // RechargeId passes this check and is sent as is.
                    if (dmtid.length() > 0) {
                            // The id is URL-encoded because it goes into the query string; the PIN
                            // and mobile are inserted as they are.
                            String url = "https://topup-portal.example/ReCharge/CBRMoneytransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&RechargeId=<rid>";
                            url = url.replaceAll("<rid>", URLEncoder.encode(dmtid));
                            url = url.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                            url = url.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

                            PreferenceManager.getDefaultSharedPreferences(getActivity());
                            System.out.println("");
                            AppUtils.hideKeyBoard(getActivity());

                            final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

                            progressDialog.show();

                            final String statusUrl = url;
                            // Same worker-and-handler pattern as doRequestTrans. The Handler field
                            // is built on the UI thread while this Thread is constructed, so
                            // handleMessage runs there and can dismiss the captured dialog.
                            final Thread thread = new Thread() {
                                String res = "";

                                public void run()
                                {
                                    try {
                                        res = CustomHttpClient.executeHttpGet(statusUrl);
                                    }
                                    catch (Exception e) {
                                        res = "";
                                        e.printStackTrace();
                                    }
                                    System.out.println("res==" + res);

                                    Message msg = Message.obtain();
                                    msg.what = 2;

                                    Bundle b = new Bundle();
                                    b.putString("text", "done");
                                    msg.setData(b);

                                    grpmessageHandler2.sendMessage(msg);
                                }

                                private Handler grpmessageHandler2 = new Handler() {

                                    @Override
                                    public void handleMessage(Message msg2)
                                    {
                                        super.handleMessage(msg2);

                                        if (msg2.what == 2) {
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            progressDialog.dismiss();

                                            // An empty reply, which is what a failed request
                                            // leaves, skips the reload and just shows an empty
                                            // information dialog.
                                            if (res != null && res.length() > 0) {
                                                try {
                                                    // The reply is parsed and its Message field read,
                                                    // but the value is not kept. A non-JSON reply only
                                                    // logs the exception, and the flow continues.
                                                    JSONObject jsonobj = new JSONObject(res);

                                                    jsonobj.getString("Message").trim();

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // Reloads the list so the row reflects the check.
                                                // This replaces every row and clears all print
                                                // ticks.
                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                    doRequestTrans();

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                                }

                                                // The dialog shows the raw reply text, not the
                                                // parsed Message field.
                                                getInfoDialog(res);
                                            } else {
                                                getInfoDialog(res);
                                            }
                                        }
                                    }
                                };

                            };
                            thread.start();
                    } else {
                        Toast.makeText(getActivity(), "Invalid Recharge Id. You can not check Status.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Complaint: sends a text command for the row's RechargeId to the command endpoint and
            // shows the raw reply. Unlike the status check, it does not reload the list.
            holder.imagecomplaint.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                        String dmtid = bean.getRechargeId();
                        if (dmtid.length() > 0) {
                            String cmplnt = "ComplaintforDMR RechargeId-" + dmtid;

                            // The command is "com", the id, the PIN and a fixed text naming the
                            // id, separated by spaces. Example: id R1 and PIN P give "com R1 P
                            // ComplaintforDMR RechargeId-R1", which is URL-encoded as a single
                            // message parameter.
                            String newstr0 = "com " + dmtid + " " + AppUtils.RECHARGE_REQUEST_PIN + " " + cmplnt;
                                String url = "https://topup-portal.example/ReCharge/APIs.aspx?";
                                String url2 = "Mob=<mobile_number>&message=<message>&source=ANDROID";
                                String recharge_url = new String(url2);
                                url2 = recharge_url.replaceAll("<message>", URLEncoder.encode(newstr0));
                                url2 = url2.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

                                url = url + url2;

                                // The query ends with source=ANDROID from the template, followed
                                // by a fixed balance=DMR parameter.
                                url = url + "&balance=" + "DMR";

                                PreferenceManager.getDefaultSharedPreferences(getActivity());
                                System.out.println("");
                                AppUtils.hideKeyBoard(getActivity());

                                final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

                                progressDialog.show();

                                final String complaintUrl = url;
                                // Same worker-and-handler pattern as the status check. This
                                // handler only closes the dialog and shows the reply.
                                final Thread thread = new Thread() {
                                    String res = "";

                                    public void run()
                                    {
                                        try {
                                            res = CustomHttpClient.executeHttpGet(complaintUrl);
                                        }
                                        catch (Exception e) {
                                            res = "";
                                            e.printStackTrace();
                                        }
                                        System.out.println("res==" + res);

                                        Message msg = Message.obtain();
                                        msg.what = 2;

                                        Bundle b = new Bundle();
                                        b.putString("text", "done");
                                        msg.setData(b);

                                        grpmessageHandler2.sendMessage(msg);
                                    }

                                    private Handler grpmessageHandler2 = new Handler() {

                                        @Override
                                        public void handleMessage(Message msg2)
                                        {
                                            super.handleMessage(msg2);

                                            if (msg2.what == 2) {
                                                if (getActivity() == null) {
                                                    return;
                                                }
                                                progressDialog.dismiss();

                                                // An empty reply still opens the dialog, with no
                                                // text.
                                                getInfoDialog(res);
                                            }
                                        }
                                    };

                                };
                                thread.start();

                        } else {
                            // Reached only when RechargeId is the empty string; no request is
                            // sent.
                            Toast.makeText(getActivity(), "Invalid Recharge Id. You can not Complaint.", Toast.LENGTH_LONG).show();
                        }

                }
            });
        }

        /**
         * Builds a one-page A4 receipt at dest and opens a share chooser for it. Date, recipient,
         * bank, account and status come from the first row only, and the amount is the passed
         * total. Transaction ids and bank references are listed for up to twelve rows; rows past
         * the twelfth match no branch and are left off. Any failure while drawing returns before
         * sharing.
         */
        private void generatePDFFile20dmr(String dest, final List<DMTTransBean> tcklst, int ttlamnt)
        {
            File file = null;

            try {
                Document document = new Document();
                document.setCreator("PayDesk");
                document.setAuthor("PayDesk");
                document.setTitle("pdf");

                // Portrait A4 with a margin of 30. Every label below is 580 wide and starts at x =
                // 0, and yxc tracks the vertical position of the next line.
                Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);

                String sitedivh="Pay Desk";
                // The heading block sits at fixed positions 0, 60 and 70: a large blue title, the
                // receipt title and a dashed rule.
                Label label0 = new Label(sitedivh, 0, 0, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 30, TextAlign.CENTER, com.dravomex.dynamicpdf.Color.a("blue"));
                page.getElements().add(label0);

                sitedivh="Transaction Receipt";
                label0 = new Label(sitedivh, 0, 60, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 16, TextAlign.CENTER);
                page.getElements().add(label0);

                String seedh="--------------------------------";
                label0 = new Label(seedh, 0, 70, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 16, TextAlign.CENTER);
                page.getElements().add(label0);

                // Layout trace with five ticked rows: detail lines at 90, 120, 150, 180, 210 and
                // 240; transaction ids at 270 and 295; bank references at 325, 350 and 375; then
                // Retailer Info at 415, its rule at 425, the name at 445 and the mobile at 475.
                int yxc=90;

                // Applies the same date clean-up and epoch-millisecond conversion as
                // onBindViewHolder, to the first ticked row.
                String createdtty = tcklst.get(0).getCreatedDate();

                createdtty = createdtty.replace("\\", "");
                createdtty = createdtty.replace("/", "");
                createdtty = createdtty.replace("Date", "");
                createdtty = createdtty.replace("(", "");
                createdtty = createdtty.replace(")", "");
                createdtty = createdtty.replace(" ", "");
                createdtty = createdtty.trim();

                // a longer value is taken as epoch milliseconds
                if (createdtty.length() > 8) {
                    try {
                        DateFormat dfds = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        Long tsLong = Long.parseLong(createdtty);

                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(tsLong);
                        Date myDate = c.getTime();

                        createdtty = dfds.format(myDate);
                    } catch (Exception e) {

                    }
                }

                String site = "Date : " + createdtty;
                Label label = new Label(site, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
                page.getElements().add(label);
                yxc=yxc+30;
                site = "Name/Mobile : " + tcklst.get(0).getRecipient_name().toUpperCase() + " / " + tcklst.get(0).getRecipient_mobile();
                label = new Label(site, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
                page.getElements().add(label);
                yxc=yxc+30;
                site = "Bank : " + tcklst.get(0).getBankName().toUpperCase() + " (" + tcklst.get(0).getIfsc().toUpperCase() + ")";
                label = new Label(site, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
                page.getElements().add(label);
                yxc=yxc+30;
                site = "Bank Acc : " + tcklst.get(0).getAccountno();
                label = new Label(site, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
                page.getElements().add(label);
                yxc=yxc+30;
                // ttlamnt is the whole-number sum from the print handler, so non-integer amounts
                // are not in it.
                site = "Amount : " + ttlamnt;
                label = new Label(site, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
                page.getElements().add(label);
                yxc=yxc+30;
                // Uses the same status mapping as the list row, but the code is trimmed first
                // here.
                String trnstatus1 = tcklst.get(0).getTransactionStatus().trim();
                String trnstatusshow = "";

                if (trnstatus1.equalsIgnoreCase("7")) {
                    trnstatusshow = "Success";
                } else if (trnstatus1.equalsIgnoreCase("6")) {
                    trnstatusshow = "Fail";
                } else if (trnstatus1.equalsIgnoreCase("5")) {
                    trnstatusshow = "Response Awaited/Initiated";
                } else if (trnstatus1.equalsIgnoreCase("3")) {
                    trnstatusshow = "Refund Pending";
                } else if (trnstatus1.equalsIgnoreCase("4")) {
                    trnstatusshow = "Refunded";
                } else if (trnstatus1.equalsIgnoreCase("")) {
                    trnstatusshow = "Request Rejected";
                } else {
                    trnstatusshow = "Unknown";
                }

                site = "Status : " + trnstatusshow;
                label = new Label(site, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
                page.getElements().add(label);
                yxc=yxc+30;
                // transaction ids, three per line, up to twelve entries
                String ttds = "          ";
                String ttds11 = "          ";
                String ttds22 = "          ";

                // A line is drawn once it is full or once the current index is the last row, and a
                // full line gets a trailing comma. Example with five rows A to E: index 2 draws
                // "Txn. Id : A , B , C ,", then index 4 draws "          D , E" 25 lower.
                String ttds00 = "Txn. Id : ";
                for (int i = 0; i < tcklst.size(); i++) {

                    if (i == 0) {
                        yxc=yxc+0;
                        ttds00 = ttds00 + tcklst.get(0).getTransactionId().trim();
                        if (tcklst.size() - 1 == 0) {
                            label0 = new Label(ttds00, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 1) {
                        ttds00 = ttds00 + " , " + tcklst.get(1).getTransactionId().trim();
                        if (tcklst.size() - 1 == 1) {
                            label0 = new Label(ttds00, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 2) {
                        ttds00 = ttds00 + " , " + tcklst.get(2).getTransactionId().trim();

                        if (tcklst.size() - 1 == 2) {
                            label0 = new Label(ttds00, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        } else {
                            ttds00 = ttds00 + " ,";
                            label0 = new Label(ttds00, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 3) {
                        // Starting the second line moves down 25. The third and fourth lines do
                        // the same at indices 6 and 9.
                        yxc=yxc+25;
                        ttds11 = ttds11 + tcklst.get(3).getTransactionId().trim();
                        if (tcklst.size() - 1 == 3) {
                            label0 = new Label(ttds11, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 4) {
                        ttds11 = ttds11 + " , " + tcklst.get(4).getTransactionId().trim();

                        if (tcklst.size() - 1 == 4) {
                            label0 = new Label(ttds11, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 5) {
                        ttds11 = ttds11 + " , " + tcklst.get(5).getTransactionId().trim();

                        if (tcklst.size() - 1 == 5) {
                            label0 = new Label(ttds11, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        } else {
                            ttds11 = ttds11 + " ,";
                            label0 = new Label(ttds11, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 6) {
                        yxc=yxc+25;
                        ttds = ttds + tcklst.get(6).getTransactionId().trim();
                        if (tcklst.size() - 1 == 6) {
                            label0 = new Label(ttds, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 7) {
                        ttds = ttds + " , " + tcklst.get(7).getTransactionId().trim();

                        if (tcklst.size() - 1 == 7) {
                            label0 = new Label(ttds, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 8) {
                        ttds = ttds + " , " + tcklst.get(8).getTransactionId().trim();

                        if (tcklst.size() - 1 == 8) {
                            label0 = new Label(ttds, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        } else {
                            ttds = ttds + " ,";
                            label0 = new Label(ttds, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 9) {
                        yxc=yxc+25;
                        ttds22 = ttds22 + tcklst.get(9).getTransactionId().trim();
                        if (tcklst.size() - 1 == 9) {
                            label0 = new Label(ttds22, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 10) {
                        ttds22 = ttds22 + " , " + tcklst.get(10).getTransactionId().trim();

                        if (tcklst.size() - 1 == 10) {
                            label0 = new Label(ttds22, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 11) {
                        ttds22 = ttds22 + " , " + tcklst.get(11).getTransactionId().trim();

                        if (tcklst.size() - 1 == 11) {
                            label0 = new Label(ttds22, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        } else {
                            // The twelfth id always ends the listing, so it is drawn without a
                            // trailing comma even when more rows follow.
                            label0 = new Label(ttds22, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    }
                }
                // bank reference numbers, two per line, up to twelve entries
                String ttds66 = "              ";
                String ttds55 = "              ";
                String ttds44 = "              ";

                String ttds33 = "              ";

                String ttds22w1 = "              ";

                // Index 0 moves 30 below the last id line, and each new pair starts 25 lower. A
                // full pair gets a trailing comma, and a line is also drawn early when its first
                // entry is the last row. Example with three rows: "Bank Ref Id : X , Y ," and then
                // "              Z" below it.
                String ttds00w1 = "Bank Ref Id : ";

                for (int i = 0; i < tcklst.size(); i++) {

                    if (i == 0) {
                        yxc=yxc+30;
                        ttds00w1 = ttds00w1 + tcklst.get(0).getBankRefrenceNo().trim();
                        if (tcklst.size() - 1 == 0) {
                            label0 = new Label(ttds00w1, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 1) {
                        ttds00w1 = ttds00w1 + " , " + tcklst.get(1).getBankRefrenceNo().trim();
                        if (tcklst.size() - 1 == 1) {
                            label0 = new Label(ttds00w1, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        } else {
                            ttds00w1 = ttds00w1 + " ,";
                            label0 = new Label(ttds00w1, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 2) {
                        yxc=yxc+25;
                        ttds22w1 = ttds22w1 + tcklst.get(2).getBankRefrenceNo().trim();

                        if (tcklst.size() - 1 == 2) {
                            label0 = new Label(ttds22w1, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 3) {
                        ttds22w1 = ttds22w1 + " , " + tcklst.get(3).getBankRefrenceNo().trim();
                        if (tcklst.size() - 1 == 3) {
                            label0 = new Label(ttds22w1, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        } else {
                            ttds22w1 = ttds22w1 + " ,";
                            label0 = new Label(ttds22w1, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 4) {
                        yxc=yxc+25;
                        ttds33 = ttds33 + tcklst.get(4).getBankRefrenceNo().trim();

                        if (tcklst.size() - 1 == 4) {
                            label0 = new Label(ttds33, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 5) {
                        ttds33 = ttds33 + " , " + tcklst.get(5).getBankRefrenceNo().trim();
                        if (tcklst.size() - 1 == 5) {
                            label0 = new Label(ttds33, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        } else {
                            ttds33 = ttds33 + " ,";
                            label0 = new Label(ttds33, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 6) {
                        yxc=yxc+25;
                        ttds44 = ttds44 + tcklst.get(6).getBankRefrenceNo().trim();
                        if (tcklst.size() - 1 == 6) {
                            label0 = new Label(ttds44, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 7) {
                        ttds44 = ttds44 + " , " + tcklst.get(7).getBankRefrenceNo().trim();
                        if (tcklst.size() - 1 == 7) {
                            label0 = new Label(ttds44, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        } else {
                            ttds44 = ttds44 + " ,";
                            label0 = new Label(ttds44, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 8) {
                        yxc=yxc+25;
                        ttds55 = ttds55 + tcklst.get(8).getBankRefrenceNo().trim();
                        if (tcklst.size() - 1 == 8) {
                            label0 = new Label(ttds55, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 9) {
                        ttds55 = ttds55 + " , " + tcklst.get(9).getBankRefrenceNo().trim();

                        if (tcklst.size() - 1 == 9) {
                            label0 = new Label(ttds55, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        } else {
                            ttds55 = ttds55 + " ,";
                            label0 = new Label(ttds55, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 10) {
                        yxc=yxc+25;
                        ttds66 = ttds66 + tcklst.get(10).getBankRefrenceNo().trim();
                        if (tcklst.size() - 1 == 10) {
                            label0 = new Label(ttds66, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    } else if (i == 11) {
                        ttds66 = ttds66 + " , " + tcklst.get(11).getBankRefrenceNo().trim();

                        if (tcklst.size() - 1 == 11) {
                            label0 = new Label(ttds66, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        } else {
                            label0 = new Label(ttds66, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, com.dravomex.dynamicpdf.Color.a("blue"));
                            page.getElements().add(label0);
                        }
                    }
                }
                // The retailer block starts 40 below the last reference line, however many lines
                // were drawn.
                yxc=yxc+40;
                String ktysdh="Retailer Info";
                label0 = new Label(ktysdh, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 16, TextAlign.CENTER);
                page.getElements().add(label0);
                yxc=yxc+10;
                String ktysdh2="--------------------------------";
                label0 = new Label(ktysdh2, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelveticaBold(), 16, TextAlign.CENTER);
                page.getElements().add(label0);
                yxc=yxc+20;

                // The retailer name comes from the "un_name" preference and is empty if that is
                // absent. The mobile is the same one sent with every request.
                SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String name = sharedpreferences.getString("un_name", "");

                site = "Name : " + name;
                label = new Label(site, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
                page.getElements().add(label);
                yxc=yxc+30;
                site = "Mobile No : " + AppUtils.RECHARGE_REQUEST_MOBILENO;
                label = new Label(site, 0, yxc, 580, 25, com.dravomex.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
                page.getElements().add(label);
                yxc=yxc+30;

                // The page must be added before draw, which writes the whole document to dest.
                document.getPages().add(page);
                document.draw(dest);

                // If drawing produced no file, sharing is skipped with no message.
                file = new File(dest);
                if (!file.exists()) {
                    return;
                }
            } catch (Exception e) {
                // Any drawing failure is logged and returns here, so the share step below runs
                // only with a file that exists.
                e.printStackTrace();
                return;
            }
            try {
                File file0=new File(file.toString());

                // The file is exposed through a FileProvider content URI under a fixed authority,
                // which has to match a provider declared for the app. getUriForFile throws if the
                // path lies outside that provider's configured roots, and the catch below swallows
                // it.
                Uri uriPdfUrl0= FileProvider.getUriForFile(getActivity(), "com.qpssolution.mobilerecharge.provider", file0);

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // NEW_TASK is set on the send intent. Read permission on the URI is granted so the
                // receiving app can open the PDF.
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.putExtra(Intent.EXTRA_STREAM,uriPdfUrl0);

                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                sendIntent.setType("text/*");

                getActivity().startActivity(Intent.createChooser(sendIntent, "Share Receipt via"));

            } catch (Exception e) {

            }
        }

        /**
         * Guards against a null list; the fragment always passes its non-null transbeanlist.
         */
        @Override
        public int getItemCount()
        {
            return (null != translst11 ? translst11.size() : 0);
        }

        /**
         * Holds a row's views: one text block with all the details, the action icons for status
         * check, refund, complaint and printing, and the print-selection checkbox.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {
            public TextView row00;
            public ImageView imagechkst;
            public ImageView imagerefund;
            public ImageView imagecomplaint;
            public ImageView imageprintrec;
            public CheckBox checkboxprint;

            /**
             * Looks up each child once when the holder is created, so each bind only sets content,
             * visibility and listeners.
             */
            public CreditHolder(View view)
            {
                super(view);
                row00 = (TextView) view.findViewById(R.id.transTarget1);
                imagechkst = (ImageView) view.findViewById(R.id.imagechkst);
                imagerefund = (ImageView) view.findViewById(R.id.imagerefund);
                imagecomplaint = (ImageView) view.findViewById(R.id.imagecomplaint);

                imageprintrec = (ImageView) view.findViewById(R.id.imageprintrec);
                checkboxprint = (CheckBox) view.findViewById(R.id.checkboxprint);
            }
        }
    }

}
