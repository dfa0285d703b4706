/*
 * Presents a grid of report tiles and, in the same fragment, a chain of bill-payment dialogs that
 * fetch bill details and then send a payment command. onCreateView picks one of two paired label
 * and icon arrays by the stored user type, and each tile starts the activity whose label it shows.
 * The bill chain goes from an operator grid (for electricity, a state grid first) to an entry
 * dialog whose input widgets are created on demand and kept in fields. A bill-fetch GET then runs
 * on a worker thread, and its Handler writes the customer name and amount back into those widgets.
 * After that come a confirm dialog and doRequest. selectedMenuIndex, selectedoperatorshortcdh and
 * the editText fields are shared by all these steps, so they must be set before getMyDialogHome,
 * getCommandStringh and doRequest read them.
 */
package com.mobile.bonrix.rechargexp.dmrfragments;

import android.app.Dialog;
import android.content.ContentResolver;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.activity.BaseNavigationActivity;
import com.mobile.bonrix.rechargexp.activity.OutstandingActivity;
import com.mobile.bonrix.rechargexp.activity.UserReportActivity;
import com.mobile.bonrix.rechargexp.activitydmr.DMRAccountReport;
import com.mobile.bonrix.rechargexp.activitydmr.DMRBalanceActivity;
import com.mobile.bonrix.rechargexp.activitydmr.DMRChildListActivity;
import com.mobile.bonrix.rechargexp.activitydmr.DMRComplainActivity;
import com.mobile.bonrix.rechargexp.activitydmr.DMRPaymentActivity;
import com.mobile.bonrix.rechargexp.activitydmr.DMRSearchReportActivity;
import com.mobile.bonrix.rechargexp.activitydmr.DMRTransactionActivity;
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
 * Besides the grid, the fragment holds a single set of dialog and input fields. Only the most
 * recently opened operator grid and entry dialog are tracked, and opening another one replaces the
 * widget references that listeners of an earlier dialog read through those fields.
 */
public class DMRHomeReportFragment extends BaseFragment {
    /**
     * Log tag, used only by the user-type log line in onCreateView.
     */
    private String TAG = "HomeReportFragment";

    /**
     * Template for the electricity info lookup. The bill-fetch handlers fill <mobi> with the raw
     * account number and <optr> with a URL-encoded operator code. They use String.replaceAll, so a
     * '$' or '\' in a replacement would be read as a group reference; the number-only input type
     * keeps the account to digits.
     */
    private static final String ELECTRICITY_INFO = "http://plans.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    /**
     * Template for the postpaid info lookup. Only <mobi> is replaced, with the 10-character number
     * checked in getUTDialogHome; the operator part is fixed in the text.
     */
    private static final String BSNL_POSTPAID = "http://plans.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost";
    /**
     * Template for the bill fetch. Its five placeholders are replaced in order, all without URL
     * encoding. An empty option leaves a bare "Option1=" or "Option2=" in the query.
     */
    private static final String UT_BBPS_BILL_FATCH = "www.billing.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";

    /**
     * Filled in onCreateView from default preferences. It only decides which tile set the grid
     * shows, and the dialog code reads its own fresh copy each time.
     */
    String usertype;
    private String userName;
    /**
     * Icons for the larger tile set, paired by index with adminName. MyAdapter takes its count
     * from this array and reads the label at the same index, so both arrays must keep the same
     * length and order (8 each).
     */
    int[] adminImages = {R.drawable.childlist, R.drawable.serch, R.drawable.transaction, R.drawable.account, R.drawable.balance, R.drawable.adduser, R.drawable.payment
            , R.drawable.outstanding};
    /**
     * Labels for the larger tile set. The text itself drives navigation in MyAdapter's click
     * handler, so renaming a label without changing that if-chain leaves the tile doing nothing.
     */
    String[] adminName = {"Child List", "Search Recharge", "Transaction Report", "Account Report", "Balance Report", "Create User", "Payment Request", "Outstanding Report"};
    /**
     * Icons for the dealer tile set, paired by index with dealerName (6 each).
     */
    int[] dealerImages = {R.drawable.serch, R.drawable.transaction, R.drawable.account, R.drawable.balance, R.drawable.outstanding, R.drawable.complaint};
    /**
     * Dealer labels. "Complain" appears only in this set, and "Child List", "Create User" and
     * "Payment Request" appear only in the larger set, so those branches of the click handler are
     * reached from one set only.
     */
    String[] dealerName = {"Search Recharge", "Transaction Report", "Account Report", "Balance Report", "Outstanding Report", "Complain"};

