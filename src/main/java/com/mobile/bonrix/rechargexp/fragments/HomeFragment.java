/*
 * Runs the home screen: dealers see a grid of eight service tiles, others an information panel,
 * and tiles start OperatorActivity or open chains of full-screen dialogs built in code. DTH
 * booking goes provider grid, fetched plan list, then a booking form posted on a worker thread.
 * Utility payment goes region or category grid, provider grid, then a code-built form whose
 * optional bill fetch fills name and amount. OK turns the fields into a command via
 * getCommandStringh, confirms it with the PIN starred, and doRequest sends it. State passes
 * through fields: selectedMenuIndex, the operator string and editText1 to editText6 must be set
 * before those two methods read them.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.mobile.bonrix.rechargexp.adapter.CustomAdapter;
import com.mobile.bonrix.rechargexp.adapter.DthBookPlanListAdapter;
import com.mobile.bonrix.rechargexp.adapter.MenuArrayAdapter;
import com.mobile.bonrix.rechargexp.model.ContactBean;
import com.mobile.bonrix.rechargexp.model.LastTransBean;
import com.mobile.bonrix.rechargexp.model.PlanListBean;
import com.mobile.bonrix.rechargexp.model.TranslistBean;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    private String TAG = "HomeFragment";

    /**
     * City spinner built by getSpinnerCircle for the one electricity operator that needs a city.
     * The bill-fetch click and getCommandStringh both read it, so the current form must have
     * created it before either runs; a spinner from an older form stays referenced until a new one
     * replaces it.
     */
    private Spinner commonSpinnercirclehd;
    /**
     * Activity captured in onCreateView; the dialog builders and list dialogs use it as their
     * Context, so they depend on onCreateView having run first.
     */
    private Context conthome;
    /**
     * Holds whichever grid dialog was opened last. Each dialog builder reassigns it, and the
     * region picker dismisses itself through it, which works because no other dialog is assigned
     * between showing that picker and tapping it.
     */
    private Dialog viewDialogrHome;
    private String userName;
    String usertype;
    @BindView(R.id.grid_home)
    GridView gridHome;
    @BindView(R.id.rltv_info)
    RelativeLayout rltv_info;
    /**
     * Provider names behind the grid currently open. Grid click handlers index it by the tapped
     * position, so it must stay the same array the adapter was given; opening another provider
     * grid replaces it.
     */
    private String[] menuItemsoperatorHome;
    /**
     * Icons for the utility provider grids, paired by index with menuItemsoperatorHome and handed
     * to the adapter together with it.
     */
    private Integer[] mThumbIdsfinaloperatorh;
    /**
     * selectedoperatornameHome is shown as the provider on the bill form; selectedoperatorshortcdh
     * holds the same string and picks the command layout in getCommandStringh. Both keep their
     * last value until another provider is tapped.
     */
    private String selectedoperatornameHome = "", selectedoperatorshortcdh;
    /**
     * Set from the DTH booking grid; the booking form itself reads the operator back from the
     * mypref preferences instead.
     */
    private String selectedoperatorshortcd = "";
    /**
     * The current bill-payment form, created through getMyDialogHome and shown at the end of the
     * form builders.
     */
    private Dialog myDialog;
    private TextView textViewProvider;
    private DthBookPlanListAdapter adapterPlanList;
    private ListView list_plan;
    /**
     * Booking form dialog; the worker's Handler dismisses it when the POST returns, so it must
     * still refer to the form that started the request at that moment.
     */
    Dialog dialogBookForm;
    /**
     * Date field of the booking form; a field rather than a local because updateLabelEnd writes
     * into it from the date picker callback.
     */
    EditText edtDTHbookDOB;
    /**
     * Tile icons and captions are parallel arrays of eight. MyAdapter sizes the grid from Images
     * and labels it from Name, and the click handler in onCreateView acts on the position, so
     * reordering one array means reordering the other and the position checks too.
     */
    int[] Images = {R.drawable.recharge, R.drawable.dish, R.drawable.dthbook, R.drawable.ic_postpaid, R.drawable.router, R.drawable.light, R.drawable.gas, R.drawable.water};
    String[] Name = {"Prepaid", "DTH", "DTH Booking", "Postpaid", "Broadband", "Electricity", "Gas", "Water"};

    /**
     * Icon array handed to the DTH booking provider grid; empty until that grid is first opened.
     */
    private Integer[] mThumbIdsfinaloperator = {};
    Integer[] mThumbIdsfinaloperator1 = {
            R.drawable.airtel_dth,
            R.drawable.dishtv_dth,
            R.drawable.tatasky_dth,
            R.drawable.videocon_dth
    };

    String mobNo = "";
    /**
     * Which flow the current form belongs to, -1 before any tile is chosen. The home grid sets 200
     * for electricity, 201 gas, 203 water and 204 broadband; getMyDialogHome picks the title from
     * it, getCommandStringh the command format, and doRequest the URL suffix and reply parser.
     * Smaller values are tested in those methods as well.
     */
    private int selectedMenuIndex = -1;
    private Integer[] mThumbIdsfinal = {};
    private String[] menuItemsHome = {};
    /**
     * Scratch field the plan parser overwrites with the part of each plan record that follows the
     * first comma.
     */
    String amt = "";

    /**
     * Provider names and their icon arrays below are paired by index and handed together to
     * MenuArrayAdapter. The tapped name is then used as the operator string in bill-fetch URLs and
     * payment commands, so renaming an entry changes what is sent to the services.
     */
    private final String[] gasProvidershh = {"MahanagarGas", "IndraprastGas", "GujaratGascompanyLimited", "ADANIGAS",
            "HaryanaCitygas", "SitiEnergy", "TripuraNaturalGasCompanyLtd", "SabarmatiGasLimited",
            "UniqueCentralPipedGasesPvtLtd", "VadodaraGasLimited"};
    private final Integer[] gasProvidersImageshh = {R.drawable.mgas, R.drawable.igl, R.drawable.ggas, R.drawable.adani,
            R.drawable.hcg, R.drawable.sitigas, R.drawable.tngcl, R.drawable.sabarmatigas, R.drawable.ucpgl,
            R.drawable.vadogas};
    private final String[] waterProvidershh = {"UITBhiwadi-Retail", "UITBhiwadi-Online",
            "UttarakhandJalSansthan-Retail", "UttarakhandJalSansthan-Online", "DelhiJalBoard-Retail",
            "DelhiJalBoard-Online", "MunicipalCorporationofGurugram-Retail", "MunicipalCorporationofGurugram-Online"};
    private final Integer[] waterProvidersImageshh = {R.drawable.uitbhiwandi, R.drawable.uitbhiwandi, R.drawable.uttjal,
            R.drawable.uttjal, R.drawable.djb, R.drawable.djb, R.drawable.mcg, R.drawable.mcg};
    private final String[] broadProvidershh = {"ConnectBroadband-Retail", "ConnectBroadband-Online",
            "HathwayBroadband-Retail", "HathwayBroadband-Online"};
    private final Integer[] broadProvidersImageshh = {R.drawable.connect, R.drawable.connect, R.drawable.hathway,
            R.drawable.hathway};
    /**
     * Cities for the spinner shown to the city-based electricity operator; the chosen text selects
     * its bill-fetch operator code and fills the second dash-separated slot of the payment
     * command.
     */
    private final String[] cityarray = {"Agra", "Ahmedabad", "Bhiwandi", "Surat"};
    private final Integer[] cityarrayImages = {R.drawable.aaa, R.drawable.aaa, R.drawable.bbb, R.drawable.sss};
    /**
     * Order matters: the DTH booking click handler turns these names into service ids 1 to 8 in
     * this same order, and the image array below follows it.
     */
    private final String[] dthBookProviders = {"AirtelDTH SD", "AirtelDTH HD", "DishTV SD", "DishTV HD", "TataSky SD",
            "TataSky HD", "VideoconD2H SD", "VideoconD2H HD"};
    private final Integer[] dthBookProvidersImages = {R.drawable.airteldth, R.drawable.airteldth, R.drawable.dishtv,
            R.drawable.dishtv, R.drawable.tatasky, R.drawable.tatasky, R.drawable.videocond2h, R.drawable.videocond2h};
    private final String[] postpaidProviderArray = {"Vodafone", "Idea", "Airtel", "Docomo", "BSNL", "RelianceJio"};
    private final Integer[] postpaidProviderArrayImages = {R.drawable.vodafone, R.drawable.idea, R.drawable.airtel,
            R.drawable.tatadoco, R.drawable.bsnl, R.drawable.reliancejio};
    /**
     * Gujarat long names shown in the grid; eleProvidersgujaratbbmplaninfo holds the matching
     * short codes at the same positions, which the plan-service bill fetch looks up by the tapped
     * position.
     */
    private final String[] eleProvidersgujaratdd = {"TorrentPower", "UttarGujaratVijCompanyLimited",
            "DakshinGujaratVijCompanyLimited", "MadhyaGujaratVijCompanyLimited", "PaschimGujaratVijCompanyLimited",
            "DamanandDiuElectricityDepartment"};
    /**
     * Short codes aligned by position with eleProvidersgujaratdd. Example: tapping the third grid
     * cell passes position 2, and the fetch URL gets the third code here.
     */
    private final String[] eleProvidersgujaratbbmplaninfo = {"TorrentPower", "UGVCL", "DGVCL", "MGVCL", "PGVCL", "DNDE"};
    private final Integer[] eleProvidersgujaratImage = {R.drawable.torrent, R.drawable.uttargujvij,
            R.drawable.dakshingujvij, R.drawable.madhyagujvij, R.drawable.paschimgujvij, R.drawable.ddl};
    /**
     * Rajasthan providers; the icons in eleProvidersrajasthanImage follow the same order.
     */
    private final String[] eleProvidersrajasthan = {"JaipurandAjmerViyutVitranNigam", "JodhpurVidyutVitranNigamLtd",
            "BharatpurElectricityServicesLtd", "BikanerElectricitySupplyLimited", "KotaElectricityDistributionLtd",
            "RajasthanVidyutVitranNigamLimited", "TPAjmerDistributionLtd"};
    private final Integer[] eleProvidersrajasthanImage = {R.drawable.avvnl, R.drawable.jovvnl, R.drawable.cesce,
            R.drawable.cesce, R.drawable.kedl, R.drawable.rajele, R.drawable.tpadl};
    /**
     * Maharashtra providers. The first and third entries get extra form fields and bill-fetch
     * options keyed on these exact strings in getUTDialogHomeonlyele and getCommandStringh, so
     * their spelling must not change.
     */
    private final String[] eleProvidersmaharashtra = {"MSEDCLimited",
            "BrihanMumbaiElectricSupplyandTransportUndertaking", "AdaniElectricityMumbaiLimited",
            "TataPower\u2013Mumbai"};
    private final Integer[] eleProvidersmaharashtraImage = {R.drawable.msedc, R.drawable.bestele, R.drawable.adani,
            R.drawable.tatapower};
    /**
     * Providers for the Others region. A few entries drive special cases further down, such as the
     * sub-division code field and the command layout that repeats the customer mobile; the icon
     * array below matches these by position.
     */
    private final String[] eleProvidersothers = {"RAssamPowerDistributionCompanyLtd",
            "AssamPowerDistributionCompanyLtd", "BSESRajdhaniPowerLimitedDelhi", "BSESYamunaPowerLimitedDelhi",
            "BangaloreElectricitySupplyCompany", "CalcuttaElectricitySupplyLtd", "ChhattisgarhStateElectricityBoard",
            "ChamundeshwariElectricitySupplyCorpLtd", "DakshinHaryanaBijliVitranNigam",
            "DNHPowerDistributionCompanyLimited", "EasternPowerDistributionCompanyofAndhraPradeshLimited",
            "GulbargaElectricitySupplyCompanyLimited", "HubliElectricitySupplyCompanyLtd",
            "IndiaPowerCorporationLimited", "JamshedpurUtilitiesandServicesCompanyLimited",
            "JharkhandBijliVitranNigamLimited", "MadhyaPradeshPoorvKshetraVidyutVitaranCompanyLimited-Jabalpur",
            "MeghalayaPowerDistributionCorporationLtd", "MadhyaPradeshMadhyaKshetraVidyutVitaranCompany",
            "MadhyaPradeshPaschimKshetraVidyutVitaran", "northdelhipowerlimited", "NoidaPowerCompanyLimited",
            "NorthBiharPowerDistributionCompanyLtd", "ODISHADiscoms", "PunjabStatePowerCorporationLtd",
            "SouthernPowerDistributionCompanyofTelanganaLimited", "SouthernpowerDistributionCompanyLtdofAndhraPradesh",
            "SouthBiharPowerDistributionCompanyLtd", "SNDLNagpur", "TripuraStateElectricityCorporationLtd",
            "TamilNaduElectricityBoard", "UttarHaryanaBijliVitranNigam", "UttarakhandPowerCorporationLimited",
            "UttarPradeshPowerCorpLtd-URBAN", "UttarPradeshPowerCorpLtd-RURAL", "WestBengalStateElectricity"};
    /**
     * Several operators share one icon, so resources repeat here; entries are still matched to
     * names purely by position.
     */
    private final Integer[] eleProvidersothersImage = {R.drawable.apdcl, R.drawable.apdcl, R.drawable.bsesrajdhani,
            R.drawable.bsesyamuna, R.drawable.bescom, R.drawable.cesce, R.drawable.chattis, R.drawable.cesce,
            R.drawable.dhpvn, R.drawable.dnhpdcl, R.drawable.apepdcl, R.drawable.gescom, R.drawable.hescom,
            R.drawable.indiapower, R.drawable.jamshedpur, R.drawable.jbvnl, R.drawable.madhyaele, R.drawable.megapower,
            R.drawable.madhyaele, R.drawable.madhyaele, R.drawable.ndpl, R.drawable.noida, R.drawable.northbihar,
            R.drawable.odisha, R.drawable.pspcl, R.drawable.southernpower, R.drawable.southernpower,
            R.drawable.southbihar, R.drawable.sndl, R.drawable.tsecl, R.drawable.tneb, R.drawable.uhbvn,
            R.drawable.upcl, R.drawable.uppcl, R.drawable.uppcl, R.drawable.wbdcsel};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, binds views and chooses which of the two views to show by user type
     * before wiring the tile grid. The grid gets its adapter and click listener whatever the user
     * type, even when it stays hidden.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to happen before rltv_info and gridHome are touched below; until this call
        // both fields are null.
        ButterKnife.bind(this, rootView);
        conthome = getActivity();
        AppUtils.position = 2;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Trimmed so a stored value with stray spaces still matches the comparison below.
        usertype = sharedPreferences.getString("", "").trim();
        userName = sharedPreferences.getString("un_name", "").trim();

        // Compared without case: a Dealer sees the tile grid; any other value, including an empty
        // one, gets the information panel instead.
        if (usertype.equalsIgnoreCase("Dealer")) {
            rltv_info.setVisibility(View.GONE);
            gridHome.setVisibility(View.VISIBLE);


        } else {
            rltv_info.setVisibility(View.VISIBLE);
            gridHome.setVisibility(View.GONE);
        }

        MyAdapter myAdapter = new MyAdapter(getActivity());
        gridHome.setAdapter(myAdapter);

        // Maps tile positions to flows: 0, 1 and 3 open OperatorActivity with a title extra, 2
        // opens DTH booking, and 4 to 7 set selectedMenuIndex and open the utility dialogs. The
        // checks are separate ifs, but a click carries one position, so at most one of them runs.
        gridHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    Intent intent = new Intent(getActivity(), OperatorActivity.class);
                    intent.putExtra("title", "Prepaid");
                    startActivity(intent);

                }
                if(i==1){
                    Intent intent = new Intent(getActivity(), OperatorActivity.class);
                    intent.putExtra("title", "Dth");
                    startActivity(intent);
                }
                if (i == 2) {
                    methodOperatorSelectDthBookDMR("DTH Booking");
                }

                if(i==3){


                    Intent intent = new Intent(getActivity(), OperatorActivity.class);
                    intent.putExtra("title", "Postpaid");
                    startActivity(intent);

                }
                // selectedMenuIndex is set before the grid opens because the form title and, after
                // OK, the command format are read from it.
                if (i == 4) {
                    selectedMenuIndex = 204;
                    methodOperatorSelectHomeUT("BroadBand",204,"bro");
                }
                // Electricity first asks for a region; utilityMethodeleState sets 200 again when a
                // region is picked.
                if (i == 5) {
                    selectedMenuIndex = 200;
                 utilityMethodeleState("Electricity",200,"ele");
                }
                if (i == 6) {
                    selectedMenuIndex = 201;
                    methodOperatorSelectHomeUT("GAS",201,"gas");
                }
                if (i == 7) {
                    selectedMenuIndex = 203;
                    methodOperatorSelectHomeUT("Water",203,"wat");
                }

            }
        });
        return rootView;
    }

    /**
     * Opens a full-screen grid of the eight DTH booking providers. A tap maps the name to a
     * service id, opens the plan list for it and records the provider name in the mypref
     * preferences for the booking form; the grid dialog stays open underneath the plan list.
     */
    protected void methodOperatorSelectDthBookDMR(String heading) {
        viewDialogrHome = new Dialog(conthome);
        // Dims whatever is behind the dialog; the flag is set on the window before any content is
        // added.
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Android accepts requestWindowFeature only before content is set, so this call has to
        // stay ahead of setContentView.
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater layoutInflaterAndroid = (LayoutInflater) conthome.getSystemService(conthome.LAYOUT_INFLATER_SERVICE);
        View confirmOfferView = layoutInflaterAndroid.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(confirmOfferView);
        Window window = viewDialogrHome.getWindow();
        // Sizing is applied after setContentView so the dialog fills the screen instead of
        // wrapping its grid.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();

        final TextView titletextView = (TextView) confirmOfferView.findViewById(R.id.texttitleoperator);
        final GridView hdgridview = (GridView) confirmOfferView.findViewById(R.id.gridoperator);
        titletextView.setText("" + heading);
        menuItemsoperatorHome = dthBookProviders;
        mThumbIdsfinaloperator = dthBookProvidersImages;
        // The names come back from AppUtils.arrayToString split on commas, so a provider name
        // containing a comma would turn into two grid cells and shift the positions used by the
        // click handler below.
        menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
        final MenuArrayAdapter adcontactoper = new MenuArrayAdapter(conthome, menuItemsoperatorHome, mThumbIdsfinaloperator, "");
        hdgridview.setAdapter(adcontactoper);
        adcontactoper.notifyDataSetChanged();
        hdgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes the same array the adapter shows, so the name matches the
                // tapped cell.
                selectedoperatornameHome = menuItemsoperatorHome[position];
                System.out.println("Select Operator is: " + selectedoperatornameHome);
                selectedoperatorshortcd = dthBookProviders[position];

                // Service id by name, in list order: for example the fourth entry yields 4 and the
                // last yields 8. A name matching none of the cases leaves an empty id, which is
                // then sent as ServiceId.
                String selection = "";
                if (selectedoperatornameHome.equalsIgnoreCase("AirtelDTH SD")) {
                    selection = "1";
                } else if (selectedoperatornameHome.equalsIgnoreCase("AirtelDTH HD")) {
                    selection = "2";
                } else if (selectedoperatornameHome.equalsIgnoreCase("DishTV SD")) {
                    selection = "3";
                } else if (selectedoperatornameHome.equalsIgnoreCase("DishTV HD")) {
                    selection = "4";
                } else if (selectedoperatornameHome.equalsIgnoreCase("TataSky SD")) {
                    selection = "5";
                } else if (selectedoperatornameHome.equalsIgnoreCase("TataSky HD")) {
                    selection = "6";
                } else if (selectedoperatornameHome.equalsIgnoreCase("VideoconD2H SD")) {
                    selection = "7";
                } else if (selectedoperatornameHome.equalsIgnoreCase("VideoconD2H HD")) {
                    selection = "8";
                }


                // The plan list opens before the operator is saved; that order works because the
                // operator is read only when a plan is tapped, after this handler has returned.
                getListDthBookPlansDMR(selection);

                SharedPreferences prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
                SharedPreferences.Editor e = prefs.edit();
                // clear() removes every other key stored in the mypref file before the operator is
                // written, so anything else kept there is lost at this point.
                e.clear();
                e.putString("operator", selectedoperatornameHome);
                e.commit();
            }
        });
    }


    /**
     * Opens the plan list dialog, downloads plans for the given service id, parses them into
     * planListDTH and shows them; tapping a plan opens the booking form prefilled from it. The
     * download happens inside this method, so the caller's thread waits for the response before
     * the list appears.
     */
    protected void getListDthBookPlansDMR(String selection) {
        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater layoutInflaterAndroid = (LayoutInflater) conthome.getSystemService(conthome.LAYOUT_INFLATER_SERVICE);
        View confirmOfferView = layoutInflaterAndroid.inflate(R.layout.dthbook_planlist, null);
        viewDialogrHome.setContentView(confirmOfferView);
        Window window = viewDialogrHome.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();
        // list_plan is a field, so it refers to the list of the newest plan dialog once this line
        // runs.
        list_plan = viewDialogrHome.findViewById(R.id.list_plan);

        final TextView txtheader = viewDialogrHome.findViewById(R.id.txtHeaderDTH);
        System.out.println("selection is: " + selection);
        txtheader.setText(selectedoperatornameHome + " Plan list");

        try {
            // planListDTH is shared with the adapter and the plan click handler, so it is emptied
            // first to keep plans of a previously chosen provider out of the list.
            planListDTH.clear();
            // Fills the query placeholders with the stored mobile number and PIN, the fixed
            // command DSN and the service id chosen in the grid.
            String url1 = new String("?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID").
                    replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN).
                    replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO).
                    replaceAll("<comm>", "DSN").replaceAll("<serviceid>", selection);
            // The GET runs right here, before the adapter is attached, so the dialog shows an
            // empty list until this returns or fails.
            String response1 = CustomHttpClient.executeHttpGet("https://topup-service.example/ReCharge/APIAndroid.aspx" + url1);
            System.out.println("dth==" + response1);


            // Records are separated by '#', and the loop stops one short of the last piece, which
            // is therefore never parsed. Example: 'A,299,X#B,399,Y#end' gives plans A and B, and
            // 'end' is left out.
            String value1[] = response1.split("#");
            for (int k = 0; k < value1.length - 1; k++) {
                // The name is everything before the first comma; a record with no comma makes
                // substring throw, which empties the whole list in the catch below.
                String name = value1[k].substring(0, value1[k].indexOf(",")).trim();
                amt = value1[k].substring(value1[k].indexOf(",") + 1, value1[k].length()).trim();
                String[] valueamt = amt.replaceAll("", "").split(",");
                // Amount and offer are the first two comma-separated values after the name; a
                // third value, if present, is dropped, and a missing offer throws and empties the
                // list. Example: amt '399,Y' gives amount '399' and offer 'Y'.
                String amount = valueamt[0];
                String offer = valueamt[1];
                System.out.println("Amount: " + amount + ", OfferName:" + offer);
                PlanListBean ddd = new PlanListBean();
                ddd.setSname(name);
                ddd.setSamount(amount);
                ddd.setSoffer(offer);
                planListDTH.add(ddd);
            }

        } catch (Exception e) {
            e.printStackTrace();
            planListDTH.clear();
        }
        // The adapter is built after the try block, so the list view is set up even when the
        // download failed.
        adapterPlanList = new DthBookPlanListAdapter(getActivity(), planListDTH);
        list_plan.setAdapter(adapterPlanList);
        adapterPlanList.notifyDataSetChanged();
        // Tapping a plan opens the booking form. Positions index planListDTH directly, which lines
        // up because the adapter was given that same list.
        list_plan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialogBookForm = new Dialog(getActivity());
                dialogBookForm.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialogBookForm.requestWindowFeature(Window.FEATURE_NO_TITLE);
                final LayoutInflater layoutInflaterAndroid = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                View confirmOfferView = layoutInflaterAndroid.inflate(R.layout.dth_request, null);
                dialogBookForm.setContentView(confirmOfferView);
                Window window = dialogBookForm.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialogBookForm.show();

                final EditText edtDTHbookProvider = (EditText) dialogBookForm.findViewById(R.id.edtDTHbookProvider);
                final EditText edtDTHbookSchemeName = (EditText) dialogBookForm.findViewById(R.id.edtDTHbookSchemeName);
                final EditText edtDTHbookAmt = (EditText) dialogBookForm.findViewById(R.id.edtDTHbookAmt);
                final EditText edtDTHbookOfferName = (EditText) dialogBookForm.findViewById(R.id.edtDTHbookOfferName);
                final EditText edtDTHbookName = (EditText) dialogBookForm.findViewById(R.id.edtDTHbookName);
                final EditText edtDTHbookMobile = (EditText) dialogBookForm.findViewById(R.id.edtDTHbookMobile);
                final EditText edtDTHbookAltMobile = (EditText) dialogBookForm.findViewById(R.id.edtDTHbookAltMobile);
                final EditText edtDTHbookAddress = (EditText) dialogBookForm.findViewById(R.id.edtDTHbookAddress);
                final EditText edtDTHbookPincode = (EditText) dialogBookForm.findViewById(R.id.edtDTHbookPincode);
                edtDTHbookDOB = (EditText) dialogBookForm.findViewById(R.id.edtDTHbookDOB);
                final Button btnBookReq = (Button) dialogBookForm.findViewById(R.id.BTN_DTHBOOK_REQUEST);
                final Button btnCancel = (Button) dialogBookForm.findViewById(R.id.BTN_DTHBOOK_CANCEL);


                // Plan values for the form are taken at the tapped position from planListDTH, the
                // list the adapter displays.
                final String sname = planListDTH.get(position).getSname();
                final String samount = planListDTH.get(position).getSamount();
                final String soffer = planListDTH.get(position).getSoffer();

                System.out.println("offer name is ==> " + sname);
                System.out.println("offer price is ==> " + samount);
                System.out.println("offer desc. is ==> " + soffer);

                // The provider name comes from mypref, saved by the provider grid tap; if nothing
                // was saved the field shows empty text.
                SharedPreferences prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
                final String operatior = prefs.getString("operator", "");
                System.out.println("Operator. is ==> " + operatior);

                edtDTHbookProvider.setText("" + operatior);
                edtDTHbookSchemeName.setText("" + sname);
                edtDTHbookAmt.setText("" + samount);
                edtDTHbookOfferName.setText("" + soffer);

                // pYear, pMonth and pDay are taken in the +05:30 zone and kept in fields; the date
                // picker below starts from myCalendar instead.
                Calendar mcurrentDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
                pYear = mcurrentDate.get(Calendar.YEAR);
                pMonth = mcurrentDate.get(Calendar.MONTH);
                pDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);


                // myCalendar is a field, so the picker reopens on the last date chosen in any
                // booking form, or on the fragment's creation time on first use.
                edtDTHbookDOB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DatePickerDialog.OnDateSetListener datePickerListener
                                = new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int selectedYear,
                                                  int selectedMonth, int selectedDay) {

                                // Copies the picked date into myCalendar before formatting, so the
                                // field text and the next picker start date agree.
                                myCalendar.set(Calendar.YEAR, selectedYear);
                                myCalendar.set(Calendar.MONTH, selectedMonth);
                                myCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                                updateLabelEnd();
                            }
                        };

                        // Create the date picker dialog
                        DatePickerDialog dialog = new DatePickerDialog(getActivity(), datePickerListener, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar
                                .get(Calendar.DAY_OF_MONTH));

                        dialog.show();
                    }
                });
                // Prefills the date with today as yyyy-MM-dd, using the default time zone and
                // locale, until the user picks another date.
                String startDate = new SimpleDateFormat("yyyy-MM-dd").
                        format(Calendar.getInstance().getTime());
                System.out.println("start DTTTTT" + startDate);
                edtDTHbookDOB.setText("" + startDate);


                // Validates in order and stops at the first failure: name longer than one
                // character, mobile and alternate mobile exactly 10 characters, address longer
                // than three, pincode at least six. Example: a five-character pincode shows
                // 'Invalid Pincode.'. Only after every check passes is the request started.
                btnBookReq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String namedth = edtDTHbookName.getText().toString().trim();
                        final String mobdth = edtDTHbookMobile.getText().toString().trim();
                        final String mobaltdth = edtDTHbookAltMobile.getText().toString().trim();
                        final String amtdth = edtDTHbookAmt.getText().toString().trim();
                        final String offerdth = edtDTHbookOfferName.getText().toString().trim();
                        final String adddth = edtDTHbookAddress.getText().toString().trim();
                        final String pincdth = edtDTHbookPincode.getText().toString().trim();
                        final String schnamedth = edtDTHbookSchemeName.getText().toString().trim();

                        if (namedth.length() <= 1) {
                            Toast.makeText(conthome, "Invalid Name.", Toast.LENGTH_LONG).show();
                        } else if (mobdth.length() != 10) {
                            Toast.makeText(conthome, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                        } else if (mobaltdth.length() != 10) {
                            Toast.makeText(conthome, "Invalid Alternate Mobile No.", Toast.LENGTH_LONG).show();
                        } else if (adddth.length() <= 3) {
                            Toast.makeText(conthome, "Invalid Address.", Toast.LENGTH_LONG).show();
                        } else if (pincdth.length() < 6) {
                            Toast.makeText(conthome, "Invalid Pincode.", Toast.LENGTH_LONG).show();
                        } else {
                            // The progress dialog is shown before the thread starts and dismissed
                            // by the Handler, so it covers the whole POST.
                            final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");

                            new Thread() {
                                // The Handler is created in a field initializer of the Thread
                                // subclass, which runs while the new Thread is constructed on the
                                // main thread; it is therefore bound to the main looper, and
                                // handleMessage may touch views.
                                private Handler grpmessageHandler2 = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        // what is set to 2 on both paths in run(), so the reply
                                        // text, or 'Error' after an exception, reaches the info
                                        // dialog when the fragment is still attached; progress and
                                        // form are dismissed either way.
                                        if (msg.what == 2) {
                                            String resp = msg.getData().getString("text").trim();

                                            if (getActivity() != null) {
                                                getInfoDialog(resp);
                                            }

                                        }
                                        progressDialog.dismiss();
                                        dialogBookForm.dismiss();
                                    }
                                };

                                public void run() {
                                    // what is set before the try so the message carries 2 whether
                                    // the POST succeeds or throws.
                                    Message reqmsg = Message.obtain();
                                    reqmsg.what = 2;
                                    try {

                                        // Form-encoded POST fields: stored credentials, the
                                        // entered customer details, the plan values shown in the
                                        // form, the DTHBook command and the service id captured
                                        // from the enclosing method's parameter.
                                        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>(1);
                                        postParameters.add(new BasicNameValuePair("Mob", AppUtils.RECHARGE_REQUEST_MOBILENO));
                                        postParameters.add(new BasicNameValuePair("pin", AppUtils.RECHARGE_REQUEST_PIN));
                                        postParameters.add(new BasicNameValuePair("ReqMobileno", mobdth));
                                        postParameters.add(new BasicNameValuePair("AltMobileno", mobaltdth));
                                        postParameters.add(new BasicNameValuePair("Name", namedth));
                                        postParameters.add(new BasicNameValuePair("Address", adddth));
                                        postParameters.add(new BasicNameValuePair("offerddetails", offerdth));
                                        postParameters.add(new BasicNameValuePair("Amount", amtdth));
                                        postParameters.add(new BasicNameValuePair("SchemeName", schnamedth));
                                        postParameters.add(new BasicNameValuePair("Cmd", "DTHBook"));
                                        postParameters.add(new BasicNameValuePair("ServiceId", selection));
                                        postParameters.add(new BasicNameValuePair("source", "ANDROID"));
                                        postParameters.add(new BasicNameValuePair("pincode", pincdth));

                                        // executeHttpPost runs on the worker thread; its returned
                                        // body becomes the message text shown to the user.
                                        String res = CustomHttpClient.executeHttpPost("https://topup-service.example/ReCharge/APIAndroid.aspx", postParameters);
                                        System.out.println("url----" + res);

                                        Bundle b = new Bundle();
                                        b.putString("text", res);
                                        reqmsg.setData(b);

                                    } catch (Exception e) {
                                        Bundle b = new Bundle();
                                        b.putString("text", "Error");
                                        reqmsg.setData(b);
                                        e.printStackTrace();
                                    }
                                    // Sending hands the result to the main-thread Handler; this
                                    // single exit from run() is reached after both success and
                                    // failure.
                                    grpmessageHandler2.sendMessage(reqmsg);
                                }
                            }.start();
                        }
                    }
                });

                // Cancel closes the booking form only; the plan list and provider grid stay open
                // beneath it.
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBookForm.dismiss();

                    }
                });
            }
        });
    }

    /**
     * Shared by every booking form's date picker; it starts at the moment the fragment is
     * constructed.
     */
    Calendar myCalendar = Calendar.getInstance();
    private int pYear, pMonth, pDay;

    /**
     * Writes myCalendar as yyyy-MM-dd into the current booking form's date field; the US locale
     * keeps the digits ASCII whatever the device language.
     */
    private void updateLabelEnd() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        edtDTHbookDOB.setText(sdf.format(myCalendar.getTime()));

    }

    /**
     * Opens a grid of four regions for electricity and, on a tap, closes it and opens that
     * region's provider grid with a state value from 1 to 4. The title is fixed text.
     */
    private void utilityMethodeleState(String headertxt, int chksel, String custinfo) {
        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater layoutInflaterAndroid = (LayoutInflater) conthome.getSystemService(conthome.LAYOUT_INFLATER_SERVICE);
        View confirmOfferView = layoutInflaterAndroid.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(confirmOfferView);
        Window window = viewDialogrHome.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();

        final TextView titletextView = (TextView) confirmOfferView.findViewById(R.id.texttitleoperator);
        final GridView hdgridview = (GridView) confirmOfferView.findViewById(R.id.gridoperator);
        titletextView.setText("Electricity");
        final String[] electState2 = {"Gujarat", "Rajasthan", "Maharashtra", "Others"};
        final Integer[] electStateImages2 = {R.drawable.gujarat, R.drawable.rajasthan, R.drawable.maharastra, R.drawable.india};
        // Same comma round trip as the other grids; the region names contain no commas, so
        // positions 0 to 3 match the four cases below.
        final String[] menuterm = AppUtils.arrayToString(electState2).split(",");
        final MenuArrayAdapter adcontactoper = new MenuArrayAdapter(conthome, menuterm, electStateImages2, "");
        hdgridview.setAdapter(adcontactoper);
        adcontactoper.notifyDataSetChanged();
        hdgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Each case sets selectedMenuIndex to 200 and closes this picker through
                // viewDialogrHome, which still refers to it at this point, then opens the
                // providers for Gujarat, Rajasthan, Maharashtra or Others.
                switch (position) {
                    case 0:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Gujarat",1);
                        break;
                    case 1:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Rajasthan",2);
                        break;
                    case 2:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Maharashtra",3);
                        break;
                    case 3:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Others",4);
                        break;
                }
            }
        });
    }

    /**
     * Shows the provider grid for one electricity region. stateval 1 to 4 picks Gujarat,
     * Rajasthan, Maharashtra or Others; any other value leaves menuItemsoperatorHome and the icons
     * from the previous grid. A tap stores the provider and opens the electricity bill form.
     */
    protected void methodOperatorSelectHomeUTelestate(String headertxt, int stateval) {
        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater layoutInflaterAndroid = (LayoutInflater) conthome.getSystemService(conthome.LAYOUT_INFLATER_SERVICE);
        View confirmOfferView = layoutInflaterAndroid.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(confirmOfferView);
        Window window = viewDialogrHome.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();

        final TextView titletextView = (TextView) confirmOfferView.findViewById(R.id.texttitleoperator);
        final GridView hdgridview = (GridView) confirmOfferView.findViewById(R.id.gridoperator);
        titletextView.setText("" + headertxt);

        switch (stateval) {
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
        }

        final MenuArrayAdapter adcontactoper = new MenuArrayAdapter(conthome, menuItemsoperatorHome, mThumbIdsfinaloperatorh, "");
        hdgridview.setAdapter(adcontactoper);
        adcontactoper.notifyDataSetChanged();
        hdgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped name serves both as the displayed provider and as the operator code;
                // no separate short-code table is consulted here, so the code sent is the grid
                // text itself.
                selectedoperatornameHome = menuItemsoperatorHome[position];


                selectedoperatorshortcdh = menuItemsoperatorHome[position];
                System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);

                // position goes along so the Gujarat bill fetch can look up the short code at the
                // same index, and so getMyDialogHome can hand it to getCommandStringh.
                getUTDialogHomeonlyele(selectedoperatorshortcdh, position);
            }
        });
    }

    /**
     * Builds the electricity bill form: account field with contact picker, operator-specific
     * extras, customer name, mobile and amount, plus a Bill Fetch Info button. The fetch takes one
     * of three routes by operator; each fills the amount field from the reply on the main thread,
     * and two of them also the name field.
     */
    private void getUTDialogHomeonlyele(final String operatorShortCode, final int position) {
        // getMyDialogHome reads selectedMenuIndex and the selected operator for its labels and
        // wires OK and Cancel; cancelable is then set to true here, overriding the false it sets.
        myDialog = getMyDialogHome(position);
        myDialog.setCancelable(true);
        // The getters create a fresh EditText for each form, so text typed into an earlier form is
        // not carried into this one.
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the account or service number at 12 characters.
        editText1.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(12)
        });
        imgView = getImgView();
        // Row 1 holds the account field and the contact-book icon side by side.
        TableRow tv = (TableRow) myDialog.findViewById(R.id.tableRow1my);
        // The city-based operator labels the number as a service number; every other electricity
        // operator labels it as an account number.
        if (operatorShortCode.equalsIgnoreCase("TorrentPower")) {

            editText1.setHint("Service No");
        } else {

            editText1.setHint("Account No");
        }
        tv.addView(editText1);
        tv.addView(imgView);
        // The icon opens the contact picker, which writes the chosen number into the account
        // field.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FetchFromContact(editText1);
            }

        });


        // Both extra rows are emptied before the operator-specific fields are added, so only the
        // fields for the current operator appear.
        TableRow tval1 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
        tval1.removeAllViews();
        TableRow tval22 = (TableRow) myDialog.findViewById(R.id.tableRow22my);
        tval22.removeAllViews();

        // Extras by operator: a city spinner, a cycle and billing-unit pair, a cycle alone, or a
        // sub-division code. They land in commonSpinnercirclehd, editText3 and editText4, which
        // the fetch below and getCommandStringh read for the same operators; operators with no
        // extras leave those fields pointing at older views.
        if (operatorShortCode.equalsIgnoreCase("TorrentPower")) {
            tval1.removeAllViews();
            tval22.removeAllViews();
            tval1.addView(getSpinnerCircle(cityarray, cityarrayImages));


        } else if (operatorShortCode.equalsIgnoreCase("MSEDCLimited") || operatorShortCode.equalsIgnoreCase("RelianceEnergyMumbai")) {
            tval1.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Cycle");

            tval1.addView(editText3);
            tval22.removeAllViews();
            editText4 = getEditText4();
            editText4.setInputType(InputType.TYPE_CLASS_TEXT);
            editText4.setHint("Billing Unit");

            tval22.addView(editText4);

        } else if (operatorShortCode.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
            tval1.removeAllViews();
            tval22.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Cycle");
            tval1.addView(editText3);
        } else if (operatorShortCode.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {

            tval1.removeAllViews();
            tval22.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Sub Division Code");

            tval1.addView(editText3);
        }



        // Customer name, mobile and amount are created fresh for each form and read by
        // getCommandStringh; the mobile is capped at 10 characters and the amount at 8.
        TableRow tval3 = (TableRow) myDialog.findViewById(R.id.tableRow3my);

        editText5 = getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_TEXT);
        editText5.setHint("Cust Name");
        tval3.addView(editText5);

        TableRow tval5 = (TableRow) myDialog.findViewById(R.id.tableRow5my);

        editText6 = getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText6.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10)
        });
        editText6.setHint("Cust Mobile No");
        tval5.addView(editText6);

        TableRow tval6 = (TableRow) myDialog.findViewById(R.id.tableRow6my);

        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(8)
        });
        editText2.setHint("Amount");
        tval6.addView(editText2);

        // The layout's offer button is reused as the bill-fetch trigger and made visible here.
        Button rchrbtn = (Button) myDialog.findViewById(R.id.BTN_dthroffer);
        rchrbtn.setVisibility(View.VISIBLE);
        rchrbtn.setText("Bill Fetch Info");
        rchrbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only emptiness is checked before fetching; the length of the account number is
                // not checked on this button.
                String mobilenumber = editText1.getText().toString().trim();

                if (mobilenumber.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                } else {
                    // Three fetch routes: the city-based operator uses the plan service with a
                    // per-city operator code, the listed Gujarat operators use it with the short
                    // code from eleProvidersgujaratbbmplaninfo, and every other operator uses the
                    // second template with operator-specific options.
                    if (operatorShortCode.equalsIgnoreCase("TorrentPower")) {

                        String circleval = commonSpinnercirclehd.getSelectedItem().toString();
                        if (circleval.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid City Name.", Toast.LENGTH_LONG).show();
                        } else {
                            String billfetchurl = "";
                            // Each city maps to its own operator code, form-encoded into the URL;
                            // a city text matching none of the four leaves billfetchurl empty.
                            if (circleval.equalsIgnoreCase("Agra")) {
                                billfetchurl = "http://plan-service.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
                                billfetchurl = billfetchurl.replaceAll("<mobi>", mobilenumber).replaceAll("<optr>", URLEncoder.encode("TORRENTAGRA"));
                            } else if (circleval.equalsIgnoreCase("Ahmedabad")) {
                                billfetchurl = "http://plan-service.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
                                billfetchurl = billfetchurl.replaceAll("<mobi>", mobilenumber).replaceAll("<optr>", URLEncoder.encode("TORRENTAHME"));
                            } else if (circleval.equalsIgnoreCase("Bhiwandi")) {
                                billfetchurl = "http://plan-service.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
                                billfetchurl = billfetchurl.replaceAll("<mobi>", mobilenumber).replaceAll("<optr>", URLEncoder.encode("TORRENTBHIVA"));
                            } else if (circleval.equalsIgnoreCase("Surat")) {
                                billfetchurl = "http://plan-service.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
                                billfetchurl = billfetchurl.replaceAll("<mobi>", mobilenumber).replaceAll("<optr>", URLEncoder.encode("TORRENTSURAT"));
                            }


                            // Shown before the worker starts and dismissed in the Handler, so the
                            // user waits on the form until the fetch returns.
                            final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                            final String billfetchurl122 = billfetchurl;
                            // The worker stores the response in its resp field and then sends
                            // grpresp; the Handler, created on the main thread while this object
                            // is constructed, reads resp rather than the message bundle.
                            new Thread() {
                                String resp = "";
                                Message grpresp = Message.obtain();

                                private Handler grpmessageHandler2 = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        if (msg.what == 2) {
                                            // A detached fragment has no Activity to build dialogs
                                            // with, so the reply is dropped at this point.
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            progressDialog.dismiss();
                                            if (!resp.equalsIgnoreCase("")) {

                                                try {
                                                    // The reply is one JSON object; wrapping it in
                                                    // brackets lets the same loop parse it as a
                                                    // one-element array.
                                                    resp = "[" + resp + "]";
                                                    JSONArray myResult1 = new JSONArray(resp);
                                                    String Balance1 = "", statuss = "", tell = "", operatorr = "", records = "";

                                                    // Each object must carry tel, operator, records and
                                                    // status; a missing key throws and falls to the
                                                    // 'Customer Info Not Available' toast. Status '1'
                                                    // means records holds an array of bills; anything
                                                    // else shows the same toast.
                                                    for (int i = 0; i < myResult1.length(); i++) {
                                                        JSONObject object = myResult1.getJSONObject(i);
                                                        tell = object.getString("tel").trim();
                                                        operatorr = object.getString("operator").trim();
                                                        records = object.getString("records").trim();
                                                        statuss = object.getString("status").trim();
                                                        if (statuss.equalsIgnoreCase("1")) {
                                                            JSONArray myResult2 = new JSONArray(records);
                                                            for (int j = 0; j < myResult2.length(); j++) {


                                                                JSONObject object1 = myResult2.getJSONObject(j);
                                                                // One info dialog is built per bill record; with
                                                                // several records the dialogs stack, and the last
                                                                // record's name and amount are the ones left in the
                                                                // form.
                                                                Balance1 = object1.getString("Billamount").trim();

                                                                System.out.println("Balance1==" + Balance1);
                                                                String custname = object1.getString("CustomerName").trim();
                                                                String duedatee = object1.getString("Duedate").trim();
                                                                String billdatee = object1.getString("Billdate").trim();
                                                                final Dialog myDialog = new Dialog(getActivity());
                                                                myDialog.getWindow();
                                                                myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                myDialog.setContentView(R.layout.dthcustinfodialog);
                                                                myDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                                                myDialog.setCancelable(true);
                                                                final TextView custttl = (TextView) myDialog.findViewById(R.id.textcustinfottl);
                                                                final TextView custoperator = (TextView) myDialog.findViewById(R.id.textdthoperator);
                                                                final TextView custname1 = (TextView) myDialog.findViewById(R.id.textdthcustname);
                                                                final TextView custstatus1 = (TextView) myDialog.findViewById(R.id.textdthstatus);
                                                                final TextView custmrech1 = (TextView) myDialog.findViewById(R.id.textdthmonthrech);
                                                                final TextView custbal1 = (TextView) myDialog.findViewById(R.id.textdthbalance);
                                                                final TextView custplan1 = (TextView) myDialog.findViewById(R.id.textdthplan);
                                                                final TextView custnrech1 = (TextView) myDialog.findViewById(R.id.textdthnextrech);

                                                                final Button cancel = (Button) myDialog.findViewById(R.id.textdthcustclose);
                                                                custttl.setText("Electricity Customer Info");
                                                                // The header line pairs the number and operator
                                                                // echoed back by the service.
                                                                custoperator.setText(tell + " - " + operatorr);
                                                                custname1.setText("Name : " + custname);
                                                                custstatus1.setText("");
                                                                // String.replace matches literal text, so the
                                                                // pattern here is the six characters backslash, u,
                                                                // 0, 0, a, 0 rather than a no-break space character.
                                                                custmrech1.setText("Bill Amount : " + Balance1.replace("\\u00a0", "").trim());
                                                                System.out.println("text==" + Balance1.replace("\\u00a0", "").trim());
                                                                custbal1.setText("Bill Date : " + billdatee);
                                                                custplan1.setText("Due Date : " + duedatee);
                                                                custnrech1.setText("");


                                                                // Prefills the customer name so the payment command
                                                                // carries the name the service returned.
                                                                editText5.setText("" + custname.trim());


                                                                // Turns a display amount into a payable whole
                                                                // number. Example: 'Rs. 1,234.50' loses spaces to
                                                                // 'Rs.1,234.50', commas to 'Rs.1234.50', the prefix
                                                                // to '1234.50'; the regex below trims edge
                                                                // horizontal whitespace, and ceil then gives 1235.
                                                                String amt = "" + Balance1.replace("\\u00a0", "").replace(" ", "").replace(",", "").replace("Rs.", "").trim();
                                                                amt = amt.replaceAll("(^\\h*)|(\\h*$)", "");
                                                                try {
                                                                    // parseDouble reads the cleaned text; Math.ceil
                                                                    // rounds any fraction up, so 499.01 becomes 500, and
                                                                    // the int cast drops the trailing .0.
                                                                    double amtvalll = Double.parseDouble(amt);

                                                                    amtvalll = Math.ceil(amtvalll);
                                                                    int amtval = (int) amtvalll;

                                                                    editText2.setText("" + amtval);
                                                                } catch (Exception e) {
                                                                    // Text that still is not a number goes into the
                                                                    // amount field as it is, so the user sees what the
                                                                    // service sent and can edit it.
                                                                    editText2.setText(amt);
                                                                }

                                                                System.out.println("amttext==" + amt);


                                                                cancel.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        myDialog.dismiss();
                                                                    }
                                                                });
                                                                myDialog.show();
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

                                // run() executes off the main thread; resp is set to the body, or
                                // to empty on failure, and the same message is sent in both cases.
                                public void run() {
                                    try {
                                        grpresp.what = 2;
                                        resp = CustomHttpClient.executeHttpGet(billfetchurl122);
                                        System.out.println("oper==" + resp);
                                        Bundle b = new Bundle();
                                        b.putString("text", "");
                                        grpresp.setData(b);
                                    } catch (Exception e1) {
                                        Bundle b = new Bundle();
                                        b.putString("text", "");
                                        grpresp.setData(b);
                                        e1.printStackTrace();
                                        // An empty resp is the failure signal the Handler tests
                                        // before parsing.
                                        resp = "";
                                    }
                                    grpmessageHandler2.sendMessage(grpresp);
                                }
                            }.start();

                        }
                    } else if (operatorShortCode.equalsIgnoreCase("UttarGujaratVijCompanyLimited") || operatorShortCode.equalsIgnoreCase("DakshinGujaratVijCompanyLimited") || operatorShortCode.equalsIgnoreCase("MadhyaGujaratVijCompanyLimited") || operatorShortCode.equalsIgnoreCase("PaschimGujaratVijCompanyLimited") || operatorShortCode.equalsIgnoreCase("DamanandDiuElectricityDepartment")) {

                        // Looks up the short code by the tapped position; this relies on
                        // eleProvidersgujaratdd and eleProvidersgujaratbbmplaninfo having the same
                        // order, since the position comes from the Gujarat grid.
                        String selectedOpp = eleProvidersgujaratbbmplaninfo[position];

                        String billfetchurl = "http://plan-service.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
                        billfetchurl = billfetchurl.replaceAll("<mobi>", mobilenumber).replaceAll("<optr>", URLEncoder.encode(selectedOpp));


                        final String billfetchurl122 = billfetchurl;
                        // Same worker and Handler pattern as the city route; only the URL differs.
                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                        new Thread() {
                            String resp = "";
                            Message grpresp = Message.obtain();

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
                                                JSONArray myResult1 = new JSONArray(resp);
                                                String Balance1 = "", statuss = "", tell = "", operatorr = "", records = "";

                                                for (int i = 0; i < myResult1.length(); i++) {
                                                    JSONObject object = myResult1.getJSONObject(i);
                                                    tell = object.getString("tel").trim();
                                                    operatorr = object.getString("operator").trim();
                                                    records = object.getString("records").trim();
                                                    statuss = object.getString("status").trim();
                                                    // Same JSON handling as the city route: status '1'
                                                    // opens one dialog per bill and prefills name and
                                                    // amount, other statuses show the toast.
                                                    if (statuss.equalsIgnoreCase("1")) {
                                                        JSONArray myResult2 = new JSONArray(records);
                                                        for (int j = 0; j < myResult2.length(); j++) {


                                                            JSONObject object1 = myResult2.getJSONObject(j);
                                                            Balance1 = object1.getString("Billamount").trim();

                                                            System.out.println("Balance1==" + Balance1);
                                                            String custname = object1.getString("CustomerName").trim();
                                                            String dueDate = object1.getString("Duedate").trim();
                                                            String billdatee = object1.getString("Billdate").trim();
                                                            final Dialog myDialog = new Dialog(getActivity());
                                                            myDialog.getWindow();
                                                            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                            myDialog.setContentView(R.layout.dthcustinfodialog);
                                                            myDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                                            myDialog.setCancelable(true);
                                                            final TextView custttl = (TextView) myDialog.findViewById(R.id.textcustinfottl);
                                                            final TextView custoperator = (TextView) myDialog.findViewById(R.id.textdthoperator);
                                                            final TextView custname1 = (TextView) myDialog.findViewById(R.id.textdthcustname);
                                                            final TextView custstatus1 = (TextView) myDialog.findViewById(R.id.textdthstatus);
                                                            final TextView custmrech1 = (TextView) myDialog.findViewById(R.id.textdthmonthrech);
                                                            final TextView custbal1 = (TextView) myDialog.findViewById(R.id.textdthbalance);
                                                            final TextView custplan1 = (TextView) myDialog.findViewById(R.id.textdthplan);
                                                            final TextView custnrech1 = (TextView) myDialog.findViewById(R.id.textdthnextrech);

                                                            final Button cancel = (Button) myDialog.findViewById(R.id.textdthcustclose);
                                                            custttl.setText("Electricity Customer Info");
                                                            custoperator.setText(tell + " - " + operatorr);
                                                            custname1.setText("Name : " + custname);
                                                            custstatus1.setText("");
                                                            custmrech1.setText("Bill Amount : " + Balance1.replace("\\u00a0", "").trim());
                                                            System.out.println("text==" + Balance1.replace("\\u00a0", "").trim());
                                                            custbal1.setText("Bill Date : " + billdatee);
                                                            custplan1.setText("Due Date : " + dueDate);
                                                            custnrech1.setText("");

                                                            editText5.setText("" + custname.trim());


                                                            // Same cleanup as the city route: spaces, commas and
                                                            // the currency prefix are removed, then the amount
                                                            // is rounded up to a whole number.
                                                            String amt = "" + Balance1.replace("\\u00a0", "").replace(" ", "").replace(",", "").replace("Rs.", "").trim();
                                                            amt = amt.replaceAll("(^\\h*)|(\\h*$)", "");
                                                            try {
                                                                double amtvalll = Double.parseDouble(amt);

                                                                amtvalll = Math.ceil(amtvalll);
                                                                int amtval = (int) amtvalll;

                                                                editText2.setText("" + amtval);
                                                            } catch (Exception e) {
                                                                editText2.setText(amt);
                                                            }

                                                            System.out.println("amttext==" + amt);


                                                            cancel.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    myDialog.dismiss();
                                                                }
                                                            });
                                                            myDialog.show();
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

                            public void run() {
                                try {
                                    grpresp.what = 2;
                                    resp = CustomHttpClient.executeHttpGet(billfetchurl122);
                                    System.out.println("oper==" + resp);
                                    Bundle b = new Bundle();
                                    b.putString("text", "");
                                    grpresp.setData(b);
                                } catch (Exception e1) {
                                    Bundle b = new Bundle();
                                    b.putString("text", "");
                                    grpresp.setData(b);
                                    e1.printStackTrace();
                                    resp = "";
                                }
                                grpmessageHandler2.sendMessage(grpresp);
                            }
                        }.start();


                    } else {

                        // Template for the remaining operators: service type BP, the grid text as
                        // service name, the entered number as account, and two operator-specific
                        // options left empty when the operator needs none.
                        String billfetchurl = "www.topup-service.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                        // Operators with extra fields must have them filled; an empty cycle,
                        // billing unit or sub-division code shows a toast and returns from onClick
                        // before any request or progress dialog.
                        if (operatorShortCode.equalsIgnoreCase("MSEDCLimited")) {
                            String billcycle = editText3.getText().toString().trim();
                            String billingunit = editText4.getText().toString().trim();
                            if (billcycle.length() <= 0) {
                                Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
                                return;
                            } else if (billingunit.length() <= 0) {
                                Toast.makeText(getActivity(), "Invalid Bill Unit.", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorShortCode).replaceAll("<accno>", mobilenumber).replaceAll("<op1>", billcycle).replaceAll("<op2>", billingunit);
                            }
                        } else if (operatorShortCode.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
                            String billcycle = editText3.getText().toString().trim();

                            if (billcycle.length() <= 0) {
                                Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorShortCode).replaceAll("<accno>", mobilenumber).replaceAll("<op1>", billcycle).replaceAll("<op2>", "");
                            }
                        } else if (operatorShortCode.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
                            String billcycle = editText3.getText().toString().trim();

                            if (billcycle.length() <= 0) {
                                Toast.makeText(getActivity(), "Invalid Sub Division Number.", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorShortCode).replaceAll("<accno>", mobilenumber).replaceAll("<op1>", billcycle).replaceAll("<op2>", "");
                            }
                        } else {

                            // Every other operator on this route sends both options empty.
                            billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorShortCode).replaceAll("<accno>", mobilenumber).replaceAll("<op1>", "").replaceAll("<op2>", "");
                        }


                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());


                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                        final String billfetchurlfinal = billfetchurl;
                        // Same worker pattern as the other routes; only the reply format differs,
                        // and it is parsed below.
                        new Thread() {
                            String resp = "";
                            Message grpresp = Message.obtain();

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
                                                // Wrapped in brackets so a single reply object
                                                // parses as a one-element array.
                                                resp = "[" + resp + "]";

                                                JSONArray myResult1 = new JSONArray(resp);

                                                for (int i = 0; i < myResult1.length(); i++) {
                                                    JSONObject object = myResult1.getJSONObject(i);
                                                    // The Message value holds angle-bracketed fields.
                                                    // Example: '<1200.75><B7><D1><D2><0><N><C>' becomes
                                                    // '1200.75,B7,D1,D2,0,N,C,' after the two replaces
                                                    // and loses its trailing comma below, leaving seven
                                                    // comma-separated values.
                                                    String Message = object.getString("Message").trim();
                                                    Message = Message.replace("<", "").replace(">", ",").trim();
                                                    // Removes one final character, the comma that
                                                    // replaced the last '>'; an empty Message makes
                                                    // substring throw, which leads to the not-available
                                                    // toast.
                                                    Message = Message.substring(0, Message.length() - 1).trim();


                                                    String billAmt = "", billNo = "", billDate = "", billDueDate = "", billOutstandAmt = "", partialPay = "", custname = "";
                                                    // Fields by position: amount, bill number, bill
                                                    // date, due date, outstanding amount, partial-pay
                                                    // flag, customer name. A shorter list throws inside
                                                    // this try; fields read before the failure keep
                                                    // their values, the rest stay empty, and the dialog
                                                    // is still shown.
                                                    try {
                                                        String[] values = Message.split(",");
                                                        billAmt = "" + values[0].trim();
                                                        // The amount keeps only the part before its last
                                                        // dot, so '1200.75' becomes '1200'; this route
                                                        // truncates, while the plan-service routes round up.
                                                        if (billAmt.contains(".")) {
                                                            billAmt = billAmt.substring(0, billAmt.lastIndexOf(".")).trim();

                                                        }
                                                        billNo = "" + values[1].trim();
                                                        billDate = "" + values[2].trim();
                                                        billDueDate = "" + values[3].trim();
                                                        billOutstandAmt = "" + values[4].trim();
                                                        partialPay = "" + values[5].trim();
                                                        custname = "" + values[6].trim();
                                                    } catch (Exception e) {
                                                    }

                                                    final Dialog myDialog = new Dialog(getActivity());
                                                    myDialog.getWindow();
                                                    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    myDialog.setContentView(R.layout.dthcustinfodialog);
                                                    myDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                                    myDialog.setCancelable(true);
                                                    final TextView custttl = (TextView) myDialog.findViewById(R.id.textcustinfottl);
                                                    final TextView custoperator = (TextView) myDialog.findViewById(R.id.textdthoperator);
                                                    final TextView custname1 = (TextView) myDialog.findViewById(R.id.textdthcustname);
                                                    final TextView custstatus1 = (TextView) myDialog.findViewById(R.id.textdthstatus);
                                                    final TextView custmrech1 = (TextView) myDialog.findViewById(R.id.textdthmonthrech);
                                                    final TextView custbal1 = (TextView) myDialog.findViewById(R.id.textdthbalance);
                                                    final TextView custplan1 = (TextView) myDialog.findViewById(R.id.textdthplan);
                                                    final TextView custnrech1 = (TextView) myDialog.findViewById(R.id.textdthnextrech);

                                                    final Button cancel = (Button) myDialog.findViewById(R.id.textdthcustclose);
                                                    custttl.setText("Customer Info");
                                                    // The header shows the operator string, since this
                                                    // reply format does not echo the number or operator.
                                                    custoperator.setText(operatorShortCode);
                                                    custname1.setText("Cust Name : " + custname);
                                                    custstatus1.setText("Bill No : " + billNo + "\nPatial Pay : " + partialPay);
                                                    custmrech1.setText("Bill Amount : " + billAmt);
                                                    custbal1.setText("Bill Date : " + billDate);
                                                    custplan1.setText("Due Date : " + billDueDate);
                                                    custnrech1.setText("Outstanding Amount : " + billOutstandAmt);

                                                    // The truncated amount is prefilled; on this route
                                                    // the customer name is not copied into the form.
                                                    editText2.setText("" + billAmt);
                                                    cancel.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            myDialog.dismiss();
                                                        }
                                                    });
                                                    myDialog.show();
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

                            public void run() {
                                try {
                                    grpresp.what = 2;
                                    resp = CustomHttpClient.executeHttpGet(billfetchurlfinal);
                                    System.out.println("oper==" + resp);
                                    Bundle b = new Bundle();
                                    b.putString("text", "");
                                    grpresp.setData(b);
                                } catch (Exception e1) {
                                    Bundle b = new Bundle();
                                    b.putString("text", "");
                                    grpresp.setData(b);
                                    e1.printStackTrace();
                                    resp = "";

                                }
                                grpmessageHandler2.sendMessage(grpresp);
                            }
                        }.start();
                    }


                }

            }

        });

        // The form is shown after all rows and listeners are in place.
        myDialog.show();
    }

    /**
     * Creates a new spinner for each form and stores it in commonSpinnercirclehd, replacing the
     * previous one, so the fetch and command code read the spinner of the most recent form that
     * has a city row.
     */
    private Spinner getSpinnerCircle(final String[] city, final Integer[] cityimg) {
        commonSpinnercirclehd = new Spinner(getActivity());
        commonSpinnercirclehd.setPrompt("Select Circle");
        CustomAdapter adapteram = new CustomAdapter(getActivity(), R.layout.spinner, city, cityimg);
        commonSpinnercirclehd.setAdapter(adapteram);
        return commonSpinnercirclehd;
    }

    /**
     * Sets the host activity's toolbar title to the home string and hides both tab strips; the
     * cast requires the fragment to sit in a BaseNavigationActivity.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /**
     * Opens the provider grid for gas (201), water (203), broadband (204) or postpaid (205);
     * another chksel keeps the previous grid's arrays. custinfo passes unchanged to
     * getUTDialogHome, which uses it to pick the account hint and the bill-fetch route.
     */
    protected void methodOperatorSelectHomeUT(String headertxt, final int chksel, String custinfo) {

        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater layoutInflaterAndroid = (LayoutInflater) conthome.getSystemService(conthome.LAYOUT_INFLATER_SERVICE);
        View confirmOfferView = layoutInflaterAndroid.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(confirmOfferView);
        Window window = viewDialogrHome.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();

        final TextView titletextView = (TextView) confirmOfferView.findViewById(R.id.texttitleoperator);
        final GridView hdgridview = (GridView) confirmOfferView.findViewById(R.id.gridoperator);
        titletextView.setText("" + headertxt);

        switch (chksel) {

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

        }

        final MenuArrayAdapter adcontactoper = new MenuArrayAdapter(conthome, menuItemsoperatorHome, mThumbIdsfinaloperatorh, "");
        hdgridview.setAdapter(adcontactoper);
        adcontactoper.notifyDataSetChanged();
        hdgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Name and operator code are both the grid text, as in the electricity grid.
                selectedoperatornameHome = menuItemsoperatorHome[position];
                selectedoperatorshortcdh = menuItemsoperatorHome[position];
                System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);


                getUTDialogHome(selectedoperatorshortcdh, position, custinfo);
            }
        });
    }

    /**
     * Builds the gas, water, broadband and postpaid form: account or mobile field with contact
     * picker, an optional bill group, customer name, mobile and amount, an info button for one
     * postpaid operator, and the bill-fetch button. Rows sit one higher than in the electricity
     * form because this form has a single extra row.
     */
    private void getUTDialogHome(final String operatorShortCode, final int position, String custinfo) {


        // The form shell comes from getMyDialogHome, whose OK button later turns these fields into
        // the payment command.
        myDialog = getMyDialogHome(position);
        myDialog.setCancelable(true);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(12)
        });
        imgView = getImgView();
        TableRow tv = (TableRow) myDialog.findViewById(R.id.tableRow1my);
        // 'pp' marks postpaid, where the account field holds a mobile number.
        if (custinfo.equalsIgnoreCase("pp")) {

            editText1.setHint("Mobile No");
        } else {

            editText1.setHint("Account No");
        }
        tv.addView(editText1);
        tv.addView(imgView);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FetchFromContact(editText1);
            }

        });


        // Only row 2 is cleared here; row 22 receives the name field directly.
        TableRow tval1 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
        tval1.removeAllViews();

        // The operator matched here needs a bill group; it goes into editText3, becomes Option1 of
        // the fetch and fills the second dash-separated slot of the command.
        if (operatorShortCode.equalsIgnoreCase("MahanagarGas")) {
            tval1.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Bill Group");

            tval1.addView(editText3);
        }


        // Name, mobile and amount go into rows 22, 3 and 5, one row above their places in the
        // electricity form.
        TableRow tval3 = (TableRow) myDialog.findViewById(R.id.tableRow22my);

        editText5 = getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_TEXT);
        editText5.setHint("Cust Name");
        tval3.addView(editText5);

        TableRow tval5 = (TableRow) myDialog.findViewById(R.id.tableRow3my);
        editText6 = getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText6.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10)
        });
        editText6.setHint("Cust Mobile No");
        tval5.addView(editText6);

        TableRow tval6 = (TableRow) myDialog.findViewById(R.id.tableRow5my);

        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(8)
        });
        editText2.setHint("Amount");
        tval6.addView(editText2);
        // For the operator matched below the info button is shown; the validity button is hidden
        // in both branches.
        final Button bsnlinfo = (Button) myDialog.findViewById(R.id.BTN_bsnlinfo);
        Button bsnlvali = (Button) myDialog.findViewById(R.id.BTN_bsnlvalidity);

        if (operatorShortCode.equalsIgnoreCase("BSNL")) {
            bsnlinfo.setVisibility(View.VISIBLE);
            bsnlvali.setVisibility(View.GONE);
        } else {
            bsnlinfo.setVisibility(View.GONE);
            bsnlvali.setVisibility(View.GONE);
        }

        bsnlinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobilenumber = editText1.getText().toString().trim();
                // The info lookup needs exactly 10 characters in the number field; any other
                // length shows a toast.
                if (mobilenumber.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else {
                    getBSNLpostpaid(mobilenumber);
                }

            }

        });


        // The offer button is relabelled and shown as the bill-fetch trigger, as in the
        // electricity form.
        final Button rchrbtn = (Button) myDialog.findViewById(R.id.BTN_dthroffer);
        rchrbtn.setText("Bill Fetch Info");
        rchrbtn.setVisibility(View.VISIBLE);


        // Routes by custinfo: gas, water, broadband and postpaid all use the same template, gas
        // adding a bill group for one operator; an unknown custinfo shows a toast and returns
        // before any request.
        rchrbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String mobilenumber = editText1.getText().toString().trim();

                if (mobilenumber.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                } else {
                    String billfetchurl = "";
                    if (custinfo.equalsIgnoreCase("gas")) {
                        if (operatorShortCode.equalsIgnoreCase("MahanagarGas")) {
                            String billgroup = editText3.getText().toString().trim();
                            if (billgroup.length() <= 0) {
                                Toast.makeText(getActivity(), "Invalid Bill Group.", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                billfetchurl = "www.topup-service.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                                billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorShortCode).replaceAll("<accno>", mobilenumber).replaceAll("<op1>", billgroup).replaceAll("<op2>", "");
                            }
                        } else {
                            billfetchurl = "www.topup-service.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                            billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorShortCode).replaceAll("<accno>", mobilenumber).replaceAll("<op1>", "").replaceAll("<op2>", "");
                        }

                    } else if (custinfo.equalsIgnoreCase("wat")) {
                        billfetchurl = "www.topup-service.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                        billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorShortCode).replaceAll("<accno>", mobilenumber).replaceAll("<op1>", "").replaceAll("<op2>", "");
                    } else if (custinfo.equalsIgnoreCase("bro")) {
                        billfetchurl = "www.topup-service.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                        billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorShortCode).replaceAll("<accno>", mobilenumber).replaceAll("<op1>", "").replaceAll("<op2>", "");
                    } else if (custinfo.equalsIgnoreCase("pp")) {
                        billfetchurl = "www.topup-service.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                        billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorShortCode).replaceAll("<accno>", mobilenumber).replaceAll("<op1>", "").replaceAll("<op2>", "");
                    } else {
                        Toast.makeText(getActivity(), "Customer Info not available for " + operatorShortCode, Toast.LENGTH_LONG).show();
                        return;

                    }


                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());



                    System.out.println("billfetchurlfinal==" + billfetchurl);
                    // Progress dialog and worker as in the electricity form; the parsing below
                    // matches that form's third route.
                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    final String billfetchurlfinal = billfetchurl;
                    new Thread() {
                        String resp = "";
                        Message grpresp = Message.obtain();

                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what == 2) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // The progress dialog is dismissed before parsing, after the
                                    // attachment check.
                                    progressDialog.dismiss();
                                    if (!resp.equalsIgnoreCase("")) {

                                        try {
                                            // The single reply object is wrapped so it parses as a
                                            // one-element array, as in the other fetch handlers.
                                            resp = "[" + resp + "]";
                                            JSONArray myResult1 = new JSONArray(resp);

                                            for (int i = 0; i < myResult1.length(); i++) {
                                                JSONObject object = myResult1.getJSONObject(i);
                                                String Message = object.getString("Message").trim();
                                                Message = Message.replace("<", "").replace(">", ",").trim();
                                                Message = Message.substring(0, Message.length() - 1).trim();


                                                String billAmt = "", billNo = "", billDate = "", billDueDate = "", billOutstandAmt = "", partialPay = "", custname = "";
                                                // Same seven-field split and amount truncation as
                                                // the electricity form's third route; a short reply
                                                // leaves the trailing fields empty.
                                                try {
                                                    String[] values = Message.split(",");
                                                    billAmt = "" + values[0].trim();
                                                    if (billAmt.contains(".")) {
                                                        billAmt = billAmt.substring(0, billAmt.lastIndexOf(".")).trim();

                                                    }
                                                    billNo = "" + values[1].trim();
                                                    billDate = "" + values[2].trim();
                                                    billDueDate = "" + values[3].trim();
                                                    billOutstandAmt = "" + values[4].trim();
                                                    partialPay = "" + values[5].trim();
                                                    custname = "" + values[6].trim();
                                                } catch (Exception e) {
                                                }

                                                final Dialog myDialog = new Dialog(getActivity());
                                                myDialog.getWindow();
                                                myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                myDialog.setContentView(R.layout.dthcustinfodialog);
                                                myDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                                myDialog.setCancelable(true);
                                                final TextView custttl = (TextView) myDialog.findViewById(R.id.textcustinfottl);
                                                final TextView custoperator = (TextView) myDialog.findViewById(R.id.textdthoperator);
                                                final TextView custname1 = (TextView) myDialog.findViewById(R.id.textdthcustname);
                                                final TextView custstatus1 = (TextView) myDialog.findViewById(R.id.textdthstatus);
                                                final TextView custmrech1 = (TextView) myDialog.findViewById(R.id.textdthmonthrech);
                                                final TextView custbal1 = (TextView) myDialog.findViewById(R.id.textdthbalance);
                                                final TextView custplan1 = (TextView) myDialog.findViewById(R.id.textdthplan);
                                                final TextView custnrech1 = (TextView) myDialog.findViewById(R.id.textdthnextrech);

                                                final Button cancel = (Button) myDialog.findViewById(R.id.textdthcustclose);
                                                custttl.setText("Customer Info");
                                                custoperator.setText(operatorShortCode);
                                                custname1.setText("Cust Name : " + custname);
                                                custstatus1.setText("Bill No : " + billNo + "\nPatial Pay : " + partialPay);
                                                custmrech1.setText("Bill Amount : " + billAmt);
                                                custbal1.setText("Bill Date : " + billDate);
                                                custplan1.setText("Due Date : " + billDueDate);
                                                custnrech1.setText("Outstanding Amount : " + billOutstandAmt);

                                                // Prefills the amount only; the user still enters
                                                // name and mobile.
                                                editText2.setText("" + billAmt);
                                                cancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        myDialog.dismiss();
                                                    }
                                                });
                                                myDialog.show();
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

                        public void run() {
                            try {
                                grpresp.what = 2;
                                resp = CustomHttpClient.executeHttpGet(billfetchurlfinal);
                                System.out.println("oper==" + resp);
                                Bundle b = new Bundle();
                                b.putString("text", "");
                                grpresp.setData(b);
                            } catch (Exception e1) {
                                Bundle b = new Bundle();
                                b.putString("text", "");
                                grpresp.setData(b);
                                e1.printStackTrace();
                                resp = "";

                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                    }.start();
                }


            }

        });

        myDialog.show();
    }

    /**
     * Creates the bill form shell: title from selectedMenuIndex, provider from
     * selectedoperatornameHome, and OK and Cancel handlers. OK builds the command for selset
     * through getCommandStringh, opens the confirm dialog and then closes the form.
     */
    private Dialog getMyDialogHome(final int selset) {
        final Dialog myDialog = new Dialog(getActivity());
        myDialog.getWindow();
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.mydialog1);

        // Full width, with the height wrapping the rows the callers add.
        myDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


        final TextView header = (TextView) myDialog.findViewById(R.id.textViewtitle);
        // Titles for the utility codes set by the home grid and the region picker; any other index
        // falls back to an entry of menuItemsHome.
        if (selectedMenuIndex == 200) {
            header.setText("Electricity");
        } else if (selectedMenuIndex == 201) {
            header.setText("GAS");
        } else if (selectedMenuIndex == 203) {
            header.setText("Water");
        } else if (selectedMenuIndex == 204) {
            header.setText("BroadBand");
        } else if (selectedMenuIndex == 205) {
            header.setText("Postpaid Bills");

        } else {
            header.setText(menuItemsHome[selectedMenuIndex]);
        }

        // textViewProvider is reassigned on each call, so it refers to the provider label of the
        // newest form.
        textViewProvider = (TextView) myDialog.findViewById(R.id.textViewProvider);
        textViewProvider.setText(selectedoperatornameHome);

        // Callers set the dialog cancelable right after this returns, so this false is overridden
        // for both utility forms.
        myDialog.setCancelable(false);
        final Button buttonOK = (Button) myDialog.findViewById(R.id.BTN_OK);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // usertype is reread on each OK press rather than taken from the value loaded in
                // onCreateView.
                String usertype = pref.getString("", "Unknown");
                // For an FOS user at index 4 the two main fields are old and new PIN: the old PIN
                // must equal the stored one, compared without case, and the new one must be
                // non-empty; otherwise a toast appears and no command is built.
                if (usertype.equalsIgnoreCase("FOS") && selectedMenuIndex == 4) {
                    String oldPin = editText1.getText().toString().trim();
                    String newPin = editText2.getText().toString().trim();
                    if (!AppUtils.RECHARGE_REQUEST_PIN.equalsIgnoreCase(oldPin)) {
                        Toast.makeText(getActivity(), "Old Pin wrong.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (newPin.length() <= 0) {
                        Toast.makeText(getActivity(), "Invalid New Pin.", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // getCommandStringh must run before the dismiss and before any form is rebuilt,
                // because it reads the field EditTexts and then clears the account and amount
                // fields.
                String cmd = getCommandStringh(selset);
                createConfirmDialog(cmd);
                myDialog.dismiss();
            }
        });
        final Button buttonCancel = (Button) myDialog.findViewById(R.id.BTN_CANCEL);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        return myDialog;
    }

    /**
     * Form fields shared between the form builders, the bill-fetch handlers and getCommandStringh.
     * Each builder replaces the ones it uses; one it does not create keeps pointing at an older
     * form's view.
     */
    private EditText editText1, editText2, editText3, editText4, editText5, editText6;
    /**
     * Amount text captured by the last getCommandStringh call; it is a field while the other
     * captured values are locals.
     */
    private String value2 = "";
    private ImageView imgView, imgViewchild;

    /**
     * Reads every field that exists, then builds a command for selectedMenuIndex. Utility payments
     * are 'BP', operator, a dash-joined block of account, two options, name with underscores and
     * mobile, then amount and PIN. Example: account 123456, name 'A B', mobile 9876543210, amount
     * 500 gives 'BP op 123456-NA-NA-A_B-9876543210 500 PIN'.
     */
    private String getCommandStringh(int sel) {
        String message = "";
        String value1 = "", value3 = "", value4 = "", cname = "", cmobno = "";
        if (editText1 != null) {
            value1 = editText1.getText().toString();
        }
        if (editText2 != null) {
            value2 = editText2.getText().toString();
        }
        if (editText3 != null) {
            value3 = editText3.getText().toString();
        }
        if (editText4 != null) {
            value4 = editText4.getText().toString();
        }
        if (editText5 != null) {
            cname = editText5.getText().toString();
        }
        if (editText6 != null) {
            cmobno = editText6.getText().toString();
        }

        System.out.println("Selected Menu :: " + selectedMenuIndex);
        SharedPreferences pref;
        String usertype;
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        usertype = pref.getString("", "Unknown");

        // Commands are built only for non-FOS users whose type is retailer, dealer or user,
        // compared without case; for any other type the message stays empty.
        if (!usertype.equalsIgnoreCase("FOS") && (usertype.toLowerCase().equalsIgnoreCase("retailer") || usertype.toLowerCase().equalsIgnoreCase("dealer") || usertype.toLowerCase().equalsIgnoreCase("user"))) {
            // Smaller indices use other command words: 5 sends the word and PIN alone, 4 adds the
            // provider at index sel of postpaidProviderArray plus account and amount, 7 and 8 send
            // the first field, and 6 sends the first field, PIN and a form-encoded second field.
            if (selectedMenuIndex == 5) {
                message = "Last5 " + AppUtils.RECHARGE_REQUEST_PIN;
            } else if (selectedMenuIndex == 4) {
                message = "PP " + postpaidProviderArray[sel] + " " + value1 + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
            } else if (selectedMenuIndex == 7) {
                message = "comstatus " + value1 + " " + AppUtils.RECHARGE_REQUEST_PIN;
            } else if (selectedMenuIndex == 8) {
                message = "srcmob " + value1 + " " + AppUtils.RECHARGE_REQUEST_PIN;
            } else if (selectedMenuIndex == 6) {
                message = "com " + value1 + " " + AppUtils.RECHARGE_REQUEST_PIN + " " + URLEncoder.encode(value2);
            } else if (selectedMenuIndex == 200) {
                System.out.println("GPRS menu selection--- electricity");
                // The city-based operator puts the spinner's city in the first option slot and NA
                // in the second.
                if (selectedoperatorshortcdh.equalsIgnoreCase("TorrentPower")) {

                    String cityval = commonSpinnercirclehd.getSelectedItem().toString();
                    message = "BP " + selectedoperatorshortcdh + " " + value1 + "-" + cityval + "-NA-" + cname.replace(" ", "_") + "-" + cmobno + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                } else if (selectedoperatorshortcdh.equalsIgnoreCase("MSEDCLimited")) {
                    // Cycle and billing unit fill both option slots.
                    message = "BP " + selectedoperatorshortcdh + " " + value1 + "-" + value3 + "-" + value4 + "-" + cname.replace(" ", "_") + "-" + cmobno + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                } else if (selectedoperatorshortcdh.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
                    message = "BP " + selectedoperatorshortcdh + " " + value1 + "-" + value3 + "-NA-" + cname.replace(" ", "_") + "-" + cmobno + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                } else if (selectedoperatorshortcdh.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
                    message = "BP " + selectedoperatorshortcdh + " " + value1 + "-" + value3 + "-NA-" + cname.replace(" ", "_") + "-" + cmobno + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                } else if (selectedoperatorshortcdh.equalsIgnoreCase("DakshinHaryanaBijliVitranNigam") || selectedoperatorshortcdh.equalsIgnoreCase("WestBengalStateElectricity")) {
                    // These two operators repeat the customer mobile in the first option slot.
                    message = "BP " + selectedoperatorshortcdh + " " + value1 + "-" + cmobno + "-NA-" + cname.replace(" ", "_") + "-" + cmobno + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                } else {
                    // Any other electricity operator sends NA in both option slots.
                    message = "BP " + selectedoperatorshortcdh + " " + value1 + "-NA-NA-" + cname.replace(" ", "_") + "-" + cmobno + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                }
            }
            else if (selectedMenuIndex == 201) {
                System.out.println("GPRS menu selection--- gas");
                // The bill-group operator carries editText3 in the first option slot; other gas
                // operators send NA twice.
                if (selectedoperatorshortcdh.equalsIgnoreCase("MahanagarGas")) {

                    message = "BP " + selectedoperatorshortcdh + " " + value1 + "-" + value3 + "-NA-" + cname.replace(" ", "_") + "-" + cmobno + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                } else {
                    message = "BP " + selectedoperatorshortcdh + " " + value1 + "-NA-NA-" + cname.replace(" ", "_") + "-" + cmobno + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                }
            }

            else if (selectedMenuIndex == 203) {
                message = "BP " + selectedoperatorshortcdh + " " + value1 + "-NA-NA-" + cname.replace(" ", "_") + "-" + cmobno + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
            } else if (selectedMenuIndex == 204) {

                message = "BP " + selectedoperatorshortcdh + " " + value1 + "-NA-NA-" + cname.replace(" ", "_") + "-" + cmobno + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;

            } else if (selectedMenuIndex == 205) {

                message = "BP " + selectedoperatorshortcdh + " " + value1 + "-NA-NA-" + cname.replace(" ", "_") + "-" + cmobno + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;

            }
        }

        // The account and amount fields are cleared only after their values have been captured
        // above.
        reset();
        return message;
    }

    private void reset() {
        if (editText1 != null)
            editText1.setText("");
        if (editText2 != null)
            editText2.setText("");
    }

    /**
     * Shows the command with the PIN starred and sends it through doRequest on OK. The FOS and
     * non-FOS branches build the same dialog.
     */
    private void createConfirmDialog(final String message) {

        SharedPreferences pref;
        String usertype;
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        usertype = pref.getString("", "Unknown");
        if (!usertype.equalsIgnoreCase("FOS")) {


            System.out.println("Ifffffffffffffffffffffffffffffffffffffffff");
            final Dialog confirmDialog = new Dialog(getActivity());
            confirmDialog.getWindow();
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            confirmDialog.setContentView(R.layout.customdialog);
            confirmDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            final TextView header = (TextView) confirmDialog.findViewById(R.id.textViewtitle1);
            header.setText("Confirm Details");

            String pinserver = AppUtils.RECHARGE_REQUEST_PIN;
            String pinmask = "";
            // Builds one star per PIN character. Example: a four-character PIN shows as '****'.
            for (int i = 0; i < pinserver.length(); i++) {
                pinmask = pinmask + "*";
            }
            // String.replace changes every occurrence of a space followed by the PIN, so another
            // token equal to the PIN, such as an amount, is starred as well; the message that is
            // sent stays unmasked.
            String messageon = message.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + pinmask);
            TextView alertTV = (TextView) confirmDialog.findViewById(R.id.textViewmsg1);
            alertTV.setText(messageon);
            confirmDialog.setCancelable(true);
            final Button buttonOK = (Button) confirmDialog.findViewById(R.id.BTN_OK1);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Hiding OK first stops a second tap from sending the command twice while
                        // doRequest runs.
                        buttonOK.setVisibility(View.INVISIBLE);
                        // doRequest does its GET on this thread and returns after showing the
                        // reply; any exception, including a parse failure in the reply, lands in
                        // the catch and shows the error toast.
                        doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, message);
                    } catch (Exception e) {
                        e.printStackTrace();

                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                    // The confirm dialog closes after success and failure alike.
                    confirmDialog.dismiss();
                }
            });

            final Button buttonCancel = (Button) confirmDialog.findViewById(R.id.BTN_CANCEL1);
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        } else {
            System.out.println("Elllllllllllllllllllllllllllllllllllse");
            final Dialog confirmDialog = new Dialog(getActivity());
            confirmDialog.getWindow();
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            confirmDialog.setContentView(R.layout.customdialog);
            confirmDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            final TextView header = (TextView) confirmDialog.findViewById(R.id.textViewtitle1);
            header.setText("Confirm Details");

            String pinserver = AppUtils.RECHARGE_REQUEST_PIN;
            String pinmask = "";
            for (int i = 0; i < pinserver.length(); i++) {
                pinmask = pinmask + "*";
            }
            String messageon = message.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + pinmask);
            TextView alertTV = (TextView) confirmDialog.findViewById(R.id.textViewmsg1);
            alertTV.setText(messageon);
            confirmDialog.setCancelable(true);
            final Button buttonOK = (Button) confirmDialog.findViewById(R.id.BTN_OK1);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        buttonOK.setVisibility(View.INVISIBLE);
                        doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, message);
                    } catch (Exception e) {
                        e.printStackTrace();

                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                    confirmDialog.dismiss();
                }
            });

            final Button buttonCancel = (Button) confirmDialog.findViewById(R.id.BTN_CANCEL1);
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();


        }

    }

    /**
     * Account-number field for the current form: single line, bold, 20 dip, stored in editText1 as
     * well as returned.
     */
    private EditText getEditText1() {
        editText1 = new EditText(getActivity());
        editText1.setMaxLines(1);

        editText1.setTypeface(editText1.getTypeface(), Typeface.BOLD);
        editText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        return editText1;
    }

    /**
     * Amount field, styled like the account field and stored in editText2.
     */
    private EditText getEditText2() {
        editText2 = new EditText(getActivity());
        editText2.setMaxLines(1);

        editText2.setTypeface(editText2.getTypeface(), Typeface.BOLD);
        editText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        return editText2;
    }

    /**
     * Extra option field at 18 sp, stored in editText3; the getters for editText4, editText5 and
     * editText6 build theirs the same way.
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
     * Contact-book icon placed beside the account field and stored in imgView.
     */
    private ImageView getImgView() {
        imgView = new ImageView(getActivity());
        imgView.setImageResource(R.drawable.ic_phonebooks);
        return imgView;
    }

    /**
     * Builds an ImageView with the child-list icon and stores it in imgViewchild.
     */
    private ImageView getImgViewchild() {
        imgViewchild = new ImageView(getActivity());
        imgViewchild.setImageResource(R.drawable.childlist);
        return imgViewchild;
    }

    /**
     * Contact picker state: a bean per phone row and the 'name, newline, number' strings the list
     * shows. Both are cleared at the start of each FetchFromContact call.
     */
    private List<ContactBean> list22 = new ArrayList<ContactBean>();
    /**
     * cnumber22 keeps the text after the name of the last picked row; fetchednumber22 is scratch
     * for the cleaned number.
     */
    String cnumber22 = "", fetchednumber22 = "";
    private List<String> nameList22 = new ArrayList<String>();
    ArrayAdapter<String> adaptercontH22;
    /**
     * Plans of the chosen DTH provider, shared by the plan adapter and the plan click handler.
     */
    private LinkedList<PlanListBean> planListDTH = new LinkedList<PlanListBean>();

    /**
     * Opens a searchable list of device phone numbers and writes the chosen number into
     * EditTextNumber. It returns as soon as the dialog is shown, so the result is cnumber22 from
     * an earlier pick, or empty; the new choice reaches the caller only through the EditText.
     */
    public String FetchFromContact(final EditText EditTextNumber) {

        final Dialog contactDialog = new Dialog(getActivity());
        contactDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) this.getActivity()
                .getSystemService(this.getActivity().LAYOUT_INFLATER_SERVICE);
        View confirmView = layoutInflaterAndroid.inflate(R.layout.contactsearchrecharge, null);
        contactDialog.setContentView(confirmView);
        Window window = contactDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contactDialog.show();
        EditText EditText01 = (EditText) confirmView.findViewById(R.id.EditText01);
        ListView ListView01 = (ListView) confirmView.findViewById(R.id.ListView01);

        list22.clear();
        nameList22.clear();

        // Queries phone rows from the contacts provider; a contact with several numbers yields
        // several rows.
        Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null);
        while (phones.moveToNext()) {
            String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean rc = new ContactBean();
            rc.setName(name);
            rc.setPhoneNo(phoneNumber);
            list22.add(rc);

            nameList22.add(name + "\n" + phoneNumber);
        }

        // The cursor is closed once its rows are copied, before the list is built.
        phones.close();
        // Sorts the display strings, so entries order by name first and then by number.
        if (nameList22 != null && nameList22.size() != 0)
            Collections.sort(nameList22);
        adaptercontH22 = new ArrayAdapter<String>(getActivity(), R.layout.contactrww, nameList22);
        ListView01.setAdapter(adaptercontH22);
        // Text filtering runs through the ArrayAdapter's filter, fed by the search box watcher
        // below.
        ListView01.setTextFilterEnabled(true);
        ListView01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped row's own text rather than indexing nameList22, so it stays
                // correct while the list is filtered.
                cnumber22 = ((TextView) view).getText().toString();
                // Keeps the text from the newline on. Example: name, newline, '+91 98765-43210'
                // becomes '+91 98765-43210' after trim, then digits only '919876543210', then the
                // last 10, '9876543210'.
                cnumber22 = cnumber22.substring(cnumber22.indexOf("\n"));
                fetchednumber22 = cnumber22;
                fetchednumber22 = fetchednumber22.trim();
                fetchednumber22 = SplRemoverInt(fetchednumber22);
                contactDialog.dismiss();
                // Numbers longer than 10 digits keep their last 10; shorter ones pass through as
                // they are.
                if (fetchednumber22.length() > 10) {
                    fetchednumber22 = fetchednumber22.substring(fetchednumber22.length() - 10);
                }
                System.out.println("Fetch number---- " + fetchednumber22);
                EditTextNumber.setText(fetchednumber22, TextView.BufferType.EDITABLE);

                // Cleared after use; cnumber22 still holds the picked row's text.
                fetchednumber22 = "";
            }
        });
        // Each change in the search box refilters the list; only onTextChanged does any work.
        EditText01.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,

                                          int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                adaptercontH22.getFilter().filter(s);

            }

        });
        return cnumber22;
    }

    /**
     * Asks the plan service for the postpaid details of one mobile number with a fixed operator
     * and shows each returned description in an info dialog. The GET runs on a worker thread; the
     * Handler, built on the main thread, parses and shows the result.
     */
    private void getBSNLpostpaid(String mobilenumber) {

        String bsnlurl = "http://plan-service.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost";
        bsnlurl = bsnlurl.replaceAll("<mobi>", mobilenumber);


        final String bsnldataurlfinal = bsnlurl;


        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        // The progress dialog is dismissed before parsing, so it goes away on
                        // success and on failure.
                        progressDialog.dismiss();
                        if (!resp.equalsIgnoreCase("")) {

                            try {
                                // The reply object is wrapped to parse as a one-element array; it
                                // must have tel, operator and records, or the toast is shown.
                                resp = "[" + resp + "]";
                                JSONArray myResult1 = new JSONArray(resp);
                                String plandesc = "", tell = "", operatorr = "", records = "";

                                for (int i = 0; i < myResult1.length(); i++) {
                                    JSONObject object = myResult1.getJSONObject(i);
                                    tell = object.getString("tel").trim();
                                    operatorr = object.getString("operator").trim();
                                    records = object.getString("records").trim();

                                    // records may come as a single object or as an array; without
                                    // a bracket it is wrapped so both parse the same way.
                                    if (!records.contains("[")) {
                                        records = "[" + records + "]";
                                    }
                                    JSONArray myResult = new JSONArray(records);
                                    for (int j = 0; j < myResult.length(); j++) {
                                        JSONObject object1 = myResult.getJSONObject(j);
                                        plandesc = object1.getString("desc").trim();
                                        String custinfo = "BSNL Postpaid\n" + mobilenumber + "\nDesc :\n" + plandesc;
                                        // One info dialog per description; several records show
                                        // several dialogs in a row.
                                        getInfoDialog(custinfo);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(conthome, "Customer Info Not Available", Toast.LENGTH_LONG).show();

                            }
                        } else {
                            Toast.makeText(conthome, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                        }
                    }


                }
            };

            // Same worker pattern as the bill fetches: empty resp on failure, and one message sent
            // either way.
            public void run() {
                try {
                    grpresp.what = 2;
                    System.out.println("oper==" + bsnldataurlfinal);
                    resp = CustomHttpClient.executeHttpGet(bsnldataurlfinal);
                    System.out.println("oper==" + resp);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                } catch (Exception e1) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    e1.printStackTrace();
                    resp = "";

                }
                grpmessageHandler2.sendMessage(grpresp);
            }
        }.start();
    }

    /**
     * Adapter for the eight home tiles, sized by Images and labelled from Name at the same
     * position.
     */
    public class MyAdapter extends BaseAdapter {

        Context context;

        public MyAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            return Images.length;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return the position itself; the tile click listener works from
            // the position, not from items.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView;

            // convertView is reused when the grid supplies one, so only the caption and icon are
            // reset for the position.
            if (convertView == null) {

                gridView = new View(context);
                gridView = layoutInflater.inflate(R.layout.design_grid, null);
            } else {
                gridView = (View) convertView;
            }

            TextView textView = (TextView) gridView.findViewById(R.id.text_grid);
            ImageView imageView = (ImageView) gridView.findViewById(R.id.image_grid);
            textView.setText(Name[position]);
            imageView.setImageResource(Images[position]);

            return gridView;
        }
    }

    /**
     * Shows a message in a KAlertDialog titled Recharge Information; the confirm button closes it
     * with an animation.
     */
    private void getInfoDialog(String message) {

        new KAlertDialog(getActivity())
                .setTitleText("Recharge Information")
                .setContentText(message)

                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Used for FOS replies; builds the same dialog as getInfoDialog.
     */
    private void getInfoDialogFOS(String message) {

        new KAlertDialog(getActivity())
                .setTitleText("Recharge Information")
                .setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Sends the command as a GET on the calling thread, then picks how to show the reply from the
     * user type and selectedMenuIndex: an info dialog, a parsed transaction list, a credit and
     * debit list, or for FOS a PIN update. Any exception, from the GET or from parsing, propagates
     * to the caller.
     */
    private void doRequest(String msisdn, String msg) throws Exception {

        String message = msg;
        String response = "";
        String mobileNumber = msisdn;

        Log.i("doRequest", "mobile number :: " + mobileNumber);
        SharedPreferences pref;
        String usertype;
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        usertype = pref.getString("", "Unknown");
        System.out.println("uttt=" + usertype);
        Log.i("doRequest", "Mode :: GPRS");

        // The command is form-encoded into the message parameter, so spaces become '+'; for index
        // 6 the second field was already encoded once inside the command.
        String url = new String("https://topup-service.example/ReCharge/APIs.aspx?");
        String params = new String("Mob=<mobile_number>&message=<message>&source=ANDROID").
                replaceAll("<message>", URLEncoder.encode(msg)).
                replaceAll("<mobile_number>", mobileNumber);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Utility payments and index 4 from retailer, dealer or user accounts go without the extra
        // balance parameter; every other combination appends it.
        if (selectedMenuIndex == 200 || selectedMenuIndex == 201 || selectedMenuIndex == 203 || selectedMenuIndex == 204 || selectedMenuIndex == 205 || selectedMenuIndex == 4) {

            if (usertype.toLowerCase().equalsIgnoreCase("retailer") || usertype.toLowerCase().equalsIgnoreCase("dealer") || usertype.toLowerCase().equalsIgnoreCase("user")) {
                response = CustomHttpClient.executeHttpGet(url + params);
            } else {
                response = CustomHttpClient.executeHttpGet(url + params + "&balance=DMR");
            }

        } else {

            response = CustomHttpClient.executeHttpGet(url + params + "&balance=DMR");
        }
        System.out.println("dmrresp==" + response);


        // FOS users go to the final else branch; the others split by type again below.
        if (!usertype.equalsIgnoreCase("FOS")) {
            System.out.println("res=" + response);
            if (usertype.toLowerCase().equalsIgnoreCase("retailer") || usertype.toLowerCase().equalsIgnoreCase("dealer") || usertype.toLowerCase().equalsIgnoreCase("user")) {

                // Indices 5 and 8 return transaction records; other indices show the raw reply.
                if (selectedMenuIndex == 5 || selectedMenuIndex == 8) {
                    List<TranslistBean> translst = new ArrayList<TranslistBean>();
                    List<LastTransBean> translastprint = new ArrayList<LastTransBean>();
                    List<String> translistprint = new ArrayList<String>();
                    List<String> translistview = new ArrayList<String>();
                    // A reply without '<br>' leaves the lists empty and the dialog shows no rows.
                    // Records are split on '<br>', the last piece is skipped, and commas are
                    // removed from each record.
                    if (response != null && response.indexOf("<br>") >= 0) {
                        String values[] = response.split("<br>");
                        translst.clear();
                        for (int i = 0; i < values.length - 1; i++) {
                            values[i] = values[i].replaceAll("<br>", "");
                            values[i] = values[i].replaceAll(",", "");
                            StringBuilder informationView = new StringBuilder();

                            informationView.append("( " + (i + 1) + " )\n");


                            // Fields are split on '*': status after ':' in field 0, then
                            // reference, mobile, operator, opening balance, amount, closing
                            // balance, commission, date-time and an optional transaction id.
                            // Example: 'Status:success*R1*9876543210*op*100*50*50*1*DT*T9' gives
                            // status 'SUCCESS' and row text 'SUCCESS - 50 - 9876543210'. Fewer
                            // than nine fields throw out of doRequest.
                            String listval[] = values[i].split("\\*");
                            if (listval.length > 0) {
                                TranslistBean db = new TranslistBean();
                                LastTransBean ltb = new LastTransBean();
                                String sts = listval[0].substring(listval[0].indexOf(":") + 1, listval[0].length()).toString().toUpperCase().trim();
                                String refno = listval[1].trim();
                                String mobi = listval[2].trim();
                                String opp = listval[3].trim().toUpperCase();
                                String opbal = listval[4].trim();
                                String amt = listval[5].trim();
                                String clbal = listval[6].trim();
                                String comm = listval[7].trim();
                                String datetime = listval[8].trim();
                                String txnid = "";
                                // The transaction id is optional; a record with nine fields gets
                                // an empty id instead of an error.
                                try {
                                    txnid = listval[9].trim();
                                } catch (Exception e) {
                                    txnid = "";
                                }


                                ltb.setStatus(sts);
                                ltb.setTxnid(txnid);
                                ltb.setRefno(refno);
                                ltb.setMobile(mobi);
                                ltb.setOperator(opp);
                                ltb.setOpbal(opbal);
                                ltb.setAmount(amt);
                                ltb.setClbal(clbal);
                                ltb.setCommision(comm);
                                ltb.setDatetime(datetime);
                                translastprint.add(ltb);


                                db.setRr1(sts + " - " + amt + " - " + mobi);
                                db.setRr2(datetime);
                                informationView.append("Status : " + sts);
                                informationView.append("\nTxn ID : " + txnid);
                                informationView.append("\nRef No : " + refno);
                                informationView.append("\nMobile : " + mobi);
                                informationView.append("\nOperator : " + opp);
                                informationView.append("\nOpening Bal : " + opbal);
                                informationView.append("\nAmount : " + amt);
                                informationView.append("\nClosing Bal : " + clbal);
                                informationView.append("\nCommission : " + comm);
                                informationView.append("\nDate-Time:" + datetime);
                                // The four lists are filled together, so one index refers to the
                                // same record in each; the list dialog relies on that.
                                translistprint.add(txnid);
                                translst.add(db);
                                translistview.add(informationView.toString());
                            }
                        }
                    }
                    getTransactionInfoDialog(translst, translistprint, translistview, translastprint);
                } else {
                    System.out.println("If-----> fos dialog" + response);
                    getInfoDialog(response);
                }

            } else {
                // For other non-FOS types, 9 and 10 parse transactions the same way, and 5 and 6
                // parse credit and debit records.
                if (selectedMenuIndex == 9 || selectedMenuIndex == 10) {
                    List<TranslistBean> translst = new ArrayList<TranslistBean>();
                    List<LastTransBean> translastprint = new ArrayList<LastTransBean>();
                    List<String> translistprint = new ArrayList<String>();
                    List<String> translistview = new ArrayList<String>();
                    if (response != null && response.indexOf("<br>") >= 0) {
                        String values[] = response.split("<br>");
                        translst.clear();
                        translastprint.clear();
                        for (int i = 0; i < values.length - 1; i++) {
                            values[i] = values[i].replaceAll("<br>", "");
                            values[i] = values[i].replaceAll(",", "");
                            StringBuilder informationView = new StringBuilder();

                            informationView.append("( " + (i + 1) + " )\n");


                            String listval[] = values[i].split("\\*");
                            if (listval.length > 0) {
                                TranslistBean db = new TranslistBean();
                                LastTransBean ltb = new LastTransBean();
                                String sts = listval[0].substring(listval[0].indexOf(":") + 1, listval[0].length()).toString().toUpperCase().trim();
                                String refno = listval[1].trim();
                                String mobi = listval[2].trim();
                                String opp = listval[3].trim().toUpperCase();
                                String opbal = listval[4].trim();
                                String amt = listval[5].trim();
                                String clbal = listval[6].trim();
                                String comm = listval[7].trim();
                                String datetime = listval[8].trim();
                                String txnid = "";
                                try {
                                    txnid = listval[9].trim();
                                } catch (Exception e) {
                                    txnid = "";
                                }

                                ltb.setStatus(sts);
                                ltb.setRefno(refno);
                                ltb.setTxnid(txnid);
                                ltb.setMobile(mobi);
                                ltb.setOperator(opp);
                                ltb.setOpbal(opbal);
                                ltb.setAmount(amt);
                                ltb.setClbal(clbal);
                                ltb.setCommision(comm);
                                ltb.setDatetime(datetime);
                                translastprint.add(ltb);


                                db.setRr1(sts + " - " + amt + " - " + mobi);
                                db.setRr2(datetime);
                                informationView.append("Status : " + sts);
                                informationView.append("\nTxn ID : " + txnid);
                                informationView.append("\nRef No : " + refno);
                                informationView.append("\nMobile : " + mobi);
                                informationView.append("\nOperator : " + opp);
                                informationView.append("\nOpening Bal : " + opbal);
                                informationView.append("\nAmount : " + amt);
                                informationView.append("\nClosing Bal : " + clbal);
                                informationView.append("\nCommission : " + comm);
                                informationView.append("\nDate-Time:" + datetime);
                                translistprint.add(txnid);
                                translst.add(db);
                                translistview.add(informationView.toString());
                            }
                        }
                    }
                    getTransactionInfoDialog(translst, translistprint, translistview, translastprint);
                } else if (selectedMenuIndex == 5 || selectedMenuIndex == 6) {
                    // Credit and debit records: amount, current amount, type, user name, payment
                    // type, date-time and an optional remark, split on '*'.
                    List<TranslistBean> translst = new ArrayList<TranslistBean>();
                    List<String> translistview = new ArrayList<String>();
                    if (response != null && response.indexOf("<br>") >= 0) {
                        translst.clear();
                        String values[] = response.split("<br>");
                        for (int i = 0; i < values.length - 1; i++) {
                            StringBuilder informationView = new StringBuilder();

                            informationView.append("( " + (i + 1) + " )\n");


                            String listval[] = values[i].split("\\*");
                            // Exactly seven fields include the remark; any other count of at least
                            // six shows an empty remark, and fewer than six throw out of
                            // doRequest.
                            if (listval.length == 7) {
                                TranslistBean db = new TranslistBean();

                                db.setRr1(listval[0].trim() + " - " + listval[1].trim() + " - " + listval[2].trim());
                                db.setRr2(listval[5].trim());
                                informationView.append("Amount : " + listval[0].trim());
                                informationView.append("\nCurrent Amt : " + listval[1].trim());
                                informationView.append("\nTxn Type : " + listval[2].trim());
                                informationView.append("\nUserName : " + listval[3].trim());
                                informationView.append("\nPaymentType : " + listval[4].trim());
                                informationView.append("\nDate-Time:" + listval[5].trim());
                                informationView.append("\nRemark : " + listval[6].trim());

                                translst.add(db);
                                translistview.add(informationView.toString());
                            } else if (listval.length > 0) {
                                TranslistBean db = new TranslistBean();

                                db.setRr1(listval[0].trim() + " - " + listval[1].trim() + " - " + listval[2].trim());
                                db.setRr2(listval[5].trim());
                                informationView.append("Amount : " + listval[0].trim());
                                informationView.append("\nCurrent Amt : " + listval[1].trim());
                                informationView.append("\nTxn Type : " + listval[2].trim());
                                informationView.append("\nUserName : " + listval[3].trim());
                                informationView.append("\nPaymentType : " + listval[4].trim());
                                informationView.append("\nDate-Time:" + listval[5].trim());
                                informationView.append("\nRemark : ");

                                translst.add(db);
                                translistview.add(informationView.toString());
                            }
                        }
                    }
                    // Shown even when no record parsed, as an empty list.
                    getCrdDbtInfoDialog(translst, translistview);
                } else {
                    System.out.println("If-----> fos dialog" + response);
                    getInfoDialog(response);
                }
            }


        } else {
            System.out.println("Do req------- else");
            System.out.println("fosss=res===" + response);
            System.out.println("else-----> fos dialog" + response);

            // For FOS, index 4 is a PIN change: a reply containing 'change successfully' stores
            // the new PIN and shows nothing; any other reply is shown in the FOS dialog.
            if (selectedMenuIndex == 4) {
                if (response != null && response.contains("change successfully")) {
                    // the new PIN is the last four characters of the sent command
                    String kk = message.trim();
                    // Example: a message ending in '1111 5678' reverses to '8765 1111 …', keeps
                    // '8765' and reverses back to '5678'. A message shorter than four characters
                    // makes substring throw.
                    String kk1 = new StringBuffer(kk).reverse().toString().trim().substring(0, 4).trim();
                    String kk2 = new StringBuffer(kk1).reverse().toString().trim();

                    // Stored under 'pin' in the default preferences; AppUtils.RECHARGE_REQUEST_PIN
                    // is not assigned here.
                    SharedPreferences.Editor prefeditor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    prefeditor.putString("pin", kk2);
                    prefeditor.commit();
                } else {
                    getInfoDialogFOS(response);
                }
            } else if (selectedMenuIndex == 5 || selectedMenuIndex == 6) {
                // FOS credit and debit lists use the same seven-or-six field rules as the non-FOS
                // branch.
                List<TranslistBean> translst = new ArrayList<TranslistBean>();
                List<String> translistview = new ArrayList<String>();
                if (response != null && response.indexOf("<br>") >= 0) {
                    String values[] = response.split("<br>");
                    translst.clear();
                    for (int i = 0; i < values.length - 1; i++) {
                        StringBuilder informationView = new StringBuilder();

                        informationView.append("( " + (i + 1) + " )\n");


                        String listval[] = values[i].split("\\*");
                        if (listval.length == 7) {
                            TranslistBean db = new TranslistBean();

                            db.setRr1(listval[0].trim() + " - " + listval[1].trim() + " - " + listval[2].trim());
                            db.setRr2(listval[5].trim());
                            informationView.append("Amount : " + listval[0].trim());
                            informationView.append("\nCurrent Amt : " + listval[1].trim());
                            informationView.append("\nTxn Type : " + listval[2].trim());
                            informationView.append("\nUserName : " + listval[3].trim());
                            informationView.append("\nPaymentType : " + listval[4].trim());
                            informationView.append("\nDate-Time:" + listval[5].trim());
                            informationView.append("\nRemark : " + listval[6].trim());

                            translst.add(db);
                            translistview.add(informationView.toString());
                        } else if (listval.length > 0) {
                            TranslistBean db = new TranslistBean();

                            db.setRr1(listval[0].trim() + " - " + listval[1].trim() + " - " + listval[2].trim());
                            db.setRr2(listval[5].trim());
                            informationView.append("Amount : " + listval[0].trim());
                            informationView.append("\nCurrent Amt : " + listval[1].trim());
                            informationView.append("\nTxn Type : " + listval[2].trim());
                            informationView.append("\nUserName : " + listval[3].trim());
                            informationView.append("\nPaymentType : " + listval[4].trim());
                            informationView.append("\nDate-Time:" + listval[5].trim());
                            informationView.append("\nRemark : ");

                            translst.add(db);
                            translistview.add(informationView.toString());
                        }
                    }
                }
                getCrdDbtInfoDialog(translst, translistview);
            } else {
                System.out.println("If-----> fos dialog" + response);
                getInfoDialogFOS(response);
            }


        }
    }


    /**
     * Lists credit and debit rows and opens a detail dialog for a tapped row. translst and
     * translistview come from the same loop, so an index picks the matching detail text. Back does
     * not cancel the list dialog; OK and Cancel both close it.
     */
    private void getCrdDbtInfoDialog(List<TranslistBean> translst, final List<String> translistview) {

        final Dialog myDialog;
        myDialog = new Dialog(conthome);
        myDialog.getWindow();
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.crdrlistdialog);
        myDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        final TextView title = (TextView) myDialog.findViewById(R.id.textViewtitle111);
        title.setText(" Info");
        ListView transactionList = (ListView) myDialog.findViewById(R.id.lvtransaction111);
        // The adapter shows rr1 and rr2 of each bean; the detail text lives separately in
        // translistview.
        final TansAdapter transactionAdapter = new TansAdapter(getActivity(), translst);
        transactionList.setAdapter(transactionAdapter);
        transactionAdapter.notifyDataSetChanged();

        transactionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String ltb = translistview.get(i);

                final Dialog myDialog21 = new Dialog(getActivity());
                myDialog21.getWindow();
                myDialog21.requestWindowFeature(Window.FEATURE_NO_TITLE);
                myDialog21.setContentView(R.layout.customdialog);
                myDialog21.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                final TextView header = (TextView) myDialog21.findViewById(R.id.textViewtitle1);
                header.setText("Detail Info");
                TextView alertTV = (TextView) myDialog21.findViewById(R.id.textViewmsg1);
                alertTV.setText("" + ltb);
                final Button buttonOK = (Button) myDialog21.findViewById(R.id.BTN_OK1);
                buttonOK.setText("OK");
                buttonOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog21.dismiss();
                    }
                });
                final Button buttonCANCEL = (Button) myDialog21.findViewById(R.id.BTN_CANCEL1);
                buttonCANCEL.setText("Cancel");
                buttonCANCEL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        myDialog21.dismiss();
                    }
                });
                myDialog21.show();
            }
        });

        myDialog.setCancelable(false);
        final Button buttonOK = (Button) myDialog.findViewById(R.id.BTN_OK111);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.dismiss();
            }
        });
        final Button buttonCancel = (Button) myDialog.findViewById(R.id.BTN_CANCEL111);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.dismiss();
            }
        });
        myDialog.show();
    }


    /**
     * Lists transaction rows; a tap shows the detail text with a Print Receipt button that closes
     * both dialogs, builds a receipt file name and creates the receipt folders. translistview and
     * translastprint must line up index for index with translst.
     */
    private void getTransactionInfoDialog(List<TranslistBean> translst, List<String> translistprint, final List<String> translistview, final List<LastTransBean> translastprint) {

        final Dialog myDialog;
        myDialog = new Dialog(conthome);
        myDialog.getWindow();
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.complistdialog);
        myDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        final TextView title = (TextView) myDialog.findViewById(R.id.textViewtitle123);
        title.setText(" Info");
        ListView transactionList = (ListView) myDialog.findViewById(R.id.lvtransaction123);
        final TansAdapter transactionAdapter = new TansAdapter(getActivity(), translst);
        transactionList.setAdapter(transactionAdapter);
        transactionAdapter.notifyDataSetChanged();

        transactionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String ltb = translistview.get(i);
                // Taken from translastprint at the same index; its mobile goes into the receipt
                // file name.
                LastTransBean ltbprint = translastprint.get(i);

                final Dialog myDialog21 = new Dialog(getActivity());
                myDialog21.getWindow();
                myDialog21.requestWindowFeature(Window.FEATURE_NO_TITLE);
                myDialog21.setContentView(R.layout.customdialog);
                myDialog21.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                final TextView header = (TextView) myDialog21.findViewById(R.id.textViewtitle1);
                header.setText("Detail Info");
                TextView alertTV = (TextView) myDialog21.findViewById(R.id.textViewmsg1);
                alertTV.setText("" + ltb);
                final Button buttonOK = (Button) myDialog21.findViewById(R.id.BTN_OK1);
                // The OK button is relabelled for printing; Cancel becomes Close.
                buttonOK.setText("Print Receipt");
                buttonOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog21.dismiss();

                        myDialog.dismiss();
                        try {
                            // The name is 'UT', the mobile, an underscore, ddMMyyyy_hhmmss and
                            // '.pdf'. hh is the 12-hour clock, so times twelve hours apart on the
                            // same day give the same name.
                            String receiptName = "UT" + ltbprint.getMobile().trim() + "_" + new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString() + ".pdf";
                            final String storagePath = Environment.getExternalStorageDirectory().toString();
                            File folder = new File(storagePath + "/DemoReceipts");
                            // The parent folder is made first because mkdir creates one level
                            // only; it returns false when the folder already exists, and the
                            // result is not checked.
                            folder.mkdir();
                            final String storagePathNew = Environment.getExternalStorageDirectory().toString() + "/DemoReceipts";
                            File folderNew = new File(storagePathNew + "/ReceiptFolder");
                            folderNew.mkdir();

                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Something wrong to Print Receipt.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                final Button buttonCANCEL = (Button) myDialog21.findViewById(R.id.BTN_CANCEL1);
                buttonCANCEL.setText("Close");
                buttonCANCEL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        myDialog21.dismiss();
                    }
                });
                myDialog21.show();
            }
        });

        // Back does not close the list; only its OK and Cancel buttons do.
        myDialog.setCancelable(false);
        final Button buttonOK = (Button) myDialog.findViewById(R.id.BTN_OK123);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.dismiss();
            }
        });
        final Button buttonCancel = (Button) myDialog.findViewById(R.id.BTN_CANCEL123);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * Keeps only digits. Example: '+91 98765-43210' becomes '919876543210'.
     */
    public String SplRemoverInt(String str) {
        String strtm;
        strtm = str.replaceAll("[^\\d]", "");
        return strtm;
    }

    /**
     * Two-line rows for the transaction and credit lists, filled from rr1 and rr2 of each
     * TranslistBean through a ViewHolder kept in each row's tag.
     */
    public class TansAdapter extends BaseAdapter {

        private List<TranslistBean> translst11;
        private Context context;
        private LayoutInflater inflater;

        public TansAdapter(Context context, List<TranslistBean> translst11) {
            this.context = context;
            this.translst11 = translst11;
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return translst11.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }


        /**
         * Holder of the row being bound; a field, so it changes on each getView call and is
         * meaningful only within it.
         */
        private ViewHolder holder;

        /**
         * Inflates a row only when none is recycled, caching its two TextViews in the tag;
         * recycled rows take their holder back from the tag.
         */
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater
                        .inflate(
                                R.layout.translist,
                                parent, false);
                holder = new ViewHolder();
                holder.row00 = (TextView) view.findViewById(R.id.txtrow1);
                holder.row11 = (TextView) view.findViewById(R.id.txtrow2);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();

            }
            // Positions index translst11 directly; getItem and getItemId return the position
            // rather than the bean.
            TranslistBean tansList = translst11.get(position);


            holder.row00.setText("" + tansList.getRr1());
            holder.row11.setText("" + tansList.getRr2());

            return view;
        }

        public class ViewHolder {

            public TextView row00;
            public TextView row11;

        }

    }

}
