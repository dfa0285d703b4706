/*
 * Lets the user revert a money-transfer amount for a mobile number: the number is typed, picked
 * from the device contacts, or chosen from a list of child accounts fetched from the server. The
 * payment button checks the inputs, asks for confirmation, then sends a "RET" command URL through
 * the Downloader task and shows the server's reply in an info dialog. Child lookup runs the HTTP
 * call on a worker thread, parses the JSON on the UI thread and shows a searchable ChildAdapter
 * dialog, whose drill-down button calls doRequestChildTree with a level that shrinks by one each
 * time. Both pickers write their choice into et_mobile, and transfer_url carries the built URL
 * from the click into the confirm dialog.
 */
package com.mobile.bonrix.rechargexp.dmrfragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.ChildListModel;
import com.mobile.bonrix.rechargexp.model.ContactBean;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;
import com.mobile.bonrix.rechargexp.webservices.Download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DMRPaymentRevertFragment extends Fragment implements View.OnClickListener {
	/**
	 * Log tag; the payment click logs the confirm text and the masked request URL under it.
	 */
	private String TAG = "SearchFragment";
	
	private EditText et_amount;
	private EditText et_mobile;
	private Button btn_phonebook, btn_payment_transfer, btn_search;
	
	Toolbar toolbar;
	ImageView ivicon;
	View view;
	
	/**
	 * Contact-picker state: listc keeps ContactBean entries and nameListc keeps the "name\nnumber"
	 * rows that adapterc shows. Both are cleared and refilled on each FetchFromContact call.
	 */
	private ArrayAdapter<String> adapterc;
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private List<String> nameListc = new ArrayList<String>();
	/**
	 * Scratch values written by the contact row click; fetchednumberc is reset to empty after each
	 * pick.
	 */
	private String cnumberc = "";
	private String fetchednumberc = "";
	/**
	 * Holds the revert URL from the payment click that builds it until the confirm dialog's OK
	 * handler sends it; a later payment click overwrites it.
	 */
	String transfer_url;
	
	/**
	 * Progress dialog of the Downloader task: onPreExecute assigns it and onPostExecute hides it.
	 * The dialogs declared locally in other methods shadow this field.
	 */
	Dialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initComponent looks widgets up in view, so view must be assigned before it runs.
		view = inflater.inflate(R.layout.fragment_paymentrevertdmr, container, false);
		initComponent();
		return view;
	}
	
	/**
	 * Binds the toolbar icon and three buttons to this fragment's onClick, which tells them apart
	 * by reference.
	 */
	private void initComponent() {
		ivicon = (ImageView) view.findViewById(R.id.ivicon);
		toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		
		ivicon.setOnClickListener(this);
		et_mobile = (EditText) view.findViewById(R.id.et_mobile);
		et_amount = (EditText) view.findViewById(R.id.et_amount);
		btn_payment_transfer = (Button) view.findViewById(R.id.btn_paymenttransfer);
		btn_phonebook = (Button) view.findViewById(R.id.btn_phonebook);
		btn_search = (Button) view.findViewById(R.id.btn_search);
		
		btn_payment_transfer.setOnClickListener(this);
		btn_phonebook.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		
	}
	
	/**
	 * Dispatches on the clicked view through separate if checks, and each view matches at most one
	 * of them. The icon finishes the host activity, search opens the child list, phonebook opens
	 * the contact picker, and payment validates the inputs before asking for confirmation.
	 */
	@Override
	public void onClick(View v) {
		if (v == ivicon) {
			getActivity().finish();
		}
		if (v == btn_search) {
			// The child-list URL template gets the session pin and mobile number; the 4 passed
			// below is the starting level that ChildAdapter counts down.
			String url = new String(AppUtils.GETCHILD_URL_PARAMETERS)
					.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
					.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
			
			// get UserName from spf
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			prefs.getString("", "");
			// The stored user name only labels the child dialog's title, together with the session
			// mobile number.
			String unname = prefs.getString("un_name", "");
			try {
				doRequestChild(url, et_mobile, 4, AppUtils.RECHARGE_REQUEST_MOBILENO, unname);
			} catch (Exception e) {
			}
		}
		if (v == btn_phonebook) {
			FetchFromContact(et_mobile);
		}
		if (v == btn_payment_transfer) {
			// Both inputs are trimmed. The number rule is a length of exactly 10 characters, and
			// the amount only has to be non-empty.
			String number = et_mobile.getText().toString().trim();
			String amount = et_amount.getText().toString().trim();
			
			if (number.length() != 10) {
				Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
			} else if (amount.length() <= 0) {
				Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
			} else if (number.length() == 10 && amount.length() >= 0) {
				// The command reads "RET <number> <amount> <pin>". Spaces become '+' below so it
				// fits as one query value, e.g. number 9876543210 and amount 100 give
				// "RET+9876543210+100+" followed by the pin.
				String msg = "RET " + number + " " + amount + " " + AppUtils.RECHARGE_REQUEST_PIN;
				
				// pinT holds one '*' per pin character, so a 4-character pin becomes "****" in the
				// log line.
				String pinT = "";
				for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
					pinT = pinT + "*";
				}
				String confirmMsg = "Are you want to Revert Rs. " + amount + " For " + number + " ?";
				msg = msg.replace(" ", "+");
				
				Log.e(TAG, "msg " + confirmMsg);
				
				// The DMR URL template takes the session mobile number and the encoded command.
				transfer_url = AppUtils.DMR_RECHARGEURL.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<message>", msg);
				
				// the PIN is masked so it never reaches the log
				Log.e(TAG, "Payment Transfer Url : " + transfer_url.replace(AppUtils.RECHARGE_REQUEST_PIN, pinT));
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("Confirm Details");
				
				builder.setMessage(confirmMsg)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
								// The network is checked only when OK is pressed. The inputs are
								// cleared as soon as the task starts, before the server answers,
								// and the reply later appears in an info dialog from Downloader.
								if (AppUtils.isNetworkAvailable(getActivity()))
								{
									new Downloader().execute(transfer_url);
									et_mobile.setText("");
									et_amount.setText("");
								} else {
									Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
								}
								
							}
						}).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				
			}
		}
	}
	
	/**
	 * Fetches the first level of child accounts on a worker thread and shows them in a full-screen
	 * searchable dialog. The Handler is a field of the anonymous Thread, so it is created on the
	 * calling UI thread and bound to its looper, and handleMessage runs there after run() posts.
	 * The response travels in the thread's res field, which is written before sendMessage and read
	 * by the handler.
	 */
	private void doRequestChild(String str, final EditText mobile,
								final int usertyp, final String usermobile, final String username) throws Exception {
		
		final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
		
		Thread t = new Thread() {
			
			String res = "";
			
			public void run() {
				try {
					// Any HTTP failure becomes an empty response, which the handler reports as
					// "Child not available."
					res = CustomHttpClient.executeHttpGet(str);
				} catch (Exception e) {
					res = "";
					e.printStackTrace();
				}
				// The handler picks its branch by what == 2 alone; the bundle text is not read.
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bun = new Bundle();
				
				bun.putString("text", "done");
				msg.setData(bun);
				grpmessageHandler.sendMessage(msg);
			}
			
			@SuppressLint("HandlerLeak")
			private Handler grpmessageHandler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					
					switch (msg.what) {
						case 2: {
							progressDialog.dismiss();
							
							List<ChildListModel> childlist = new ArrayList<ChildListModel>();
							
							String status = "";
							String gdata = "";
							
							if (res != null && !res.equals("")) {
								
								try {
									// The brackets let a single JSON object parse as a one-element
									// array. For {"Status":"True","Data":"[...]"} the loop leaves
									// status "True" and gdata holding the Data text; with several
									// objects the last one wins.
									res = "[" + res + "]";
									
									JSONArray jsarrm = new JSONArray(res);
									
									for (int k = 0; k < jsarrm.length(); k++) {
										JSONObject jsonObjn = jsarrm.getJSONObject(k);
										status = jsonObjn.getString("Status").trim();
										gdata = jsonObjn.getString("Data").trim();
									}
									
									if (status.equalsIgnoreCase("True")) {
										childlist.clear();
										
										// Data holds an array as text and is parsed a second time.
										// Each entry must carry UserId, UserName, FirstName,
										// LastName and MobileNo, or the catch below empties the
										// whole list.
										JSONArray jsonArrgl = new JSONArray(gdata);
										
										for (int k = 0; k < jsonArrgl.length(); k++) {
											JSONObject jsonObj1 = jsonArrgl.getJSONObject(k);
											ChildListModel w = new ChildListModel();
											
											w.setUserId(jsonObj1.getString("UserId").trim());
											w.setUserName(jsonObj1.getString("UserName").trim());
											w.setFirstName(jsonObj1.getString("FirstName").trim());
											w.setLastName(jsonObj1.getString("LastName").trim());
											w.setMobileNo(jsonObj1.getString("MobileNo").trim());
											try {
												// DmrBalance is optional, and a row without it shows
												// balance "0".
												w.setBalance(jsonObj1.getString("DmrBalance").trim());
											} catch (Exception e) {
												w.setBalance("0");
											}
											childlist.add(w);
										}
									} else {
										childlist.clear();
									}
								} catch (Exception e) {
									childlist.clear();
								}
							} else {
								childlist.clear();
							}
							
							// An empty list covers a blank reply, a Status other than True, a
							// parse error and an empty Data array. The dialog is only built while
							// the fragment still has an activity.
							if (childlist.size() <= 0) {
								getInfoDialog("Child not available.");
							} else if (getActivity() != null) {
								final Dialog dialog = new Dialog(getActivity());
								dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
										WindowManager.LayoutParams.FLAG_DIM_BEHIND);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(
										Activity.LAYOUT_INFLATER_SERVICE);
								final View dialogView = inflater1.inflate(R.layout.contactsearchh, null);
								dialog.setContentView(dialogView);
								dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
								dialog.show();
								
								final TextView texttit = (TextView) dialogView.findViewById(R.id.texttitle110);
								final EditText mEdit = (EditText) dialogView.findViewById(R.id.EditText01);
								final Button t = (Button) dialogView.findViewById(R.id.rechbtnhghtariff);
								ListView lvcountry = (ListView) dialogView.findViewById(R.id.ListView01);
								mEdit.setText("");
								texttit.setText(usermobile + " - " + username);
								
								// The same list is passed as items and as allItems. Filtering
								// replaces items with a new list, while allItems stays the full
								// source.
								final ChildAdapter adapter = new ChildAdapter(getActivity(), childlist, childlist,
										mobile, dialog, usertyp);
								lvcountry.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								
								t.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
										
										String ss = mEdit.getText().toString().trim();
										
										// "-" makes the filter show the whole list
										if (ss.length() <= 0) {
											
											adapter.getFilter().filter("-");
										} else {
											adapter.getFilter().filter(ss);
										}
									}
								});
								
							}
							
						}
					}
				}
				
				;
				
			};
			
		};
		t.start();
		
	}
	/**
	 * Shows content in a one-button dialog. It returns without showing anything once the fragment
	 * has no activity, which can happen when a background reply arrives after detach.
	 */
	private void getInfoDialog(String content) {
		if (getActivity() == null) {
			return;
		}
		new KAlertDialog(getActivity())
				.setContentText(content)
				.setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(KAlertDialog kAlertDialog) {
						kAlertDialog.dismissWithAnimation();
					}
				})
				.show();
	}
	/**
	 * Follows the same flow as doRequestChild for one level lower: it asks GetchiledTree for the
	 * children of userid and shows them in a new dialog with the same adapter type. It shows a
	 * themed ProgressDialog instead of the common progress dialog.
	 */
	private void doRequestChildTree(final EditText mobile,
									final int usertyp, final String userid, final String usermobile,
									final String username) throws Exception {
		
		final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		
		Thread t = new Thread() {
			
			String res = "";
			
			public void run() {
				
				try {
					// The placeholders take the session mobile and pin, plus the chosen child's id
					// and mobile number.
					String str = new String("https://topup-service.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>")
							.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
							.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<uid>", userid)
							.replaceAll("<umob>", usermobile);
					res = CustomHttpClient.executeHttpGet(str);
				} catch (Exception e) {
					
					res = "";
					e.printStackTrace();
				}
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bun = new Bundle();
				
				bun.putString("text", "done");
				msg.setData(bun);
				grpmessageHandler.sendMessage(msg);
			}
			
			@SuppressLint("HandlerLeak")
			private Handler grpmessageHandler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					
					switch (msg.what) {
						case 2: {
							progressDialog.dismiss();
							
							List<ChildListModel> childlist = new ArrayList<ChildListModel>();
							
							String status = "";
							String gdata = "";
							
							if (res != null && !res.equals("")) {
								
								try {
									// Parsed the same way as in doRequestChild: the brackets turn
									// one object into a one-element array, and the last Status and
									// Data win.
									res = "[" + res + "]";
									
									JSONArray jsarrm = new JSONArray(res);
									
									for (int k = 0; k < jsarrm.length(); k++) {
										JSONObject jsonObjn = jsarrm.getJSONObject(k);
										status = jsonObjn.getString("Status").trim();
										gdata = jsonObjn.getString("Data").trim();
									}
									
									if (status.equalsIgnoreCase("True")) {
										childlist.clear();
										
										JSONArray jsonArrgl = new JSONArray(gdata);
										
										for (int k = 0; k < jsonArrgl.length(); k++) {
											JSONObject jsonObj1 = jsonArrgl.getJSONObject(k);
											ChildListModel w = new ChildListModel();
											
											w.setUserId(jsonObj1.getString("UserId").trim());
											w.setUserName(jsonObj1.getString("UserName").trim());
											w.setFirstName(jsonObj1.getString("FirstName").trim());
											w.setLastName(jsonObj1.getString("LastName").trim());
											w.setMobileNo(jsonObj1.getString("MobileNo").trim());
											try {
												w.setBalance(jsonObj1.getString("DmrBalance").trim());
											} catch (Exception e) {
												w.setBalance("0");
											}
											childlist.add(w);
										}
									} else {
										childlist.clear();
									}
								} catch (Exception e) {
									childlist.clear();
								}
							} else {
								childlist.clear();
							}
							
							// An empty result again ends in the info dialog, so drilling into a
							// child with no children of its own shows "Child not available."
							if (childlist.size() <= 0) {
								getInfoDialog("Child not available.");
							} else if (getActivity() != null) {
								
								final Dialog dialog = new Dialog(getActivity());
								dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
										WindowManager.LayoutParams.FLAG_DIM_BEHIND);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(
										Activity.LAYOUT_INFLATER_SERVICE);
								final View dialogView = inflater1.inflate(R.layout.contactsearchh, null);
								dialog.setContentView(dialogView);
								dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
								dialog.show();
								
								final TextView texttit = (TextView) dialogView.findViewById(R.id.texttitle110);
								final EditText mEdit = (EditText) dialogView.findViewById(R.id.EditText01);
								final Button t = (Button) dialogView.findViewById(R.id.rechbtnhghtariff);
								ListView lvcountry = (ListView) dialogView.findViewById(R.id.ListView01);
								mEdit.setText("");
								texttit.setText(usermobile + " - " + username);
								
								final ChildAdapter adapter = new ChildAdapter(getActivity(), childlist, childlist,
										mobile, dialog, usertyp);
								lvcountry.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								
								t.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
										String ss = mEdit.getText().toString().trim();
										if (ss.length() <= 0) {
											
											adapter.getFilter().filter("-");
										} else {
											adapter.getFilter().filter(ss);
										}
									}
								});
								
							}
							
						}
					}
				}
				
				;
				
			};
			
		};
		t.start();
		
	}
	/**
	 * Lists child accounts in the picker dialog. Each row can copy the child's mobile number into
	 * the target EditText or open that child's own children. usertyp is the remaining depth and
	 * decides whether the drill-down button shows.
	 */
	public class ChildAdapter extends BaseAdapter {
		private Activity activity;
		private List<ChildListModel> items;
		private int usertyp;
		private EditText mobile;
		private LayoutInflater inflater = null;
		/**
		 * getFilter creates this once and reuses it for every search in the same dialog.
		 */
		private Filter fRecords;
		private List<ChildListModel> allItems;
		private Dialog dialog;
		
		public ChildAdapter(Activity activity, List<ChildListModel> items, List<ChildListModel> allItems, EditText mobile,
							Dialog dialog, int usertyp) {
			this.activity = activity;
			this.items = items;
			this.usertyp = usertyp;
			this.allItems = allItems;
			this.dialog = dialog;
			this.mobile = mobile;
			inflater = (LayoutInflater) this.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}
		
		public Filter getFilter() {
			
			if (fRecords == null) {
				fRecords = new RecordFilter();
			}
			
			return fRecords;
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
		
		/**
		 * Rows reuse convertView when one is given. The listeners are set again on each bind, so
		 * they act on the child at this position and not on the one the view showed before.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			View vi = convertView;
			if (convertView == null) {
				vi = inflater.inflate(R.layout.childtreelistrow, null);
			}
			
			TextView spinnerTarget = (TextView) vi.findViewById(R.id.spinnerTarget1);
			
			Button btntransfer = (Button) vi.findViewById(R.id.btntransfer);
			Button btnchild = (Button) vi.findViewById(R.id.btnchild);
			
			final ChildListModel cm = items.get(position);
			
			// Three lines per row, e.g. "USER1 (First Last)\n9876543210\n0".
			spinnerTarget.setText(cm.getUserName() + " (" + cm.getFirstName() + " " + cm.getLastName() + ")" + "\n" + cm.getMobileNo() + "\n" + cm.getBalance());
			
			// Depth trace: search starts at 4 and each drill-down subtracts 1. Levels 4, 3 and 2
			// show the child button and level 1 hides it, so at most three drill-downs follow the
			// first list.
			if (usertyp > 1) {
				btnchild.setVisibility(View.VISIBLE);
			} else {
				btnchild.setVisibility(View.GONE);
			}
			btntransfer.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					String umobile = cm.getMobileNo();
					mobile.setText("" + umobile);
					
					dialog.dismiss();
				}
			});
			
			btnchild.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					// The decrement changes this adapter's field before the value is passed on, so
					// the next dialog gets one level less; the current dialog closes right after.
					usertyp = usertyp - 1;
					String umobile = cm.getMobileNo();
					String userid = cm.getUserId();
					String username = cm.getUserName();
					
					dialog.dismiss();
					
					try {
						doRequestChildTree(mobile, usertyp, userid, umobile, username);
					} catch (Exception e) {
					}
					
				}
			});
			
			return vi;
		}
		
		/**
		 * As the Filter contract specifies, performFiltering runs on a worker thread and
		 * publishResults runs on the UI thread.
		 */
		private class RecordFilter extends Filter {
			
			protected FilterResults performFiltering(CharSequence prefix) {
				
				FilterResults results = new FilterResults();
				
				// Null or "-" returns the full list. Any other text is a case-insensitive
				// substring test on user name, first name, last name and mobile, so "987" matches
				// a mobile of 9876543210.
				if (prefix != null && !prefix.equals("-")) {
					
					List<ChildListModel> filteredItems = new ArrayList<ChildListModel>();
					
					for (ChildListModel product : allItems) {
						
						if (product.getUserName().toUpperCase().contains(prefix.toString().toUpperCase())
								|| product.getFirstName().toUpperCase().contains(prefix.toString().toUpperCase())
								|| product.getLastName().toUpperCase().contains(prefix.toString().toUpperCase())
								|| product.getMobileNo().toUpperCase().contains(prefix.toString().toUpperCase())) {
							
							filteredItems.add(product);
						}
					}
					
					results.values = filteredItems;
					results.count = filteredItems.size();
				} else {
					
					results.values = allItems;
					results.count = allItems.size();
				}
				
				return results;
			}
			
			/**
			 * Both branches assign items and refresh the list, so a search with no match shows an
			 * empty list.
			 */
			protected void publishResults(CharSequence constraint, FilterResults results) {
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
	 * Opens a full-screen dialog that lists every phone entry in the device contacts as
	 * "name\nnumber" rows, with a search box. Picking a row writes its last 10 digits into edt and
	 * closes the dialog. The returned cnumberc is the value at the time the dialog opens, because
	 * the pick happens later in the click listener.
	 */
	public String FetchFromContact(final EditText edt) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		final View dialogView = inflater.inflate(R.layout.contactsearch, null);
		
		dialog.setContentView(dialogView);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dialog.show();
		
		ListView lvcountry = (ListView) dialogView.findViewById(R.id.ListView01);
		
		listc.clear();
		nameListc.clear();
		
		// Reading the Contacts provider requires the READ_CONTACTS permission. The Phone table
		// yields one row per number, so a contact with two numbers appears twice.
		Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
				null, null);
		while (cursor.moveToNext()) {
			
			String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phnno = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			
			ContactBean li = new ContactBean();
			li.setName(name);
			li.setPhoneNo(phnno);
			listc.add(li);
			nameListc.add(name + "\n" + phnno);
		}
		
		cursor.close();
		adapterc = new ArrayAdapter<String>(getActivity(), R.layout.contactrow, nameListc);
		lvcountry.setAdapter(adapterc);
		lvcountry.setTextFilterEnabled(true);
		
		lvcountry.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// row text is "name\nnumber"; keep the last 10 digits of the number
				cnumberc = ((TextView) view).getText().toString();
				cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
				fetchednumberc = cnumberc;
				fetchednumberc = fetchednumberc.trim();
				fetchednumberc = SplRemoverInt(fetchednumberc);
				
				dialog.dismiss();
				
				// Worked example: "name\n+91 98765 43210" becomes "+91 98765 43210" after
				// substring and trim, then the 12 digits "919876543210", then the last 10,
				// "9876543210". Numbers of 10 or fewer digits are kept whole.
				if (fetchednumberc.length() > 10) {
					fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
				}
				
				edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
				
				fetchednumberc = "";
			}
		});
		
		EditText edsearch = (EditText) dialogView.findViewById(R.id.EditText01);
		edsearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke refilters adapterc's rows with the current text through
				// ArrayAdapter's own filter.
				adapterc.getFilter().filter(s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		if (listc != null && listc.size() != 0) {
			// Sorts listc by name in place; every entry needs a non-null name, or compareTo
			// throws.
			Collections.sort(listc, new Comparator<ContactBean>() {
				
				@Override
				public int compare(ContactBean o1, ContactBean o2) {
					return o1.getName().compareTo(o2.getName());
				}
			});
		}
		
		return cnumberc;
	}
	
	/**
	 * Keeps only the digits, so "+91-98765 43210" becomes "919876543210".
	 */
	public String SplRemoverInt(String input) {
		return input.replaceAll("[^\\d]", "");
	}
	
	/**
	 * Sends the revert URL off the UI thread and passes the returned text unchanged to an info
	 * dialog.
	 */
	class Downloader extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			dialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
		}
		
		@Override
		protected String doInBackground(String... params) {
			
			// Only params[0] is read; execute is called with the single transfer_url.
			return Download.getText(params[0]);
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			// hide keeps the dialog object, and the next task assigns a new one to the field.
			dialog.hide();
			
			System.out.println("------>recharge" + result);
			
			getInfoDialog(result);
			
		}
	}
	
}