    /**
     * Injected by ButterKnife.bind in onCreateView; it stays null until that call has run.
     */
    @BindView(R.id.grid_home)
    GridView gridHome;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_homereport, container, false);
        // Must run before gridHome is used a few lines below, or the adapter call throws a
        // NullPointerException.
        ButterKnife.bind(this, view);
        AppUtils.position = 2;
        // Stored so that the dialog builders further down can use the host activity as their
        // Context.
        conthome = getActivity();
        // the payment requests are sent on the main thread, as at login
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Trimmed so that stray spaces do not break the case-insensitive "Dealer" match below. A
        // missing value reads as the empty default and falls through to the larger tile set.
        usertype = sp.getString("", "").trim();
        userName = sp.getString("un_name", "").trim();
        Log.e(TAG, "usertype   " + usertype);

        // Case-insensitive match: "dealer" or "DEALER" both get the 6-tile set, and every other
        // value, including an empty one, gets the 8-tile set.
        if (usertype.equalsIgnoreCase("Dealer")) {
            gridHome.setAdapter(new MyAdapter(getActivity(), dealerImages, dealerName));
        } else {
            gridHome.setAdapter(new MyAdapter(getActivity(), adminImages, adminName));
        }
        // AppUtils.position is set before this return, so it is already in place when the view is
        // shown.
        return view;
    }

    /**
     * Casts the host activity to BaseNavigationActivity. Hosting the fragment in any other
     * activity would throw a ClassCastException here. Both tab bars are hidden so the grid gets
     * the full content area.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.homedmr));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /**
     * Grid adapter that shows one tile per icon and routes a tile tap to an activity by the tile's
     * label text rather than by its position.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;

        String Name[];
        int Images[];

        public MyAdapter(Context applicationContext) {
            context = applicationContext;
        }

        /**
         * Keeps references to the arrays passed in, not copies. The click handler and getView read
         * them by position.
         */
        public MyAdapter(FragmentActivity activity, int[] images, String[] name) {
            context = activity;
            Images = images;
            Name = name;

        }

        @Override
        public int getCount() {
            // The count comes from the icon array alone, so the label array must be at least as
            // long or getView throws an ArrayIndexOutOfBoundsException.
            return Images.length;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than a data object; nothing shown here reads the
            // item.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses a recycled tile view when the grid passes one in, and inflates a new one
         * otherwise. The text, icon and listener are rebound on every call, so a recycled view
         * never keeps a stale tile.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // The inflater is looked up on every call, even when a recycled view makes it
            // unnecessary.
            LayoutInflater inflter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (view == null) {
                // not recycled, inflate a new grid item
                view = inflter.inflate(R.layout.design_grid, null);


            }
            TextView textView = (TextView) view.findViewById(R.id.text_grid);

            ImageView imageView = (ImageView) view.findViewById(R.id.image_grid);

            // The tap listener sits on the inner LinearLayout with id "line", not on the grid's
            // item click, so the design_grid layout must contain that id or the setOnClickListener
            // call below throws.
            LinearLayout line = (LinearLayout) view.findViewById(R.id.line);
            textView.setText(Name[i]);
            imageView.setImageResource(Images[i]);

            // A new listener is attached on each bind and captures the final position i, so a
            // recycled view always opens the activity for the tile it currently shows.
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Matching is trimmed and case-insensitive. A label that matches no branch
                    // does nothing when tapped. For example, "Outstanding Report" appears in both
                    // tile sets and opens OutstandingActivity from either.
                    String name = Name[i].trim();
                    if (name.equalsIgnoreCase("Search Recharge")) {
                        Intent intent = new Intent(getActivity(), DMRSearchReportActivity.class);
                        startActivity(intent);
                    } else if (name.equalsIgnoreCase("Transaction Report")) {
                        Intent intent = new Intent(getActivity(), DMRTransactionActivity.class);
                        startActivity(intent);
                    } else if (name.equalsIgnoreCase("Account Report")) {
                        Intent intent = new Intent(getActivity(), DMRAccountReport.class);
                        startActivity(intent);
                    } else if (name.equalsIgnoreCase("Balance Report")) {
                        Intent intent = new Intent(getActivity(), DMRBalanceActivity.class);
                        startActivity(intent);
                    } else if (name.equalsIgnoreCase("Create User")) {
                        Intent intent = new Intent(getActivity(), UserReportActivity.class);
                        startActivity(intent);
                    } else if (name.equalsIgnoreCase("Payment Request")) {
                        Intent intent = new Intent(getActivity(), DMRPaymentActivity.class);
                        startActivity(intent);
                    } else if (name.equalsIgnoreCase("Outstanding Report")) {
                        Intent intent = new Intent(getActivity(), OutstandingActivity.class);
                        startActivity(intent);
                    } else if (name.equalsIgnoreCase("Complain")) {
                        Intent intent = new Intent(getActivity(), DMRComplainActivity.class);
                        startActivity(intent);
                    } else if (name.equalsIgnoreCase("Child List")) {
                        Intent intent = new Intent(getActivity(), DMRChildListActivity.class);
                        startActivity(intent);
                    }
                }
            });

            return view;
        }
    }

    private DthBookPlanListAdapter adapterPlanList;
    /**
     * Set in onCreateView and used as the Context for the operator grids, the transaction list
     * dialogs and some toasts.
     */
    private Context conthome;
    /**
     * myDialog is the current entry dialog: the OK and Cancel buttons built in getMyDialogHome
     * dismiss whatever this field holds. viewDialogrHome is the current state or operator grid.
     */
    private Dialog myDialog, viewDialogrHome;
    /**
     * Created only for the provider that uses a city spinner. The bill fetch and getCommandStringh
     * read its selected item only on that provider's path.
     */
    private Spinner commonSpinnercirclehd;
    /**
     * Starts at -1 and is set to 200 when a state is picked in the electricity state grid.
     * getMyDialogHome uses it for the title, getCommandStringh for the command format, and
     * doRequest for the query and response handling.
     */
    private int selectedMenuIndex = -1;
    /**
     * Shown as the provider line in the entry dialog. It is set to the same string as
     * selectedoperatorshortcdh.
     */
    private String selectedoperatornameHome = "";
    private TextView textViewProvider;
    /**
     * Each field holds the latest widget made by its getEditTextN method. A field that the current
     * dialog did not rebuild still points at the widget from an earlier dialog, and
     * getCommandStringh reads every non-null one.
     */
    private EditText editText1, editText2, editText3, editText4, editText5, editText6;
    private ImageView imgView;
    /**
     * Names and icons of the operator grid that is currently open. The grid click handler reads
     * the name at the tapped position from here.
     */
    private String[] menuItemsoperatorHome;
    private Integer[] mThumbIdsfinaloperatorh;
    /**
     * Operator name used to pick the entry-dialog fields, the fetch path and the command format in
     * getCommandStringh.
     */
    private String selectedoperatorshortcdh;

    /**
     * cnumber22 holds the picked contact row's number part, and fetchednumber22 holds it reduced
     * to digits. Both are written by the contact picker's click handler.
     */
    String cnumber22 = "", fetchednumber22 = "";
    /**
     * Adapter over nameList22. The contact search box filters through it.
     */
    ArrayAdapter<String> adaptercontH22;

    /**
     * Amount text last read by getCommandStringh from editText2.
     */
    private String value2 = "";
    /**
     * Title source for getMyDialogHome when selectedMenuIndex is not one of the named bill codes.
     */
    private String[] menuItemsHome = new String[0];
    String mobNo = "";
    /**
     * Gas provider names, paired by index with gasProvidersImageshh (10 each). A picked name is
     * sent unchanged as the operator in the bill fetch and the payment command. The first entry
     * gets an extra Bill Group field.
     */
    private final String[] gasProvidershh = {
            "MahanagarGas",
            "IndraprastGas",
            "GujaratGascompanyLimited",
            "ADANIGAS",
            "HaryanaCitygas",
            "SitiEnergy",
            "TripuraNaturalGasCompanyLtd",
            "SabarmatiGasLimited",
            "UniqueCentralPipedGasesPvtLtd",
            "VadodaraGasLimited",
    };

    private final Integer[] gasProvidersImageshh = {
            R.drawable.mgas,
            R.drawable.igl,
            R.drawable.ggas,
            R.drawable.adani,
            R.drawable.hcg,
            R.drawable.sitigas,
            R.drawable.tngcl,
            R.drawable.sabarmatigas,
            R.drawable.ucpgl,
            R.drawable.vadogas
    };

    /**
     * Water provider names, paired by index with the icons below (8 each). Each name comes in two
     * variants that share one icon.
     */
    private final String[] waterProvidershh = {
            "UITBhiwadi-Retail", "UITBhiwadi-Online",
            "UttarakhandJalSansthan-Retail", "UttarakhandJalSansthan-Online",
            "DelhiJalBoard-Retail", "DelhiJalBoard-Online",
            "MunicipalCorporationofGurugram-Retail", "MunicipalCorporationofGurugram-Online",
    };

    private final Integer[] waterProvidersImageshh = {
            R.drawable.uitbhiwandi,
            R.drawable.uitbhiwandi, R.drawable.uttjal,
            R.drawable.uttjal, R.drawable.djb,
            R.drawable.djb, R.drawable.mcg,
            R.drawable.mcg
    };

    /**
     * Broadband provider names, paired by index with broadProvidersImageshh (4 each).
     */
    private final String[] broadProvidershh = {
            "ConnectBroadband-Retail", "ConnectBroadband-Online",
            "HathwayBroadband-Retail", "HathwayBroadband-Online"
    };

    private final Integer[] broadProvidersImageshh = {
            R.drawable.connect, R.drawable.connect,
            R.drawable.hathway, R.drawable.hathway
    };

    /**
     * City choices for the spinner provider's circle spinner, paired with cityarrayImages (4
     * each). The bill fetch turns each city into a fixed operator code, and getCommandStringh puts
     * the city text into the command.
     */
    private final String[] cityarray = {
            "Agra",
            "Ahmedabad",
            "Bhiwandi",
            "Surat",
    };

    private final Integer[] cityarrayImages = {
            R.drawable.aaa,
            R.drawable.aaa,
            R.drawable.bbb,
            R.drawable.sss
    };

    private List<ContactBean> list22 = new ArrayList<ContactBean>();
    private List<String> nameList22 = new ArrayList<String>();
    private final String[] dthBookProviders = {
            "AirtelDTH SD", "AirtelDTH HD",
            "DishTV SD", "DishTV HD",
            "TataSky SD", "TataSky HD",
            "VideoconD2H SD", "VideoconD2H HD"
    };

    private final Integer[] dthBookProvidersImages = {
            R.drawable.airteldth, R.drawable.airteldth,
            R.drawable.dishtv, R.drawable.dishtv,
            R.drawable.tatasky, R.drawable.tatasky,
            R.drawable.videocond2h, R.drawable.videocond2h
    };
    /**
     * Postpaid operator names, paired with the icons below (6 each). getCommandStringh also
     * indexes this array by grid position for menu index 4. The info button in getUTDialogHome
     * appears only for the name at index 4.
     */
    private final String[] postpaidProviderArray = {
            "Vodafone",
            "Idea",
            "Airtel",
            "Docomo",
            "BSNL",
            "RelianceJio",
    };

    private final Integer[] postpaidProviderArrayImages = {
            R.drawable.vodafone,
            R.drawable.idea,
            R.drawable.airtel,
            R.drawable.tatadoco,
            R.drawable.bsnl,
            R.drawable.reliancejio
    };

    /**
     * Gujarat electricity providers, paired by index with the short codes below and with
     * eleProvidersgujaratImage (6 each). Entry 0 takes the city-spinner path. Entries 1 to 5 look
     * up their info-service code by the same grid position.
     */
    private final String[] eleProvidersgujaratdd = {
            "TorrentPower",
            "UttarGujaratVijCompanyLimited",
            "DakshinGujaratVijCompanyLimited",
            "MadhyaGujaratVijCompanyLimited",
            "PaschimGujaratVijCompanyLimited",
            "DamanandDiuElectricityDepartment"
    };

    /**
     * Operator codes for the electricity info lookup, read as
     * eleProvidersgujaratbbmplaninfo[position] with the Gujarat grid position. Reordering either
     * array without the other sends the wrong operator code.
     */
    private final String[] eleProvidersgujaratbbmplaninfo = {
            "TorrentPower",
            "UGVCL",
            "DGVCL",
            "MGVCL",
            "PGVCL",
            "DNDE"
    };


    private final Integer[] eleProvidersgujaratImage = {
            R.drawable.torrent,
            R.drawable.uttargujvij,
            R.drawable.dakshingujvij,
            R.drawable.madhyagujvij,
            R.drawable.paschimgujvij,
            R.drawable.ddl
    };

    /**
     * Rajasthan electricity providers, paired with eleProvidersrajasthanImage (7 each). All of
     * them take the plain bill-fetch path with empty options.
     */
    private final String[] eleProvidersrajasthan = {
            "JaipurandAjmerViyutVitranNigam",
            "JodhpurVidyutVitranNigamLtd",
            "BharatpurElectricityServicesLtd",
            "BikanerElectricitySupplyLimited",
            "KotaElectricityDistributionLtd",
            "RajasthanVidyutVitranNigamLimited",
            "TPAjmerDistributionLtd"
    };

    private final Integer[] eleProvidersrajasthanImage = {
            R.drawable.avvnl,
            R.drawable.jovvnl,
            R.drawable.cesce,
            R.drawable.cesce,
            R.drawable.kedl,
            R.drawable.rajele,
            R.drawable.tpadl,
    };

    /**
     * Maharashtra electricity providers, paired with the icons below (4 each). Entry 0 asks for
     * Cycle and Billing Unit, entry 2 asks for Cycle only, and both values travel as Option1 and
     * Option2 of the bill fetch.
     */
    private final String[] eleProvidersmaharashtra = {
            "MSEDCLimited",
            "BrihanMumbaiElectricSupplyandTransportUndertaking",
            "AdaniElectricityMumbaiLimited",
            "TataPower\u2013Mumbai"
    };

    private final Integer[] eleProvidersmaharashtraImage = {
            R.drawable.msedc,
            R.drawable.bestele,
            R.drawable.adani,
            R.drawable.tatapower,
    };

    /**
     * Electricity providers for the "Others" state tile, paired by index with
     * eleProvidersothersImage (36 each). Three of them get special handling later: the Jharkhand
     * entry asks for a sub division code, and two entries put the customer mobile into the second
     * command field.
     */
    private final String[] eleProvidersothers = {
            "RAssamPowerDistributionCompanyLtd",
            "AssamPowerDistributionCompanyLtd",
            "BSESRajdhaniPowerLimitedDelhi",
            "BSESYamunaPowerLimitedDelhi",
            "BangaloreElectricitySupplyCompany",
            "CalcuttaElectricitySupplyLtd",
            "ChhattisgarhStateElectricityBoard",
            "ChamundeshwariElectricitySupplyCorpLtd",
            "DakshinHaryanaBijliVitranNigam",
            "DNHPowerDistributionCompanyLimited",
            "EasternPowerDistributionCompanyofAndhraPradeshLimited",
            "GulbargaElectricitySupplyCompanyLimited",
            "HubliElectricitySupplyCompanyLtd",
            "IndiaPowerCorporationLimited",
            "JamshedpurUtilitiesandServicesCompanyLimited",
            "JharkhandBijliVitranNigamLimited",
            "MadhyaPradeshPoorvKshetraVidyutVitaranCompanyLimited-Jabalpur",
            "MeghalayaPowerDistributionCorporationLtd",
            "MadhyaPradeshMadhyaKshetraVidyutVitaranCompany",
            "MadhyaPradeshPaschimKshetraVidyutVitaran",
            "northdelhipowerlimited",
            "NoidaPowerCompanyLimited",
            "NorthBiharPowerDistributionCompanyLtd",
            "ODISHADiscoms",
            "PunjabStatePowerCorporationLtd",
            "SouthernPowerDistributionCompanyofTelanganaLimited",
            "SouthernpowerDistributionCompanyLtdofAndhraPradesh",
            "SouthBiharPowerDistributionCompanyLtd",
            "SNDLNagpur",
            "TripuraStateElectricityCorporationLtd",
            "TamilNaduElectricityBoard",
            "UttarHaryanaBijliVitranNigam",
            "UttarakhandPowerCorporationLimited",
            "UttarPradeshPowerCorpLtd-URBAN",
            "UttarPradeshPowerCorpLtd-RURAL",
            "WestBengalStateElectricity"
    };

    private final Integer[] eleProvidersothersImage = {
            R.drawable.apdcl,
            R.drawable.apdcl,
            R.drawable.bsesrajdhani,
            R.drawable.bsesyamuna,
            R.drawable.bescom,
            R.drawable.cesce,
            R.drawable.chattis,
            R.drawable.cesce,
            R.drawable.dhpvn,
            R.drawable.dnhpdcl,
            R.drawable.apepdcl,
            R.drawable.gescom,
            R.drawable.hescom,
            R.drawable.indiapower,
            R.drawable.jamshedpur,
            R.drawable.jbvnl,
            R.drawable.madhyaele,
            R.drawable.megapower,
            R.drawable.madhyaele,
            R.drawable.madhyaele,
            R.drawable.ndpl,
            R.drawable.noida,
            R.drawable.northbihar,
            R.drawable.odisha,
            R.drawable.pspcl,
            R.drawable.southernpower,
            R.drawable.southernpower,
            R.drawable.southbihar,
            R.drawable.sndl,
            R.drawable.tsecl,
            R.drawable.tneb,
            R.drawable.uhbvn,
            R.drawable.upcl,
            R.drawable.uppcl,
            R.drawable.uppcl,
            R.drawable.wbdcsel,
    };


    /**
     * Opens a full-screen operator grid for a non-electricity bill type. position is a category
     * code (201 gas, 203 water, 204 broadband, 205 postpaid), and custinfo is forwarded so the
     * entry dialog knows which fetch rules to apply.
     */
    protected void methodOperatorSelectHomeUT(String providername, final int position, final String custinfo) {
        viewDialogrHome = new Dialog(conthome);
        Window window = viewDialogrHome.getWindow();
        // Dims the screen behind the grid. The grid is then stretched to full screen once its
        // content is set.
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Must come before setContentView, because a window feature cannot be requested after
        // content is added; doing so throws AndroidRuntimeException.
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = (LayoutInflater) conthome.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(view);
        viewDialogrHome.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();
        TextView texttitle1 = (TextView) view.findViewById(R.id.texttitleoperator);
        GridView gridoperator = (GridView) view.findViewById(R.id.gridoperator);

        texttitle1.setText("" + providername);
        // Each case swaps in a matching name and icon array pair. The names pass through
        // AppUtils.arrayToString and are split on commas, and the result must keep the icon
        // array's length for the grid to pair them by index.
        switch (position) {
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
            // An unknown code changes nothing, so the grid shows whatever operator arrays a
            // previous call left behind.
            default:
                break;
        }
        MenuArrayAdapter menuArrayAdapterGRPS = new MenuArrayAdapter(conthome, menuItemsoperatorHome, mThumbIdsfinaloperatorh, "");
        gridoperator.setAdapter(menuArrayAdapterGRPS);
        menuArrayAdapterGRPS.notifyDataSetChanged();

        // The listener's position parameter hides the category code, so the grid position, not the
        // code, is passed on. The operator grid is not dismissed here and stays open beneath the
        // entry dialog.
        gridoperator.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // Both fields get the tapped name: one is for display in the entry dialog and the
                // other drives every later branch and the command string.
                selectedoperatornameHome = menuItemsoperatorHome[position];
                selectedoperatorshortcdh = menuItemsoperatorHome[position];

                System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);
                getUTDialogHome(selectedoperatorshortcdh, position, custinfo);
            }
        });

    }

    /**
     * Shows the four-state electricity grid. A tap sets selectedMenuIndex to 200 and closes this
     * grid before the state's provider grid opens, so the entry dialog later gets the
     * "Electricity" title and the electricity command formats.
     */
    private void utilityMethodeleState(String s, final int position, final String custinfo) {

        viewDialogrHome = new Dialog(conthome);
        Window window = viewDialogrHome.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = (LayoutInflater) conthome.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(view);
        viewDialogrHome.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();
        TextView texttitle1 = (TextView) view.findViewById(R.id.texttitleoperator);
        GridView gridoperator = (GridView) view.findViewById(R.id.gridoperator);

        texttitle1.setText("Electricity");

        // State labels paired by index with eleImage. The click switch below depends on this order
        // (index 0 Gujarat through 3 Others).
        String[] eleState = {
                "Gujarat",
                "Rajasthan",
                "Maharashtra",
                "Others"};

        Integer[] eleImage = {
                R.drawable.gujarat,
                R.drawable.rajasthan,
                R.drawable.maharastra,
                R.drawable.india

        };

        eleState = AppUtils.arrayToString(eleState).split(",");

        MenuArrayAdapter menuArrayAdapterGRPS = new MenuArrayAdapter(conthome, eleState, eleImage, "");
        gridoperator.setAdapter(menuArrayAdapterGRPS);
        menuArrayAdapterGRPS.notifyDataSetChanged();
        gridoperator.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Maps the tapped index to a state code one higher (0 to 1, 3 to 4), which
                // methodOperatorSelectHomeUTelestate uses to choose its provider arrays. A tap
                // outside 0 to 3 does nothing.
                switch (position) {
                    case 0:
                        // Set before the next grid opens, because getMyDialogHome reads it for the
                        // title when the entry dialog is built.
                        selectedMenuIndex = 200;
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
                }
            }
        });
    }

    /**
     * Opens the provider grid for one electricity state. Codes 1 to 4 select the Gujarat,
     * Rajasthan, Maharashtra or Others arrays, and any other code keeps the previous arrays.
     */
    protected void methodOperatorSelectHomeUTelestate(String s, final int position) {
        viewDialogrHome = new Dialog(conthome);
        Window window = viewDialogrHome.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = (LayoutInflater) conthome.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(view);
        viewDialogrHome.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();
        TextView texttitle1 = (TextView) view.findViewById(R.id.texttitleoperator);
        GridView gridoperator = (GridView) view.findViewById(R.id.gridoperator);

        texttitle1.setText("" + s);
        switch (position) {
            case 1:
                menuItemsoperatorHome = eleProvidersgujaratdd;
                mThumbIdsfinaloperatorh = eleProvidersgujaratImage;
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
        MenuArrayAdapter menuArrayAdapterGRPS = new MenuArrayAdapter(conthome, menuItemsoperatorHome, mThumbIdsfinaloperatorh, "");
        gridoperator.setAdapter(menuArrayAdapterGRPS);
        menuArrayAdapterGRPS.notifyDataSetChanged();

        // The tapped position is passed on as well as the name. In the Gujarat grid it later
        // selects the matching info-service code, and getCommandStringh receives it through
        // getMyDialogHome.
        gridoperator.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                selectedoperatornameHome = menuItemsoperatorHome[position];
                selectedoperatorshortcdh = menuItemsoperatorHome[position];

                System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);
                getUTDialogHomeonlyele(selectedoperatorshortcdh, position);

            }
        });
    }

    /**
     * Builds the electricity entry dialog. Row 1 holds the account field plus a contact icon, rows
     * 2 and 22 hold the operator-specific extra fields, row 3 the customer name, row 5 the
     * customer mobile and row 6 the amount. The Bill Fetch Info button takes one of three fetch
     * paths by operator, and OK goes on through getMyDialogHome's handler.
     */
    private void getUTDialogHomeonlyele(final String selectedoperatorshortcd2, final int position) {
        // myDialog is set here, before any widgets are added, because the OK and Cancel handlers
        // in getMyDialogHome dismiss it through this field.
        myDialog = getMyDialogHome(position);
        myDialog.setCancelable(true);

        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Allows up to 12 digits. The only check before a fetch is that the field is not empty.
        editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

        imgView = getImgView();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);
        // Only the city-spinner provider (Gujarat entry 0) labels the number as a service number;
        // every other provider uses "Account No".
        if (selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")) {
            editText1.setHint("Service No");
        } else {
            editText1.setHint("Account No");
        }
        // The field is added before the icon, so the contact icon sits to the right of the number
        // in the row.
        tableRow1.addView(editText1);
        tableRow1.addView(imgView);
        imgView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the contact picker, which writes the last 10 digits of the chosen number
                // into editText1.
                FetchFromContact(editText1);
            }
        });

        // Both optional rows are cleared first, so each provider starts from empty rows and only
        // its own branch below adds views.
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
        tableRow2.removeAllViews();
        TableRow tableRow22 = (TableRow) myDialog.findViewById(R.id.tableRow22my);
        tableRow22.removeAllViews();
        if (selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")) {
            tableRow2.removeAllViews();
            tableRow22.removeAllViews();
            // Spinner provider: row 2 gets a city spinner built from the four-city arrays, and row
            // 22 stays empty.
            commonSpinnercirclehd = getSpinnerCircle(cityarray, cityarrayImages);
            tableRow2.addView(commonSpinnercirclehd);

        } else if (selectedoperatorshortcd2.equalsIgnoreCase("MSEDCLimited")
                || selectedoperatorshortcd2.equalsIgnoreCase("RelianceEnergyMumbai")) {
            // Maharashtra entry 0: Cycle goes into editText3 in row 2 and Billing Unit into
            // editText4 in row 22. getCommandStringh reads these as circle and accountno.
            tableRow2.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Cycle");
            tableRow2.addView(editText3);
            tableRow22.removeAllViews();
            editText4 = getEditText4();
            editText4.setInputType(InputType.TYPE_CLASS_TEXT);
            editText4.setHint("Billing Unit");
            tableRow22.addView(editText4);

        } else if (selectedoperatorshortcd2.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
            // Maharashtra entry 2: only a Cycle field, in row 2.
            tableRow2.removeAllViews();
            tableRow22.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Cycle");
            tableRow2.addView(editText3);

        } else if (selectedoperatorshortcd2.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
            // Jharkhand entry: editText3 carries the sub division code in row 2, and the same
            // field is later read as Option1 and as the command's circle part.
            tableRow2.removeAllViews();
            tableRow22.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Sub Division Code");
            tableRow2.addView(editText3);
        }

        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow3my);
        // Read by getCommandStringh as "city" with spaces turned into underscores, and overwritten
        // with the customer name when a bill fetch succeeds.
        editText5 = getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_TEXT);
        editText5.setHint("Cust Name");
        tableRow3.addView(editText5);

        TableRow tableRow5 = (TableRow) myDialog.findViewById(R.id.tableRow5my);
        // Limited to 10 digits. getCommandStringh reads it as "billtype" and puts it into the
        // fifth dash-separated part of the command.
        editText6 = getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        editText6.setHint("Cust Mobile No");
        tableRow5.addView(editText6);

        TableRow tableRow6 = (TableRow) myDialog.findViewById(R.id.tableRow6my);
        // Up to 8 digits. The bill-fetch handlers fill it with the fetched amount, and
        // getCommandStringh reads it as value2.
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        editText2.setHint("Amount");
        tableRow6.addView(editText2);

        // The shared layout's offer button is reused as the bill-fetch trigger for every
        // electricity provider.
        Button btnBsnlInfo = (Button) myDialog.findViewById(R.id.BTN_dthroffer);
        btnBsnlInfo.setVisibility(View.VISIBLE);
        btnBsnlInfo.setText("Bill Fetch Info");
        btnBsnlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here. A single digit passes and is sent as it is.
                String accno = editText1.getText().toString().trim();
                if (accno.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                    return;
                }

                // Three fetch paths: the spinner provider and Gujarat entries 1 to 5 call the info
                // lookup with an operator code, and every other provider calls the bill fetch with
                // up to two options taken from the extra fields.
                if (selectedoperatorshortcd2.equalsIgnoreCase("TorrentPower")) {

                    // The spinner always has a selection once its adapter has items, so the length
                    // check only catches an item whose text is empty.
                    String circle = commonSpinnercirclehd.getSelectedItem().toString();
                    if (circle.length() <= 0) {
                        Toast.makeText(getActivity(), "Invalid City Name.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String circlevalue = "";
                    // Each of the four cities maps to a fixed operator code placed URL-encoded
                    // into <optr>. A city outside the four leaves circlevalue empty, and that
                    // empty text is then requested.
                    if (circle.equalsIgnoreCase("Agra")) {
                        circlevalue = ELECTRICITY_INFO.replaceAll("<mobi>", accno).replaceAll("<optr>", URLEncoder.encode("TORRENTAGRA"));
                    } else if (circle.equalsIgnoreCase("Ahmedabad")) {
                        circlevalue = ELECTRICITY_INFO.replaceAll("<mobi>", accno).replaceAll("<optr>", URLEncoder.encode("TORRENTAHME"));
                    } else if (circle.equalsIgnoreCase("Bhiwandi")) {
                        circlevalue = ELECTRICITY_INFO.replaceAll("<mobi>", accno).replaceAll("<optr>", URLEncoder.encode("TORRENTBHIVA"));
                    } else if (circle.equalsIgnoreCase("Surat")) {
                        circlevalue = ELECTRICITY_INFO.replaceAll("<mobi>", accno).replaceAll("<optr>", URLEncoder.encode("TORRENTSURAT"));
                    }


                    // Shown before the thread starts and dismissed only inside the handler, so it
                    // covers the whole network wait.
                    Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    String parameter22 = circlevalue;
                    // Anonymous Thread subclass. resp carries the body from run() to the handler.
                    // The handler field is initialised while the thread object is constructed,
                    // which happens on the UI thread inside onClick, so handleMessage runs on the
                    // main looper and may touch views.
                    Thread cThread = new Thread() {
                        private String resp = "";
                        // Taken from the global Message pool. what is set to 2 inside run and
                        // checked by the handler. The message is sent exactly once, after the
                        // try/catch, whether or not the request failed.
                        Message grpresp = Message.obtain();

                        public void run() {
                            try {
                                grpresp.what = 2;
                                // Any exception, including a network failure, is caught below.
                                // resp is then reset to empty, and the handler turns that into the
                                // "Customer Info Not Available" toast.
                                resp = CustomHttpClient.executeHttpGet(parameter22);
                                System.out.println("oper==" + resp);
                                Bundle bundlesettext = new Bundle();
                                bundlesettext.putString("text", "");
                                grpresp.setData(bundlesettext);
                            } catch (Exception e) {
                                Bundle bundlesettext = new Bundle();
                                bundlesettext.putString("text", "");
                                grpresp.setData(bundlesettext);
                                e.printStackTrace();
                                resp = "";
                            }
                            // Hands control back to the UI thread. The handler reads resp, which
                            // this thread wrote before sending.
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                        private Handler grpmessageHandler2 = new Handler() {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what == 2) {
                                    // When the fragment is no longer attached, the handler returns
                                    // before touching any dialog or toast, because getActivity()
                                    // would be null for them.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    progressDialog.dismiss();
                                    if (!resp.equalsIgnoreCase("")) {
                                        try {
                                            // The response is a single JSON object. Wrapping it in
                                            // brackets lets it be read as an array of one element,
                                            // so the loop below runs once.
                                            resp = "[" + resp + "]";
                                            JSONArray mainarray = new JSONArray(resp);
                                            for (int mainarrayi = 0; mainarrayi < mainarray.length(); mainarrayi++) {
                                                JSONObject mainarrayjso = mainarray.getJSONObject(mainarrayi);
                                                String tel = mainarrayjso.getString("tel").trim();
                                                String operatorbill = mainarrayjso.getString("operator").trim();
                                                String records = mainarrayjso.getString("records").trim();
                                                String status1 = mainarrayjso.getString("status").trim();

                                                // Only a status of "1" reads the records. Any other
                                                // status shows the not-available toast, and a
                                                // missing key throws into the catch with the same
                                                // toast.
                                                if (status1.trim().equalsIgnoreCase("1")) {
                                                    // records arrives as a string holding a JSON array.
                                                    // If it is not an array, parsing throws and the
                                                    // outer catch shows the toast.
                                                    JSONArray recordsarray = new JSONArray(records);
                                                    for (int recordsarrayi = 0; recordsarrayi < recordsarray.length(); recordsarrayi++) {
                                                        JSONObject recordsarrayjso = recordsarray.getJSONObject(recordsarrayi);
                                                        String billamount = recordsarrayjso.getString("Billamount").trim();
                                                        System.out.println("Balance1==" + billamount);
                                                        String customerName = recordsarrayjso.getString("CustomerName").trim();
                                                        String duedate = recordsarrayjso.getString("Duedate").trim();
                                                        String Billdate = recordsarrayjso.getString("Billdate").trim();
                                                        // A separate dialog is opened for every record, so
                                                        // several records stack dialogs. Each record also
                                                        // overwrites the name and amount fields, leaving the
                                                        // last record's values in place.
                                                        final Dialog dialog = new Dialog(getActivity());
                                                        Window window = dialog.getWindow();
                                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        dialog.setContentView(R.layout.dthcustinfodialog);
                                                        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                                        dialog.setCancelable(true);

                                                        TextView textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                        TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                        TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                        TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                        TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                        TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                        TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                        TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                        Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);
                                                        textcustinfottl.setText("Electricity Customer Info");
                                                        textdthoperator.setText(tel + " - " + operatorbill);
                                                        textdthcustname.setText("Name : " + customerName);
                                                        textdthstatus.setText("");
                                                        textdthmonthrech.setText("Bill Amount : " + billamount.replace("\\u00a0", "").trim());
                                                        System.out.println("text==" + billamount.replace("\\u00a0", "").trim());
                                                        textdthbalance.setText("Bill Date : " + Billdate);
                                                        textdthplan.setText("Due Date : " + duedate);
                                                        textdthnextrech.setText("");

                                                        // Copies the fetched name into the entry dialog,
                                                        // which is the value later sent as the command's
                                                        // name part.
                                                        editText5.setText("" + customerName.trim());
                                                        // Removes spaces, commas and "Rs.", then trims
                                                        // horizontal whitespace at both ends. For example,
                                                        // "Rs. 1,234.40" becomes "1234.40".
                                                        String amttext = "" + billamount.replace("\\u00a0", "").replace(" ", "").replace(",", "").replace("Rs.", "").trim().replaceAll("(^\\h*)|(\\h*$)", "");
                                                        try {
                                                            // Rounds up to a whole amount, because the amount
                                                            // field takes digits only. "1234.40" becomes 1235,
                                                            // and text that does not parse as a double is copied
                                                            // unchanged.
                                                            int i = (int) Math.ceil(Double.parseDouble(amttext));
                                                            editText2.setText("" + i);
                                                        } catch (Exception e) {
                                                            editText2.setText(amttext);
                                                        }
                                                        System.out.println("amttext==" + amttext);
                                                        textdthcustclose.setOnClickListener(new OnClickListener() {
                                                            @Override
                                                            public void onClick(View arg0) {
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
                                }
                            }
                        };

                    };
                    // Starts the request. The click handler returns at once while the progress
                    // dialog stays up until the handler runs.
                    cThread.start();
                } else if (selectedoperatorshortcd2.equalsIgnoreCase("UttarGujaratVijCompanyLimited")
                        || selectedoperatorshortcd2.equalsIgnoreCase("DakshinGujaratVijCompanyLimited")
                        || selectedoperatorshortcd2.equalsIgnoreCase("MadhyaGujaratVijCompanyLimited")
                        || selectedoperatorshortcd2.equalsIgnoreCase("PaschimGujaratVijCompanyLimited")
                        || selectedoperatorshortcd2.equalsIgnoreCase("DamanandDiuElectricityDepartment")) {


                    // position is the tap index in the Gujarat grid (1 to 5 on this path), so the
                    // code comes from the same slot of the parallel short-code array. Position 1,
                    // for example, gives the second code.
                    String eleproviderhpf = eleProvidersgujaratbbmplaninfo[position];
                    // Same info-lookup template as the spinner path, but the operator code comes
                    // from the array instead of the city.
                    String baseURL22 = ELECTRICITY_INFO.replaceAll("<mobi>", accno).replaceAll("<optr>", URLEncoder.encode(eleproviderhpf));

                    // Same worker-thread and Handler pattern as the city path, including the
                    // status "1" check, the record dialogs and the round-up of the amount.
                    Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    Thread cThread = new Thread() {
                        private String resp = "";
                        Message grpresp = Message.obtain();

                        public void run() {
                            try {
                                grpresp.what = 2;
                                resp = CustomHttpClient.executeHttpGet(baseURL22);
                                System.out.println("oper==" + resp);
                                Bundle bundlesettext = new Bundle();
                                bundlesettext.putString("text", "");
                                grpresp.setData(bundlesettext);
                            } catch (Exception e) {
                                Bundle bundlesettext = new Bundle();
                                bundlesettext.putString("text", "");
                                grpresp.setData(bundlesettext);
                                e.printStackTrace();
                                resp = "";
                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                        private Handler grpmessageHandler2 = new Handler() {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what == 2) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    progressDialog.dismiss();
                                    if (!resp.equalsIgnoreCase("")) {
                                        try {
                                            resp = "[" + resp + "]";
                                            JSONArray mainarray = new JSONArray(resp);
                                            for (int mainarrayi = 0; mainarrayi < mainarray.length(); mainarrayi++) {
                                                JSONObject mainarrayjso = mainarray.getJSONObject(mainarrayi);
                                                String tel = mainarrayjso.getString("tel").trim();
                                                String operatorbill = mainarrayjso.getString("operator").trim();
                                                String records = mainarrayjso.getString("records").trim();
                                                String status1 = mainarrayjso.getString("status").trim();

                                                if (status1.trim().equalsIgnoreCase("1")) {
                                                    JSONArray recordsarray = new JSONArray(records);
                                                    for (int recordsarrayi = 0; recordsarrayi < recordsarray.length(); recordsarrayi++) {
                                                        JSONObject recordsarrayjso = recordsarray.getJSONObject(recordsarrayi);
                                                        String billamount = recordsarrayjso.getString("Billamount").trim();
                                                        System.out.println("Balance1==" + billamount);
                                                        String customerName = recordsarrayjso.getString("CustomerName").trim();
                                                        String duedate = recordsarrayjso.getString("Duedate").trim();
                                                        String Billdate = recordsarrayjso.getString("Billdate").trim();
                                                        final Dialog dialog = new Dialog(getActivity());
                                                        Window window = dialog.getWindow();
                                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        dialog.setContentView(R.layout.dthcustinfodialog);
                                                        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                                        dialog.setCancelable(true);

                                                        TextView textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                        TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                        TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                        TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                        TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                        TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                        TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                        TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                        Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);
                                                        textcustinfottl.setText("Electricity Customer Info");
                                                        textdthoperator.setText(tel + " - " + operatorbill);
                                                        textdthcustname.setText("Name : " + customerName);
                                                        textdthstatus.setText("");
                                                        textdthmonthrech.setText("Bill Amount : " + billamount.replace("\\u00a0", "").trim());
                                                        System.out.println("text==" + billamount.replace("\\u00a0", "").trim());
                                                        textdthbalance.setText("Bill Date : " + Billdate);
                                                        textdthplan.setText("Due Date : " + duedate);
                                                        textdthnextrech.setText("");

                                                        editText5.setText("" + customerName.trim());
                                                        String amttext = "" + billamount.replace("\\u00a0", "").replace(" ", "").replace(",", "").replace("Rs.", "").trim().replaceAll("(^\\h*)|(\\h*$)", "");
                                                        try {
                                                            int i = (int) Math.ceil(Double.parseDouble(amttext));
                                                            editText2.setText("" + i);
                                                        } catch (Exception e) {
                                                            editText2.setText(amttext);
                                                        }
                                                        System.out.println("amttext==" + amttext);
                                                        textdthcustclose.setOnClickListener(new OnClickListener() {
                                                            @Override
                                                            public void onClick(View arg0) {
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
                                }
                            }
                        };

                    };
                    cThread.start();
                } else {
                    // Bill-fetch path. Both options default to empty, and only the three providers
                    // with extra fields fill them, each after checking that its field is not
                    // empty.
                    String billFetchOption1 = "";
                    String billFetchOption2 = "";
                    // Maharashtra entry 0 needs both extra fields. Cycle becomes Option1 and
                    // Billing Unit becomes Option2.
                    if (selectedoperatorshortcd2.equalsIgnoreCase("MSEDCLimited")) {
                        String cyclenumber = editText3.getText().toString().trim();
                        String billingunit = editText4.getText().toString().trim();

                        if (cyclenumber.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (billingunit.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Bill Unit.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        billFetchOption1 = cyclenumber;
                        billFetchOption2 = billingunit;
                    } else if (selectedoperatorshortcd2.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
                        // editText3 here is the Cycle field built for this provider when the
                        // dialog opened.
                        String cyclenumber = editText3.getText().toString().trim();
                        if (cyclenumber.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        billFetchOption1 = cyclenumber;
                    } else if (selectedoperatorshortcd2.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
                        // For the Jharkhand entry, the same editText3 holds the sub division code,
                        // so the value goes out as Option1.
                        String cyclenumber = editText3.getText().toString().trim();
                        if (cyclenumber.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Sub Division Number.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        billFetchOption1 = cyclenumber;
                    }
                    // Fills the template in order. For example, operator "X", account "123" and no
                    // options give ServiceType=BP, ServiceName=X, AccountNumber=123 and empty
                    // Option1 and Option2. The operator name is not encoded.
                    String billfetchurlfinal = UT_BBPS_BILL_FATCH.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2)
                            .replaceAll("<accno>", accno).replaceAll("<op1>", billFetchOption1).replaceAll("<op2>", billFetchOption2);
                    PreferenceManager.getDefaultSharedPreferences(getActivity());

                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    // Copied into a final local so that the anonymous Thread can capture it.
                    final String finalUrl = billfetchurlfinal;
                    Thread cThread = new Thread() {
                        private String resp = "";
                        Message grpresp = Message.obtain();

                        public void run() {
                            try {
                                grpresp.what = 2;
                                resp = CustomHttpClient.executeHttpGet(finalUrl);
                                System.out.println("oper==" + resp);
                                Bundle bundlesettext = new Bundle();
                                bundlesettext.putString("text", "");
                                grpresp.setData(bundlesettext);
                            } catch (Exception e) {
                                Bundle bundlesettext = new Bundle();
                                bundlesettext.putString("text", "");
                                grpresp.setData(bundlesettext);
                                e.printStackTrace();
                                resp = "";
                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                        private Handler grpmessageHandler2 = new Handler() {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what == 2) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    progressDialog.dismiss();
                                    if (!resp.equalsIgnoreCase("")) {
                                        try {
                                            resp = "[" + resp + "]";
                                            // The bill fetch reply also arrives as a single
                                            // object, wrapped here to loop once. This path has no
                                            // status check and reads only the "Message" key.
                                            JSONArray mainarray = new JSONArray(resp);
                                            for (int mainarrayi = 0; mainarrayi < mainarray.length(); mainarrayi++) {
                                                JSONObject mainarrayjso = mainarray.getJSONObject(mainarrayi);
                                                // "<a><b>..." becomes "a,b,...": amount, bill no, bill date, due date, outstanding, partial pay, name
                                                String Message = mainarrayjso.getString("Message").trim().replace("<", "").replace(">", ",").trim();
                                                // Drops the trailing comma left by the last '>'. An
                                                // empty Message makes substring(0, -1) throw, which
                                                // the outer catch turns into the not-available
                                                // toast.
                                                Message = Message.substring(0, Message.length() - 1).trim();

                                                String billamount = "";
                                                String billno = "";
                                                String billdate = "";
                                                String duedate = "";
                                                String outstandingamount = "";
                                                String patialpayment = "";
                                                String customerName = "";
                                                // Seven comma-separated parts are expected in a
                                                // fixed order. With fewer parts, the index error is
                                                // swallowed, so the fields read so far keep their
                                                // values and the rest stay empty.
                                                try {
                                                    String stateNames[] = Message.split(",");
                                                    billamount = "" + stateNames[0].trim();
                                                    // Cuts everything after the last dot instead of
                                                    // rounding. For example,
                                                    // "<1200.50><B12><d1><d2><0><Y><N>" gives billamount
                                                    // "1200", where the info-lookup path would round up
                                                    // to 1201.
                                                    if (billamount.contains(".")) {
                                                        billamount = billamount.substring(0, billamount.lastIndexOf(".")).trim();
                                                    }
                                                    billno = "" + stateNames[1].trim();
                                                    billdate = "" + stateNames[2].trim();
                                                    duedate = "" + stateNames[3].trim();
                                                    outstandingamount = "" + stateNames[4].trim();
                                                    patialpayment = "" + stateNames[5].trim();
                                                    customerName = "" + stateNames[6].trim();
                                                } catch (Exception e) {
                                                }

                                                // One dialog per reply. Because the reply is wrapped
                                                // as a single element, exactly one dialog opens on
                                                // success.
                                                final Dialog dialog = new Dialog(getActivity());
                                                Window window = dialog.getWindow();
                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                dialog.setContentView(R.layout.dthcustinfodialog);
                                                dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                                dialog.setCancelable(true);

                                                TextView textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);
                                                textcustinfottl.setText("Customer Info");
                                                // This path shows the operator name itself, since
                                                // the reply carries no tel or operator fields.
                                                textdthoperator.setText(selectedoperatorshortcd2);
                                                textdthcustname.setText("Cust Name : " + customerName);
                                                textdthstatus.setText("Bill No : " + billno + "\n" + "Patial Pay : " + patialpayment);
                                                textdthmonthrech.setText("Bill Amount : " + billamount);
                                                textdthbalance.setText("Bill Date : " + billdate);
                                                textdthplan.setText("Due Date : " + duedate);
                                                textdthnextrech.setText("Outstanding Amount : " + outstandingamount);

                                                // Puts the whole-number amount into the amount
                                                // field, ready for the command built when OK is
                                                // pressed.
                                                editText2.setText("" + billamount);
                                                textdthcustclose.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View arg0) {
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
                                }
                            }
                        };

                    };
                    cThread.start();

                }
            }
        });

        // Shown last, after every row and listener is in place. The fetch button works only while
        // this dialog is open.
        myDialog.show();
    }

    /**
     * Builds the entry dialog for gas, water, broadband and postpaid. custinfo ("gas", "wat",
     * "bro" or "pp") picks the number label and the bill-fetch rules, and the operator name
     * decides the extra Bill Group field and the postpaid info button.
     */
    private void getUTDialogHome(String selectedoperatorshortcd2, final int position, final String custinfo) {
        myDialog = getMyDialogHome(position);
        myDialog.setCancelable(true);

        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

        imgView = getImgView();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);
        // Only "pp" labels the first field as a mobile number; the other categories use "Account
        // No".
        if (custinfo.equalsIgnoreCase("pp")) {
            editText1.setHint("Mobile No");
        } else {
            editText1.setHint("Account No");
        }
        tableRow1.addView(editText1);
        tableRow1.addView(imgView);
        imgView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                FetchFromContact(editText1);
            }
        });

        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
        tableRow2.removeAllViews();
        // Only gas entry 0 gets the Bill Group field, in editText3. getCommandStringh reads it as
        // circle when selectedMenuIndex is 201.
        if (selectedoperatorshortcd2.equalsIgnoreCase("MahanagarGas")) {
            tableRow2.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Bill Group");
            tableRow2.addView(editText3);
        }

        // The rows differ from the electricity dialog: here row 22 holds the name, row 3 the
        // mobile and row 5 the amount.
        TableRow tableRow22 = (TableRow) myDialog.findViewById(R.id.tableRow22my);
        editText5 = getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_TEXT);
        editText5.setHint("Cust Name");
        tableRow22.addView(editText5);

        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow3my);
        editText6 = getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        editText6.setHint("Cust Mobile No");
        tableRow3.addView(editText6);

        TableRow tableRow5 = (TableRow) myDialog.findViewById(R.id.tableRow5my);
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        editText2.setHint("Amount");
        tableRow5.addView(editText2);

        Button btnBsnlInfo = (Button) myDialog.findViewById(R.id.BTN_bsnlinfo);
        Button btnBSNLValidity = (Button) myDialog.findViewById(R.id.BTN_bsnlvalidity);
        // The info button appears only for the operator whose name matches
        // postpaidProviderArray[4]. The validity button is hidden in both branches.
        if (selectedoperatorshortcd2.equalsIgnoreCase("BSNL")) {
            btnBsnlInfo.setVisibility(View.VISIBLE);
            btnBSNLValidity.setVisibility(View.GONE);
        } else {
            btnBsnlInfo.setVisibility(View.GONE);
            btnBSNLValidity.setVisibility(View.GONE);
        }
        btnBsnlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileno = "";
                mobileno = editText1.getText().toString().trim();
                // Requires exactly 10 characters. Because the field is number-only, that means 10
                // digits.
                if (mobileno.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                    return;
                }

                // Hands the checked number to the postpaid lookup, which shows each returned
                // description in an info dialog.
                getBSNLpostpaid(mobileno);

            }
        });
        // The bill fetch button is shown for every operator in these categories.
        Button btnGASInfo = (Button) myDialog.findViewById(R.id.BTN_dthroffer);
        btnGASInfo.setText("Bill Fetch Info");
        btnGASInfo.setVisibility(View.VISIBLE);
        btnGASInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String accno = "", billnumber = "";
                accno = editText1.getText().toString().trim();
                if (accno.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                    return;
                }

                String billFetchOption1;
                String billFetchOption2;
                String billfetchurlfinal = "";
                // custinfo picks the URL rules. Gas entry 0 sends its Bill Group as Option1, and
                // every other case sends both options empty. An unknown code shows a toast and
                // sends nothing.
                if (custinfo.equalsIgnoreCase("gas")) {
                    if (selectedoperatorshortcd2.equalsIgnoreCase("MahanagarGas")) {
                        billnumber = editText3.getText().toString().trim();
                        // A Bill Group is required for gas entry 0 alone, and the fetch stops here
                        // when it is empty.
                        if (billnumber.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Bill Group.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        billFetchOption1 = billnumber.trim();
                        billFetchOption2 = "";

                        billfetchurlfinal = UT_BBPS_BILL_FATCH.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2)
                                .replaceAll("<accno>", accno).replaceAll("<op1>", billFetchOption1).replaceAll("<op2>", billFetchOption2);
                    } else {
                        billFetchOption1 = "";
                        billFetchOption2 = "";
                        billfetchurlfinal = UT_BBPS_BILL_FATCH.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2)
                                .replaceAll("<accno>", accno).replaceAll("<op1>", billFetchOption1).replaceAll("<op2>", billFetchOption2);
                    }

                } else if (custinfo.equalsIgnoreCase("wat")) {
                    billFetchOption1 = "";
                    billFetchOption2 = "";
                    billfetchurlfinal = UT_BBPS_BILL_FATCH.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2)
                            .replaceAll("<accno>", accno).replaceAll("<op1>", billFetchOption1).replaceAll("<op2>", billFetchOption2);
                } else if (custinfo.equalsIgnoreCase("bro")) {
                    billFetchOption1 = "";
                    billFetchOption2 = "";
                    billfetchurlfinal = UT_BBPS_BILL_FATCH.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2)
                            .replaceAll("<accno>", accno).replaceAll("<op1>", billFetchOption1).replaceAll("<op2>", billFetchOption2);
                } else if (custinfo.equalsIgnoreCase("pp")) {
                    billFetchOption1 = "";
                    billFetchOption2 = "";
                    billfetchurlfinal = UT_BBPS_BILL_FATCH.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", selectedoperatorshortcd2)
                            .replaceAll("<accno>", accno).replaceAll("<op1>", billFetchOption1).replaceAll("<op2>", billFetchOption2);
                } else {
                    // Reached only when custinfo is none of the four codes, so no URL is built.
                    Toast.makeText(getActivity(), "Customer Info not available for " + selectedoperatorshortcd2, Toast.LENGTH_LONG).show();
                    return;
                }
                PreferenceManager.getDefaultSharedPreferences(getActivity());
                System.out.println("billfetchurlfinal==" + billfetchurlfinal);
                // Same worker-thread and Handler pattern as the electricity bill fetch, and the
                // same Message layout is parsed below.
                Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                String finalUrl = billfetchurlfinal;
                Thread cThread = new Thread() {
                    private String resp = "";
                    Message grpresp = Message.obtain();

                    public void run() {
                        try {
                            grpresp.what = 2;
                            resp = CustomHttpClient.executeHttpGet(finalUrl);
                            System.out.println("oper==" + resp);
                            Bundle bundlesettext = new Bundle();
                            bundlesettext.putString("text", "");
                            grpresp.setData(bundlesettext);
                        } catch (Exception e) {
                            Bundle bundlesettext = new Bundle();
                            bundlesettext.putString("text", "");
                            grpresp.setData(bundlesettext);
                            e.printStackTrace();
                            resp = "";
                        }
                        grpmessageHandler2.sendMessage(grpresp);
                    }
                    private Handler grpmessageHandler2 = new Handler() {

                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 2) {
                                if (getActivity() == null) {
                                    return;
                                }
                                progressDialog.dismiss();
                                if (!resp.equalsIgnoreCase("")) {
                                    try {
                                        resp = "[" + resp + "]";
                                        JSONArray mainarray = new JSONArray(resp);
                                        for (int mainarrayi = 0; mainarrayi < mainarray.length(); mainarrayi++) {
                                            JSONObject mainarrayjso = mainarray.getJSONObject(mainarrayi);
                                            // "<a><b>..." becomes "a,b,...": amount, bill no, bill date, due date, outstanding, partial pay, name
                                            String Message = mainarrayjso.getString("Message").trim().replace("<", "").replace(">", ",").trim();
                                            // Same trailing-comma removal as the electricity bill
                                            // fetch, so an empty Message throws into the
                                            // not-available toast.
                                            Message = Message.substring(0, Message.length() - 1).trim();

                                            String billamount = "";
                                            String billno = "";
                                            String billdate = "";
                                            String duedate = "";
                                            String outstandingamount = "";
                                            String patialpayment = "";
                                            String customerName = "";
                                            // Same seven-part order and error swallowing as in the
                                            // electricity dialog. For example,
                                            // "1200.50,B12,d1,d2,0,Y,N" gives amount 1200, bill no
                                            // B12, bill date d1, due date d2, outstanding 0,
                                            // partial pay Y and name N.
                                            try {
                                                String stateNames[] = Message.split(",");
                                                billamount = "" + stateNames[0].trim();
                                                if (billamount.contains(".")) {
                                                    billamount = billamount.substring(0, billamount.lastIndexOf(".")).trim();
                                                }
                                                billno = "" + stateNames[1].trim();
                                                billdate = "" + stateNames[2].trim();
                                                duedate = "" + stateNames[3].trim();
                                                outstandingamount = "" + stateNames[4].trim();
                                                patialpayment = "" + stateNames[5].trim();
                                                customerName = "" + stateNames[6].trim();
                                            } catch (Exception e) {
                                            }

                                            final Dialog dialog = new Dialog(getActivity());
                                            Window window = dialog.getWindow();
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.dthcustinfodialog);
                                            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                            dialog.setCancelable(true);

                                            TextView textcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                            TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                            TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                            TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                            TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                            TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                            TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                            TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                            Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);
                                            textcustinfottl.setText("Customer Info");
                                            textdthoperator.setText(selectedoperatorshortcd2);
                                            textdthcustname.setText("Cust Name : " + customerName);
                                            textdthstatus.setText("Bill No : " + billno + "\n" + "Patial Pay : " + patialpayment);
                                            textdthmonthrech.setText("Bill Amount : " + billamount);
                                            textdthbalance.setText("Bill Date : " + billdate);
                                            textdthplan.setText("Due Date : " + duedate);
                                            textdthnextrech.setText("Outstanding Amount : " + outstandingamount);

                                            // Fills the amount field so that the OK button's
                                            // command carries the fetched amount.
                                            editText2.setText("" + billamount);
                                            textdthcustclose.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View arg0) {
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
                            }
                        }
                    };

                };
                cThread.start();

            }
        });
        // Shown after all listeners are attached.
        myDialog.show();
    }

    /**
     * Creates the shared entry dialog: title by selectedMenuIndex, provider name, and OK and
     * Cancel. OK builds the command for postion and moves to the confirm dialog. Callers store the
     * result in myDialog, which the button handlers dismiss.
     */
    private Dialog getMyDialogHome(final int postion) {

        final Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mydialog1);
        // Full width with wrap-content height, unlike the full-screen operator grids.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        TextView textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle);
        // Codes 200 to 205 map to fixed titles. No title is defined for 202.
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

            // Any index outside the named codes reads its title from menuItemsHome.
            textViewtitle.setText(menuItemsHome[selectedMenuIndex]);
        }
        textViewProvider = (TextView) dialog.findViewById(R.id.textViewProvider);
        textViewProvider.setText(selectedoperatornameHome);

        // Both builders call setCancelable(true) right after this returns, so Back closes the
        // entry dialog in practice.
        dialog.setCancelable(false);
        Button button = (Button) dialog.findViewById(R.id.BTN_OK);
        button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                String mesg = "";
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // The user type is read again on each click, so a change stored while the dialog
                // is open takes effect.
                String usertype = sp.getString("", "Unknown");
                // The PIN-change path applies only to type FOS with menu index 4. Here editText1
                // holds the old PIN, compared with AppUtils.RECHARGE_REQUEST_PIN without regard to
                // case, and editText2 holds the new one.
                if (usertype.equalsIgnoreCase("FOS") && selectedMenuIndex == 4) {
                    String oldpin = editText1.getText().toString().trim();
                    String newpin = editText2.getText().toString().trim();

                    if (!AppUtils.RECHARGE_REQUEST_PIN.equalsIgnoreCase(oldpin)) {
                        Toast.makeText(getActivity(), "Old Pin wrong.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (newpin.length() <= 0) {
                        Toast.makeText(getActivity(), "Invalid New Pin.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Both branches build the command the same way. The FOS branch only adds the
                    // two PIN checks first.
                    mesg = getCommandStringh(postion);
                } else {
                    mesg = getCommandStringh(postion);
                }
                // The command is built before the dialog closes. getCommandStringh also clears
                // editText1 and editText2 through reset, so the entry fields are empty if the
                // dialog reappears.
                createConfirmDialog(mesg);
                // Dismisses whatever myDialog holds, which is this dialog only because the caller
                // stored it there.
                myDialog.dismiss();
            }
        });
        final Button cancel_dialog = (Button) dialog.findViewById(R.id.BTN_CANCEL);
        cancel_dialog.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Replaces editText1 with a fresh bold 20dip widget and returns it, so the field and the
     * return value are the same object.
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
     * Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the extra, name and mobile fields use 18sp, while
     * fields 1 and 2 use 20dip.
     */
    private EditText getEditText3() {
        editText3 = new EditText(getActivity());
        editText3.setMaxLines(1);
        editText3.setTextSize(2, 18);
        return editText3;
    }

    private EditText getEditText5() {
        editText5 = new EditText(getActivity());
        editText5.setMaxLines(1);
        editText5.setTextSize(2, 18);
        return editText5;
    }

    private EditText getEditText6() {
        editText6 = new EditText(getActivity());
        editText6.setMaxLines(1);
        editText6.setTextSize(2, 18);
        return editText6;
    }

    private EditText getEditText4() {
        editText4 = new EditText(getActivity());
        editText4.setMaxLines(1);
        editText4.setTextSize(2, 18);
        return editText4;
    }

    /**
     * A new phone-book icon each time. The caller attaches the contact picker to it.
     */
    private ImageView getImgView() {
        imgView = new ImageView(getActivity());
        imgView.setImageResource(R.drawable.ic_phonebooks);
        return imgView;
    }

    /**
     * Looks up postpaid details for a 10-digit number on a worker thread and shows each returned
     * description in an info dialog. It uses the same Thread-plus-Handler pattern as the bill
     * fetches, with the Handler created on the calling UI thread.
     */
    private void getBSNLpostpaid(final String mobileno) {

        // Only the number is filled in. The operator part of the template is fixed.
        String postpaidbsnl = BSNL_POSTPAID.replaceAll("<mobi>", mobileno);
        Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread cThread = new Thread() {
            private String resp = "";
            Message grpresp = Message.obtain();

            public void run() {
                try {
                    grpresp.what = 2;
                    System.out.println("oper==" + postpaidbsnl);
                    resp = CustomHttpClient.executeHttpGet(postpaidbsnl);
                    System.out.println("oper==" + resp);
                    Bundle bundlesettext = new Bundle();
                    bundlesettext.putString("text", "");
                    grpresp.setData(bundlesettext);

                } catch (Exception e) {
                    Bundle bundlesettext = new Bundle();
                    bundlesettext.putString("text", "");
                    grpresp.setData(bundlesettext);
                    e.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                // Wraps the single reply object so that it is read as an array of
                                // one.
                                resp = "[" + resp + "]";
                                JSONArray mainarray = new JSONArray(resp);
                                for (int mainarrayi = 0; mainarrayi < mainarray.length(); mainarrayi++) {
                                    JSONObject mainarrayjso = mainarray.getJSONObject(mainarrayi);
                                    String tel = mainarrayjso.getString("tel").trim();
                                    String operatorbill = mainarrayjso.getString("operator").trim();
                                    String records = mainarrayjso.getString("records").trim();
                                    // records may arrive as a single object or as an array. Text
                                    // without '[' is wrapped, so '{"desc":"x"}' becomes
                                    // '[{"desc":"x"}]' and loops once.
                                    if (!records.contains("[")) {
                                        records = "[" + records + "]";
                                    }
                                    JSONArray recordsarray = new JSONArray(records);

                                    for (int recordsarrayi = 0; recordsarrayi < recordsarray.length(); recordsarrayi++) {
                                        JSONObject recordsarrayjso = recordsarray.getJSONObject(recordsarrayi);
                                        String desc = recordsarrayjso.getString("desc").trim();

                                        // Three header lines and the description. An info dialog
                                        // is opened for every record, so several records stack
                                        // dialogs.
                                        String message = "BSNL Postpaid" + "\n" + mobileno + "\n" + "Desc :" + "\n" + desc;
                                        getInfoDialog(message);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Uses conthome rather than getActivity() as the toast Context.
                                Toast.makeText(conthome, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(conthome, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        };
        cThread.start();
    }

    /**
     * Opens a searchable full-screen list of every phone number in the contacts provider. Picking
     * a row writes that number's last 10 digits into TXT and closes the list. The return value is
     * cnumber22 as it stands when the dialog opens, because the pick happens later.
     */
    public String FetchFromContact(final EditText TXT) {
        final Dialog viewDialog1123 = new Dialog(getActivity());

        Window window = viewDialog1123.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.contactsearchrecharge, null);
        viewDialog1123.setContentView(view);
        viewDialog1123.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewDialog1123.show();

        final EditText edittext = (EditText) view.findViewById(R.id.EditText01);
        final ListView list = (ListView) view.findViewById(R.id.ListView01);
        // Both lists are cleared so that reopening the picker does not duplicate rows.
        list22.clear();
        nameList22.clear();

        ContentResolver cr = getActivity().getContentResolver();
        // Queries all phone rows on the UI thread. Without the contacts read permission the
        // provider throws a SecurityException, which this method does not catch.
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        // One row per phone number, so a contact with two numbers appears twice, once with each
        // number.
        while (cur.moveToNext()) {
            String name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String number = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean contactBean = new ContactBean();
            contactBean.setName(name);
            contactBean.setPhoneNo(number);
            list22.add(contactBean);
            // The row text is name, newline, number. The click handler depends on that newline to
            // cut the number out.
            nameList22.add(name + "\n" + number);
        }
        cur.close();

        if (nameList22 != null && nameList22.size() != 0) {
            // Sorts by the full row text, so rows are ordered by name first. list22 keeps the
            // query order and is not used to look up the pick.
            Collections.sort(nameList22);
        }

        adaptercontH22 = new ArrayAdapter<>(getActivity(), R.layout.contactrww, nameList22);
        list.setAdapter(adaptercontH22);
        // Typing in the search box drives the adapter's filter through the watcher below.
        list.setTextFilterEnabled(true);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cnumber22 = ((TextView) view).getText().toString();
                // row text is "name\nnumber"; keep only the number
                cnumber22 = cnumber22.substring(cnumber22.indexOf("\n"));

                fetchednumber22 = cnumber22;
                fetchednumber22 = fetchednumber22.trim();
                // Removes everything but digits. For example, "\n+91 98765-43210" becomes
                // "919876543210".
                fetchednumber22 = SplRemoverInt(fetchednumber22);
                viewDialog1123.dismiss();
                // Keeps the last 10 digits, so "919876543210" becomes "9876543210". A shorter
                // number is kept as it is.
                if (fetchednumber22.length() > 10) {
                    fetchednumber22 = fetchednumber22.substring(fetchednumber22.length() - 10);
                }
                System.out.println("Fetch number---- " + fetchednumber22);
                // Writes the number into the field that opened the picker, not always into
                // editText1.
                TXT.setText(fetchednumber22, TextView.BufferType.EDITABLE);

                // Cleared after use. cnumber22 keeps the last picked row's number part.
                fetchednumber22 = "";
            }
        });

        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // ArrayAdapter's filter keeps rows whose text, or any space-separated word in it,
                // starts with the typed prefix, ignoring case. Typing part of a name therefore
                // narrows the list.
                adaptercontH22.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        return cnumber22;
    }

    /**
     * Builds the city spinner and also stores it in commonSpinnercirclehd. The parameter shadows
     * the field of the same name, so the caller's arrays are the ones used.
     */
    private Spinner getSpinnerCircle(String[] cityarray, Integer[] cityarrayImages1) {
        commonSpinnercirclehd = new Spinner(getActivity());
        commonSpinnercirclehd.setPrompt("Select Circle");
        CustomAdapter alertdialogtypeAdapter = new CustomAdapter(getActivity(), R.layout.spinner, cityarray, cityarrayImages1);
        commonSpinnercirclehd.setAdapter(alertdialogtypeAdapter);
        return commonSpinnercirclehd;
    }


    /**
     * Shows the command with the PIN masked, and on OK sends it through doRequest with
     * AppUtils.RECHARGE_REQUEST_MOBILENO. The two branches build the same dialog; only the FOS
     * branch also logs the masked command before sending.
     */
    private void createConfirmDialog(final String message) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String usertype = sp.getString("", "Unknown");
        if (!usertype.equalsIgnoreCase("FOS")) {
            System.out.println("Ifffffffffffffffffffffffffffffffffffffffff");
            final Dialog dialog = new Dialog(getActivity());
            Window window = dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.customdialog);
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
            textViewtitle1.setText("Confirm Details");
            String temp = "";
            // Builds one star per PIN character, so the masked text keeps its length.
            for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
                temp += "*";
            }

            // Replaces only the PIN where a space comes before it. For example, with PIN "1234",
            // "BP X 55-NA-NA-A-9 500 1234" is shown as "BP X 55-NA-NA-A-9 500 ****".
            String msg = message.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + temp);

            TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
            textViewmsg.setText(msg);

            dialog.setCancelable(true);
            final Button button = (Button) dialog.findViewById(R.id.BTN_OK1);
            button.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // doRequest runs synchronously on the UI thread, so the dialog stays until
                        // the request and its result dialog are done. Any exception becomes the
                        // error toast, and the dialog closes either way.
                        button.setVisibility(View.INVISIBLE);
                        // The stored request mobile number is sent as the Mob parameter.
                        String mobileno = AppUtils.RECHARGE_REQUEST_MOBILENO;
                        doRequest(mobileno, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            });
            final Button cancel_dialog = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
            cancel_dialog.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else {
            System.out.println("Elllllllllllllllllllllllllllllllllllse");
            final Dialog dialog = new Dialog(getActivity());
            Window window = dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.customdialog);
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
            textViewtitle1.setText("Confirm Details");
            String temp = "";
            for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
                temp += "*";
            }
            // Same masking as the other branch: only the PIN with a space before it is replaced.
            String msg = message.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + temp);

            TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
            textViewmsg.setText(msg);

            dialog.setCancelable(true);
            final Button button = (Button) dialog.findViewById(R.id.BTN_OK1);
            button.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    try {
                        button.setVisibility(View.INVISIBLE);
                        String mobileno = AppUtils.RECHARGE_REQUEST_MOBILENO;
                        System.out.println("message-----===" + maskPin(message));
                        doRequest(mobileno, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            });
            final Button cancel_dialog = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
            cancel_dialog.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Assembles the space-separated command from the entry widgets and shared selection state,
     * then clears editText1 and editText2. Only types retailer, dealer and user (any case) get a
     * command; every other type, FOS included, gets an empty string.
     */
    private String getCommandStringh(final int position) {
        String commandString = "";
        String value1 = "";
        String circle = "";
        String accountno = "";
        String city = "";
        String billtype = "";
        // Every non-null widget is read even if the current dialog did not show it, so a field
        // left from an earlier dialog contributes its text.
        if (editText1 != null) {
            value1 = editText1.getText().toString();
        }
        if (editText2 != null) {
            value2 = editText2.getText().toString();
        }

        if (editText3 != null) {
            circle = editText3.getText().toString();
        }
        if (editText4 != null) {
            accountno = editText4.getText().toString();
        }
        if (editText5 != null) {
            city = editText5.getText().toString();
        }
        if (editText6 != null) {
            billtype = editText6.getText().toString();
        }

        System.out.println("Selected Menu :: " + selectedMenuIndex);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String usertypelist = sp.getString("", "Unknown");
        if (!usertypelist.equalsIgnoreCase("FOS")) {
            if ((usertypelist.toLowerCase().equalsIgnoreCase("retailer"))
                    || (usertypelist.toLowerCase().equalsIgnoreCase("dealer"))
                    || (usertypelist.toLowerCase().equalsIgnoreCase("user"))) {
                if (selectedMenuIndex == 5) {
                    // Fixed forms per menu index. For example, index 8 with value1 "9876543210"
                    // gives "srcmob 9876543210 <PIN>". Index 6 URL-encodes only the trailing
                    // value2.
                    commandString = "Last5" + " " + AppUtils.RECHARGE_REQUEST_PIN;
                } else if (selectedMenuIndex == 4) {
                    // position is the grid position passed through getMyDialogHome, so it must be
                    // a valid index of postpaidProviderArray.
                    commandString = "PP" + " " + postpaidProviderArray[position] + " " + value1 + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                } else if (selectedMenuIndex == 7) {
                    commandString = "comstatus" + " " + value1 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                } else if (selectedMenuIndex == 8) {
                    commandString = "srcmob" + " " + value1 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                } else if (selectedMenuIndex == 6) {
                    commandString = "com" + " " + value1 + " " + AppUtils.RECHARGE_REQUEST_PIN + " " + URLEncoder.encode(value2);
                } else if (selectedMenuIndex == 200) {
                    System.out.println("GPRS menu selection--- electricity");
                    // The electricity formats differ only in the second and third dash-separated
                    // parts. The spinner provider sends the city, Maharashtra entry 0 sends cycle
                    // and billing unit, the Maharashtra entry 2 and Jharkhand entries send their
                    // single field, and the rest send NA.
                    if (selectedoperatorshortcdh.equalsIgnoreCase("TorrentPower")) {
                        // For the spinner provider, the second part is the spinner's selected
                        // city, overwriting whatever editText3 held.
                        circle = commonSpinnercirclehd.getSelectedItem().toString();
                        commandString = "BP" + " " + selectedoperatorshortcdh + " " + value1 + "-" + circle + "-NA-" + city.replace(" ", "_") + "-" + billtype + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    } else if (selectedoperatorshortcdh.equalsIgnoreCase("MSEDCLimited")) {
                        commandString = "BP" + " " + selectedoperatorshortcdh + " " + value1 + "-" +
                                circle + "-" + accountno + "-" + city.replace(" ", "_") + "-" + billtype + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    } else if (selectedoperatorshortcdh.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
                        commandString = "BP" + " " + selectedoperatorshortcdh + " " + value1 + "-" + circle + "-NA-" + city.replace(" ", "_") + "-" + billtype + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    } else if (selectedoperatorshortcdh.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
                        commandString = "BP" + " " + selectedoperatorshortcdh + " " + value1 + "-" + circle + "-NA-" + city.replace(" ", "_") + "-" + billtype + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    } else if (selectedoperatorshortcdh.equalsIgnoreCase("DakshinHaryanaBijliVitranNigam") ||
                            selectedoperatorshortcdh.equalsIgnoreCase("WestBengalStateElectricity")) {
                        // These two providers repeat the customer mobile (billtype) as the second
                        // part.
                        commandString = "BP" + " " + selectedoperatorshortcdh + " " + value1 + "-" + billtype + "-NA-" + city.replace(" ", "_") + "-" + billtype + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    } else {
                        // Default electricity form. For example, operator X, account 123456, name
                        // "A B", mobile 9999999999, amount 500 and PIN P give "BP X
                        // 123456-NA-NA-A_B-9999999999 500 P".
                        commandString = "BP" + " " + selectedoperatorshortcdh + " " + value1 + "-NA-NA-" + city.replace(" ", "_") + "-" + billtype + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    }
                } else if (selectedMenuIndex == 201) {
                    System.out.println("GPRS menu selection--- gas");
                    if (selectedoperatorshortcdh.equalsIgnoreCase("MahanagarGas")) {
                        // Gas entry 0 puts its Bill Group (read as circle) into the second part,
                        // while other gas operators send NA-NA.
                        commandString = "BP" + " " + selectedoperatorshortcdh + " " + value1 + "-" +
                                circle + "-NA-" + city.replace(" ", "_") + "-" + billtype + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    } else {
                        commandString = "BP" + " " + selectedoperatorshortcdh + " " + value1 + "-NA-NA-" + city.replace(" ", "_") + "-" + billtype + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    }
                } else if (selectedMenuIndex == 203) {
                    // Water, broadband and postpaid bills all use the default NA-NA form with
                    // their own operator name.
                    commandString = "BP" + " " + selectedoperatorshortcdh + " " + value1 + "-NA-NA-" + city.replace(" ", "_") + "-" + billtype + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                } else if (selectedMenuIndex == 204) {
                    commandString = "BP" + " " + selectedoperatorshortcdh + " " + value1 + "-NA-NA-" + city.replace(" ", "_") + "-" + billtype + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                } else if (selectedMenuIndex == 205) {
                    commandString = "BP" + " " + selectedoperatorshortcdh + " " + value1 + "-NA-NA-" + city.replace(" ", "_") + "-" + billtype + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                }
            }
        }
        // The command is logged only after the PIN has been masked.
        Log.i("command", ":" + maskPin(commandString));
        // Clears the account and amount widgets after they have been read. The name, mobile and
        // extra fields keep their text.
        reset();
        return commandString;
    }

    // Hides the request PIN before a text is written to the log.
    private String maskPin(String text) {
        // Returns the text unchanged when it is null or no PIN is set. Otherwise every occurrence
        // is replaced, even one inside a longer number, unlike the space-prefixed masking in
        // createConfirmDialog.
        String pin = AppUtils.RECHARGE_REQUEST_PIN;
        if (text == null || pin == null || pin.length() == 0) {
            return text;
        }
        return text.replace(pin, "****");
    }

    /**
     * Shows a message in a KAlertDialog titled "Recharge Information". Confirm closes it with the
     * library's animation.
     */
    private void getInfoDialog(String message) {
        new KAlertDialog(getActivity())
                .setTitleText("Recharge Information")
                .setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Clears only the first two entry fields and leaves the widgets in their fields.
     */
    private void reset() {
        if (editText1 != null) {
            editText1.setText("");
        }
        if (editText2 != null) {
            editText2.setText("");
        }
    }

    /**
     * Removes every non-digit character. For example, "+91-98 76" becomes "919876". A null input
     * throws a NullPointerException.
     */
    public String SplRemoverInt(String inp) {
        return inp.replaceAll("[^\\d]", "");
    }

    /**
     * Sends the command as a GET on the calling thread, then picks how to show the reply by user
     * type and selectedMenuIndex. Network and parsing errors are thrown to the caller, whose catch
     * shows a toast.
     */
    private void doRequest(String phoneNumber, String message) throws Exception {
        Log.i("doRequest", "Message Format :: " + maskPin(message));
        Log.i("doRequest", "mobile number :: " + phoneNumber);

        String resp = "";
        System.out.println("Received----,msg-----" + maskPin(message));
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String usertype = sp.getString("", "Unknown");
        System.out.println("uttt=" + usertype);
        Log.i("doRequest", "Mode :: GPRS");
        // Base address of the command API. The query built next is appended straight after the
        // '?'.
        String url = new String("https://billing.example/ReCharge/APIs.aspx?");
        // Only the message is URL-encoded, so spaces become '+'. For example, "BP X 1 500 P" is
        // sent as message=BP+X+1+500+P. The mobile number is inserted raw.
        String data = new String("Mob=<mobile_number>&message=<message>&source=ANDROID").replaceAll("<message>", URLEncoder.encode(message)).replaceAll("<mobile_number>", phoneNumber);
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Bill payments (codes 200 to 205) and menu 4 sent by retailer, dealer or user types omit
        // the balance parameter. Every other combination appends "&balance=DMR".
        if (selectedMenuIndex == 200 || selectedMenuIndex == 201 || selectedMenuIndex == 203
                || selectedMenuIndex == 204 || selectedMenuIndex == 205 || selectedMenuIndex == 4) {
            System.out.println("urldmrrrrrrr=" + url + maskPin(data));
            if ((usertype.toLowerCase().equalsIgnoreCase("retailer"))
                    || (usertype.toLowerCase().equalsIgnoreCase("dealer"))
                    || (usertype.toLowerCase().equalsIgnoreCase("user"))) {
                resp = CustomHttpClient.executeHttpGet(url + data);
            } else {
                resp = CustomHttpClient.executeHttpGet(url + data + "&balance=" + "DMR");
            }
        } else {
            System.out.println("urldmrrrrrrr=" + url + maskPin(data) + "&balance=" + "DMR");
            resp = CustomHttpClient.executeHttpGet(url + data + "&balance=" + "DMR");
        }

        System.out.println("dmrresp==" + resp);


        // Reply handling branches three ways: other non-FOS types list codes 5 and 6 as
        // credit/debit rows and codes 9 and 10 as transactions; retailer, dealer and user list
        // codes 5 and 8 as transactions; FOS handles a PIN change on 4 and credit/debit rows on 5
        // and 6. Everything else shows the raw reply.
        if (!usertype.equalsIgnoreCase("FOS")) {
            System.out.println("res=" + resp);
            if (!(usertype.toLowerCase().equalsIgnoreCase("retailer"))
                    && !(usertype.toLowerCase().equalsIgnoreCase("dealer"))
                    && !(usertype.toLowerCase().equalsIgnoreCase("user"))) {

                if ((selectedMenuIndex == 5)
                        || (selectedMenuIndex == 6)) {
                    List<TranslistBean> translst = new ArrayList<TranslistBean>();
                    List<String> detaillist = new ArrayList<String>();
                    // A reply without "<br>" leaves both lists empty, and an empty list dialog is
                    // shown.
                    if ((resp != null) && resp.indexOf("<br>") >= 0) {
                        translst.clear();
                        String[] txns = resp.split("<br>");

                        // Every segment except the last is read. For example, "r1<br>r2<br>end"
                        // yields rows r1 and r2, and "end" is skipped.
                        for (int i = 0; i < txns.length - 1; i++) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("( " + (i + 1) + " )\n");
                            // '*' is escaped because split takes a regular expression.
                            String[] data2 = txns[i].split("\\*");
                            // Seven fields in order: amount, current amount, type, user name,
                            // payment type, date-time and remark. The list row shows the first
                            // three joined by " - " with the date underneath.
                            if (data2.length == 7) {
                                TranslistBean translist = new TranslistBean();
                                translist.setRr1(data2[0].trim() + " - " + data2[1].trim() + " - " + data2[2].trim());
                                translist.setRr2(data2[5].trim());
                                sb.append("Amount : " + data2[0].trim());
                                sb.append("\nCurrent Amt : " + data2[1].trim());
                                sb.append("\nTxn Type : " + data2[2].trim());
                                sb.append("\nUserName : " + data2[3].trim());
                                sb.append("\nPaymentType : " + data2[4].trim());
                                sb.append("\nDate-Time:" + data2[5].trim());
                                sb.append("\nRemark : " + data2[6].trim());
                                translst.add(translist);
                                detaillist.add(sb.toString());
                            } else if (data2.length > 0) {
                                TranslistBean translist = new TranslistBean();
                                translist.setRr1(data2[0].trim() + " - " + data2[1].trim() + " - " + data2[2].trim());
                                translist.setRr2(data2[5].trim());
                                sb.append("Amount : " + data2[0].trim());
                                sb.append("\nCurrent Amt : " + data2[1].trim());
                                sb.append("\nTxn Type : " + data2[2].trim());
                                sb.append("\nUserName : " + data2[3].trim());
                                sb.append("\nPaymentType : " + data2[4].trim());
                                sb.append("\nDate-Time:" + data2[5].trim());
                                sb.append("\nRemark : ");
                                translst.add(translist);
                                detaillist.add(sb.toString());
                            }
                        }
                    }

                    getCrdDbtInfoDialog(translst, detaillist);
                } else if (selectedMenuIndex == 9
                        || selectedMenuIndex == 10) {

                    List<TranslistBean> translst = new ArrayList<TranslistBean>();
                    List<LastTransBean> translstprint = new ArrayList<LastTransBean>();

                    List<String> detaillist = new ArrayList<String>();
                    List<String> transactionIds = new ArrayList<String>();


                    if ((resp != null) && resp.indexOf("<br>") >= 0) {
                        String[] txns = resp.split("<br>");
                        translst.clear();
                        translstprint.clear();
                        for (int i = 0; i < txns.length - 1; i++) {
                            txns[i] = txns[i].replaceAll("<br>", "");
                            // Commas are stripped before splitting, so "1,000" is read as "1000".
                            txns[i] = txns[i].replaceAll(",", "");
                            StringBuilder sb = new StringBuilder();
                            sb.append("( " + (i + 1) + " )\n");
                            String[] data2 = txns[i].split("\\*");
                            if (data2.length > 0) {
                                TranslistBean translist = new TranslistBean();
                                LastTransBean lastTransBean = new LastTransBean();

                                // Keeps the text after the first colon, upper-cased. For example,
                                // "Status:Success" becomes "SUCCESS".
                                String statustxn = data2[0].substring(data2[0].indexOf(":") + 1, data2[0].length()).toString().toUpperCase().trim();
                                String refnotxn = data2[1].trim();
                                String mobinotxn = data2[2].trim();
                                String operatortxn = data2[3].trim().toUpperCase();
                                String opbaltxn = data2[4].trim();
                                String amounttxn = data2[5].trim();
                                String clbaltxn = data2[6].trim();
                                String commisiontxn = data2[7].trim();
                                String daterntimetxn = data2[8].trim();
                                String txidat;
                                // The tenth field is optional. When it is missing, the transaction
                                // id is empty rather than an error.
                                try {
                                    txidat = data2[9].trim();
                                } catch (Exception e) {
                                    txidat = "";
                                }

                                lastTransBean.setStatus(statustxn);
                                lastTransBean.setTxnid(txidat);
                                lastTransBean.setRefno(refnotxn);
                                lastTransBean.setMobile(mobinotxn);
                                lastTransBean.setOperator(operatortxn);
                                lastTransBean.setOpbal(opbaltxn);
                                lastTransBean.setAmount(amounttxn);
                                lastTransBean.setClbal(clbaltxn);
                                lastTransBean.setCommision(commisiontxn);
                                lastTransBean.setDatetime(daterntimetxn);

                                translstprint.add(lastTransBean);

                                translist.setRr1(statustxn + " - " + amounttxn + " - " + mobinotxn);
                                translist.setRr2(daterntimetxn);

                                sb.append("Status : " + statustxn);
                                sb.append("\nTxn ID : " + txidat);
                                sb.append("\nRef No : " + refnotxn);
                                sb.append("\nMobile : " + mobinotxn);
                                sb.append("\nOperator : " + operatortxn);
                                sb.append("\nOpening Bal : " + opbaltxn);
                                sb.append("\nAmount : " + amounttxn);
                                sb.append("\nClosing Bal : " + clbaltxn);
                                sb.append("\nCommission : " + commisiontxn);
                                sb.append("\nDate-Time:" + daterntimetxn);

                                transactionIds.add("" + txidat);
                                translst.add(translist);
                                detaillist.add(sb.toString());
                            }
                        }
                    }
                    // The four lists are built together in one loop, so the same index refers to
                    // the same transaction in each of them.
                    getTransactionInfoDialog(translst, transactionIds, detaillist, translstprint);
                } else {
                    System.out.println("If-----> fos dialog" + resp);
                    // Any other menu shows the raw reply text.
                    getInfoDialog(resp);
                }
            } else {
                // For retailer, dealer and user, codes 5 and 8 use the same ten-field transaction
                // format as above.
                if ((selectedMenuIndex == 5)
                        || (selectedMenuIndex == 8)) {

                    List<TranslistBean> translst = new ArrayList<TranslistBean>();
                    List<LastTransBean> translstprint = new ArrayList<LastTransBean>();

                    List<String> detaillist = new ArrayList<String>();
                    List<String> transactionIds = new ArrayList<String>();


                    if ((resp != null) && resp.indexOf("<br>") >= 0) {
                        String[] txns = resp.split("<br>");
                        translst.clear();
                        for (int i = 0; i < txns.length - 1; i++) {
                            txns[i] = txns[i].replaceAll("<br>", "");
                            txns[i] = txns[i].replaceAll(",", "");
                            StringBuilder sb = new StringBuilder();
                            sb.append("( " + (i + 1) + " )\n");
                            String[] data2 = txns[i].split("\\*");
                            if (data2.length > 0) {
                                TranslistBean translist = new TranslistBean();
                                LastTransBean lastTransBean = new LastTransBean();

                                String statustxn = data2[0].substring(data2[0].indexOf(":") + 1, data2[0].length()).toString().toUpperCase().trim();
                                String refnotxn = data2[1].trim();
                                String mobinotxn = data2[2].trim();
                                String operatortxn = data2[3].trim().toUpperCase();
                                String opbaltxn = data2[4].trim();
                                String amounttxn = data2[5].trim();
                                String clbaltxn = data2[6].trim();
                                String commisiontxn = data2[7].trim();
                                String daterntimetxn = data2[8].trim();
                                String txidat;
                                try {
                                    txidat = data2[9].trim();
                                } catch (Exception e) {
                                    txidat = "";
                                }

                                lastTransBean.setStatus(statustxn);
                                lastTransBean.setRefno(refnotxn);
                                lastTransBean.setTxnid(txidat);
                                lastTransBean.setMobile(mobinotxn);
                                lastTransBean.setOperator(operatortxn);
                                lastTransBean.setOpbal(opbaltxn);
                                lastTransBean.setAmount(amounttxn);
                                lastTransBean.setClbal(clbaltxn);
                                lastTransBean.setCommision(commisiontxn);
                                lastTransBean.setDatetime(daterntimetxn);

                                translstprint.add(lastTransBean);

                                translist.setRr1(statustxn + " - " + amounttxn + " - " + mobinotxn);
                                translist.setRr2(daterntimetxn);

                                sb.append("Status : " + statustxn);
                                sb.append("\nTxn ID : " + txidat);
                                sb.append("\nRef No : " + refnotxn);
                                sb.append("\nMobile : " + mobinotxn);
                                sb.append("\nOperator : " + operatortxn);
                                sb.append("\nOpening Bal : " + opbaltxn);
                                sb.append("\nAmount : " + amounttxn);
                                sb.append("\nClosing Bal : " + clbaltxn);
                                sb.append("\nCommission : " + commisiontxn);
                                sb.append("\nDate-Time:" + daterntimetxn);

                                transactionIds.add("" + txidat);
                                translst.add(translist);
                                detaillist.add(sb.toString());
                            }
                        }
                    }
                    getTransactionInfoDialog(translst, transactionIds, detaillist, translstprint);
                } else {
                    System.out.println("If-----> fos dialog" + resp);
                    getInfoDialog(resp);
                }
            }


        } else {
            System.out.println("Do req------- else");
            System.out.println("fosss=res===" + resp);
            System.out.println("else-----> fos dialog" + resp);
            // FOS PIN change: the reply is checked for the success phrase before the new PIN is
            // saved.
            if (selectedMenuIndex == 4) {

                if ((resp != null) && resp.contains("change successfully")) {
                    // the new PIN is the last four characters of the request
                    String mesg_temp = message.trim();
                    StringBuffer mess_buffer = new StringBuffer(mesg_temp);
                    String rev_msg = mess_buffer.reverse().toString().trim();
                    // For example, "... 1234" reversed starts with "4321", and reversing those
                    // four characters back gives "1234".
                    String pin_change = rev_msg.substring(0, 4).trim();
                    pin_change = new StringBuffer(pin_change).reverse().toString().trim();

                    {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                        // Stored under "pin" with commit, which writes synchronously before the
                        // method goes on.
                        editor.putString("pin", pin_change);
                        editor.commit();
                    }
                } else {
                    // A reply without the success phrase is shown as it came, and nothing is
                    // stored.
                    getInfoDialogFOS(resp);
                }

            } else if ((selectedMenuIndex == 5)
                    || (selectedMenuIndex == 6)) {

                // FOS codes 5 and 6 use the same seven-field credit/debit parsing as for the
                // non-retailer types.
                List<TranslistBean> translst = new ArrayList<TranslistBean>();
                List<String> detaillist = new ArrayList<String>();

                if ((resp != null) && resp.indexOf("<br>") >= 0) {
                    translst.clear();
                    String[] txns = resp.split("<br>");

                    for (int i = 0; i < txns.length - 1; i++) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("( " + (i + 1) + " )\n");
                        String[] data2 = txns[i].split("\\*");
                        if (data2.length == 7) {
                            TranslistBean translist = new TranslistBean();
                            translist.setRr1(data2[0].trim() + " - " + data2[1].trim() + " - " + data2[2].trim());
                            translist.setRr2(data2[5].trim());
                            sb.append("Amount : " + data2[0].trim());
                            sb.append("\nCurrent Amt : " + data2[1].trim());
                            sb.append("\nTxn Type : " + data2[2].trim());
                            sb.append("\nUserName : " + data2[3].trim());
                            sb.append("\nPaymentType : " + data2[4].trim());
                            sb.append("\nDate-Time:" + data2[5].trim());
                            sb.append("\nRemark : " + data2[6].trim());
                            translst.add(translist);
                            detaillist.add(sb.toString());
                        } else if (data2.length > 0) {
                            TranslistBean translist = new TranslistBean();
                            translist.setRr1(data2[0].trim() + " - " + data2[1].trim() + " - " + data2[2].trim());
                            translist.setRr2(data2[5].trim());
                            sb.append("Amount : " + data2[0].trim());
                            sb.append("\nCurrent Amt : " + data2[1].trim());
                            sb.append("\nTxn Type : " + data2[2].trim());
                            sb.append("\nUserName : " + data2[3].trim());
                            sb.append("\nPaymentType : " + data2[4].trim());
                            sb.append("\nDate-Time:" + data2[5].trim());
                            sb.append("\nRemark : ");
                            translst.add(translist);
                            detaillist.add(sb.toString());
                        }
                    }
                }

                getCrdDbtInfoDialog(translst, detaillist);
            } else {
                System.out.println("If-----> fos dialog" + resp);
                getInfoDialogFOS(resp);
            }
        }
    }

    /**
     * Same KAlertDialog as getInfoDialog, used for the replies to FOS users.
     */
    private void getInfoDialogFOS(String message) {
        new KAlertDialog(getActivity())
                .setTitleText("Recharge Information")
                .setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Lists the credit/debit rows. Tapping one opens its detail text from the same index of
     * detaillist, so the two lists must stay parallel.
     */
    private void getCrdDbtInfoDialog(List<TranslistBean> translst, final List<String> detaillist) {
        // Uses conthome as the Context because doRequest runs while the fragment is attached.
        Dialog dialog = new Dialog(conthome);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.crdrlistdialog);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        TextView textViewtitle111 = (TextView) dialog.findViewById(R.id.textViewtitle111);

        textViewtitle111.setText(" Info");
        ListView lvtransaction111 = (ListView) dialog.findViewById(R.id.lvtransaction111);
        TansAdapter translstadptp = new TansAdapter(getActivity(), translst);
        lvtransaction111.setAdapter(translstadptp);
        translstadptp.notifyDataSetChanged();

        lvtransaction111.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes detaillist directly. doRequest adds one detail entry for every
                // row.
                String msg = detaillist.get(position);

                final Dialog dialog = new Dialog(getActivity());
                Window window = dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.customdialog);
                dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
                textViewtitle1.setText("Detail Info");
                TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
                textViewmsg.setText("" + msg);
                final Button button = (Button) dialog.findViewById(R.id.BTN_OK1);
                button.setText("OK");
                button.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                final Button cancel_dialog = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
                cancel_dialog.setText("Cancel");
                cancel_dialog.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        // Not cancelable with Back, so only the OK and Cancel buttons close the list.
        dialog.setCancelable(false);
        Button button = (Button) dialog.findViewById(R.id.BTN_OK111);
        button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final Button cancel_dialog = (Button) dialog.findViewById(R.id.BTN_CANCEL111);
        cancel_dialog.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Lists transactions. Tapping a row shows its detail text and offers "Print Receipt", which
     * closes both dialogs and prepares a receipt folder. The detail and record lists are indexed
     * by the tapped row, so they must match translst in length and order.
     */
    private void getTransactionInfoDialog(List<TranslistBean> translst, final List<String> transactionIds, final List<String> detaillist, final List<LastTransBean> translstprint) {
        Dialog dialog2 = new Dialog(conthome);
        Window window = dialog2.getWindow();
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.complistdialog);
        dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        TextView textViewtitle123 = (TextView) dialog2.findViewById(R.id.textViewtitle123);

        textViewtitle123.setText(" Info");
        ListView lvtransaction123 = (ListView) dialog2.findViewById(R.id.lvtransaction123);
        TansAdapter translstadptp = new TansAdapter(getActivity(), translst);
        lvtransaction123.setAdapter(translstadptp);
        translstadptp.notifyDataSetChanged();

        lvtransaction123.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String msg = detaillist.get(position);
                // Record for the tapped row. Only its mobile number is read, for the receipt name.
                final LastTransBean ltbprint = translstprint.get(position);
                final Dialog dialog = new Dialog(getActivity());
                Window window = dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.customdialog);
                dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
                textViewtitle1.setText("Detail Info");
                TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
                textViewmsg.setText("" + msg);
                final Button button = (Button) dialog.findViewById(R.id.BTN_OK1);
                button.setText("Print Receipt");
                button.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {
                        // Both the detail dialog and the list dialog close before any file work
                        // starts.
                        dialog.dismiss();
                        dialog2.dismiss();
                        try {
                            // The name is "UT" plus the mobile number plus the current time in
                            // ddMMyyyy_hhmmss form, where hh is the 12-hour clock.
                            String printname = "UT" + ltbprint.getMobile().trim() + "_" +
                                    new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString() + ".pdf";

                            String dirpath11 = Environment.getExternalStorageDirectory().toString();
                            File pdfddir = new File(dirpath11 + "/DemoVendor");
                            // mkdir creates one level only, so the parent folder is made before
                            // the ReceiptFolder inside it. A folder that already exists just
                            // returns false.
                            pdfddir.mkdir();
                            String filePath11 = Environment.getExternalStorageDirectory().toString() + "/DemoVendor";
                            File pdfdirck = new File(filePath11 + "/ReceiptFolder");
                            pdfdirck.mkdir();

                        } catch (Exception e) {
                            // Only an exception here shows this toast. A false result from mkdir
                            // does not.
                            Toast.makeText(getActivity(), "Something wrong to Print Receipt.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                final Button cancel_dialog = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
                cancel_dialog.setText("Close");
                cancel_dialog.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        dialog2.setCancelable(false);
        Button button = (Button) dialog2.findViewById(R.id.BTN_OK123);
        button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        final Button cancel_dialog = (Button) dialog2.findViewById(R.id.BTN_CANCEL123);
        cancel_dialog.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

    /**
     * List adapter for the transaction dialogs. Each row shows one bean's two text fields, and the
     * ViewHolder pattern avoids repeated findViewById calls.
     */
    public class TansAdapter extends BaseAdapter {
        private Context context1;
        private List<TranslistBean> translst11;
        private LayoutInflater inflater;

        public TansAdapter(Context context, List<TranslistBean> translst) {
            this.context1 = context;
            this.translst11 = translst;
            // The inflater is fetched once here and reused for every row.
            inflater = (LayoutInflater) context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            // Reads the list passed in, not a copy, so changes to that list show after
            // notifyDataSetChanged.
            return translst11.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public TextView row00;
            public TextView row11;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates with the parent for correct layout params but without attaching, because
            // the ListView attaches rows itself.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.translist, parent, false);
                holder = new ViewHolder();
                holder.row00 = (TextView) convertView.findViewById(R.id.txtrow1);
                holder.row11 = (TextView) convertView.findViewById(R.id.txtrow2);
                // Stores the holder on the row so that a recycled row skips the view lookups.
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            TranslistBean user = translst11.get(position);
            // The empty-string concatenation turns a null field into the text "null" instead of
            // throwing.
            holder.row00.setText("" + user.getRr1());
            holder.row11.setText("" + user.getRr2());

            return convertView;
        }
    }

}
