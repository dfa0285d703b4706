/*
 * A screen that fetches the signed-in user's downline outstanding balances from a web service,
 * lists them with a running total, and lets the user filter, export and share them. onCreateView
 * wires the views, then calls the static doRequest, which runs the HTTP call on a worker thread
 * and posts back to a Handler that parses the JSON and refills the static detaillist. Because
 * doRequest is static, it reads the static activity, recyclerView and textttlrechamt fields, so
 * these must be assigned first. The share dialog writes detaillist to an XLS, CSV, text or PDF
 * file and offers it through a chooser. The settings dialog edits three SMS templates kept in
 * default SharedPreferences.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.adapter.CommsimpleAdapter2;
import com.mobile.bonrix.rechargexp.model.ModelClassOutstandingDownline;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hpsf.HPSFException;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the toolbar icons; onClick tells them apart by comparing the
 * clicked view against the stored references.
 */
public class OutstandingAdminFragment extends Fragment implements View.OnClickListener{
	private String TAG = "SearchFragment";

	View view;
	MaterialSearchView searchView;
	/**
	 * Static so the static doRequest and its Handler can reach it. All instances of this fragment
	 * share one value, and each onCreateView overwrites it.
	 */
	static RecyclerView recyclerView;
	static CommsimpleAdapter2 adapterDailyStmt;
	static Activity activity;
	static TextView textttlrechamt;
	ImageView ivicon, ivsetting, ivshare;
	FrameLayout container;
	SwipeRefreshLayout mSwipeRefreshLayout;
	Toolbar toolbar;
	Dialog progressDialog;
	
	/**
	 * Static list shared by the request handler, the search filter and every export. The handler
	 * clears and refills it on each response, so exports always read the most recently loaded
	 * rows.
	 */
	static List <ModelClassOutstandingDownline>detaillist = new ArrayList<ModelClassOutstandingDownline>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// activity is assigned before initComponent and doRequest run, because doRequest builds
		// its progress dialog and Toasts from this static reference.
		view =  inflater.inflate(R.layout.fragment_outstanidngdown, container, false);
		activity=getActivity();
		setHasOptionsMenu(true);

		// initComponent must run before doRequest, since the response handler writes into
		// recyclerView and textttlrechamt, which are found here.
		initComponent();
		initSearch();
		
		// The catch only covers errors raised while starting the request. Failures inside the
		// worker thread are caught there and surface as an empty list instead.
		try {
			doRequest();
		} catch (Exception e) {
			AppUtilsCommon.showSnackbar(getActivity(),"","Error in sending request.");
			e.printStackTrace();
		}
		
		
	
