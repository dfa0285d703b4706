/*
 * Runs a home screen of six payment tiles and the chain of dialogs behind the utility tiles.
 * Electricity first gets a state picker, then every utility gets a provider grid and then an entry
 * form that is built in code from EditText fields placed in table rows. The form's Bill Fetch
 * button calls a remote lookup on a worker thread, and a Handler on the UI thread shows the bill
 * and copies the customer name and amount into the form. The OK button turns the fields into one
 * space-separated command ending in the stored PIN, shows it with the PIN masked, and doRequest
 * sends it by HTTP GET and shows the reply. The dialog builders write shared fields
 * (selectedMenuIndex, selectedoperatorshortcdh, the editText fields, commonSpinnercirclehd) that
 * getCommandStringh reads later, so a form must be fully built before its OK button reads them.
 */
package com.mobile.bonrix.rechargexp.dmrfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.activity.BaseNavigationActivity;
import com.mobile.bonrix.rechargexp.activity.OperatorActivity;
import com.mobile.bonrix.rechargexp.activitydmr.ValidateActivity;
import com.mobile.bonrix.rechargexp.adapter.CustomAdapter;
import com.mobile.bonrix.rechargexp.adapter.DthBookPlanListAdapter;
import com.mobile.bonrix.rechargexp.adapter.MenuArrayAdapter;
import com.mobile.bonrix.rechargexp.fragments.BaseFragment;
import com.mobile.bonrix.rechargexp.model.ContactBean;
import com.mobile.bonrix.rechargexp.model.LastTransBean;
import com.mobile.bonrix.rechargexp.model.TranslistBean;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * setToolbarForFragment casts the host to BaseNavigationActivity, so this fragment can only be
 * placed in that activity or a subclass of it. Several helpers call getActivity() inside click and
 * Handler callbacks, so they also assume the fragment is still attached when those callbacks run.
 */
public class DMRHomeFragment extends BaseFragment {


    private String TAG = "HomeFragment";
    /**
     * Set to the host activity in onCreateView and used as the context for the picker dialogs, the
     * list dialogs and the toasts in getBSNLpostpaid. It is null until onCreateView has run, so
     * none of the dialog builders may be called before then.
     */
    private Context conthome;
    /**
     * Created only by getSpinnerCircle, which only the electricity form adds, for the operator
     * code that gets a circle row. Both the Bill Fetch handler and getCommandStringh read its
     * selected item, but only after comparing the operator code with that same value. That
     * comparison keeps them from reading a spinner that was never created or one left over from an
     * earlier form.
     */
    private Spinner commonSpinnercirclehd;
    /**
     * Holds the entry form that is currently open. The OK and Cancel listeners built in
     * getMyDialogHome dismiss this field rather than their own local dialog. That works only
     * because each caller assigns the returned dialog to this field straight away.
     */
    private Dialog myDialog;
    /**
     * Each getEditTextN helper replaces its field with a brand-new view every time a form is
     * built. editText1 holds the account or mobile number and editText2 holds the amount.
     * getCommandStringh therefore reads whatever form was built last.
     */
    private EditText editText1, editText2;
    /**
     * editText3 holds the first extra option (cycle, bill group or sub division) and editText4
     * holds the second (billing unit). They are replaced only for the operators whose form needs
     * them, so at other times they can still point at views from an earlier form.
     */
    private EditText editText3, editText4;
    /**
     * editText5 holds the customer name, which a successful Bill Fetch overwrites. editText6 holds
     * the customer's 10-digit mobile number. Both are appended as dash-separated parts of the
     * command.
     */
    private EditText editText5, editText6;
    private ImageView imgView;
    private ImageView imgViewchild;
    private TextView textViewProvider;

    /**
     * Points at whichever picker dialog (state grid or provider grid) was created last. Each
     * picker method reassigns it before showing its own dialog.
     */
    private Dialog viewDialogrHome;
    private DthBookPlanListAdapter adapterPlanList;
    /**
     * Shown as the provider label by getMyDialogHome. It must therefore be set before that method
     * runs, which the provider grid click handlers do.
     */
    private String selectedoperatornameHome = "";
    /**
     * The provider names currently on the grid, paired with the icon ids in
     * mThumbIdsfinaloperatorh. The grid click handler indexes this same array by position, so the
     * adapter and the lookup always agree on which entry a tap means.
     */
    private String[] menuItemsoperatorHome;
    private Integer[] mThumbIdsfinaloperatorh;
    /**
     * The provider code that goes into the command string and that the Bill Fetch and command
     * branches compare against. It is the same text as selectedoperatornameHome.
     */
    private String selectedoperatorshortcdh;
    private String selectedoperatorshortcd = "";
    private Integer[] mThumbIdsfinal = new Integer[0];
    private String[] menuItemsHome = new String[0];
    @BindView(R.id.grid_home)
    GridView gridHome;

    @BindView(R.id.rltv_info)
    RelativeLayout rltv_info;

    /**
     * Parallel to Name: entry i of each array is the icon and label of grid tile i. The click
     * handler in onCreateView branches on those same indices, so the order of all three must stay
     * in step.
     */
    int[] Images = {R.drawable.money, R.drawable.ic_postpaid, R.drawable.router, R.drawable.light, R.drawable.gas, R.drawable.water};

