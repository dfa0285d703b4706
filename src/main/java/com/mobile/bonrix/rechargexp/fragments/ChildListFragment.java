/*
 * Loads the signed-in user's child accounts into a list and lets the user open any child's own
 * children in a searchable full-screen dialog. On view creation a GET URL is built from the stored
 * mobile number and PIN, and an AsyncTask fetches it off the main thread; the JSON "Data" array
 * becomes ChildListModel rows in chldlist, shown through TansAdapter26. A row's child-list button
 * calls doRequestChildTree, which fetches that child's subtree on a plain thread and posts the
 * response to a Handler that builds the dialog with a ChildAdapter. In that dialog a child button
 * lowers the level counter, closes the dialog and calls doRequestChildTree again, so each step
 * down replaces the previous dialog.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.ChildListModel;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildListFragment extends Fragment implements View.OnClickListener {

    /**
     * Used as the log tag for network and stream errors in SendChildListRequest.
     */
    private String TAG = "SearchFragment";

    /**
     * Created only when the first request returns at least one row.
     */
    TansAdapter26 tansAdapter26;
    /**
     * Backing list for the main ListView; onPostExecute appends to it without clearing, so rows
     * from every completed request accumulate here.
     */
    private List<ChildListModel> chldlist = new ArrayList<>();
    /**
     * Scratch reference reassigned for each parsed row before it is appended to chldlist.
     */
    private ChildListModel childListModel;
    /**
     * Filled in by initComponent before the AsyncTask is started, because doInBackground reads it
     * to open the connection.
     */
    private String Child_list_url;

    /**
     * status receives the "Status" string of the main response; nothing in this class branches on
     * it.
     */
    String status, mobile, number_url;
    /**
     * Holds the dialog opened in onPreExecute so onPostExecute can dismiss it; doRequestChildTree
     * declares its own local dialog of the same name that hides this field.
     */
    Dialog progressDialog;
    ImageView ivicon;
    Toolbar toolbar;

    private ListView recyclerView;
    /**
     * Root of the inflated layout; initComponent finds its views inside it, so it must be assigned
     * before initComponent runs.
     */
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_childlistnew, container, false);
        initComponent();
        return view;
    }

    private void initComponent() {

        ivicon = view.findViewById(R.id.ivicon);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclerView);

        ivicon.setOnClickListener(this);

        // String.replace swaps every literal "<mob>" and "<pin>" in the template for the stored
        // mobile number and PIN.
        Child_list_url = AppUtils.GETCHILD_URL_PARAMETERS.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN);

        // Without a network the request is never started, so no progress dialog appears and the
        // list stays empty.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            AppUtilsCommon.showSnackbar(getActivity(), "", "Internet Connection Not Available");
        } else {
            // An AsyncTask instance can execute only once, so a fresh one is created for each
            // load.
            new SendChildListRequest().execute();
        }

    }

    @Override
    public void onClick(View view) {
        // The icon acts as a back button by finishing the whole host activity.
        if (view == ivicon) {
            getActivity().finish();
        }
    }

    /**
     * Fetches the children of parentid and shows them in a dialog titled with parentmno and
     * parentusername. UserTyp is the level counter handed to ChildAdapter, which shows a child
     * button only when it is above 1. Called with 1 from the main list, so that first dialog has
     * no child buttons. With 3, a child click passes 2 and the next dialog still shows buttons; a
     * click there passes 1 and they disappear.
     */
    private void doRequestChildTree(final int UserTyp, final String parentid, final String parentmno, final String parentusername) throws Exception {
        // Shown on the calling thread and dismissed by the handler once the worker thread reports
        // back.
        final ProgressDialog progressDialog=new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // The HTTP call runs on this separate thread, and its result reaches the UI through
        // messageHandler.
        Thread t = new Thread() {
            // Raw response text, written by run() before it sends the message, and read by the
            // handler afterwards.
            public String res = "";
            @SuppressLint("HandlerLeak")
            private Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // run() sends only code 2, for both success and failure.
                    if (msg.what == 2) {
                        // Once the fragment is detached there is no activity to build dialogs
                        // from, so the handler stops here.
                        if (getActivity() == null) {
                            return;
                        }
                        progressDialog.dismiss();

                        List<ChildListModel> childtree=new ArrayList<>();

                        String result = "";
                        String status = "";
                        boolean success=false;
                        try {
                            if (res != null && !(res.equals(""))) {
                                try {
                                    // the response is a single object; wrap it so it parses as an array
                                    res="["+res+"]";
                                    // After wrapping, the array holds one element, so the loop
                                    // runs once; a response that already starts with "[" becomes
                                    // nested, getJSONObject throws, and the catch below empties
                                    // the list.
                                    final JSONArray arr = new JSONArray(res);
                                    for (int i = 0; i < arr.length(); i++) {
                                        final JSONObject c = arr.getJSONObject(i);
                                        status = c.getString("Status").trim();
                                        // getString hands back a nested array as its JSON text,
                                        // which is why result is parsed again as a JSONArray
                                        // below.
                                        result = c.getString("Data").trim();
                                    }
                                    // Any casing of "true" counts; every other status leaves the
                                    // list empty.
                                    if (status.equalsIgnoreCase("True")) {
                                        success = true;
                                        childtree.clear();

                                        JSONArray arrIncome = new JSONArray(result);
                                        for (int i = 0; i < arrIncome.length(); i++) {
                                            final JSONObject objIncome = arrIncome
                                                    .getJSONObject(i);

                                            final ChildListModel logitem = new ChildListModel();
                                            // These getString calls throw when a key is missing,
                                            // and the outer catch then clears the whole list, so
                                            // one incomplete row discards them all.
                                            logitem.setUserId(objIncome.getString("UserId").trim());
                                            logitem.setUserName(objIncome.getString("UserName").trim());
                                            logitem.setFirstName(objIncome.getString("FirstName").trim());
                                            logitem.setLastName(objIncome.getString("LastName").trim());
                                            logitem.setMobileNo(objIncome.getString("MobileNo").trim());
                                            // Balance alone is optional: a missing key falls back
                                            // to "0" instead of failing the row.
                                            try {
                                                logitem.setBalance(objIncome.getString("Balance").trim());
                                            } catch (Exception e) {
                                                logitem.setBalance("0");
                                            }
                                            childtree.add(logitem);
                                        }
                                    } else {
                                        success = false;
                                        childtree.clear();
                                    }
                                } catch (final Exception e) {
                                    success = false;
                                    childtree.clear();
                                }
                            } else {
                                success = false;
                                childtree.clear();
                            }
                        } catch (final Exception e4) {
                            success = false;
                            childtree.clear();
                        }
                        // The outcome rests only on row count, overriding earlier flags; a "True"
                        // status with an empty Data array still ends in "Child not available."
                        if (childtree.size() > 0) {
                            success = true;
                        } else {
                            success = false;
                        }
                        if (success == false) {
                            getInfoDialog("Child not available.");
                        } else if (success == true && childtree.size() > 0) {
                            final Dialog viewDialog112344 = new Dialog(getActivity());
                            // Dims the screen behind the dialog.
                            viewDialog112344.getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            // Android requires window features to be requested before
                            // setContentView, so this order must stay.
                            viewDialog112344.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                            final View textEntryView = inflater.inflate(R.layout.contactsearchh, null);
                            viewDialog112344.setContentView(textEntryView);
                            // Applied after the content is set so the dialog fills the screen in
                            // both directions.
                            viewDialog112344.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                            viewDialog112344.show();
                            TextView texttitle110 = (TextView) textEntryView
                                    .findViewById(R.id.texttitle110);
                            final EditText EditText01 = (EditText) textEntryView
                                    .findViewById(R.id.EditText01);
                            Button rechbtnhghtariff = (Button) textEntryView
                                    .findViewById(R.id.rechbtnhghtariff);
                            ListView ListView01 = (ListView) textEntryView
                                    .findViewById(R.id.ListView01);

                            // Each new dialog starts with an empty search box.
                            EditText01.setText("");
                            // Title reads as the parent's mobile number, a dash, then its user
                            // name.
                            texttitle110.setText(parentmno+" - "+parentusername);

                            // The same list is passed as both the shown list and the master list,
                            // so the filter always searches the full set and "-" can restore it.
                            final ChildAdapter adapterChild = new ChildAdapter(getActivity(), childtree,
                                    childtree, viewDialog112344, UserTyp);

                            ListView01.setAdapter(adapterChild);

                            adapterChild.notifyDataSetChanged();

                            rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // An empty search sends "-", which RecordFilter treats as
                                    // "show everything"; typing "-" itself has the same effect.
                                    String filter=EditText01.getText().toString().trim();

                                    if(filter.length()<=0)
                                        adapterChild.getFilter().filter("-");
                                    else
                                        adapterChild.getFilter().filter(filter);

                                }
                            });
                        }
                    }
                }
            };

            // Runs on the worker thread; the four placeholders in the URL template are replaced
            // with the stored PIN and mobile number and the requested parent's id and mobile
            // number.
            public void run() {
                try {
                    res = "";
                    res = CustomHttpClient
                            .executeHttpGet(new String("https://service.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>")
                                    .replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                                    .replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                    .replaceAll("<uid>", parentid)
                                    .replaceAll("<umob>", parentmno));
                } catch (final Exception e) {
                    // Any failure leaves res empty, which the handler reports as "Child not
                    // available."
                    res = "";
                    e.printStackTrace();
                }
                // The message is sent on every path, so the handler always gets to dismiss the
                // progress dialog while the fragment is attached.
                final Message msg = Message.obtain();
                msg.what = 2;
                final Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                messageHandler.sendMessage(msg);
            }
        };
        t.start();
    }

    /**
     * Adapter for the drill-down dialog: items is what the list shows and may be a filtered
     * subset, while items22 stays the full list the filter searches.
     */
    public class ChildAdapter extends BaseAdapter {

        private Activity activity;
        private List<ChildListModel> items;
        private List<ChildListModel> items22;
        private LayoutInflater inflater = null;
        /**
         * Level counter shared by all rows of this adapter; a child click lowers it before
         * requesting the next level.
         */
        private int usertyp = 0;
        /**
         * Dialog closed before the next level is requested, so only one drill-down dialog is open
         * at a time.
         */
        private Dialog viewDialog112344;

        public ChildAdapter(Activity a, List<ChildListModel> items, List<ChildListModel> childtree, Dialog viewDialog, int UserTyp) {
            activity = a;
            this.items = items;
            usertyp = UserTyp;
            this.items22 = childtree;
            viewDialog112344 = viewDialog;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, but their child views are looked up again on every
            // call.
            View vi = convertView;
            if (convertView == null)
                vi = inflater.inflate(R.layout.childtreelistrow, null);

            TextView spinnerTarget1 = (TextView) vi.findViewById(R.id.spinnerTarget1);
            Button btntransfer = (Button) vi.findViewById(R.id.btntransfer);
            Button btnchild = (Button) vi.findViewById(R.id.btnchild);

            // Indexes items, the possibly filtered list, so each row matches what is currently
            // visible.
            final ChildListModel model = items.get(position);

            // A row shows e.g. "user (First Last)" on the first line, then the mobile number and
            // the balance on their own lines.
            String name = model.getUserName()
                    + " (" + model.getFirstName()
                    + " " + model.getLastName() + ")";
            spinnerTarget1.setText(name + "\n"
                    + model.getMobileNo() + "\n"
                    + model.getBalance());

            // Only levels above 1 offer a further drill-down; the transfer button is hidden in
            // both cases.
            if (usertyp > 1) {
                btnchild.setVisibility(View.VISIBLE);
                btntransfer.setVisibility(View.GONE);
            } else {
                btnchild.setVisibility(View.GONE);
                btntransfer.setVisibility(View.GONE);
            }

            // The listener is set again on every bind so a recycled row acts on its current model.
            btnchild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lowered on the shared field, so the next dialog is built with one level less
                    // than this one.
                    usertyp--;
                    final String parentmno = model.getMobileNo();
                    final String childid = model.getUserId();
                    final String usernam = model.getUserName();
                    viewDialog112344.dismiss();
                    try {
                        // Failures from the request call are ignored here.
                        doRequestChildTree(usertyp, childid, parentmno, usernam);
                    } catch (Exception e) {
                    }
                }
            });

            return vi;
        }

        /**
         * One filter instance is created on first use and reused.
         */
        private RecordFilter fRecords;

        public Filter getFilter() {
            if (this.fRecords == null) {
                this.fRecords = new RecordFilter();
            }
            return this.fRecords;
        }

        private class RecordFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // A null constraint or the "-" sentinel returns the master list itself rather than
                // a copy.
                if (constraint == null || constraint.equals("-")) {
                    List<ChildListModel> nordernew2 = items22;
                    results.values = nordernew2;
                    results.count = nordernew2.size();
                } else {

                    List<ChildListModel> nordernew2 = new ArrayList<>();

                    // Case-insensitive substring match on user name, first name, last name or
                    // mobile number; e.g. "ram" matches a user name "RAMESH". Filter runs this
                    // step on a background thread.
                    for (ChildListModel p : items22) {
                        if (p.getUserName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())
                                || p.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase())
                                || p.getLastName().toUpperCase().contains(constraint.toString().toUpperCase())
                                || p.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            nordernew2.add(p);
                        }
                    }
                    results.values = nordernew2;
                    results.count = nordernew2.size();
                }
                return results;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Both branches swap in the result list and refresh, so a search with no matches
                // shows an empty list.
                if (results.count == 0) {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                } else {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Adapter for the main list, using a ViewHolder so each row's views are looked up only when
     * the row is first inflated.
     */
    public class TansAdapter26 extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;
        private List<ChildListModel> translst11;

        public TansAdapter26(Context context, List<ChildListModel> translst11) {
            this.context = context;
            this.translst11 = translst11;

            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return translst11.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself; no caller in this class uses it.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // The holder is stored in the view's tag so a recycled row reuses its cached lookups.
            if (view == null) {
                view = inflater.inflate(R.layout.childrow1, viewGroup, false);

                viewHolder = new ViewHolder();

                viewHolder.LinearLayout01 = view.findViewById(R.id.LinearLayout01);

                viewHolder.row11 = (TextView) view.findViewById(R.id.tv_username1);
                viewHolder.row22 = (TextView) view.findViewById(R.id.tv_number1);
                viewHolder.row33 = (TextView) view.findViewById(R.id.tv_balance1);
                viewHolder.row44 = (TextView) view.findViewById(R.id.tv_balance11);
                viewHolder.btn_transfer= (Button) view.findViewById(R.id.btn_transfer);
                viewHolder.btn_revert= (Button) view.findViewById(R.id.btn_revert);
                viewHolder.btn_childlist= (Button) view.findViewById(R.id.btn_childlist);

                view.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            final ChildListModel item = translst11.get(position);

            // Concatenating with "" shows a null field as the text "null" instead of throwing.
            viewHolder.row11.setText("" + item.getUserName());
            viewHolder.row22.setText("" + item.getMobileNo());
            viewHolder.row33.setText("" + item.getBalance());
            viewHolder.row44.setText("" + item.getDmrBalance());
            // The row is read from translst11 when the button is pressed, using the position
            // captured at bind time.
            viewHolder.btn_childlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChildListModel childListModel = translst11.get(position);
                    String mobile = childListModel.getMobileNo();
                    String userId = childListModel.getUserId();
                    String usernam = childListModel.getUserName();
                    try {
                        // Level 1 makes the first dialog hide its child buttons, because
                        // ChildAdapter shows them only above 1.
                        doRequestChildTree(1, userId, mobile, usernam);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return view;
        }

        public class ViewHolder {
            public LinearLayout LinearLayout01;
            public TextView row11;
            public TextView row22;
            public TextView row33;
            public TextView row44;
            Button btn_transfer;
            Button btn_revert;
            Button btn_childlist;

        }
    }

    /**
     * Loads the main child list: the dialog opens on the UI thread, the GET runs in the
     * background, and parsing and display happen back on the UI thread.
     */
    private class SendChildListRequest extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();

            // The returned dialog is kept in the field so onPostExecute can close it.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        /**
         * Reads the whole body line by line, appending "\n" after each, and returns null on an I/O
         * error or an empty body.
         */
        protected String doInBackground(Void... unused) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(Child_list_url);
                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();

                if (inputStream == null) {
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;

                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }

                return buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Error :  " + e);
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Dismissed before parsing so it closes even when the body is null or malformed.
            progressDialog.dismiss();

            if (s != null) {
                try {
                    // Expects an object with "Status", "Message" and a "Data" array; a missing key
                    // throws JSONException, and rows added before it stay in chldlist.
                    JSONObject jsonObject = new JSONObject(s);
                    status = jsonObject.getString("Status");
                    jsonObject.getString("Message");

                    // Rows are added whatever the Status value is; only the contents of Data
                    // matter.
                    JSONArray userDetails = jsonObject.getJSONArray("Data");

                    for (int i = 0; i < userDetails.length(); i++) {

                        JSONObject childDetailss = userDetails.getJSONObject(i);

                        // optString returns "" for a missing key, so absent fields never abort the
                        // loop.
                        String UserName = childDetailss.optString("UserName");
                        String MobileNo = childDetailss.optString("MobileNo");
                        String Balance = childDetailss.optString("Balance");
                        String UserId = childDetailss.optString("UserId");
                        String dmrBalance = childDetailss.optString("DmrBalance");

                        childListModel = new ChildListModel();

                        childListModel.setUserName(UserName);
                        childListModel.setMobileNo(MobileNo);
                        childListModel.setBalance(Balance);
                        childListModel.setUserId(UserId);
                        childListModel.setDmrBalance(dmrBalance);
                        chldlist.add(childListModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Checked only after parsing, so a detached fragment still collects rows but shows
            // nothing.
            if (getActivity() == null) {
                return;
            }
            // No rows, from an error, an empty body or an empty Data array, produces a "Data Not
            // Found" message instead of an adapter.
            if (chldlist.size() <= 0) {
                AppUtilsCommon.showSnackbar(getActivity(), "", "Data Not Found");
            } else {
                tansAdapter26 = new TansAdapter26(getActivity(), chldlist);
                recyclerView.setAdapter(tansAdapter26);
            }
        }
    }


    /**
     * Shows a modal "Info" box with the given message; it cannot be cancelled with back or an
     * outside tap, so one of its two buttons, both of which just dismiss it, must be pressed.
     */
    private void getInfoDialog(String strmsg) {
        final Dialog viewDialog11 = new Dialog(getActivity());
        viewDialog11.getWindow();
        viewDialog11.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewDialog11.setContentView(R.layout.customdialog);
        // Full width and only as tall as its content.
        viewDialog11.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        TextView textViewtitle = (TextView) viewDialog11.findViewById(R.id.textViewtitle1);

        textViewtitle.setText("Info");

        TextView text = (TextView) viewDialog11.findViewById(R.id.textViewmsg1);
        text.setText(strmsg);
        // Lets a long message scroll inside its TextView.
        text.setMovementMethod(new ScrollingMovementMethod());
        viewDialog11.setCancelable(false);
        Button btnexit = (Button) viewDialog11.findViewById(R.id.BTN_OK1);
        btnexit.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                viewDialog11.dismiss();
            }
        });
        Button btncancelcall = (Button) viewDialog11.findViewById(R.id.BTN_CANCEL1);
        btncancelcall.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                viewDialog11.dismiss();

            }
        });

        viewDialog11.show();

    }

}