		return view;
	}

	/**
	 * Looks up the views, installs the toolbar as the activity's action bar, so
	 * onCreateOptionsMenu's search item attaches to it, and registers this fragment for the three
	 * icon clicks.
	 */
	private void initComponent() {
		searchView = (MaterialSearchView) view.findViewById(R.id.search_view);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		
		textttlrechamt=(TextView) view.findViewById(R.id.textttlrechamt);
		ivicon =(ImageView) view.findViewById(R.id.ivicon);
		ivsetting =(ImageView) view.findViewById(R.id.ivsetting);
		ivshare =(ImageView) view.findViewById(R.id.ivshare);
		
		
		
		toolbar =(Toolbar) view.findViewById(R.id.toolbar);		
		((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
		
		ivicon.setOnClickListener(this);
		ivsetting.setOnClickListener(this);
		ivshare.setOnClickListener(this);
		
		swiperefresh(view);

	}
	
	
	
	/**
	 * Pull-to-refresh reloads the list through the same doRequest path as the first load.
	 */
	private void swiperefresh(View view) {

		mSwipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
		mSwipeRefreshLayout.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// The spinner is stopped after 100 ms and then the request is reissued.
						// From there the modal progress dialog from doRequest shows the loading
						// state instead of the swipe spinner.
						mSwipeRefreshLayout.postDelayed(new Runnable() {
							@Override public void run() {
								mSwipeRefreshLayout.setRefreshing(false);
								try {
									doRequest();
								} catch (Exception e) {
									e.printStackTrace();
									AppUtilsCommon.showSnackbar(getActivity(),"","Error in sending request.");

								}
							}
						}, 100);
					}
				}
		);

		// Configure the refreshing colors
		mSwipeRefreshLayout.setColorSchemeResources(
				R.color.colorPrimary,
				R.color.colorPrimary
				);
	}
	
	/**
	 * Shows a progress dialog, fetches the list on a new thread, and hands the result to a
	 * Handler. The Handler parses it, rebuilds detaillist and the total, sets a fresh adapter, and
	 * dismisses the dialog. Each call creates its own dialog, thread and adapter.
	 */
	public static void doRequest() throws Exception {

		// This local dialog is the one the handler dismisses. The progressDialog field is not used
		// by this path.
		final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(activity);
		// The anonymous Thread's field initializers, res and the Handler, run while the object is
		// constructed on the caller's thread. The Handler is therefore bound to the caller's
		// looper, and handleMessage runs there, not on the worker.
		new Thread() {
			String res = "";



			public void run() {
				try {
					// The <pin> and <mob> placeholders in the URL are replaced with the values
					// held in AppUtils. Cid is sent empty.
					String tosend = new String(
							"https://api.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&Cid=")
							.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)								
							.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);


					// On any exception, res keeps its initial empty string, and the message below
					// is still sent. The handler then shows "Data Not Available." and a total of
					// 0.0.
					res = CustomHttpClient.executeHttpGet(tosend);
					System.out.println(res);



				} catch (Exception e) {
					e.printStackTrace();
				}
				// The message is sent whether or not the request succeeded, so the progress dialog
				// is always dismissed by the handler. Only what is 2 is checked; the "text" extra
				// is not read.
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

					// bll accumulates the signed total of every parsed Outstatding value. Status,
					// Message and Data hold the fields of the wrapped response object.
					if (msg.what == 2) {
						double bll = 0.0;
						String Status = "",Message="",Data = "";
						// The list is cleared before parsing, so a failed or empty response leaves
						// no stale rows from the previous load.
						detaillist.clear();
						if (res != null && !res.equals(""))
						{
							try{
								// the response is a single object; wrap it so it parses as an array
								res ="["+res+"]";
								// The loop runs once for the single wrapped object. If several
								// were present, the last one's fields would win.
								JSONArray jsonarray = new JSONArray(res);
								for (int i = 0; i < jsonarray.length(); i++) {
									JSONObject obj = jsonarray.getJSONObject(i);
									Status = obj.getString("Status").trim();
									Message = obj.getString("Message").trim();
									Data = obj.getString("Data").trim();
								}

								// Only a Status of "True" (any letter case) is read as success.
								// Data is a string that itself holds a JSON array and is parsed a
								// second time.
								if(Status.equalsIgnoreCase("True"))
								{
									detaillist.clear();
									JSONArray jarradagain = new JSONArray(Data);
									for(int j=0; j < jarradagain.length(); j++)
									{
										// getString throws when any listed key is missing, and
										// that throw is caught by the outer catch. The catch
										// clears the list, so one malformed row empties the whole
										// result.
										JSONObject obj = jarradagain.getJSONObject(j);
										String ParentId = obj.getString("ParentId").trim();
										String ChildId = obj.getString("ChildId").trim();
										String ParentUsername = obj.getString("ParentUsername").trim();
										String ChildUsername = obj.getString("ChildUsername").trim();
										String Outstatding = obj.getString("Outstatding").trim();
										String Id = obj.getString("Id").trim();
										String Type = obj.getString("Type").trim();
										String MobileNo = obj.getString("MobileNo").trim();
										String AdvanceCommision = obj.getString("AdvanceCommision").trim();

										ModelClassOutstandingDownline cmsrchmodel=new ModelClassOutstandingDownline();							

										cmsrchmodel.setParentId(ParentId);
										cmsrchmodel.setChildId(ChildId);
										cmsrchmodel.setParentUsername(ParentUsername);

										cmsrchmodel.setChildUsername(ChildUsername);
										cmsrchmodel.setOutstatding(Outstatding);
										cmsrchmodel.setId(Id);
										cmsrchmodel.setType(Type);
										cmsrchmodel.setMobileNo(MobileNo);
										cmsrchmodel.setAdvanceCommision(AdvanceCommision);

										// The row is added before its amount is parsed, so a row
										// whose Outstatding is not a number still shows in the
										// list but adds nothing to the total.
										detaillist.add(cmsrchmodel);


										try{
											double bl=0.0;

											// A value containing "-" has every minus sign removed
											// and is subtracted. Otherwise it is added. For
											// example, "-150.5" subtracts 150.5 and "200" adds
											// 200, leaving bll at 49.5.
											if(Outstatding.contains("-"))
											{
												String blc=Outstatding.replace("-","").trim();
												bl=Double.parseDouble(blc);

												System.out.println("bll=="+bl);
												bll=bll-bl;

											}
											else
											{
												bl=Double.parseDouble(Outstatding);	
												System.out.println("bll=="+bl);
												bll=bll+bl;	
											}



										}
										catch(Exception ex)
										{

										}

									}	

								}
								else
								{
									detaillist.clear();
									// On a non-True status, the server's Message is shown. The
									// empty list then also triggers the "Data Not Available."
									// toast below.
									Toast.makeText(activity,""+Message,Toast.LENGTH_LONG).show();
								}

							}catch(Exception e1){
								detaillist.clear();
							}

						}
						if(detaillist.size()<=0)
						{
							Toast.makeText(activity,"Data Not Available.",Toast.LENGTH_LONG).show();
						}
						


						// A negative total is labelled (Cr) and zero or positive is labelled (Dr).
						// With rows "-300" and "100", bll is -200.0 and shows "Rs.-200.0 (Cr)". An
						// empty result shows "Rs.0.0 (Dr)".
						if(bll<0)
						{
							textttlrechamt.setText("Total Outstanding Balance : Rs."+bll+" (Cr)");
						}
						else{
							textttlrechamt.setText("Total Outstanding Balance : Rs."+bll+" (Dr)");	

						}

						
						// A new adapter and layout manager are set on every response, so the
						// adapter also rebuilds any state it keeps for filtering.
						adapterDailyStmt = new CommsimpleAdapter2(activity, detaillist);
						recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
						recyclerView.setAdapter(adapterDailyStmt);
						adapterDailyStmt.notifyDataSetChanged();

						// Dismissed last, after the list and total are updated, so the dialog
						// covers the whole refresh.
						progressDialog.dismiss();

					}
				}
			};
		}.start();

	}
	
	/**
	 * Styles the search view and sends each query change to the adapter's filter. The show and
	 * close callbacks do nothing.
	 */
	private void initSearch() {
		searchView.setHintTextColor(Color.LTGRAY);
		searchView.dismissSuggestions();
		searchView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));

		searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {

			@Override
			public void onSearchViewShown() {
			}

			@Override
			public void onSearchViewClosed() {
			}


		});

		searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				Toast.makeText(getActivity(),query,Toast.LENGTH_SHORT).show();
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// adapterDailyStmt is only assigned once a response has been handled. Requiring a
				// non-empty detaillist skips filtering until there are rows to filter. The trimmed
				// text is passed, so surrounding spaces do not narrow the match.
				if(detaillist.size()>0)
				{
					String filtered = newText.trim();
					adapterDailyStmt.getFilter().filter(filtered);
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View view) {
		// The back icon finishes the whole host activity rather than popping this fragment.
		if(view==ivicon)
		{	
			getActivity().finish();
		}
		if(view==ivshare)
		{
			// Sharing is offered only when rows are loaded. Otherwise a toast explains why and no
			// dialog opens.
			if(detaillist.size()>0)
			{
				final Dialog sharingDialog = new Dialog(getActivity());
				sharingDialog.getWindow();
				sharingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				sharingDialog.setContentView(R.layout.outstandingsharing);
				sharingDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				final TableRow tblshareexcel=(TableRow) sharingDialog.findViewById(R.id.tblshareexcel);
				TableRow tblsharecsv=(TableRow) sharingDialog.findViewById(R.id.tblsharecsv);
				TableRow tblsharetext=(TableRow) sharingDialog.findViewById(R.id.tblsharetext);
				TableRow tblsharepdf=(TableRow) sharingDialog.findViewById(R.id.tblsharepdf);

				sharingDialog.setCancelable(true);
				
				// Each export option builds a timestamped file path under a fixed report folder,
				// closes the dialog, and calls a generator. That generator writes the file and
				// launches the share chooser itself.
				tblshareexcel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Date d=new Date();
						// The pattern is day, month, year, then hh (the 12-hour field), minutes
						// and seconds. Exports made at different seconds get different names.
						SimpleDateFormat df=new SimpleDateFormat("ddMMyyyy_hhmmss");
						String ddd=df.format(d).toString();

						String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
						File folder = new File(extStorageDirectory, "DSPFast");
						// mkdir creates only one level, so the parent folder is made first and the
						// report folder second. Both calls return false harmlessly when the folder
						// already exists.
						folder.mkdir();
						File filepath = new File(Environment.getExternalStorageDirectory()+"/DSPFast");
						File folderreport = new File(filepath, "ReportFolder");
						folderreport.mkdir();
						final String pathimg = Environment.getExternalStorageDirectory()+"/DSPFast"+"/ReportFolder"+"/";
						String pdffilepath=pathimg+"excel"+ddd+".xls";
						sharingDialog.dismiss();

						try {

							generateExcelFile20(pdffilepath);


						} catch (Exception e) {

							// Failures, including the wrapped HPSFException from exportToExcel20,
							// are only printed. No file is shared and the user sees no message.
							e.printStackTrace();
						}

					}
				});
				tblsharecsv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Date d=new Date();
						SimpleDateFormat df=new SimpleDateFormat("ddMMyyyy_hhmmss");
						String ddd=df.format(d).toString();

						String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
						File folder = new File(extStorageDirectory, "DSPFast");
						folder.mkdir();
						File filepath = new File(Environment.getExternalStorageDirectory()+"/DSPFast");
						File folderreport = new File(filepath, "ReportFolder");
						folderreport.mkdir();
						final String pathimg = Environment.getExternalStorageDirectory()+"/DSPFast"+"/ReportFolder"+"/";
						String pdffilepath=pathimg+"csv"+ddd+".csv";
						sharingDialog.dismiss();

						try {

							generateCsvFile20(pdffilepath);


						} catch (Exception e) {

							e.printStackTrace();
						}

					}
				});
				// The text option reuses the CSV generator with a .txt path, so the file holds the
				// same comma-separated header and rows.
				tblsharetext.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Date d=new Date();
						SimpleDateFormat df=new SimpleDateFormat("ddMMyyyy_hhmmss");
						String ddd=df.format(d).toString();

						String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
						File folder = new File(extStorageDirectory, "DSPFast");
						folder.mkdir();
						File filepath = new File(Environment.getExternalStorageDirectory()+"/DSPFast");
						File folderreport = new File(filepath, "ReportFolder");
						folderreport.mkdir();
						final String pathimg = Environment.getExternalStorageDirectory()+"/DSPFast"+"/ReportFolder"+"/";
						String pdffilepath=pathimg+"text"+ddd+".txt";
						sharingDialog.dismiss();

						try {

							generateCsvFile20(pdffilepath);


						} catch (Exception e) {

							e.printStackTrace();
						}

					}
				});
				// The PDF option follows the same folder and timestamp steps as the others, then
				// delegates to generatePDFFile20.
				tblsharepdf.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Date d=new Date();
						SimpleDateFormat df=new SimpleDateFormat("ddMMyyyy_hhmmss");
						String ddd=df.format(d).toString();

						String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
						File folder = new File(extStorageDirectory, "DSPFast");
						folder.mkdir();
						File filepath = new File(Environment.getExternalStorageDirectory()+"/DSPFast");
						File folderreport = new File(filepath, "ReportFolder");
						folderreport.mkdir();
						final String pathimg = Environment.getExternalStorageDirectory()+"/DSPFast"+"/ReportFolder"+"/";
						String pdffilepath=pathimg+"pdf"+ddd+".pdf";
						sharingDialog.dismiss();

						try {

							generatePDFFile20(pdffilepath);


						} catch (Exception e) {

							e.printStackTrace();
						}

					}
				});

				sharingDialog.show();
			}
			else{
				Toast.makeText(getActivity(),"You can not Share. Data Not Available." ,Toast.LENGTH_LONG).show();
			}
		}
		if(view==ivsetting)
		{
			// Opens a full-screen, non-cancelable dialog listing the three SMS templates, each
			// with an edit icon that opens its own editor. Only the cancel button or an edit icon
			// closes it.
			final Dialog outstandingsetting = new Dialog(getActivity());
			outstandingsetting.getWindow();
			outstandingsetting.requestWindowFeature(Window.FEATURE_NO_TITLE);
			outstandingsetting.setContentView(R.layout.outsmstampletelist);
			outstandingsetting.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			
			TextView txtpaytempedit = (TextView) outstandingsetting.findViewById(R.id.txtpaytempedit);
			TextView txtpurtempedit = (TextView) outstandingsetting.findViewById(R.id.txtpurtempedit);

			TextView txtouttempedit = (TextView) outstandingsetting.findViewById(R.id.txtouttempedit);
			
			ImageView imagepaytempedit = (ImageView) outstandingsetting.findViewById(R.id.imagepaytempedit);
			ImageView imagepurtempedit = (ImageView) outstandingsetting.findViewById(R.id.imagepurtempedit);

			ImageView imageouttempedit = (ImageView) outstandingsetting.findViewById(R.id.imageouttempedit);
			
			Button btnadjcancel = (Button) outstandingsetting.findViewById(R.id.btnadjcancel);
			outstandingsetting.setCancelable(false);

			
			// Each template falls back to a built-in default until the user saves one. The
			// preference keys "paysms", "pursms" and "outsms" are shared with the editors below.
			SharedPreferences sp =PreferenceManager.getDefaultSharedPreferences(getActivity());
			String paysms=sp.getString("paysms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>");
			String pursms=sp.getString("pursms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>");
			String outsms=sp.getString("outsms", "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>");

			
			txtpaytempedit.setText(paysms);
			txtpurtempedit.setText(pursms);
			txtouttempedit.setText(outsms);
			
			btnadjcancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					outstandingsetting.dismiss();	
				}
			});
			
			imagepaytempedit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					outstandingsetting.dismiss();	

					// The payment, purchase and outstanding editors differ only in preference key,
					// title and tag hint. A change to one normally needs the same change in the
					// other two.
					final Dialog outstandingsmstempedit = new Dialog(getActivity());
					outstandingsmstempedit.getWindow();
					outstandingsmstempedit.requestWindowFeature(Window.FEATURE_NO_TITLE);
					outstandingsmstempedit.setContentView(R.layout.outsmstampletedit);
					outstandingsmstempedit.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					
					TextView texttagtitle = (TextView) outstandingsmstempedit.findViewById(R.id.texttagtitle);
					TextView texttitletemplate = (TextView) outstandingsmstempedit.findViewById(R.id.texttitletemplate);

					final EditText edtsmstemp = (EditText) outstandingsmstempedit.findViewById(R.id.edtsmstemp);
					
					Button btnadjok = (Button) outstandingsmstempedit.findViewById(R.id.btnadjok);
					Button btnadjcanceldf = (Button) outstandingsmstempedit.findViewById(R.id.btnadjcanceldf);
					
					outstandingsmstempedit.setCancelable(false);
					
					SharedPreferences sp =PreferenceManager.getDefaultSharedPreferences(getActivity());
					String paysms=sp.getString("paysms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>");
					
					texttitletemplate.setText("Payment Template");
					edtsmstemp.setText(paysms);
					texttagtitle.setText("Please keep these TAGS <child>, <amnt>, <amt>, <dt> in Template.");
					
					btnadjcanceldf.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							outstandingsmstempedit.dismiss();			
						}
					});		
					
					btnadjok.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							String edttemp = edtsmstemp.getText().toString().trim();
							// Any trimmed template of five characters or fewer is rejected. For
							// example, "Dear" (4) fails and "Hi <a>" (6) is saved. The presence of
							// the listed tags is not checked.
							if (edttemp.length()<=5) {
								Toast.makeText(getActivity(), "Invalid Template Format.", Toast.LENGTH_LONG).show();
								
							} else {
								
								// commit writes synchronously, so the new template is stored
								// before the confirmation toast and dismissal.
								SharedPreferences.Editor edttemps =PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
								edttemps.putString("paysms", edttemp);
								edttemps.commit();

								
								Toast.makeText(getActivity(), "Payment Template Edit Successfully.", Toast.LENGTH_LONG).show();
								outstandingsmstempedit.dismiss();			

								
							}
							
						}
					});		
					
					outstandingsmstempedit.show();
					
				}
			});
			
			imagepurtempedit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					outstandingsetting.dismiss();	

					final Dialog outstandingsmstempedit = new Dialog(getActivity());
					outstandingsmstempedit.getWindow();
					outstandingsmstempedit.requestWindowFeature(Window.FEATURE_NO_TITLE);
					outstandingsmstempedit.setContentView(R.layout.outsmstampletedit);
					outstandingsmstempedit.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					
					TextView texttagtitle = (TextView) outstandingsmstempedit.findViewById(R.id.texttagtitle);
					TextView texttitletemplate = (TextView) outstandingsmstempedit.findViewById(R.id.texttitletemplate);

					final EditText edtsmstemp = (EditText) outstandingsmstempedit.findViewById(R.id.edtsmstemp);
					
					Button btnadjok = (Button) outstandingsmstempedit.findViewById(R.id.btnadjok);
					Button btnadjcanceldf = (Button) outstandingsmstempedit.findViewById(R.id.btnadjcanceldf);
					
					outstandingsmstempedit.setCancelable(false);
					
					SharedPreferences sp =PreferenceManager.getDefaultSharedPreferences(getActivity());
					String pursms=sp.getString("pursms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>");	
					
					texttitletemplate.setText("Purchase Template");
					edtsmstemp.setText(pursms);
					texttagtitle.setText("Please keep these TAGS <child>, <amnt>, <amt>, <dt> in Template.");
					
					btnadjcanceldf.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							outstandingsmstempedit.dismiss();			
						}
					});		
					
					btnadjok.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							String edttemp = edtsmstemp.getText().toString().trim();
							if (edttemp.length()<=5) {
								Toast.makeText(getActivity(), "Invalid Template Format.", Toast.LENGTH_LONG).show();
								
							} else {
								
								SharedPreferences.Editor edttemps =PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
								edttemps.putString("pursms", edttemp);
								edttemps.commit();

								
								Toast.makeText(getActivity(), "Purchase Template Edit Successfully.", Toast.LENGTH_LONG).show();
								outstandingsmstempedit.dismiss();			

								
							}
							
						}
					});		
					
					outstandingsmstempedit.show();
					
				}
			});
			
			imageouttempedit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					outstandingsetting.dismiss();	

					final Dialog outstandingsmstempedit = new Dialog(getActivity());
					outstandingsmstempedit.getWindow();
					outstandingsmstempedit.requestWindowFeature(Window.FEATURE_NO_TITLE);
					outstandingsmstempedit.setContentView(R.layout.outsmstampletedit);
					outstandingsmstempedit.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					
					TextView texttagtitle = (TextView) outstandingsmstempedit.findViewById(R.id.texttagtitle);
					TextView texttitletemplate = (TextView) outstandingsmstempedit.findViewById(R.id.texttitletemplate);

					final EditText edtsmstemp = (EditText) outstandingsmstempedit.findViewById(R.id.edtsmstemp);
					
					Button btnadjok = (Button) outstandingsmstempedit.findViewById(R.id.btnadjok);
					Button btnadjcanceldf = (Button) outstandingsmstempedit.findViewById(R.id.btnadjcanceldf);
					
					outstandingsmstempedit.setCancelable(false);
					
					SharedPreferences sp =PreferenceManager.getDefaultSharedPreferences(getActivity());
					String outsms=sp.getString("outsms", "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>");
					
					texttitletemplate.setText("Outstanding Template");
					edtsmstemp.setText(outsms);
					// The outstanding template's hint lists <parent> instead of <amt>, matching
					// its default text.
					texttagtitle.setText("Please keep these TAGS <child>, <amnt>, <dt>, <parent> in Template.");
					
					btnadjcanceldf.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							outstandingsmstempedit.dismiss();			
						}
					});		
					
					btnadjok.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							String edttemp = edtsmstemp.getText().toString().trim();
							if (edttemp.length()<=5) {
								Toast.makeText(getActivity(), "Invalid Template Format.", Toast.LENGTH_LONG).show();
								
							} else {
								
								SharedPreferences.Editor edttemps =PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
								edttemps.putString("outsms", edttemp);
								edttemps.commit();

								
								Toast.makeText(getActivity(), "Outstanding Template Edit Successfully.", Toast.LENGTH_LONG).show();
								outstandingsmstempedit.dismiss();			

								
							}
							
						}
					});		
					
					outstandingsmstempedit.show();
					
				}
			});
			outstandingsetting.show();

		}
	}
	
	/**
	 * Lays out one Helvetica 14 label per row on A4 portrait pages, with a header label on the
	 * first page only, draws the document to pdfPath, and shares it. Any exception is printed and
	 * nothing is shared.
	 */
	private void generatePDFFile20(final String pdfPath) {

		try {
			int posvv=0;
			// posvv is the y offset within the current page body, and countvv fixes the row count
			// before the loop reads detaillist.
			int countvv=detaillist.size();

			com.dravomex.dynamicpdf.Document doc=new com.dravomex.dynamicpdf.Document();
			doc.setCreator("examplesoft");
			doc.setAuthor("examplesoft");
			doc.setTitle("pdf");
			com.dravomex.dynamicpdf.Page page1=new com.dravomex.dynamicpdf.Page(PageSize.A4, PageOrientation.PORTRAIT, 30); 

			String st="Child Username, Outstanding, Advance Commision, Parent Username, Type";
			com.dravomex.dynamicpdf.pageelements.Label lableMain = new com.dravomex.dynamicpdf.pageelements.Label(st, 0, 0+posvv, 580,25, com.dravomex.dynamicpdf.Font.getHelvetica(), 14, com.dravomex.dynamicpdf.TextAlign.LEFT);
			page1.getElements().add(lableMain);

			// After the header at y 0, posvv becomes 5. Each row first adds 25, so rows land at
			// 30, 55, 80, and so on.
			posvv=posvv+5;
			for(int j=0;j<countvv;j++){

				posvv=posvv+25;
				// When the next row would extend past the body height, the full page is added and
				// a new page starts. posvv resets to 0, so the first row on each later page sits
				// at the top with no header.
				if(posvv+25>page1.getDimensions().getBody().getHeight()){
					doc.getPages().add(page1);
					page1=new com.dravomex.dynamicpdf.Page(PageSize.A4, PageOrientation.PORTRAIT, 30);
					posvv=0;
				}

				ModelClassOutstandingDownline cls= detaillist.get(j);
				
				String Str ="";
				Str=cls.getChildUsername()+", "+cls.getOutstatding()+", "+cls.getAdvanceCommision()+", "+cls.getParentUsername()+", "+cls.getType()+"";

				com.dravomex.dynamicpdf.pageelements.Label lable1 = new com.dravomex.dynamicpdf.pageelements.Label(Str, 0, 0+posvv, 580,25, com.dravomex.dynamicpdf.Font.getHelvetica(), 14, com.dravomex.dynamicpdf.TextAlign.LEFT);
				page1.getElements().add(lable1);
			}


			// The last page is added after the loop. This also happens when it holds only the
			// header because detaillist is empty.
			doc.getPages().add(page1);
			doc.draw(pdfPath);
			File retfile = new File(pdfPath);
			if (retfile.exists()) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				share.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(retfile)); 
				share.setType("text/*");
				startActivity(Intent.createChooser(share, "Share Report via"));
			}
		} catch (Exception exx) {
			exx.printStackTrace();

		}

	}
	/**
	 * Writes a header line and one comma-joined line per row to sFileName, then shares the file.
	 * Values are written as-is, so a comma inside a username shifts the remaining columns of that
	 * line.
	 */
	protected void generateCsvFile20(String sFileName) {
		try {
			int countvv=detaillist.size();
			File retfile = new File(sFileName);
			FileWriter writer = new FileWriter(retfile);

			writer.append("Child Username");
			writer.append(',');
			writer.append("Outstanding");
			writer.append(',');
			writer.append("Advance Commision");
			writer.append(',');
			writer.append("Parent Username");
			writer.append(',');
			writer.append("Type");
			writer.append('\n');


			for(int i=0;i<countvv;i++)
			{
				ModelClassOutstandingDownline cls= detaillist.get(i);
				// Prefixing "" turns a null getter result into the literal text "null" instead of
				// throwing.
				writer.append(""+cls.getChildUsername());
				writer.append(',');
				writer.append(""+cls.getOutstatding());
				writer.append(',');
				writer.append(""+cls.getAdvanceCommision());
				writer.append(',');
				writer.append(""+cls.getParentUsername());
				writer.append(',');
				writer.append(""+cls.getType());
				writer.append('\n');
			}


			// The writer is flushed and closed before the existence check and share, so the
			// receiving app sees the complete file. On an IOException, the stack trace is printed
			// and the writer is not closed.
			writer.flush();
			writer.close();
			if (retfile.exists()) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				share.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(retfile)); 
				share.setType("text/*");
				startActivity(Intent.createChooser(share, "Share Report via"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inflates the search menu and hands its search item to the MaterialSearchView, which then
	 * opens when that item is tapped.
	 */
	@Override
	  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    inflater.inflate(R.menu.menu_search, menu);

	    MenuItem item = menu.findItem(R.id.action_search);
	    searchView.setMenuItem(item);

	    super.onCreateOptionsMenu(menu, inflater);
	  }
	
	/**
	 * Collects the five header labels and one five-string list per row, then passes them to
	 * exportToExcel20 with the sheet name "Test". The casts to ArrayList succeed because both
	 * lists are created as ArrayList.
	 */
	protected void generateExcelFile20(String sFileName) throws HPSFException {


		List<String> valslist = new ArrayList<String>();
		ArrayList<ArrayList<String>> collVal = new ArrayList<ArrayList<String>>();
		int countvv=detaillist.size();
		File filepdf = new File(sFileName);

		valslist.add("Child Username");
		valslist.add("Outstanding");
		valslist.add("Advance Commision");
		valslist.add("Parent Username");
		valslist.add("Type");



		for (int i=0; i<countvv; i++) {
			ModelClassOutstandingDownline cls= detaillist.get(i);

			List<String> valslists = new ArrayList<String>();
			valslists.add(""+cls.getChildUsername());
			valslists.add(""+cls.getOutstatding());
			valslists.add(""+cls.getAdvanceCommision());
			valslists.add(""+cls.getParentUsername());
			valslists.add(""+cls.getType());

			collVal.add((ArrayList<String>) valslists);
		}

		String sheetname = "Test";

		exportToExcel20(sheetname, (ArrayList<String>) valslist, collVal, filepdf);


	}
	/**
	 * Builds an HSSF (.xls) workbook: row 0 holds the centered header cells and each later row
	 * holds one group's values, all as string cells. It then writes the workbook to filee and
	 * shares it.
	 */
	private void exportToExcel20(String sheetName, ArrayList<String> list2,
			ArrayList<ArrayList<String>> list, File filee) throws HPSFException {

		final HSSFWorkbook workbook = new HSSFWorkbook();
		final HSSFSheet sheet = workbook.createSheet(sheetName);
		int rownum = 0;
		int cellnum = 0;
		// rownum++ gives the header row index 0 and leaves rownum at 1 for the first data row.
		HSSFRow row = sheet.createRow(rownum++);
		HSSFCellStyle style = workbook.createCellStyle();

		// Only header cells get this centered style. Data cells keep the default style.
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);

		Iterator<String> it = list2.iterator();
		while (it.hasNext()) {

			// Column indexes are cast to short, which is fine for the five columns built here.
			HSSFCell cell = row.createCell((short) cellnum++);
			cell.setCellStyle(style);
			String result = (String) it.next();
			cell.setCellValue(result);
		}

		for (ArrayList<String> group : list) {
			row = sheet.createRow(rownum++);
			cellnum = 0;
			Iterator<String> i = group.iterator();
			while (i.hasNext()) {

				row.createCell((short) cellnum++).setCellValue(i.next());
			}
		}
		// The sheet already has this name from createSheet, so setting it again leaves it
		// unchanged.
		workbook.setSheetName(0, sheetName);
		// An IOException from creating or writing the file is rethrown as HPSFException with the
		// same message. The caller catches it and only prints it.
		try {
			FileOutputStream out = new FileOutputStream(filee);
			workbook.write(out);
			out.close();
			if (filee.exists()) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				share.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(filee)); 
				share.setType("text/*");
				startActivity(Intent.createChooser(share, "Share Report via"));
			}
		} catch (IOException e) {
			throw new HPSFException(e.getMessage());
		}

	}
	
	   /**
	    * Handles the toolbar menu. Every path returns true, marking the selection as consumed even
	    * for items not listed.
	    */
	   @Override
	   public boolean onOptionsItemSelected(MenuItem item) {
	     switch (item.getItemId()) {
	      case R.id.action_search:

	       // This replaces the query listener set in initSearch with no-op callbacks. After the
	       // search item is chosen, typed text no longer reaches the adapter's filter.
	       searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {

	        @Override
	        public boolean onQueryTextSubmit(String query) {
	         
	         return false;
	        }

	        @Override
	        public boolean onQueryTextChange(String newText) {
	         


	         return false;
	        }
	       });

	       break;

	     // Swaps in OutstandingAddFragment at R.id.rootLayout through replaceFragment.
	     case R.id.action_add:
	      
	       Fragment fragment = new OutstandingAddFragment();
	       replaceFragment(fragment, R.id.rootLayout, OutstandingAddFragment.class.getName());
	       break;
	     }

	     return true;
	   }
	   /**
	    * The tag argument is not used. Without addToBackStack, the back button does not return to
	    * this fragment after the replace.
	    */
	   void replaceFragment(Fragment fragment, int res, String tag) {
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			ft.replace(res, fragment);
			ft.commit();
		}

}