    String[] Name = {"Money Transfer", "Postpaid", "Broadband", "Electricity", "Gas", "Water"};
    String usertype;
    private String userName;
    String mobNo = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout and binds the ButterKnife views. It then picks which of the grid or the
     * info panel to show from the stored user type and wires the tile clicks to the matching
     * flows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_homedmr, container, false);
        // Must run before gridHome and rltv_info are touched below. Until it has run, those
        // @BindView fields are still null.
        ButterKnife.bind(this, view);
        conthome = getActivity();
        AppUtils.position = 2;
        // the payment requests are sent on the main thread, as at login
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        // usertype and userName are read from the default shared preferences and trimmed. The
        // checks below compare them ignoring case.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        usertype = sp.getString("", "").trim();
        userName = sp.getString("un_name", "").trim();

        // Only a user type equal to Dealer, ignoring case, sees the tile grid. Every other type
        // sees the rltv_info panel, and the grid is hidden.
        if (usertype.equalsIgnoreCase("Dealer")) {
            rltv_info.setVisibility(View.GONE);
            gridHome.setVisibility(View.VISIBLE);
        } else {
            rltv_info.setVisibility(View.VISIBLE);
            gridHome.setVisibility(View.GONE);
        }
        gridHome.setAdapter(new MyAdapter(getActivity()));
        gridHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                // The tile index picks the flow. Tile 0 opens ValidateActivity and tile 1 opens
                // OperatorActivity with a title extra. Tiles 2 to 5 set selectedMenuIndex to 204,
                // 200, 201 or 203 and open a provider or state picker. These codes are what
                // getMyDialogHome, getCommandStringh and doRequest later branch on.
                if (i == 0) {
                    Intent in = new Intent(getActivity(), ValidateActivity.class);
                    startActivity(in);
                }
                if (i == 1) {
                    Intent in = new Intent(getActivity(), OperatorActivity.class);
                    in.putExtra("title", "Postpaid");
                    startActivity(in);
                }
                if (i == 2) {
                    // The code must be stored before the picker opens, because the form title and
                    // the command prefix are chosen from it long after this handler returns. The
                    // third argument (bro, gas, wat) becomes the custinfo tag that chooses the
                    // Bill Fetch branch in getUTDialogHome.
                    selectedMenuIndex = 204;
                    methodOperatorSelectHomeUT("BroadBand", 204, "bro");

                }
                if (i == 3) {
                    selectedMenuIndex = 200;
                    // Electricity adds an extra step: utilityMethodeleState shows a state grid,
                    // and only a state choice leads to a provider grid.
                    utilityMethodeleState("Electricity", 200, "ele");

                }
                if (i == 4) {
                    selectedMenuIndex = 201;
                    methodOperatorSelectHomeUT("GAS", 201, "gas");

                }
                if (i == 5) {
                    selectedMenuIndex = 203;
                    methodOperatorSelectHomeUT("Water", 203, "wat");

                }


            }
        });

        return view;
    }


    /**
     * Shows a full-screen grid of four states, each with an icon. A tap dismisses it and opens the
     * provider grid for that state through methodOperatorSelectHomeUTelestate. The msg, p and info
     * arguments are not read here; the title is fixed.
     */
    private void utilityMethodeleState(String msg, int p, String info) {
        viewDialogrHome = new Dialog(conthome);
        // FLAG_DIM_BEHIND darkens the screen under the dialog. requestWindowFeature must come
        // before setContentView, or the window throws when the title feature is changed after
        // content is set.
        viewDialogrHome.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater2
                = (LayoutInflater) conthome
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewrh = layoutInflater2.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(viewrh);
        viewDialogrHome.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();
        TextView texttitle = (TextView) viewrh.findViewById(R.id.texttitleoperator);
        GridView gridoperatorele = (GridView) viewrh.findViewById(R.id.gridoperator);
        texttitle.setText("Electricity");
        // Parallel arrays: state i shows icon i. Position i in the click handler maps to state
        // code i + 1 in methodOperatorSelectHomeUTelestate.
        String operatorSt[] = {"Gujarat", "Rajasthan", "Maharashtra", "Others"};
        Integer[] stateImages = new Integer[]{R.drawable.gujarat, R.drawable.rajasthan, R.drawable.maharastra, R.drawable.india};
        String[] stateItems = AppUtils.arrayToString(operatorSt).split(",");
        MenuArrayAdapter adapterpostpaid = new MenuArrayAdapter(conthome, stateItems, stateImages, "");
        gridoperatorele.setAdapter(adapterpostpaid);
        adapterpostpaid.notifyDataSetChanged();
        gridoperatorele.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Open the provider list of the chosen state
                switch (position) {
                    case 0:
                        selectedMenuIndex = 200;
                        // The dismiss must come before the next call. That method reassigns
                        // viewDialogrHome, so dismissing afterwards would close the new provider
                        // grid instead of this state grid.
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Gujarat", 1);
                        break;
                    case 1:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Rajasthan", 2);
                        break;
                    case 2:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Maharashtra", 3);
                        break;
                    case 3:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Others", 4);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shows the provider grid for one state. p selects the list: 1 for Gujarat, 2 for Rajasthan, 3
     * for Maharashtra and 4 for the rest. A tap opens the electricity entry form for that
     * provider, and this grid stays open beneath it.
     */
    protected void methodOperatorSelectHomeUTelestate(String msg, int p) {
        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater2
                = (LayoutInflater) conthome
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewrh = layoutInflater2.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(viewrh);
        viewDialogrHome.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();
        TextView texttitle = (TextView) viewrh.findViewById(R.id.texttitleoperator);
        GridView gridoperatorele = (GridView) viewrh.findViewById(R.id.gridoperator);
        texttitle.setText("" + msg);
        // An unmatched p falls to default and leaves menuItemsoperatorHome and
        // mThumbIdsfinaloperatorh as the previous picker left them. The four callers above only
        // pass 1 to 4.
        switch (p) {
            case 1:
                menuItemsoperatorHome = eleProvidersgujaratdd;
                mThumbIdsfinaloperatorh = eleProvidersgujaratImage;
                // The converted array replaces the list that the adapter shows and the click
                // handler indexes, so both use the same entries.
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;
            case 2:
                menuItemsoperatorHome = eleProvidersrajasthan;
                mThumbIdsfinaloperatorh = eleProvidersrajasthanImage;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;
            case 3:
                menuItemsoperatorHome = eleProvidersmaharashtra;
                mThumbIdsfinaloperatorh = eleProvidersmaharashtraImage;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;
            case 4:
                menuItemsoperatorHome = eleProvidersothers;
                mThumbIdsfinaloperatorh = eleProvidersothersImage;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;
            default:
                break;
        }
        MenuArrayAdapter adapterpostpaid = new MenuArrayAdapter(conthome, menuItemsoperatorHome, mThumbIdsfinaloperatorh, "");
        gridoperatorele.setAdapter(adapterpostpaid);
        adapterpostpaid.notifyDataSetChanged();
        gridoperatorele.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set it in a global variable
                selectedoperatornameHome = menuItemsoperatorHome[position];
                // The operator code is just the tapped entry's text. Every later comparison with a
                // specific code (the circle spinner, the extra option rows, the Gujarat lookup)
                // works on this exact string, ignoring case.
                selectedoperatorshortcdh = menuItemsoperatorHome[position];
                System.out.println("Select Operator Position is: "+selectedoperatorshortcdh);
                // Load the dialog now
                getUTDialogHomeonlyele(selectedoperatorshortcdh, position);

            }
        });
    }

    /**
     * Builds the electricity form. Row 1 holds the account number and a contact-picker icon, rows
     * 2 and 22 hold any extra options the operator needs, and then come the name, the mobile and
     * the amount. It also wires Bill Fetch, which chooses one of three lookup routes from the
     * operator code. position is the provider's index within its state list.
     */
    private void getUTDialogHomeonlyele(final String operatorCode, final int position) {
        // getMyDialogHome reads selectedMenuIndex and selectedoperatornameHome for the title and
        // provider label. The click handler sets both before calling this method.
        myDialog = getMyDialogHome(position);
        myDialog.setCancelable(true);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter(12) cuts input at 12 characters, and TYPE_CLASS_NUMBER brings up a numeric
        // keypad. The same value is later sent as the account number and substituted into the
        // lookup URLs.
        editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        imgView = getImgView();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);


        // Only the operator code that gets the circle spinner labels this field as a service
        // number. Every other provider calls it an account number.
        if (operatorCode.equalsIgnoreCase("TorrentPower")) {
            editText1.setHint("Service No");
        } else {
            editText1.setHint("Account No");
        }


        tableRow1.addView(editText1);
        tableRow1.addView(imgView);

        imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the contact list. A tap there writes the last ten digits of the chosen
                // phone number into editText1.
                FetchFromContact(editText1);
            }
        });



        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
        // The form is newly inflated on every call, so these rows start empty. Clearing them up
        // front keeps the operator branches below free to add their own views.
        tableRow2.removeAllViews();
        TableRow tableRowDD1 = (TableRow) myDialog.findViewById(R.id.tableRow22my);
        tableRowDD1.removeAllViews();


        if (operatorCode.equalsIgnoreCase("TorrentPower")) {
            tableRow2.removeAllViews();
            tableRowDD1.removeAllViews();
            // The city spinner goes in row 2. Its selected city is later both mapped to a lookup
            // operator code and written into the command as the circle part.
            tableRow2.addView(getSpinnerCircle(cityarray, cityarrayImages));

        } else if (operatorCode.equalsIgnoreCase("MSEDCLimited") || operatorCode.equalsIgnoreCase("RelianceEnergyMumbai")) {
            tableRow2.removeAllViews();
            // These two operator codes need two options: a cycle in row 2 and a billing unit in
            // row 22. They are sent as Option1 and Option2 of the bill-fetch URL and as the second
            // and third dash parts of the command.
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Cycle");
            tableRow2.addView(editText3);

            tableRowDD1.removeAllViews();
            editText4 = getEditText4();
            editText4.setInputType(InputType.TYPE_CLASS_TEXT);
            editText4.setHint("Billing Unit");
            tableRowDD1.addView(editText4);

        } else if (operatorCode.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
            // This operator needs only a cycle. Row 22 stays empty, and the command fills its
            // third part with NA.
            tableRow2.removeAllViews();
            tableRowDD1.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Cycle");
            tableRow2.addView(editText3);
        } else if (operatorCode.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
            tableRow2.removeAllViews();
            tableRowDD1.removeAllViews();
            // This operator's single extra value is a sub division code. It goes in the same place
            // as the cycle: Option1 of the fetch URL and the second part of the command.
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Sub Division Code");
            tableRow2.addView(editText3);
        }


        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow3my);

        // The customer name row. A successful Bill Fetch overwrites it with the name returned by
        // the lookup.
        editText5 = getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_TEXT);
        editText5.setHint("Cust Name");
        tableRow3.addView(editText5);

        TableRow tableRow5 = (TableRow) myDialog.findViewById(R.id.tableRow5my);
        editText6 = getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The customer mobile is cut at 10 characters. getCommandStringh appends it as the last
        // dash part of the command.
        editText6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        editText6.setHint("Cust Mobile No");
        tableRow5.addView(editText6);

        TableRow tableRow6 = (TableRow) myDialog.findViewById(R.id.tableRow6my);

        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The amount is numeric and at most 8 characters. Bill Fetch may fill it with a rounded
        // bill amount, but LengthFilter applies only to typed input, not to setText.
        editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        editText2.setHint("Amount");
        tableRow6.addView(editText2);

        // The layout's BTN_dthroffer button is reused, relabelled and made visible here as the
        // bill lookup trigger.
        Button BTN_bsnlinfo = (Button) myDialog.findViewById(R.id.BTN_dthroffer);
        BTN_bsnlinfo.setVisibility(View.VISIBLE);
        BTN_bsnlinfo.setText("Bill Fetch Info");
        BTN_bsnlinfo.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Three routes follow. The circle-spinner operator queries the ELECTRICITY_INFO
                // lookup with a per-city code, and the Gujarat boards query it with a short name.
                // Each of those returns early after starting its own request. Every other operator
                // builds a BillFatch URL and falls through to the shared request at the end.
                String bomplan = "";
                String billfetchurl = "";
                String accno = editText1.getText().toString().trim();
                if (accno.length() > 0) {
                    if (operatorCode.equalsIgnoreCase("TorrentPower")) {
                        // The spinner's selected item is turned into text and matched against the
                        // four names in cityarray, ignoring case. An empty text shows Invalid City
                        // Name and no request is sent.
                        String circle = commonSpinnercirclehd.getSelectedItem().toString();
                        if (circle.length() > 0) {
                            if (circle.equalsIgnoreCase("Agra")) {
                                bomplan = "http://bills-info.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

                                // The account number fills <mobi> and the city's lookup code fills
                                // <optr>. Each city branch differs only in the code passed to
                                // URLEncoder.encode.
                                billfetchurl = bomplan.replaceAll("<mobi>", accno).replaceAll("<optr>", URLEncoder.encode("TORRENTAGRA"));

                            } else if (circle.equalsIgnoreCase("Ahmedabad")) {
                                bomplan = "http://bills-info.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

                                billfetchurl = bomplan.replaceAll("<mobi>", accno).replaceAll("<optr>", URLEncoder.encode("TORRENTAHME"));

                            } else if (circle.equalsIgnoreCase("Bhiwandi")) {
                                bomplan = "http://bills-info.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

                                billfetchurl = bomplan.replaceAll("<mobi>", accno).replaceAll("<optr>", URLEncoder.encode("TORRENTBHIVA"));

                            } else if (circle.equalsIgnoreCase("Surat")) {
                                bomplan = "http://bills-info.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

                                billfetchurl = bomplan.replaceAll("<mobi>", accno).replaceAll("<optr>", URLEncoder.encode("TORRENTSURAT"));
                            }
                            // The progress dialog is shown on the UI thread before the worker
                            // starts. It is dismissed by the Handler when the reply arrives,
                            // unless the fragment has been detached by then.
                            final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                            final String billfetchurlfinal = billfetchurl;

                            // Field initializers of this anonymous Thread run while it is being
                            // built in onClick, so on the UI thread. That is why the Handler below
                            // belongs to the main looper even though run() later executes on the
                            // new thread.
                            Thread t = new Thread() {
                                String resp = "";

                                Message grpresp = Message.obtain();
                                // The no-argument Handler constructor binds to the looper of the
                                // current thread, here the UI thread. handleMessage can therefore
                                // safely touch views and dialogs.
                                private Handler grpmessageHandler2 = new Handler() {

                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        switch (msg.what) {
                                            case 2:
                                                // If the fragment was detached while the request was
                                                // running, getActivity() is null. Returning here
                                                // avoids building dialogs or toasts with a null
                                                // context.
                                                if (getActivity() == null) {
                                                    return;
                                                }
                                                progressDialog.dismiss();
                                                // run() stores an empty reply when the GET throws,
                                                // so an empty resp covers both a network failure and
                                                // an empty body. Either way the user sees Customer
                                                // Info Not Available.
                                                if (!resp.equalsIgnoreCase("")) {
                                                    try {
                                                        // The reply is expected to be a single JSON object.
                                                        // Wrapping it in brackets lets JSONArray parse it,
                                                        // and the loop then runs once for that object.
                                                        resp = "[" + resp + "]";
                                                        JSONArray jarrmain = new JSONArray(resp);
                                                        for (int it = 0; it < jarrmain.length(); it++) {
                                                            JSONObject js = jarrmain.getJSONObject(it);
                                                            String tel = js.getString("tel").trim();
                                                            String operator = js.getString("operator").trim();
                                                            String records = js.getString("records").trim();
                                                            String status = js.getString("status").trim();
                                                            // Only a status of exactly 1 counts as found. Any
                                                            // other value shows the not-available toast, and a
                                                            // missing key throws and reaches the same toast
                                                            // through the catch.
                                                            if (status.equalsIgnoreCase("1")) {

                                                                // records must itself be a JSON array text. One
                                                                // dialog is built per record, so with several
                                                                // records the dialogs stack, and the form ends up
                                                                // with the last record's name and amount.
                                                                JSONArray jarrmin = new JSONArray(records);

                                                                for (int j = 0; j < jarrmin.length(); j++) {
                                                                    JSONObject js2 = jarrmin.getJSONObject(j);
                                                                    String Billamountdd = js2.getString("Billamount").trim();
                                                                    System.out.println("Balance1==" + Billamountdd);
                                                                    String CustomerName = js2.getString("CustomerName").trim();
                                                                    String Duedatedd = js2.getString("Duedate").trim();
                                                                    String Billdate = js2.getString("Billdate").trim();



                                                                    final Dialog dialog = new Dialog(getActivity());
                                                                    dialog.getWindow();
                                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                    dialog.setContentView(R.layout.dthcustinfodialog);
                                                                    dialog.getWindow().setLayout(
                                                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                                                            ViewGroup.LayoutParams.MATCH_PARENT);
                                                                    dialog.setCancelable(true);

                                                                    TextView textconttextcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                                    TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                                    TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                                    TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                                    TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                                    TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                                    TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                                    TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);

                                                                    Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);
                                                                    // Set the data
                                                                    textconttextcustinfottl
                                                                            .setText("Electricity Customer Info");
                                                                    // The lookup's tel and operator values are shown
                                                                    // together, for example "12345 - CODE". The
                                                                    // remaining lines show the name, the bill and due
                                                                    // dates, and the bill amount with only outer spaces
                                                                    // trimmed.
                                                                    textdthoperator.setText(tel + " - " + operator);
                                                                    textdthcustname.setText("Name : " + CustomerName);
                                                                    textdthstatus.setText("");
                                                                    textdthmonthrech.setText("Bill Amount : " + Billamountdd.replace("\\u00a0", "").trim());
                                                                    System.out.println("text==" + Billamountdd.replace("\\u00a0", "").trim());
                                                                    textdthbalance.setText("Bill Date : " + Billdate);
                                                                    textdthplan.setText("Due Date : " + Duedatedd);
                                                                    textdthnextrech.setText("");

                                                                    // Copies the returned customer name into the form.
                                                                    // It is then sent, with spaces turned into
                                                                    // underscores, as part of the command built on OK.
                                                                    editText5.setText("" + CustomerName.trim());


                                                                    // Cleans the amount before parsing. For "Rs.
                                                                    // 1,234.50", removing spaces gives "Rs.1,234.50",
                                                                    // removing commas gives "Rs.1234.50", and dropping
                                                                    // "Rs." leaves "1234.50". The last regex strips
                                                                    // horizontal whitespace, \h, from both ends.
                                                                    String amttext = "" + Billamountdd.replace("\\u00a0", "").replace(" ", "").replace(",", "").replace("Rs.", "").trim().replaceAll("(^\\h*)|(\\h*$)", "");
                                                                    try {

                                                                        // Rounds up to whole units: 1234.50 becomes 1235 in
                                                                        // the amount field. If parsing fails, the catch
                                                                        // writes the cleaned text unchanged.
                                                                        int v = (int) Math.ceil(Double.parseDouble(amttext));

                                                                        editText2.setText("" + v);

                                                                    } catch (Exception e) {
                                                                        editText2.setText("" + amttext);

                                                                    }
                                                                    System.out.println("amttext==" + amttext);

                                                                    textdthcustclose.setOnClickListener(new View.OnClickListener() {


                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            dialog.dismiss();
                                                                        }
                                                                    });
                                                                    dialog.show();
                                                                }
                                                            } else {
                                                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                    }
                                                } else {
                                                    Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                }
                                                break;
                                        }
                                    }
                                };

                                @Override
                                public void run() {
                                    // what is set to 2 before the GET, so the handler's case 2
                                    // runs whether or not the call throws. The handler reads the
                                    // reply from the shared resp field, not from the bundle.
                                    try {
                                        grpresp.what = 2;

                                        resp = CustomHttpClient
                                                .executeHttpGet(billfetchurlfinal);

                                        System.out.println("oper==" + resp);
                                        Bundle bdl = new Bundle();
                                        bdl.putString("text", "");
                                        grpresp.setData(bdl);
                                    } catch (Exception e) {

                                        Bundle bdl = new Bundle();
                                        bdl.putString("text", "");
                                        grpresp.setData(bdl);
                                        e.printStackTrace();
                                        resp = "";
                                    }
                                    // Sending the message after resp has been assigned hands the
                                    // finished reply to the UI thread in order. The message queue
                                    // makes the write in run() visible to handleMessage.
                                    grpmessageHandler2.sendMessage(grpresp);
                                }
                            };
                            t.start();
                        } else {
                            Toast.makeText(getActivity(), "Invalid City Name.", Toast.LENGTH_LONG).show();
                        }
                        // Returning here stops the click from also reaching the shared BillFatch
                        // request at the bottom, which this operator does not use.
                        return;

                    } else if (operatorCode.equalsIgnoreCase("UttarGujaratVijCompanyLimited")
                            || operatorCode.equalsIgnoreCase("DakshinGujaratVijCompanyLimited")
                            || operatorCode.equalsIgnoreCase("MadhyaGujaratVijCompanyLimited")
                            || operatorCode.equalsIgnoreCase("PaschimGujaratVijCompanyLimited")
                            || operatorCode.equalsIgnoreCase("DamanandDiuElectricityDepartment")) {
                        // Gujarat boards are looked up by their short operator name
                        String mplanOperator = eleProvidersgujaratbbmplaninfo[position];
                        // position is the provider's index in eleProvidersgujaratdd, and
                        // eleProvidersgujaratbbmplaninfo is kept in the same order. For example,
                        // position 1 picks the second entry of each list, a full operator code and
                        // its short lookup name.
                        bomplan = "http://bills-info.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
                        // Only the account number and the encoded short name are substituted. No
                        // city or extra option is involved for these boards.
                        final String mplanurlfinal = bomplan.replaceAll("<mobi>", accno).replaceAll("<optr>", URLEncoder.encode(mplanOperator));
                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

                        // The same worker and main-thread Handler pattern as the city branch. The
                        // reply is parsed the same way, from tel, operator, records and status,
                        // into one customer-info dialog per record.
                        Thread t = new Thread() {
                            String resp = "";

                            Message grpresp = Message.obtain();
                            private Handler grpmessageHandler2 = new Handler() {

                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    switch (msg.what) {
                                        case 2:
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            progressDialog.dismiss();
                                            if (!resp.equalsIgnoreCase("")) {
                                                try {
                                                    resp = "[" + resp + "]";
                                                    JSONArray jarrmain = new JSONArray(resp);
                                                    for (int it = 0; it < jarrmain.length(); it++) {
                                                        JSONObject js = jarrmain.getJSONObject(it);
                                                        String tel = js.getString("tel").trim();
                                                        String operator = js.getString("operator").trim();
                                                        String records = js.getString("records").trim();
                                                        String status = js.getString("status").trim();
                                                        // As before, only a status of 1 opens record
                                                        // dialogs. Any other status gives the not-available
                                                        // toast for that response object.
                                                        if (status.equalsIgnoreCase("1")) {

                                                            JSONArray jarrmin = new JSONArray(records);

                                                            for (int j = 0; j < jarrmin.length(); j++) {
                                                                JSONObject js2 = jarrmin.getJSONObject(j);
                                                                String Billamountdd = js2.getString("Billamount").trim();
                                                                System.out.println("Balance1==" + Billamountdd);
                                                                String CustomerName = js2.getString("CustomerName").trim();
                                                                String Duedatedd = js2.getString("Duedate").trim();
                                                                String Billdate = js2.getString("Billdate").trim();



                                                                final Dialog dialog = new Dialog(getActivity());
                                                                dialog.getWindow();
                                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                dialog.setContentView(R.layout.dthcustinfodialog);
                                                                dialog.getWindow().setLayout(
                                                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                                                        ViewGroup.LayoutParams.MATCH_PARENT);
                                                                dialog.setCancelable(true);

                                                                TextView textconttextcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                                TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                                TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                                TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                                TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                                TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                                TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                                TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);

                                                                Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);
                                                                // Set the data
                                                                textconttextcustinfottl
                                                                        .setText("Electricity Customer Info");
                                                                textdthoperator.setText(tel + " - " + operator);
                                                                textdthcustname.setText("Name : " + CustomerName);
                                                                textdthstatus.setText("");
                                                                textdthmonthrech.setText("Bill Amount : " + Billamountdd.replace("\\u00a0", "").trim());
                                                                System.out.println("text==" + Billamountdd.replace("\\u00a0", "").trim());
                                                                textdthbalance.setText("Bill Date : " + Billdate);
                                                                textdthplan.setText("Due Date : " + Duedatedd);
                                                                textdthnextrech.setText("");

                                                                // The returned name replaces whatever was typed into
                                                                // the name field. The amount below is rounded up the
                                                                // same way as in the city branch.
                                                                editText5.setText("" + CustomerName.trim());


                                                                String amttext = "" + Billamountdd.replace("\\u00a0", "").replace(" ", "").replace(",", "").replace("Rs.", "").trim().replaceAll("(^\\h*)|(\\h*$)", "");
                                                                try {

                                                                    int v = (int) Math.ceil(Double.parseDouble(amttext));

                                                                    editText2.setText("" + v);

                                                                } catch (Exception e) {
                                                                    editText2.setText("" + amttext);

                                                                }
                                                                System.out.println("amttext==" + amttext);

                                                                textdthcustclose.setOnClickListener(new View.OnClickListener() {


                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                dialog.show();
                                                            }
                                                        } else {
                                                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                            break;
                                    }
                                }
                            };

                            @Override
                            public void run() {
                                try {
                                    grpresp.what = 2;

                                    resp = CustomHttpClient
                                            .executeHttpGet(mplanurlfinal);

                                    System.out.println("oper==" + resp);
                                    Bundle bdl = new Bundle();
                                    bdl.putString("text", "");
                                    grpresp.setData(bdl);
                                } catch (Exception e) {

                                    Bundle bdl = new Bundle();
                                    bdl.putString("text", "");
                                    grpresp.setData(bdl);
                                    e.printStackTrace();
                                    resp = "";
                                }
                                grpmessageHandler2.sendMessage(grpresp);
                            }
                        };
                        t.start();
                        // Returning ends the click here, so the BillFatch request at the bottom is
                        // never also sent for these boards.
                        return;

                    } else if (operatorCode.equalsIgnoreCase("MSEDCLimited")) {
                        String cyc = "";
                        String bunt = "";
                        cyc = editText3.getText().toString().trim();
                        bunt = editText4.getText().toString().trim();
                        // The cycle is checked first and the billing unit second. Each failure
                        // shows its own toast and returns before any request starts, so both
                        // fields must be non-empty.
                        if (cyc.length() > 0) {
                            if (bunt.length() > 0) {
                                bomplan = "www.gateway-host.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";

                                // The template fills five placeholders in order: service type BP,
                                // the operator code, the account number, the cycle as Option1 and
                                // the billing unit as Option2. For example, account 123456 with
                                // cycle 7 and unit 42 gives
                                // AccountNumber=123456&Option1=7&Option2=42.
                                billfetchurl = bomplan.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorCode).
                                        replaceAll("<accno>", accno).replaceAll("<op1>", cyc).
                                        replaceAll("<op2>", bunt);
                            } else {
                                Toast.makeText(getActivity(), "Invalid Bill Unit.", Toast.LENGTH_LONG).show();
                                return;
                            }

                        } else {
                            Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
                            return;
                        }

                    } else if (operatorCode.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
                        String cyc = "";
                        cyc = editText3.getText().toString().trim();
                        // This operator needs only the cycle, so Option2 is replaced with an empty
                        // string.
                        if (cyc.length() > 0) {
                            bomplan = "www.gateway-host.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                            billfetchurl = bomplan.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorCode).
                                    replaceAll("<accno>", accno).replaceAll("<op1>", cyc).
                                    replaceAll("<op2>", "");

                        } else {
                            Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else if (operatorCode.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
                        String subdiv = "";

                        subdiv = editText3.getText().toString().trim();
                        // An empty sub division code stops here with a toast. A non-empty one is
                        // sent as Option1, with Option2 left empty.
                        if (subdiv.length() > 0) {
                            bomplan = "www.gateway-host.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                            billfetchurl = bomplan.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorCode).replaceAll("<accno>", accno).replaceAll("<op1>", subdiv).
                                    replaceAll("<op2>", "");

                        } else {
                            Toast.makeText(getActivity(), "Invalid Sub Division Number.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else {
                        // Every remaining electricity provider is fetched with its code and
                        // account number alone, and both options are empty.
                        bomplan = "www.gateway-host.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";

                        billfetchurl = bomplan.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorCode).replaceAll("<accno>", accno).replaceAll("<op1>", "").
                                replaceAll("<op2>", "");

                    }
                    SharedPreferences pref = PreferenceManager
                            .getDefaultSharedPreferences(getActivity());

                    // Only the BillFatch routes reach this point. The branches above have either
                    // set billfetchurl or already returned.
                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    final String billfetchurlfinal = billfetchurl;

                    // The same thread and Handler structure as the other routes, but this
                    // gateway's reply carries the bill as one bracketed Message string instead of
                    // a records array.
                    Thread t = new Thread() {
                        String resp = "";

                        Message grpresp = Message.obtain();
                        private Handler grpmessageHandler2 = new Handler() {

                            @Override
                            public void handleMessage(Message message) {
                                super.handleMessage(message);
                                switch (message.what) {
                                    case 2:
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        progressDialog.dismiss();
                                        if (!resp.equalsIgnoreCase("")) {
                                            try {
                                                resp = "[" + resp + "]";
                                                JSONArray jarrmain = new JSONArray(resp);
                                                for (int it = 0; it < jarrmain.length(); it++) {
                                                    JSONObject js = jarrmain.getJSONObject(it);
                                                    // The Message value holds fields in angle brackets.
                                                    // Dropping each "<" and turning each ">" into a
                                                    // comma gives "1234.50,B77,BD,DD,0,N,NAME," for
                                                    // "<1234.50><B77><BD><DD><0><N><NAME>".
                                                    String msg = js.getString("Message").trim().replace("<", "").
                                                            replace(">", ",").trim();
                                                    // Drops the final character, which is the trailing
                                                    // comma left after the last field. An empty Message
                                                    // makes substring throw, and the outer catch turns
                                                    // that into the not-available toast.
                                                    msg = msg.substring(0, msg.length() - 1).trim();

                                                    String v1 = "";
                                                    String v2 = "";
                                                    String v3 = "";
                                                    String v4 = "";
                                                    String v5 = "";
                                                    String v6 = "";
                                                    String v7 = "";


                                                    String[] mm = msg.split(",");

                                                    // Fields are taken by position: amount, bill number,
                                                    // bill date, due date, outstanding amount, partial
                                                    // pay and name. With fewer than seven parts the
                                                    // index error is swallowed here, and the missing
                                                    // values stay empty.
                                                    try {
                                                        v1 = "" + mm[0].trim();
                                                        // The amount is cut at its last dot, so "1234.50"
                                                        // becomes "1234". Unlike the rounding in the other
                                                        // two routes, this truncates the value.
                                                        if (v1.contains(".")) {
                                                            v1 = v1.substring(0, v1.lastIndexOf(".")).trim();
                                                        }
                                                        v2 = "" + mm[1].trim();
                                                        v3 = "" + mm[2].trim();
                                                        v4 = "" + mm[3].trim();
                                                        v5 = "" + mm[4].trim();
                                                        v6 = "" + mm[5].trim();
                                                        v7 = "" + mm[6].trim();

                                                    } catch (Exception e) {
                                                    }


                                                    final Dialog dialog = new Dialog(getActivity());
                                                    dialog.getWindow();
                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    dialog.setContentView(R.layout.dthcustinfodialog);
                                                    dialog.getWindow().setLayout(
                                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                                            ViewGroup.LayoutParams.MATCH_PARENT);
                                                    dialog.setCancelable(true);

                                                    TextView textconttextcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                    TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                    TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                    TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                    TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                    TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                    TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                    TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);

                                                    Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);
                                                    // Set the data
                                                    textconttextcustinfottl
                                                            .setText("Customer Info");
                                                    textdthoperator.setText(operatorCode);
                                                    textdthcustname.setText("Cust Name : " + v7);
                                                    // Bill number and partial-pay flag share one line,
                                                    // using v2 and v6. The name comes from v7, the last
                                                    // field of the Message string.
                                                    textdthstatus.setText("Bill No : " + v2 + "\nPatial Pay : " + v6);
                                                    textdthmonthrech.setText("Bill Amount : " + v1);
                                                    textdthbalance.setText("Bill Date : " + v3);
                                                    textdthplan.setText("Due Date : " + v4);
                                                    textdthnextrech.setText("Outstanding Amount : " + v5);

                                                    // The truncated amount goes into the form, ready for
                                                    // the OK button to send.
                                                    editText2.setText("" + v1);

                                                    textdthcustclose.setOnClickListener(new View.OnClickListener() {


                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.show();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                }
                            }
                        };

                        @Override
                        public void run() {
                            try {
                                grpresp.what = 2;

                                resp = CustomHttpClient
                                        .executeHttpGet(billfetchurlfinal);

                                System.out.println("oper==" + resp);
                                Bundle bdl = new Bundle();
                                bdl.putString("text", "");
                                grpresp.setData(bdl);
                            } catch (Exception e) {

                                Bundle bdl = new Bundle();
                                bdl.putString("text", "");
                                grpresp.setData(bdl);
                                e.printStackTrace();
                                resp = "";
                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                    };
                    t.start();


                } else {
                    // Every route needs a non-empty account number, and no lookup starts without
                    // one.
                    Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                }


            }
        });


        // The form is shown only after every row and listener is in place. The dialog itself was
        // made non-cancelable in getMyDialogHome, and setCancelable(true) above reverses that.
        myDialog.show();


    }

    /**
     * Provider codes for the Gujarat grid, in the order shown. The first code is the one given the
     * circle spinner. The others are matched by name in the Bill Fetch handler.
     */
    private final String[] eleProvidersgujaratdd = {"TorrentPower", "UttarGujaratVijCompanyLimited", "DakshinGujaratVijCompanyLimited", "MadhyaGujaratVijCompanyLimited", "PaschimGujaratVijCompanyLimited", "DamanandDiuElectricityDepartment"};
    /**
     * Parallel to eleProvidersgujaratdd: entry i is the short name sent to the lookup for provider
     * i. Adding or reordering a provider means changing both arrays.
     */
    private final String[] eleProvidersgujaratbbmplaninfo = {"TorrentPower", "UGVCL", "DGVCL", "MGVCL", "PGVCL", "DNDE"};

    /**
     * Icons for the Gujarat grid, one per entry of eleProvidersgujaratdd and in the same order.
     */
    private final Integer[] eleProvidersgujaratImage = {R.drawable.torrent, R.drawable.uttargujvij, R.drawable.dakshingujvij, R.drawable.madhyagujvij, R.drawable.paschimgujvij, R.drawable.ddl};


    /**
     * Rajasthan provider codes paired with eleProvidersrajasthanImage. Both arrays hold seven
     * entries.
     */
    private final String[] eleProvidersrajasthan = {"JaipurandAjmerViyutVitranNigam", "JodhpurVidyutVitranNigamLtd", "BharatpurElectricityServicesLtd", "BikanerElectricitySupplyLimited", "KotaElectricityDistributionLtd", "RajasthanVidyutVitranNigamLimited", "TPAjmerDistributionLtd"};
    private final Integer[] eleProvidersrajasthanImage = {R.drawable.avvnl, R.drawable.jovvnl, R.drawable.cesce, R.drawable.cesce, R.drawable.kedl, R.drawable.rajele, R.drawable.tpadl};

    /**
     * Maharashtra provider codes. The first and third are the ones that get extra option rows in
     * the electricity form.
     */
    private final String[] eleProvidersmaharashtra = {"MSEDCLimited", "BrihanMumbaiElectricSupplyandTransportUndertaking", "AdaniElectricityMumbaiLimited", "TataPower–Mumbai"};
    private final Integer[] eleProvidersmaharashtraImage = {R.drawable.msedc, R.drawable.bestele, R.drawable.adani, R.drawable.tatapower};

    /**
     * Codes for the Others state choice. Two of them get special handling in getCommandStringh,
     * and the one needing a sub division code gets an extra row in the form.
     */
    private final String[] eleProvidersothers = {"RAssamPowerDistributionCompanyLtd", "AssamPowerDistributionCompanyLtd", "BSESRajdhaniPowerLimitedDelhi", "BSESYamunaPowerLimitedDelhi", "BangaloreElectricitySupplyCompany", "CalcuttaElectricitySupplyLtd", "ChhattisgarhStateElectricityBoard", "ChamundeshwariElectricitySupplyCorpLtd", "DakshinHaryanaBijliVitranNigam", "DNHPowerDistributionCompanyLimited", "EasternPowerDistributionCompanyofAndhraPradeshLimited", "GulbargaElectricitySupplyCompanyLimited", "HubliElectricitySupplyCompanyLtd", "IndiaPowerCorporationLimited", "JamshedpurUtilitiesandServicesCompanyLimited", "JharkhandBijliVitranNigamLimited", "MadhyaPradeshPoorvKshetraVidyutVitaranCompanyLimited-Jabalpur", "MeghalayaPowerDistributionCorporationLtd", "MadhyaPradeshMadhyaKshetraVidyutVitaranCompany", "MadhyaPradeshPaschimKshetraVidyutVitaran", "northdelhipowerlimited", "NoidaPowerCompanyLimited", "NorthBiharPowerDistributionCompanyLtd", "ODISHADiscoms", "PunjabStatePowerCorporationLtd", "SouthernPowerDistributionCompanyofTelanganaLimited", "SouthernpowerDistributionCompanyLtdofAndhraPradesh", "SouthBiharPowerDistributionCompanyLtd", "SNDLNagpur", "TripuraStateElectricityCorporationLtd", "TamilNaduElectricityBoard", "UttarHaryanaBijliVitranNigam", "UttarakhandPowerCorporationLimited", "UttarPradeshPowerCorpLtd-URBAN", "UttarPradeshPowerCorpLtd-RURAL", "WestBengalStateElectricity"};
    private final Integer[] eleProvidersothersImage = {R.drawable.apdcl, R.drawable.apdcl, R.drawable.bsesrajdhani, R.drawable.bsesyamuna, R.drawable.bescom, R.drawable.cesce, R.drawable.chattis, R.drawable.cesce, R.drawable.dhpvn, R.drawable.dnhpdcl, R.drawable.apepdcl, R.drawable.gescom, R.drawable.hescom, R.drawable.indiapower, R.drawable.jamshedpur, R.drawable.jbvnl, R.drawable.madhyaele, R.drawable.megapower, R.drawable.madhyaele, R.drawable.madhyaele, R.drawable.ndpl, R.drawable.noida, R.drawable.northbihar, R.drawable.odisha, R.drawable.pspcl, R.drawable.southernpower, R.drawable.southernpower, R.drawable.southbihar, R.drawable.sndl, R.drawable.tsecl, R.drawable.tneb, R.drawable.uhbvn, R.drawable.upcl, R.drawable.uppcl, R.drawable.uppcl, R.drawable.wbdcsel};

    /**
     * Builds a new circle spinner, keeps it in commonSpinnercirclehd for later reads, and returns
     * it so the caller can place it in a row. The city names and icons are paired by index through
     * CustomAdapter.
     */
    private Spinner getSpinnerCircle(String[] cityarray, Integer[] cityarrayImages) {
        commonSpinnercirclehd = new Spinner(getActivity());
        commonSpinnercirclehd.setPrompt("Select Circle");
        CustomAdapter adaptercircle = new CustomAdapter(getActivity(), R.layout.spinner, cityarray, cityarrayImages);
        commonSpinnercirclehd.setAdapter(adaptercircle);
        return commonSpinnercirclehd;

    }

    /**
     * The four city names are compared, ignoring case, in the Bill Fetch city branch to pick a
     * lookup code. Renaming one breaks that match.
     */
    private final String[] cityarray = {"Agra", "Ahmedabad", "Bhiwandi", "Surat"};
    private final Integer[] cityarrayImages = {R.drawable.aaa, R.drawable.aaa, R.drawable.bbb, R.drawable.sss,};

    /**
     * Sets the toolbar title to the home string and hides both tab bars of the host activity.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /**
     * Adapter for the contact list in FetchFromContact. It is kept as a field so the search box's
     * TextWatcher can reach its filter.
     */
    ArrayAdapter<String> adaptercontH22;

    /**
     * Shows the provider grid for gas (201), water (203), broadband (204) or postpaid (205). A tap
     * opens getUTDialogHome with custinfo carried through unchanged, since that tag picks the Bill
     * Fetch branch.
     */
    protected void methodOperatorSelectHomeUT(String msg, int p, final String custinfo) {
        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater2
                = (LayoutInflater) conthome
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewrh = layoutInflater2.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(viewrh);
        viewDialogrHome.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();
        TextView texttitle = (TextView) viewrh.findViewById(R.id.texttitleoperator);
        GridView gridoperatorele = (GridView) viewrh.findViewById(R.id.gridoperator);
        texttitle.setText("" + msg);
        // Any other p leaves the previous provider arrays in place. The callers in onCreateView
        // pass only 201, 203 and 204.
        switch (p) {
            case 201:
                menuItemsoperatorHome = gasProvidershh;
                mThumbIdsfinaloperatorh = gasProvidersImageshh;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;
            case 203:
                menuItemsoperatorHome = waterProvidershh;
                mThumbIdsfinaloperatorh = waterProvidersImageshh;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;
            case 204:
                menuItemsoperatorHome = broadProvidershh;
                mThumbIdsfinaloperatorh = broadProvidersImageshh;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;
            case 205:
                menuItemsoperatorHome = postpaidProviderArray;
                mThumbIdsfinaloperatorh = postpaidProviderArrayImages;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
                break;
            default:
                break;
        }
        MenuArrayAdapter adapterpostpaid = new MenuArrayAdapter(conthome, menuItemsoperatorHome, mThumbIdsfinaloperatorh, "");
        gridoperatorele.setAdapter(adapterpostpaid);
        adapterpostpaid.notifyDataSetChanged();
        gridoperatorele.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set it in a global variable
                selectedoperatornameHome = menuItemsoperatorHome[position];
                // The tapped entry's text becomes the operator code used in the BillFatch URL and
                // in the command.
                selectedoperatorshortcdh = menuItemsoperatorHome[position];
                System.out.println("Select Operator Position is: "+selectedoperatorshortcdh);
                // Load the dialog now
                getUTDialogHome(selectedoperatorshortcdh, position, custinfo);

            }
        });
    }

    /**
     * Gas provider codes paired with gasProvidersImageshh. Only the first code gets the Bill Group
     * row.
     */
    private final String[] gasProvidershh = {"MahanagarGas", "IndraprastGas", "GujaratGascompanyLimited", "ADANIGAS", "HaryanaCitygas", "SitiEnergy", "TripuraNaturalGasCompanyLtd", "SabarmatiGasLimited", "UniqueCentralPipedGasesPvtLtd", "VadodaraGasLimited"};
    private final Integer[] gasProvidersImageshh = {R.drawable.mgas, R.drawable.igl, R.drawable.ggas, R.drawable.adani, R.drawable.hcg, R.drawable.sitigas, R.drawable.tngcl, R.drawable.sabarmatigas, R.drawable.ucpgl, R.drawable.vadogas};

    /**
     * Water provider codes. The Retail and Online variants are separate entries, and each is sent
     * as its own operator code.
     */
    private final String[] waterProvidershh = {"UITBhiwadi-Retail", "UITBhiwadi-Online", "UttarakhandJalSansthan-Retail", "UttarakhandJalSansthan-Online", "DelhiJalBoard-Retail", "DelhiJalBoard-Online", "MunicipalCorporationofGurugram-Retail", "MunicipalCorporationofGurugram-Online"};
    private final Integer[] waterProvidersImageshh = {R.drawable.uitbhiwandi, R.drawable.uitbhiwandi, R.drawable.uttjal, R.drawable.uttjal, R.drawable.djb, R.drawable.djb, R.drawable.mcg, R.drawable.mcg};

    /**
     * Broadband provider codes, each paired with an icon in broadProvidersImageshh.
     */
    private final String[] broadProvidershh = {"ConnectBroadband-Retail", "ConnectBroadband-Online", "HathwayBroadband-Retail", "HathwayBroadband-Online"};
    private final Integer[] broadProvidersImageshh = {R.drawable.connect, R.drawable.connect, R.drawable.hathway, R.drawable.hathway};


    private final String[] dthBookProviders = {"AirtelDTH SD", "AirtelDTH HD", "DishTV SD",
            "DishTV HD", "TataSky SD", "TataSky HD", "VideoconD2H SD", "VideoconD2H HD",};
    private final Integer[] dthBookProvidersImages = {R.drawable.airteldth, R.drawable.airteldth, R.drawable.dishtv, R.drawable.dishtv,
            R.drawable.tatasky, R.drawable.tatasky, R.drawable.videocond2h, R.drawable.videocond2h,};

    /**
     * The amount text, copied from editText2 by getCommandStringh each time a command is built.
     */
    private String value2 = "";

    /**
     * cnumber22 keeps the raw text of the last tapped contact row, from its newline on, and it is
     * what FetchFromContact returns. fetchednumber22 is the cleaned number, cleared after each
     * use.
     */
    String cnumber22 = "";
    String fetchednumber22 = "";
    /**
     * Both lists are cleared and refilled each time the contact dialog opens. nameList22 supplies
     * the adapter's rows as name, newline, phone.
     */
    private List<ContactBean> list22 = new ArrayList<ContactBean>();
    private List<String> nameList22 = new ArrayList<String>();

    /**
     * Postpaid provider codes. getCommandStringh also indexes this array by provider position when
     * selectedMenuIndex is 4.
     */
    private final String[] postpaidProviderArray = {"Vodafone", "Idea", "Airtel", "Docomo", "BSNL", "RelianceJio"};
    private final Integer[] postpaidProviderArrayImages = {R.drawable.vodafone, R.drawable.idea, R.drawable.airtel,
            R.drawable.tatadoco, R.drawable.bsnl, R.drawable.reliancejio};


    /**
     * Builds the form for gas, water, broadband and postpaid. It uses the same helpers as the
     * electricity form but different row ids, and a Bill Fetch that always calls the BillFatch
     * gateway. custinfo is the tag (gas, wat, bro, pp) passed through from the tile click.
     */
    private void getUTDialogHome(final String operatorCode, final int position, final String custinfo) {
        myDialog = getMyDialogHome(position);
        myDialog.setCancelable(true);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        imgView = getImgView();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);


        // Only the pp tag asks for a mobile number. Every other tag asks for an account number,
        // which is sent in the same place either way.
        if (custinfo.equalsIgnoreCase("pp")) {
            editText1.setHint("Mobile No");
        } else {
            editText1.setHint("Account No");
        }


        tableRow1.addView(editText1);
        tableRow1.addView(imgView);

        imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FetchFromContact(editText1);
            }
        });


        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
        tableRow2.removeAllViews();

        // Only the first gas provider code needs a bill group. It goes in row 2 and is sent as
        // Option1 and as the second part of the command.
        if (operatorCode.equalsIgnoreCase("MahanagarGas")) {
            tableRow2.removeAllViews();

            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Bill Group");
            tableRow2.addView(editText3);
        }

        // Rows are used differently here than in the electricity form: row 22 holds the name, row
        // 3 the mobile and row 5 the amount.
        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow22my);
        editText5 = getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_TEXT);
        editText5.setHint("Cust Name");
        tableRow3.addView(editText5);

        TableRow tableRow5 = (TableRow) myDialog.findViewById(R.id.tableRow3my);
        editText6 = getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        editText6.setHint("Cust Mobile No");
        tableRow5.addView(editText6);

        TableRow tableRow6 = (TableRow) myDialog.findViewById(R.id.tableRow5my);

        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        editText2.setHint("Amount");
        tableRow6.addView(editText2);


        Button BTN_bsnlinfo = (Button) myDialog.findViewById(R.id.BTN_bsnlinfo);
        Button BTN_bsnlvalidity = (Button) myDialog.findViewById(R.id.BTN_bsnlvalidity);


        // The extra info button is shown only for the single postpaid operator code compared here.
        // The validity button stays hidden in both cases.
        if (operatorCode.equalsIgnoreCase("BSNL")) {
            BTN_bsnlinfo.setVisibility(View.VISIBLE);
            BTN_bsnlvalidity.setVisibility(View.GONE);
        } else {
            BTN_bsnlinfo.setVisibility(View.GONE);
            BTN_bsnlvalidity.setVisibility(View.GONE);
        }
        BTN_bsnlinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                String mobn = editText1.getText().toString().trim();
                // That lookup needs exactly ten digits. For example, "98765" shows Invalid Mobile
                // Number and no request is made.
                if (mobn.length() == 10) {
                    getBSNLpostpaid(mobn);

                } else {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                }
            }
        });


        Button BTN_dthroffer = (Button) myDialog.findViewById(R.id.BTN_dthroffer);
        // The same reused button as in the electricity form, relabelled as Bill Fetch Info.
        BTN_dthroffer.setText("Bill Fetch Info");
        BTN_dthroffer.setVisibility(View.VISIBLE);
        BTN_dthroffer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String bomplan = "";
                String billfetchurl = "";
                String accno = editText1.getText().toString().trim();
                if (accno.length() > 0) {
                    // The tag from the tile picks the branch. Gas may add a bill group, while
                    // water, broadband and postpaid send only the code and account number. An
                    // unknown tag shows a toast naming the operator and returns before any
                    // request.
                    if (custinfo.equalsIgnoreCase("gas")) {
                        // gas
                        if (operatorCode.equalsIgnoreCase("MahanagarGas")) {
                            String bilgroup = editText3.getText().toString().trim();
                            // An empty bill group stops the fetch with a toast, and no request
                            // starts.
                            if (bilgroup.length() > 0) {
                                bomplan = "www.gateway-host.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";

                                billfetchurl = bomplan.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorCode).
                                        replaceAll("<accno>", accno).replaceAll("<op1>", bilgroup).
                                        replaceAll("<op2>", "");
                            } else {
                                Toast.makeText(getActivity(), "Invalid Bill Group.", Toast.LENGTH_LONG).show();
                                return;
                            }

                        } else {
                            bomplan = "www.gateway-host.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                            billfetchurl = bomplan.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorCode).
                                    replaceAll("<accno>", accno).replaceAll("<op1>", "").
                                    replaceAll("<op2>", "");

                        }
                    } else if (custinfo.equalsIgnoreCase("wat")) {
                        // water
                        bomplan = "www.gateway-host.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                        billfetchurl = bomplan.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorCode).
                                replaceAll("<accno>", accno).replaceAll("<op1>", "").
                                replaceAll("<op2>", "");
                    } else if (custinfo.equalsIgnoreCase("bro")) {
                        // broadband
                        bomplan = "www.gateway-host.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                        billfetchurl = bomplan.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorCode).
                                replaceAll("<accno>", accno).replaceAll("<op1>", "").
                                replaceAll("<op2>", "");
                    } else if (custinfo.equalsIgnoreCase("pp")) {
                        // postpaid
                        bomplan = "www.gateway-host.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                        billfetchurl = bomplan.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorCode).
                                replaceAll("<accno>", accno).replaceAll("<op1>", "").
                                replaceAll("<op2>", "");
                    } else {

                        Toast.makeText(getActivity(), "Customer Info not available for " + operatorCode, Toast.LENGTH_LONG).show();
                        return;
                    }

                    SharedPreferences pref = PreferenceManager
                            .getDefaultSharedPreferences(getActivity());

                    System.out.println("billfetchurlfinal==" + billfetchurl);
                    // The progress dialog stays up until the Handler receives what 2 from the
                    // worker.
                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    final String billfetchurlfinal = billfetchurl;

                    // The same worker and main-thread Handler as the electricity BillFatch route,
                    // with identical parsing of the bracketed Message string.
                    Thread t = new Thread() {
                        String resp = "";

                        Message grpresp = Message.obtain();
                        private Handler grpmessageHandler2 = new Handler() {

                            @Override
                            public void handleMessage(Message message) {
                                super.handleMessage(message);
                                switch (message.what) {
                                    case 2:
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        progressDialog.dismiss();
                                        if (!resp.equalsIgnoreCase("")) {
                                            try {
                                                resp = "[" + resp + "]";
                                                JSONArray jarrmain = new JSONArray(resp);
                                                for (int it = 0; it < jarrmain.length(); it++) {
                                                    JSONObject js = jarrmain.getJSONObject(it);
                                                    String msg = js.getString("Message").trim().replace("<", "").
                                                            replace(">", ",").trim();
                                                    // Removes the trailing comma left by the last
                                                    // closing bracket. For "1234.50,B77,BD,DD,0,N,NAME,"
                                                    // this leaves seven comma-separated parts.
                                                    msg = msg.substring(0, msg.length() - 1).trim();

                                                    String v1 = "";
                                                    String v2 = "";
                                                    String v3 = "";
                                                    String v4 = "";
                                                    String v5 = "";
                                                    String v6 = "";
                                                    String v7 = "";


                                                    String[] mm = msg.split(",");

                                                    try {
                                                        // The amount keeps only what comes before its last
                                                        // dot. A whole number such as "500" passes through
                                                        // unchanged.
                                                        v1 = "" + mm[0].trim();
                                                        if (v1.contains(".")) {
                                                            v1 = v1.substring(0, v1.lastIndexOf(".")).trim();
                                                        }
                                                        v2 = "" + mm[1].trim();
                                                        v3 = "" + mm[2].trim();
                                                        v4 = "" + mm[3].trim();
                                                        v5 = "" + mm[4].trim();
                                                        v6 = "" + mm[5].trim();
                                                        v7 = "" + mm[6].trim();

                                                    } catch (Exception e) {
                                                    }


                                                    final Dialog dialog = new Dialog(getActivity());
                                                    dialog.getWindow();
                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    dialog.setContentView(R.layout.dthcustinfodialog);
                                                    dialog.getWindow().setLayout(
                                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                                            ViewGroup.LayoutParams.MATCH_PARENT);
                                                    dialog.setCancelable(true);

                                                    TextView textconttextcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                    TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                    TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                    TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                    TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                    TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                    TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                    TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);

                                                    Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);
                                                    // Set the data
                                                    textconttextcustinfottl
                                                            .setText("Customer Info");
                                                    textdthoperator.setText(operatorCode);
                                                    textdthcustname.setText("Cust Name : " + v7);
                                                    textdthstatus.setText("Bill No : " + v2 + "\nPatial Pay : " + v6);
                                                    textdthmonthrech.setText("Bill Amount : " + v1);
                                                    textdthbalance.setText("Bill Date : " + v3);
                                                    textdthplan.setText("Due Date : " + v4);
                                                    textdthnextrech.setText("Outstanding Amount : " + v5);

                                                    // Copies the truncated bill amount into the amount
                                                    // field.
                                                    editText2.setText("" + v1);

                                                    textdthcustclose.setOnClickListener(new View.OnClickListener() {


                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.show();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                }
                            }
                        };

                        @Override
                        public void run() {
                            try {
                                grpresp.what = 2;

                                resp = CustomHttpClient
                                        .executeHttpGet(billfetchurlfinal);

                                System.out.println("oper==" + resp);
                                Bundle bdl = new Bundle();
                                bdl.putString("text", "");
                                grpresp.setData(bdl);
                            } catch (Exception e) {

                                Bundle bdl = new Bundle();
                                bdl.putString("text", "");
                                grpresp.setData(bdl);
                                e.printStackTrace();
                                resp = "";
                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                    };
                    t.start();


                } else {
                    Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                }
            }
        });


        myDialog.show();


    }

    /**
     * Inflates a fresh form dialog, titles it from selectedMenuIndex and labels it with
     * selectedoperatornameHome. It wires OK to build the command and open the confirmation, and
     * Cancel to close the form. Callers add the input rows afterwards and must store the result in
     * myDialog, because both listeners act on that field.
     */
    private Dialog getMyDialogHome(int position) {
        // Dialog Creation
        Dialog dialogHome = new Dialog(getActivity());
        dialogHome.getWindow();
        dialogHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHome.setContentView(R.layout.mydialog1);
        dialogHome.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Title of the dialog
        TextView textViewtitle = (TextView) dialogHome.findViewById(R.id.textViewtitle);
        // The codes 200, 201, 203, 204 and 205 are those set in onCreateView and in the pickers.
        // Each maps to a fixed title, for example 201 to GAS.
        if (selectedMenuIndex == 200) {
            textViewtitle.setText("Electricity");
        } else if (selectedMenuIndex == 201) {
            textViewtitle.setText("GAS");
        } else if (selectedMenuIndex == 203) {
            textViewtitle.setText("Water");
        } else if (selectedMenuIndex == 204) {
            textViewtitle.setText("BroadBand");
        } else if (selectedMenuIndex == 205) {
            textViewtitle.setText("Postpaid Bills");
        } else {
            textViewtitle.setText(menuItemsHome[selectedMenuIndex]);
        }


        // Provider name
        textViewProvider = (TextView) dialogHome.findViewById(R.id.textViewProvider);
        // The provider label shows the tapped provider's code, which is also the
        // selectedoperatorshortcdh value used in the command.
        textViewProvider.setText(selectedoperatornameHome);
        // The dialog is not closed by touching outside it
        dialogHome.setCancelable(false);


        Button button1 = (Button) dialogHome.findViewById(R.id.BTN_OK);
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Reads the stored user type. Only the literal FOS value, ignoring case, goes
                // through the PIN checks below; every other type goes straight to confirmation.
                String fuser = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("", "Unknown");
                if (fuser.equalsIgnoreCase("FOS")) {
                    // With menu 4 and user type FOS, the form is treated as a PIN change.
                    // editText1 must equal the stored request PIN and editText2 must not be empty
                    // before any confirmation is shown.
                    if (selectedMenuIndex == 4) {
                        String pin = editText1.getText().toString().trim();
                        String pin1 = editText2.getText().toString().trim();
                        if (AppUtils.RECHARGE_REQUEST_PIN.equalsIgnoreCase(
                                pin)) {
                            if (pin1.length() > 0) {
                                // getCommandStringh reads the fields and then clears the account
                                // and amount through reset(). Building the command first and
                                // dismissing after keeps those values in the command.
                                createConfirmDialog(getCommandStringh(position));
                                myDialog.dismiss();

                            } else {
                                Toast.makeText(getActivity(), "Invalid New Pin.", Toast.LENGTH_LONG).show();
                                return;
                            }

                        } else {
                            Toast.makeText(getActivity(), "Old Pin wrong.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else {
                        createConfirmDialog(getCommandStringh(position));
                        myDialog.dismiss();
                    }


                } else {
                    createConfirmDialog(getCommandStringh(position));
                    myDialog.dismiss();
                }


            }
        });
        Button button2 = (Button) dialogHome.findViewById(R.id.BTN_CANCEL);
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Closing the form discards it. The next provider tap builds a brand-new one.
                myDialog.dismiss();
            }
        });
        return dialogHome;
    }

    /**
     * Builds the request text from the current form fields, the operator code and the stored PIN,
     * choosing the layout by selectedMenuIndex. Only user types retailer, dealer or user get a
     * command; any other type returns an empty string. It clears the account and amount fields
     * before returning.
     */
    private String getCommandStringh(final int i) {
        String COMMAND = "";
        String inputValue1 = "";
        String amt = "";
        String circle = "";
        String bunt = "";
        String caname = "";
        String camob = "";

        // Each field may still be null if no form has built it yet. Those parts then stay empty
        // strings.
        if (null != editText1) {
            inputValue1 = editText1.getText().toString();
        }
        if (null != editText2) {
            value2 = editText2.getText().toString();
        }

        if (null != editText3) {
            circle = editText3.getText().toString();
        }

        if (null != editText4) {
            bunt = editText4.getText().toString();
        }

        if (null != editText5) {
            caname = editText5.getText().toString();
        }

        if (null != editText6) {
            camob = editText6.getText().toString();
        }


        System.out.println("Selected Menu :: " + selectedMenuIndex);
        // Get the user type
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        String uname = pref.getString("", "Unknown");

        // The type checks ignore case. FOS and any type outside the three listed skip every
        // branch, so COMMAND stays empty.
        if (!uname.equalsIgnoreCase("FOS")) {
            if (uname.toLowerCase().equalsIgnoreCase("retailer") ||
                    uname.toLowerCase().equalsIgnoreCase("dealer")
                    || uname.toLowerCase().equalsIgnoreCase("user")) {

                // Menus 4 to 8 produce short commands. For example, menu 7 with 12345 gives
                // "comstatus 12345 <PIN>". Menu 6 URL-encodes the amount field's text as its last
                // part.
                if (selectedMenuIndex == 5) {
                    COMMAND = "Last5 " + AppUtils.RECHARGE_REQUEST_PIN;
                } else if (selectedMenuIndex == 4) {
                    COMMAND = "PP " + postpaidProviderArray[i]
                            + " " + inputValue1 + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;


                } else if (selectedMenuIndex == 7) {
                    COMMAND = "comstatus " + inputValue1
                            + " " + AppUtils.RECHARGE_REQUEST_PIN;
                } else if (selectedMenuIndex == 8) {
                    COMMAND = "srcmob " + inputValue1
                            + " " + AppUtils.RECHARGE_REQUEST_PIN;

                } else if (selectedMenuIndex == 6) {
                    COMMAND = "com " + inputValue1 + " "
                            + AppUtils.RECHARGE_REQUEST_PIN+ " " + URLEncoder.encode(value2);
                } else if (selectedMenuIndex == 200) {
                    System.out.println("GPRS menu selection--- electricity");
                    // The operator with the circle spinner puts the selected city in the second
                    // part. For account 123456, city Surat, name "A B", mobile 9876543210 and
                    // amount 500 this gives "BP <code> 123456-Surat-NA-A_B-9876543210 500 <PIN>".
                    if (selectedoperatorshortcdh.equalsIgnoreCase("TorrentPower")) {
                        String spinnerCircle = commonSpinnercirclehd.getSelectedItem().toString();
                        COMMAND = "BP " + selectedoperatorshortcdh + " "
                                + inputValue1 + "-" + spinnerCircle + "-" + "NA" + "-"
                                + caname.replace(" ", "_") + "-" + camob
                                + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    } else if (selectedoperatorshortcdh.equalsIgnoreCase("MSEDCLimited")) {
                        // The two-option operator sends the cycle and the billing unit as the
                        // second and third parts, for example 123456-7-42-A_B-9876543210.
                        COMMAND = "BP " + selectedoperatorshortcdh + " "
                                + inputValue1 + "-" + circle + "-" + bunt + "-"
                                + caname.replace(" ", "_") + "-" + camob
                                + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    } else if (selectedoperatorshortcdh.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
                        COMMAND = "BP " + selectedoperatorshortcdh + " "
                                + inputValue1 + "-" + circle + "-" + "NA" + "-"
                                + caname.replace(" ", "_") + "-" + camob
                                + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    } else if (selectedoperatorshortcdh.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
                        COMMAND = "BP " + selectedoperatorshortcdh + " "
                                + inputValue1 + "-" + circle + "-" + "NA" + "-"
                                + caname.replace(" ", "_") + "-" + camob
                                + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    } else if (selectedoperatorshortcdh.equalsIgnoreCase("DakshinHaryanaBijliVitranNigam") ||
                            selectedoperatorshortcdh.equalsIgnoreCase("WestBengalStateElectricity")) {
                        // For these two codes the customer mobile fills the second part as well as
                        // the last one.
                        COMMAND = "BP " + selectedoperatorshortcdh + " "
                                + inputValue1 + "-" + camob + "-" + "NA" + "-"
                                + caname.replace(" ", "_") + "-" + camob
                                + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;

                    } else {
                        // Every other electricity provider sends NA for both option parts. Spaces
                        // in the name become underscores, because spaces separate the command's
                        // top-level fields.
                        COMMAND = "BP " + selectedoperatorshortcdh + " "
                                + inputValue1 + "-" + "NA" + "-" + "NA" + "-"
                                + caname.replace(" ", "_") + "-" + camob
                                + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    }
                } else if (selectedMenuIndex == 201) {
                    System.out.println("GPRS menu selection--- gas");
                    // The gas operator with a bill group puts it in the second part. Other gas
                    // providers use NA there.
                    if (selectedoperatorshortcdh.equalsIgnoreCase("MahanagarGas")) {
                        COMMAND = "BP " + selectedoperatorshortcdh + " "
                                + inputValue1 + "-" + circle + "-" + "NA" + "-"
                                + caname.replace(" ", "_") + "-" + camob
                                + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    } else {
                        COMMAND = "BP " + selectedoperatorshortcdh + " "
                                + inputValue1 + "-" + "NA" + "-" + "NA" + "-"
                                + caname.replace(" ", "_") + "-" + camob
                                + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    }
                } else if (selectedMenuIndex == 203) {

                    // Water, broadband and postpaid all use the plain layout: code,
                    // account-NA-NA-name-mobile, amount and PIN.
                    COMMAND = "BP " + selectedoperatorshortcdh + " "
                            + inputValue1 + "-" + "NA" + "-" + "NA" + "-"
                            + caname.replace(" ", "_") + "-" + camob
                            + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                } else if (selectedMenuIndex == 204) {

                    COMMAND = "BP " + selectedoperatorshortcdh + " "
                            + inputValue1 + "-" + "NA" + "-" + "NA" + "-"
                            + caname.replace(" ", "_") + "-" + camob
                            + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                } else if (selectedMenuIndex == 205) {

                    COMMAND = "BP " + selectedoperatorshortcdh + " "
                            + inputValue1 + "-" + "NA" + "-" + "NA" + "-"
                            + caname.replace(" ", "_") + "-" + camob
                            + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                }
            }
        }

        Log.i("command", ": command built");
        // The account and amount are cleared only after they have been copied into COMMAND. That
        // lets the next form start empty without losing the request being confirmed.
        reset();
        return COMMAND;
    }

    /**
     * Clears the account number and amount fields.
     */
    private void reset() {
        // Called at the end of getCommandStringh. editText3 to editText6 keep their text, but the
        // next form replaces those views anyway.
        if (null != editText1) {
            editText1.setText("");
        }
        if (null != editText2) {
            editText2.setText("");
        }
    }

    /**
     * Shows the command with the PIN masked. The OK button sends the unmasked message through
     * doRequest; Cancel just closes. The FOS and non-FOS branches build the same dialog and differ
     * only in variable names and the log line.
     */
    private void createConfirmDialog(final String message) {
        String fuser = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("", "Unknown");
        if (!fuser.equalsIgnoreCase("FOS")) {
            System.out.println("Ifffffffffffffffffffffffffffffffffffffffff");
            final Dialog dialog1 = new Dialog(getActivity());
            dialog1.getWindow();
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.customdialog);
            dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView titleText = (TextView) dialog1.findViewById(R.id.textViewtitle1);
            titleText.setText("Confirm Details");
            String newpin = "";


            // The mask has one star per PIN character. With PIN "1234", " 1234" becomes " ****".
            // Only occurrences preceded by a space are masked, and that is where getCommandStringh
            // puts the PIN.
            for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
                newpin = newpin + "*";
            }

            String finalmsg = message.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + newpin);

            TextView messageText = (TextView) dialog1.findViewById(R.id.textViewmsg1);
            messageText.setText(finalmsg);
            dialog1.setCancelable(true);
            final Button button = (Button) dialog1.findViewById(R.id.BTN_OK1);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Hiding the button on the first tap prevents a second tap from sending
                        // the same request twice. doRequest runs on the UI thread and blocks until
                        // the reply arrives.
                        button.setVisibility(View.INVISIBLE);
                        // Sends the full command to the number in
                        // AppUtils.RECHARGE_REQUEST_MOBILENO. Any exception thrown while sending
                        // or while parsing the reply lands in the catch and shows an error toast.
                        doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, message);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.",
                                Toast.LENGTH_LONG).show();
                    }
                    dialog1.dismiss();
                }
            });

            Button button1 = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
            button1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });

            dialog1.show();

        } else {
            System.out.println("Elllllllllllllllllllllllllllllllllllse");
            final Dialog dialog11 = new Dialog(getActivity());
            dialog11.getWindow();
            dialog11.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog11.setContentView(R.layout.customdialog);
            dialog11.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView titleText11 = (TextView) dialog11.findViewById(R.id.textViewtitle1);
            titleText11.setText("Confirm Details");
            String newpinnnn = "";


            for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
                newpinnnn = newpinnnn + "*";
            }

            // The same masking as the other branch: each space-preceded PIN is replaced by stars
            // of the same length.
            String finalmsg = message.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + newpinnnn);

            TextView messageText1 = (TextView) dialog11.findViewById(R.id.textViewmsg1);
            messageText1.setText(finalmsg);
            dialog11.setCancelable(true);
            final Button button1 = (Button) dialog11.findViewById(R.id.BTN_OK1);
            button1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        button1.setVisibility(View.INVISIBLE);
                        // Identical to the non-FOS branch. doRequest itself reads the user type
                        // again to decide how to show the reply.
                        doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, message);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.",
                                Toast.LENGTH_LONG).show();
                    }
                    dialog11.dismiss();
                }
            });

            Button button11 = (Button) dialog11.findViewById(R.id.BTN_CANCEL1);
            button11.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog11.dismiss();
                }
            });

            dialog11.show();


        }
    }

    /**
     * Creates a new bold 20dp single-line field and also stores it in editText1. Every form build
     * therefore replaces the view that getCommandStringh and the fetch handlers read. The other
     * getEditText helpers follow the same pattern for their own fields.
     */
    private EditText getEditText1() {
        editText1 = new EditText(getActivity());
        editText1.setMaxLines(1);

        editText1.setTypeface(editText1.getTypeface(), Typeface.BOLD);
        editText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

        return editText1;

    }

    private EditText getEditText2() {
        editText2 = new EditText(getActivity());
        editText2.setMaxLines(1);

        editText2.setTypeface(editText2.getTypeface(), Typeface.BOLD);
        editText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

        return editText2;

    }

    /**
     * Unlike the account and amount fields, the option, name and mobile fields use 18sp text at
     * normal weight.
     */
    private EditText getEditText3() {
        editText3 = new EditText(getActivity());
        editText3.setMaxLines(1);

        editText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        return editText3;

    }

    private EditText getEditText5() {
        editText5 = new EditText(getActivity());
        editText5.setMaxLines(1);
        editText5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        return editText5;

    }


    private EditText getEditText6() {
        editText6 = new EditText(getActivity());
        editText6.setMaxLines(1);

        editText6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        return editText6;

    }


    private EditText getEditText4() {
        editText4 = new EditText(getActivity());
        editText4.setMaxLines(1);
        editText4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        return editText4;

    }


    /**
     * A new phone-book icon is created per form, because a view can belong to only one parent row.
     */
    private ImageView getImgView() {
        imgView = new ImageView(getActivity());
        imgView.setImageResource(R.drawable.ic_phonebooks);
        return imgView;
    }


    private ImageView getImgViewchild() {
        imgViewchild = new ImageView(getActivity());
        imgViewchild.setImageResource(R.drawable.childlist);
        return imgViewchild;
    }

    /**
     * Opens a searchable list of every phone number in the device contacts. A tap writes the last
     * ten digits into the given field. Querying ContactsContract needs the READ_CONTACTS
     * permission. The method returns at once, before any tap, so its return value is cnumber22
     * from an earlier pick, or empty on the first call.
     */
    public String FetchFromContact(final EditText edittext) {


        final Dialog dialog_fromContact = new Dialog(getActivity());
        dialog_fromContact.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog_fromContact.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater_payment = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view_payment = layoutInflater_payment.inflate(
                R.layout.contactsearchrecharge, null);
        dialog_fromContact.setContentView(view_payment);
        dialog_fromContact.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog_fromContact.show();

        EditText editTextsearch = (EditText) view_payment.findViewById(R.id.EditText01);
        final ListView listView = (ListView) view_payment
                .findViewById(R.id.ListView01);

        // Clearing first stops the list from growing by the whole contact book each time the
        // dialog opens.
        list22.clear();
        nameList22.clear();

        // A row comes back for each phone number, so a contact with two numbers appears twice,
        // each time paired with its name.
        Cursor cursor = getActivity().getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        null, null, null);
        while (cursor.moveToNext()) {
            // to get the contact names
            String name = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String phone = cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean cb = new ContactBean();
            cb.setName(name);
            cb.setPhoneNo(phone);
            list22.add(cb);

            // Each row is the name, a newline, then the number. The tap handler relies on that
            // newline to split off the number.
            nameList22.add(name + "\n" + phone);

        }
        cursor.close();

        if (nameList22 != null && nameList22.size() != 0) {
            // Sorting the combined strings orders rows by name first and number second.
            Collections.sort(nameList22);
        }

        adaptercontH22 = new ArrayAdapter<String>(
                getActivity(), R.layout.contactrww, nameList22);

        listView.setAdapter(adaptercontH22);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View itemView,
                                    int itemPosition, long itemId) {
                // Takes the text from the newline on. For "Name\n+91 98765-43210" this gives
                // "\n+91 98765-43210", and trimming plus SplRemoverInt turn it into
                // "919876543210".
                cnumber22 = ((TextView) itemView).getText().toString();
                cnumber22 = cnumber22.substring(cnumber22.indexOf("\n"));
                fetchednumber22 = cnumber22;
                fetchednumber22 = fetchednumber22.trim();
                fetchednumber22 = SplRemoverInt(fetchednumber22);
                dialog_fromContact.dismiss();
                // Only the last ten digits are kept, so "919876543210" becomes "9876543210".
                // Numbers with ten or fewer digits are used as they are.
                if (fetchednumber22.length() > 10) {
                    fetchednumber22 = fetchednumber22
                            .substring(fetchednumber22.length() - 10);

                }
                System.out.println("Fetch number---- " + fetchednumber22);
                edittext.setText(fetchednumber22, TextView.BufferType.EDITABLE);
                fetchednumber22 = "";
            }
        });

        editTextsearch.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // ArrayAdapter's built-in filter narrows the rows to those whose text, or a word
                // in it, starts with the typed prefix, ignoring case.
                adaptercontH22.getFilter().filter(s);
            }

        });
        return cnumber22;
    }

    @SuppressWarnings("deprecation")

    public String SplRemoverInt(String replace) {
        // Removes everything that is not a digit. For example, "+91 (987) 654" becomes "91987654".
        replace = replace.replaceAll("[^\\d]", "");
        return replace;
    }

    /**
     * Fetches info for the postpaid operator that has the extra info button, then shows one info
     * dialog per record found. It uses the same worker thread and main-thread Handler pattern as
     * the bill lookups.
     */
    private void getBSNLpostpaid(final String inputValue1) {

        final String bomplan = "http://bills-info.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost";


        // Only the mobile number is substituted. The operator is fixed inside the template.
        final String bomenddt = bomplan.replaceAll("<mobi>", inputValue1);

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        Thread t = new Thread() {
            String resp = "";
            String getJRRechargehosturl = bomenddt;
            Message grpresp = Message.obtain();
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 2:
                            // The progress dialog is closed before parsing, so it disappears
                            // whether the reply turns out valid or not.
                            progressDialog.dismiss();
                            if (!resp.equalsIgnoreCase("")) {
                                try {
                                    resp = "[" + resp + "]";
                                    JSONArray jarrmain = new JSONArray(resp);
                                    for (int it = 0; it < jarrmain.length(); it++) {
                                        JSONObject js = jarrmain.getJSONObject(it);


                                        String tel = js.getString("tel").trim();
                                        String operator = js.getString("operator").trim();
                                        String records = js.getString("records").trim();

                                        // a single record comes without array brackets
                                        if (!records.contains("[")) {
                                            records = "[" + records + "]";
                                        }
                                        // After the wrapping above, both a single object and a
                                        // list of records parse as an array. Each element must
                                        // hold a desc value, or the catch shows the not-available
                                        // toast.
                                        JSONArray jarrplan1 = new JSONArray(records);
                                        for (int i = 0; i < jarrplan1.length(); i++) {
                                            JSONObject js1 = jarrplan1.getJSONObject(i);
                                            String desc = js1.getString("desc").trim();

                                            // The dialog text has the label, the queried number
                                            // and the description, each on its own line.
                                            String fdetail = "BSNL Postpaid" + "\n" + inputValue1 + "\nDesc :\n" + desc;


                                            getInfoDialog(fdetail);


                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(conthome, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(conthome, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
            };

            @Override
            public void run() {
                try {
                    grpresp.what = 2;
                    System.out.println("oper==" + getJRRechargehosturl);
                    resp = CustomHttpClient
                            .executeHttpGet(getJRRechargehosturl);
                    System.out.println("oper==" + resp);
                    Bundle bdl = new Bundle();
                    bdl.putString("text", "");
                    grpresp.setData(bdl);
                } catch (Exception e) {

                    Bundle bdl = new Bundle();
                    bdl.putString("text", "");
                    grpresp.setData(bdl);
                    e.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }
        };
        t.start();
    }


    /**
     * Shows the text in a KAlertDialog titled Recharge Information. Its confirm button closes it
     * with the library's animation. getInfoDialogFOS builds the same dialog and is used on the FOS
     * paths in doRequest.
     */
    private void getInfoDialog(final String message) {
        new KAlertDialog(getActivity())
                .setTitleText("Recharge Information")
                .setContentText(message)
                .setConfirmClickListener(
                        new KAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(KAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        }).show();
    }

    private void getInfoDialogFOS(final String message) {
        new KAlertDialog(getActivity())
                .setTitleText("Recharge Information")
                .setContentText(message)
                .setConfirmClickListener(
                        new KAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(KAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        }).show();
    }

    /**
     * Sends the command by blocking HTTP GET on the calling thread, then shows the reply in a form
     * chosen by user type and selectedMenuIndex. It can show a plain info dialog, a transaction
     * list with details, or a credit and debit list. For FOS with menu 4, it saves the new PIN
     * when the change succeeds. Exceptions propagate to the caller in createConfirmDialog.
     */
    private void doRequest(String mob, String message)
            throws Exception {
        Log.i("doRequest", "mobile number :: " + mob);
        String rep = "";
        // Get the user type
        String userType = PreferenceManager
                .getDefaultSharedPreferences(getActivity()).getString("", "Unknown");
        System.out.println("uttt=" + userType);

        String mode = "GPRS";
        Log.i("doRequest", "Mode :: " + mode);


        String bomplan = "";

        bomplan = new String(
                "https://gateway-host.example/ReCharge/APIs.aspx?");
        String bomservice = new String(
                "Mob=<mobile_number>&message=<message>&source=ANDROID");

        // The message is URL-encoded before substitution, so its spaces and symbols travel as one
        // query value. The mobile number is inserted as it is.
        String bomenddt = bomservice
                .replaceAll("<message>", URLEncoder.encode(message))
                .replaceAll("<mobile_number>", mob);

        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(getActivity());


        String urlnw = "";
        // For the bill menus and menu 4, retailer, dealer and user types send the plain query,
        // while any other type adds "&balance=DMR". All other menus always add that suffix.
        if (selectedMenuIndex == 200 || selectedMenuIndex == 201 ||
                selectedMenuIndex == 203 || selectedMenuIndex == 204 ||
                selectedMenuIndex == 205 || selectedMenuIndex == 4) {
            urlnw = bomenddt;
            System.out.println("urldmrrrrrrr=" + bomplan);


            if (userType.toLowerCase().equalsIgnoreCase("retailer") ||
                    userType.toLowerCase().equalsIgnoreCase("dealer")
                    || userType.toLowerCase().equalsIgnoreCase("user")) {
                rep = CustomHttpClient.executeHttpGet(bomplan + urlnw);
            } else {
                rep = CustomHttpClient.executeHttpGet(bomplan + urlnw + "&balance=DMR");
            }

        } else {
            urlnw = bomenddt;
            System.out.println("urldmrrrrrrr=" + bomplan + "&balance=DMR");
            rep = CustomHttpClient.executeHttpGet(bomplan + urlnw + "&balance=DMR");
        }


        System.out.println("dmrresp==" + rep);


        // Three display paths: FOS uses the else branch at the bottom, retailer, dealer and user
        // use the inner else, and any other type uses the branch just below. The bill menus 200 to
        // 205 fall to a plain info dialog on the two non-FOS paths.
        if (!userType.equalsIgnoreCase("FOS")) {
            System.out.println("res=" + rep);
            if (!userType.toLowerCase().equalsIgnoreCase("retailer") &&
                    !userType.toLowerCase().equalsIgnoreCase("dealer")
                    && !userType.toLowerCase().equalsIgnoreCase("user")) {

                // Menus 9 and 10 expect a transaction list: rows separated by "<br>" and fields
                // separated by "*".
                if (selectedMenuIndex == 9 || selectedMenuIndex == 10) {
                    List<TranslistBean> translist = new ArrayList<TranslistBean>();
                    List<LastTransBean> translistprint = new ArrayList<LastTransBean>();
                    List<String> detaillist = new ArrayList<String>();
                    List<String> txnid = new ArrayList<>();
                    if (rep != null && rep.indexOf("<br>") >= 0) {
                        String temps[] = rep.split("<br>");
                        translist.clear();
                        translistprint.clear();
                        // The last piece after the final "<br>" is skipped. For "r1<br>r2<br>" the
                        // split gives r1 and r2 (trailing empty strings are dropped), so only r1
                        // is shown. Commas are stripped from each row before it is split.
                        for (int i = 0; i < temps.length - 1; i++) {

                            temps[i] = temps[i].replaceAll("<br>", "");
                            temps[i] = temps[i].replaceAll(",", "");
                            StringBuilder sb = new StringBuilder();
                            sb.append("( " + (i + 1) + " )\n");
                            // Fields in order are status after a colon, reference, mobile,
                            // operator, opening balance, amount, closing balance, commission,
                            // date-time and an optional transaction id. A row with fewer than nine
                            // fields throws out of doRequest, and the caller's catch shows an
                            // error toast.
                            String[] temp = temps[i].split("\\*");
                            String st = null, rf, mo, nm, op, ob, tt, cb, cm, dt, ti = "";

                            if (temp.length > 0) {
                                TranslistBean ltb = new TranslistBean();
                                LastTransBean ltbprint = new LastTransBean();
                                // The status is whatever follows the first colon, upper-cased.
                                // "Status:success" becomes "SUCCESS".
                                st = temp[0].substring(temp[0].indexOf(":") + 1, temp[0].length()).toString().toUpperCase().trim();
                                rf = temp[1].trim();
                                mo = temp[2].trim();
                                op = temp[3].trim().toUpperCase();
                                ob = temp[4].trim();
                                tt = temp[5].trim();
                                cb = temp[6].trim();
                                cm = temp[7].trim();
                                dt = temp[8].trim();
                                try {
                                    // The transaction id is the tenth field. If it is missing, the
                                    // id is empty and the row is still listed.
                                    ti = temp[9].trim();
                                } catch (Exception e) {
                                    ti = "";
                                }

                                ltbprint.setStatus(st);
                                ltbprint.setTxnid(ti);
                                ltbprint.setRefno(rf);
                                ltbprint.setMobile(mo);
                                ltbprint.setOperator(op);
                                ltbprint.setOpbal(ob);
                                ltbprint.setAmount(tt);
                                ltbprint.setClbal(cb);
                                ltbprint.setCommision(cm);
                                ltbprint.setDatetime(dt);
                                translistprint.add(ltbprint);

                                // The list row shows status, amount and mobile, for example
                                // "SUCCESS - 500 - 9876543210", with the date-time as its second
                                // line.
                                ltb.setRr1(st + " - " + tt + " - " + mo);
                                ltb.setRr2(dt);
                                sb.append("Status : " + st);
                                sb.append("\nTxn ID : " + ti);
                                sb.append("\nRef No : " + rf);
                                sb.append("\nMobile : " + mo);
                                sb.append("\nOperator : " + op);
                                sb.append("\nOpening Bal : " + ob);
                                sb.append("\nAmount : " + tt);
                                sb.append("\nClosing Bal : " + cb);
                                sb.append("\nCommission : " + cm);
                                sb.append("\nDate-Time:" + dt);

                                txnid.add(ti);
                                translist.add(ltb);
                                detaillist.add(sb.toString());
                            }
                        }
                    }

                    // The lists are parallel: index i of translist, txnid, detaillist and
                    // translistprint all describe row i. A reply with no "<br>" opens the dialog
                    // with an empty list.
                    getTransactionInfoDialog(translist, txnid, detaillist, translistprint);
                } else if (selectedMenuIndex == 5 || selectedMenuIndex == 6) {
                    List<TranslistBean> translist = new ArrayList<TranslistBean>();
                    List<String> detaillist = new ArrayList<String>();
                    if (rep != null && rep.indexOf("<br>") >= 0) {

                        String temps[] = rep.split("<br>");
                        translist.clear();
                        for (int i = 0; i < temps.length - 1; i++) {

                            StringBuilder sb = new StringBuilder();
                            sb.append("( " + (i + 1) + " )\n");
                            String[] temp = temps[i].split("\\*");
                            String st, rf, mo, nm, op, ob, tt, cb, cm, dt = "";

                            // Menus 5 and 6 expect seven-field rows: amount, current amount,
                            // transaction type, user name, payment type, date-time and remark.
                            // Shorter rows reach the next branch, which still reads up to the
                            // sixth field and leaves the remark empty.
                            if (temp.length == 7) {
                                TranslistBean ltb = new TranslistBean();
                                st = temp[0].trim();
                                nm = temp[1].trim();
                                op = temp[2].trim();
                                dt = temp[5].trim();
                                String rem = temp[6].trim();
                                ltb.setRr1(st + " - " + nm + " - " + op);
                                ltb.setRr2(dt);
                                sb.append("Amount : " + temp[0].trim());
                                sb.append("\nCurrent Amt : " + temp[1].trim());
                                sb.append("\nTxn Type : " + temp[2].trim());
                                sb.append("\nUserName : " + temp[3].trim());
                                sb.append("\nPaymentType : " + temp[4].trim());
                                sb.append("\nDate-Time:" + temp[5].trim());
                                sb.append("\nRemark : " + rem);
                                translist.add(ltb);
                                detaillist.add(sb.toString());
                            } else if (temp.length > 0) {
                                TranslistBean ltb = new TranslistBean();
                                st = temp[0].trim();
                                nm = temp[1].trim();
                                op = temp[2].trim();
                                dt = temp[5].trim();
                                String rem = "";
                                ltb.setRr1(st + " - " + nm + " - " + op);
                                ltb.setRr2(dt);
                                sb.append("Amount : " + temp[0].trim());
                                sb.append("\nCurrent Amt : " + temp[1].trim());
                                sb.append("\nTxn Type : " + temp[2].trim());
                                sb.append("\nUserName : " + temp[3].trim());
                                sb.append("\nPaymentType : " + temp[4].trim());
                                sb.append("\nDate-Time:" + temp[5].trim());
                                sb.append("\nRemark : " + rem);
                                translist.add(ltb);
                                detaillist.add(sb.toString());
                            }


                        }
                    }

                    // detaillist and translist grow together, so a tap at position i finds the
                    // matching detail text.
                    getCrdDbtInfoDialog(translist, detaillist);
                } else {
                    System.out.println("If-----> fos dialog" + rep);

                    getInfoDialog(rep);
                }


            } else {

                // For retailer, dealer and user types, menus 5 and 8 use the ten-field transaction
                // layout. The rows are parsed exactly as in the menu 9 and 10 branch above.
                if (selectedMenuIndex == 5 || selectedMenuIndex == 8) {
                    List<TranslistBean> translist = new ArrayList<TranslistBean>();
                    List<String> detaillist = new ArrayList<String>();
                    List<String> txnid = new ArrayList<>();
                    List<LastTransBean> translistprint = new ArrayList<LastTransBean>();

                    if (rep != null && rep.indexOf("<br>") >= 0) {
                        String temps[] = rep.split("<br>");
                        translist.clear();
                        for (int i = 0; i < temps.length - 1; i++) {

                            temps[i] = temps[i].replaceAll("<br>", "");
                            temps[i] = temps[i].replaceAll(",", "");
                            StringBuilder sb = new StringBuilder();
                            sb.append("( " + (i + 1) + " )\n");
                            String[] temp = temps[i].split("\\*");
                            String st = null, rf, mo, nm, op, ob, tt, cb, cm, dt, ti = "";

                            if (temp.length > 0) {
                                TranslistBean ltb = new TranslistBean();
                                LastTransBean ltbprint = new LastTransBean();
                                st = temp[0].substring(temp[0].indexOf(":") + 1, temp[0].length()).toString().toUpperCase().trim();
                                rf = temp[1].trim();
                                mo = temp[2].trim();
                                op = temp[3].trim().toUpperCase();
                                ob = temp[4].trim();
                                tt = temp[5].trim();
                                cb = temp[6].trim();
                                cm = temp[7].trim();
                                dt = temp[8].trim();
                                try {
                                    ti = temp[9].trim();
                                } catch (Exception e) {
                                    ti = "";
                                }

                                ltbprint.setStatus(st);
                                ltbprint.setRefno(rf);
                                ltbprint.setTxnid(ti);
                                ltbprint.setMobile(mo);
                                ltbprint.setOperator(op);
                                ltbprint.setOpbal(ob);
                                ltbprint.setAmount(tt);
                                ltbprint.setClbal(cb);
                                ltbprint.setCommision(cm);
                                ltbprint.setDatetime(dt);
                                translistprint.add(ltbprint);

                                ltb.setRr1(st + " - " + tt + " - " + mo);
                                ltb.setRr2(dt);
                                sb.append("Status : " + st);
                                sb.append("\nTxn ID : " + ti);
                                sb.append("\nRef No : " + rf);
                                sb.append("\nMobile : " + mo);
                                sb.append("\nOperator : " + op);
                                sb.append("\nOpening Bal : " + ob);
                                sb.append("\nAmount : " + tt);
                                sb.append("\nClosing Bal : " + cb);
                                sb.append("\nCommission : " + cm);
                                sb.append("\nDate-Time:" + dt);

                                txnid.add(ti);
                                translist.add(ltb);
                                detaillist.add(sb.toString());
                            }
                        }
                    }

                    // Each row's detail dialog offers Print Receipt, which reads from
                    // translistprint at the same index.
                    getTransactionInfoDialog(translist, txnid, detaillist, translistprint);

                } else {
                    System.out.println("If-----> fos dialog" + rep);

                    getInfoDialog(rep);
                }

            }


        } else {
            System.out.println("Do req------- else");
            System.out.println("fosss=res===" + rep);
            System.out.println("else-----> fos dialog" + rep);
            if (selectedMenuIndex == 4) {
                // Only a reply containing "change successfully" stores the new PIN. Any other
                // reply is shown to the user as it arrived.
                if (rep != null && rep.contains("change successfully")) {
                    // the new PIN is the last four characters of the command
                    message = message.trim();
                    // Reversing, keeping four characters and reversing back yields the command's
                    // last four characters. For "X 1111 2222" this gives "2222". The message must
                    // have at least four characters, or substring throws.
                    StringBuffer tempMesage = new StringBuffer(message);
                    String message1 = tempMesage.reverse().toString().trim();
                    message1 = message1.substring(0, 4).trim();
                    StringBuffer temp1 = new StringBuffer(message1);
                    String message2 = temp1.reverse().toString().trim();
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor ed = sp.edit();
                    // The new PIN is saved under the pin key with commit(), which writes
                    // synchronously before returning.
                    ed.putString("pin", message2);
                    ed.commit();
                } else {
                    getInfoDialogFOS(rep);
                }
            } else if (selectedMenuIndex == 5 || selectedMenuIndex == 6) {

                // For FOS, menus 5 and 6 use the same seven-field credit and debit parsing as the
                // other user types.
                List<TranslistBean> translist = new ArrayList<TranslistBean>();
                List<String> detaillist = new ArrayList<String>();

                if (rep != null && rep.indexOf("<br>") >= 0) {

                    String temps[] = rep.split("<br>");
                    translist.clear();
                    for (int i = 0; i < temps.length - 1; i++) {

                        StringBuilder sb = new StringBuilder();
                        sb.append("( " + (i + 1) + " )\n");
                        String[] temp = temps[i].split("\\*");
                        String st, rf, mo, nm, op, ob, tt, cb, cm, dt = "";

                        if (temp.length == 7) {
                            TranslistBean ltb = new TranslistBean();
                            st = temp[0].trim();
                            nm = temp[1].trim();
                            op = temp[2].trim();
                            dt = temp[5].trim();
                            String rem = temp[6].trim();
                            ltb.setRr1(st + " - " + nm + " - " + op);
                            ltb.setRr2(dt);
                            sb.append("Amount : " + temp[0].trim());
                            sb.append("\nCurrent Amt : " + temp[1].trim());
                            sb.append("\nTxn Type : " + temp[2].trim());
                            sb.append("\nUserName : " + temp[3].trim());
                            sb.append("\nPaymentType : " + temp[4].trim());
                            sb.append("\nDate-Time:" + temp[5].trim());
                            sb.append("\nRemark : " + rem);
                            translist.add(ltb);
                            detaillist.add(sb.toString());
                        } else if (temp.length > 0) {
                            TranslistBean ltb = new TranslistBean();
                            st = temp[0].trim();
                            nm = temp[1].trim();
                            op = temp[2].trim();
                            dt = temp[5].trim();
                            String rem = "";
                            ltb.setRr1(st + " - " + nm + " - " + op);
                            ltb.setRr2(dt);
                            sb.append("Amount : " + temp[0].trim());
                            sb.append("\nCurrent Amt : " + temp[1].trim());
                            sb.append("\nTxn Type : " + temp[2].trim());
                            sb.append("\nUserName : " + temp[3].trim());
                            sb.append("\nPaymentType : " + temp[4].trim());
                            sb.append("\nDate-Time:" + temp[5].trim());
                            sb.append("\nRemark : " + rem);
                            translist.add(ltb);
                            detaillist.add(sb.toString());
                        }


                    }
                }
                getCrdDbtInfoDialog(translist, detaillist);
            } else {
                System.out.println("If-----> fos dialog" + rep);

                // All other FOS menus, including the bill menus, show the raw reply.
                getInfoDialogFOS(rep);
            }


        }


    }

    /**
     * Lists credit and debit rows, and a tap shows that row's detail text. The outer dialog cannot
     * be cancelled by touching outside it; only its two buttons close it. translist and detaillist
     * must be parallel, since a tap indexes detaillist by row position.
     */
    private void getCrdDbtInfoDialog(List<TranslistBean> translist, final List<String> detaillist) {
        // Dialog Creation
        final Dialog dialogHome = new Dialog(conthome);
        dialogHome.getWindow();
        dialogHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHome.setContentView(R.layout.crdrlistdialog);
        dialogHome.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Title of the dialog
        TextView textViewtitle = (TextView) dialogHome.findViewById(R.id.textViewtitle111);

        textViewtitle.setText(" Info");


        ListView lvtranbook = (ListView) dialogHome.findViewById(R.id.lvtransaction111);

        final TansAdapter transadapter = new TansAdapter(getActivity(), translist);

        lvtranbook.setAdapter(transadapter);
        transadapter.notifyDataSetChanged();

        lvtranbook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the detail by the tapped position. A detaillist shorter than translist
                // would throw here.
                String info = detaillist.get(position);

                final Dialog dialog = new Dialog(getActivity());
                dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.customdialog);
                dialog.getWindow().setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView titleText = (TextView) dialog.findViewById(R.id.textViewtitle1);
                titleText.setText("Detail Info");

                TextView messageText = (TextView) dialog.findViewById(R.id.textViewmsg1);
                messageText.setText("" + info);
                Button button = (Button) dialog.findViewById(R.id.BTN_OK1);
                button.setText("OK");
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Button button1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
                button1.setText("Cancel");
                button1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });


        // The dialog is not closed by touching outside it
        dialogHome.setCancelable(false);


        Button button1 = (Button) dialogHome.findViewById(R.id.BTN_OK111);
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialogHome.dismiss();

            }
        });
        Button button2 = (Button) dialogHome.findViewById(R.id.BTN_CANCEL111);
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialogHome.dismiss();
            }
        });
        // Display the dialog
        dialogHome.show();

    }

    /**
     * Lists transaction rows, and a tap shows details with a Print Receipt button. translistprint
     * holds the per-row values the receipt step reads, and it must be indexed in step with
     * detaillist.
     */
    private void getTransactionInfoDialog(List<TranslistBean> translist, List<String> txnid, final List<String> detaillist, List<LastTransBean> translistprint) {
        // Dialog Creation
        final Dialog dialogHome = new Dialog(conthome);
        dialogHome.getWindow();
        dialogHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHome.setContentView(R.layout.complistdialog);
        dialogHome.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Title of the dialog
        TextView textViewtitle = (TextView) dialogHome.findViewById(R.id.textViewtitle123);

        textViewtitle.setText(" Info");


        ListView lvtranbook = (ListView) dialogHome.findViewById(R.id.lvtransaction123);

        final TansAdapter transadapter = new TansAdapter(getActivity(), translist);

        lvtranbook.setAdapter(transadapter);
        transadapter.notifyDataSetChanged();

        lvtranbook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String info = detaillist.get(position);
                final LastTransBean ltbprint = translistprint.get(position);

                final Dialog dialog = new Dialog(getActivity());
                dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.customdialog);
                dialog.getWindow().setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView titleText = (TextView) dialog.findViewById(R.id.textViewtitle1);
                titleText.setText("Detail Info");

                TextView messageText = (TextView) dialog.findViewById(R.id.textViewmsg1);
                messageText.setText("" + info);
                Button button = (Button) dialog.findViewById(R.id.BTN_OK1);
                button.setText("Print Receipt");
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Both the detail and the list dialogs close before the receipt step, so
                        // the user returns to the form screen.
                        dialog.dismiss();
                        dialogHome.dismiss();
                        try {

                            final String sub1 = "UT";
                            final String sub3 = ltbprint.getMobile().trim();
                            // The name is "UT", the row's mobile, an underscore and a timestamp.
                            // For mobile 9876543210 this gives UT9876543210_ddMMyyyy_hhmmss.pdf
                            // with the current time filled in. The hh pattern uses a 12-hour clock
                            // without an AM/PM marker.
                            final String sub = sub1 + sub3 + "_" + new SimpleDateFormat("ddMMyyyy_hhmmss")
                                    .format(new Date()).toString() + ".pdf";

                            String finalfilepath = Environment
                                    .getExternalStorageDirectory().toString();

                            File dir1 = new File(finalfilepath + "/ReceiptApp");
                            // mkdir returns false rather than throwing when the folder already
                            // exists. The nested folder is made only after its parent, because
                            // mkdir does not create missing parents.
                            dir1.mkdir();
                            String appdirpath = Environment.getExternalStorageDirectory().toString() + "/ReceiptApp";
                            File filedir = new File(appdirpath + "/ReceiptFolder");
                            filedir.mkdir();

                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Something wrong to Print Receipt.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                Button button1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
                button1.setText("Close");
                button1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });


        // The dialog is not closed by touching outside it
        dialogHome.setCancelable(false);


        Button button1 = (Button) dialogHome.findViewById(R.id.BTN_OK123);
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialogHome.dismiss();

            }
        });
        Button button2 = (Button) dialogHome.findViewById(R.id.BTN_CANCEL123);
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialogHome.dismiss();
            }
        });
        // Display the dialog
        dialogHome.show();

    }

    /**
     * Adapter for the transaction and credit lists. Each row shows a bean's two text lines.
     * getItem returns the position, not the bean, so callers use position to index their own
     * lists.
     */
    public class TansAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private List<TranslistBean> translst11;
        /**
         * A single holder field is reused: it is set to the current row's holder inside getView
         * and used only within that call.
         */
        private ViewHolder holder;

        public TansAdapter(Context context, List<TranslistBean> translst1) {
            this.context = context;
            translst11 = translst1;
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return translst11.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View v = convertView;
            // Recycled rows keep their holder in the view tag, so findViewById runs only when a
            // row is first inflated.
            if (v == null) {
                v = inflater.inflate(R.layout.translist, parent, false);

                holder = new ViewHolder();
                holder.row00 = (TextView) v.findViewById(R.id.txtrow1);
                holder.row11 = (TextView) v.findViewById(R.id.txtrow2);
                v.setTag(holder);

            } else {
                holder = (ViewHolder) v.getTag();
            }

            TranslistBean tbean = translst11.get(position);
            holder.row00.setText("" + tbean.getRr1());
            holder.row11.setText("" + tbean.getRr2());

            return v;
        }

        public class ViewHolder {
            public TextView row00, row11;

        }

    }

    /**
     * The menu code shared across this class. 200 means electricity, 201 gas, 203 water, 204
     * broadband and 205 postpaid, while 4 to 10 select other command and reply layouts. It starts
     * at -1 and is set by tile and picker clicks. The form title, the command layout and
     * doRequest's URL and reply handling all branch on it.
     */
    private int selectedMenuIndex = -1;


    /**
     * Adapter for the six home tiles. Each cell shows Name[position] over Images[position].
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;

        public MyAdapter(Context applicationContext) {
            this.context = applicationContext;
        }

        //---returns the number of images---
        public int getCount() {
            // The tile count comes from Images, so Name must hold at least as many entries, or
            // getView fails on the last tiles.
            return Images.length;
        }

        //---returns the ID of an item---
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        //---returns a grid cell with icon and label---
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = convertView;
            // A recycled cell is reused as it is. A new one is inflated from design_grid, and both
            // cases get their text and icon set below.
            if (convertView == null) {
                view = new View(context);
                view = inflater.inflate(R.layout.design_grid, null);
            }


            TextView textView = (TextView) view.findViewById(R.id.text_grid);
            ImageView img = (ImageView) view.findViewById(R.id.image_grid);

            textView.setText(Name[position]);
            img.setImageResource(Images[position]);


            return view;
        }
    }
}
