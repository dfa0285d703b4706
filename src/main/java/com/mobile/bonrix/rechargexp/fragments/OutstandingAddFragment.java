/*
 * Lets a user record an outstanding credit or debit entry against a mobile number: the form
 * collects the number, CR/DR, advance commission, amount and remark, shows a confirmation dialog
 * and sends the values as query parameters to an AddOutstanding web endpoint. The number can be
 * typed, picked from the phone's contacts in a searchable dialog, or picked from the user's
 * downline. The downline comes from a child-list request, and each ChildAdapter row either fills
 * the number or opens the next level through a child-tree request. Every network call runs on a
 * plain Thread and posts a message to a Handler, which parses the JSON reply and updates dialogs
 * on the main thread. The PIN and mobile number in every request come from static AppUtils values.
 */
package com.mobile.bonrix.rechargexp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.kinda.alert.KAlertDialog;
import com.kinda.alert.KAlertDialog.OnSweetClickListener;
import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.adapter.CustomAdapter;
import com.mobile.bonrix.rechargexp.model.ChildBean;
import com.mobile.bonrix.rechargexp.model.ContactBean;
import com.mobile.bonrix.rechargexp.utils.AppUtils;
import com.mobile.bonrix.rechargexp.utils.AppUtilsCommon;
import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutstandingAddFragment extends Fragment implements OnClickListener{
	private String TAG = "OutstandingAddFragment";
	ImageView ivicon;
	/**
	 * Each request method declares its own local progress dialog with this same name and uses that
	 * one, not this field.
	 */
	Dialog progressDialog;
	View view;
	Toolbar toolbar;
	private Button btnaddoutphbook,btnaddoutchild,btnaddoutok,btnaddoutcancel;
	private EditText edtaddoutmobile,edtaddoutcommadv,edtaddoutamount,edtaddoutremark;
	private Spinner spinaddoutuser,spinaddoutcrdr; 
	/**
	 * Filled by FetchFromContact. Each entry in listc lines up with the display string at the same
	 * index in nameListc, which has the form "name\nnumber".
	 */
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private List<String> nameListc = new ArrayList<String>();
	/**
	 * Hold the number from the last contact tap. fetchednumberc is reset to "" after use, while
	 * cnumberc keeps the raw text of the tapped row.
	 */
	private String fetchednumberc = "",cnumberc = "";
	private ArrayAdapter<String> adapterc;
	/**
	 * Position 0, "Select...", is a placeholder that the OK handler rejects. Only "CR" and "DR"
	 * count as choices.
	 */
	private final  String[] crdrarray = new String[] { "Select...", "CR", "DR"};
	/**
	 * One image entry per label, passed to CustomAdapter together with crdrarray.
	 */
	private final Integer[] crdrarrayimage = new Integer[] {0,0,0};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initComponent looks up every widget through view, so view must be assigned before it
		// runs.
		view = inflater.inflate(R.layout.fragment_adduser, container, false);
		initComponent();
		return view;
	}
	private void initComponent()
	{ 
		ivicon = (ImageView) view.findViewById(R.id.ivicon);
		ivicon.setOnClickListener(this);
		btnaddoutphbook = (Button) view.findViewById(R.id.btnaddoutphbook);
		btnaddoutchild = (Button) view.findViewById(R.id.btnaddoutchild);
		spinaddoutuser = (Spinner) view.findViewById(R.id.spinaddoutuser);
		spinaddoutcrdr = (Spinner) view.findViewById(R.id.spinaddoutcrdr);
		edtaddoutmobile = (EditText) view.findViewById(R.id.edtaddoutmobile);
		edtaddoutcommadv = (EditText) view.findViewById(R.id.edtaddoutcommadv);
		edtaddoutamount = (EditText) view.findViewById(R.id.edtaddoutamount);
		edtaddoutremark = (EditText) view.findViewById(R.id.edtaddoutremark);
		btnaddoutok = (Button) view.findViewById(R.id.btnaddoutok);
		btnaddoutcancel = (Button) view.findViewById(R.id.btnaddoutcancel);
		
		// Both preference values are read once per view creation and captured by the click
		// listeners below. Later changes to the preferences do not reach this form until the view
		// is recreated.
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		final String utyp11 = settings.getString("", "");
		final String unm11 = settings.getString("un_name", "");
		CustomAdapter aspin = new CustomAdapter(getActivity(), R.layout.spinner, crdrarray, crdrarrayimage);
		spinaddoutcrdr.setAdapter(aspin);
		// Typing is bounded by InputFilterMinMaxLength(0, 10), but the OK handler still requires
		// exactly 10 characters.
		edtaddoutmobile.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 10) });
		btnaddoutphbook.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
			       // The picked contact number is written into edtaddoutmobile by the row click
			       // inside FetchFromContact.
			       FetchFromContact(edtaddoutmobile);
			}
		}); 
		btnaddoutchild.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				try
				{
					// Copies the child-list URL template and fills its <pin> and <mob>
					// placeholders from the session values.
					String questionUrl = new String(AppUtils.GETCHILD_URL_PARAMETERS); 
			        questionUrl = questionUrl.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
			        questionUrl = questionUrl.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
			        
			        // Maps the user type to a hierarchy level: admin 4, masterdistributor 3,
			        // distributor 2, dealer 1, anything else 0. The comparison ignores case, so
			        // "Distributor" also gives 2. The level decides whether ChildAdapter rows
			        // offer drill-down.
			        if(utyp11.toLowerCase().equalsIgnoreCase("admin"))
			        	doRequestChild(questionUrl,4,AppUtils.RECHARGE_REQUEST_MOBILENO,unm11);
			        else if(utyp11.toLowerCase().equalsIgnoreCase("masterdistributor"))
			        	doRequestChild(questionUrl,3,AppUtils.RECHARGE_REQUEST_MOBILENO,unm11);
			        else if(utyp11.toLowerCase().equalsIgnoreCase("distributor"))
			        	doRequestChild(questionUrl,2,AppUtils.RECHARGE_REQUEST_MOBILENO,unm11);
			        else if(utyp11.toLowerCase().equalsIgnoreCase("dealer"))
			        	doRequestChild(questionUrl,1,AppUtils.RECHARGE_REQUEST_MOBILENO,unm11);
			        else
			        	doRequestChild(questionUrl,0,AppUtils.RECHARGE_REQUEST_MOBILENO,unm11);
				}catch (Exception e) {
				}
			}
		});
		btnaddoutok.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Every field is trimmed, so input made only of spaces counts as empty in the
				// checks below.
				String mobile = edtaddoutmobile.getText().toString().trim();
				String advcomm = edtaddoutcommadv.getText().toString().trim();
				String amt = edtaddoutamount.getText().toString().trim();
				String remk = edtaddoutremark.getText().toString().trim();
   			 	int crdrpos = spinaddoutcrdr.getSelectedItemPosition();
   			 	String crdrsel = spinaddoutcrdr.getSelectedItem().toString().trim();
   			 	// Only the length is checked here. Checks run in order and the first failure shows
   			 	// a toast and stops the submit.
   			 	if(mobile.length()!=10)
   			 	{
   			 		Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
   			 		return;
   			 	}
   			 	// Rejects position 0, the "Select..." placeholder.
   			 	if(crdrpos<=0)
   			 	{
   			 		Toast.makeText(getActivity(), "Invalid CR/DR.", Toast.LENGTH_LONG).show();
   			 		return;
   			 	}
   			 	if(advcomm.length()<=0)
   			 	{
   			 		Toast.makeText(getActivity(), "Invalid Advance Commission.", Toast.LENGTH_LONG).show();
   			 		return;
   			 	}
   			 	if(amt.length()<=0)
   			 	{
   			 		Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
   			 		return;
   			 	}
   			 	// An empty remark is sent as "NA", so the Remark parameter always has a value.
   			 	if(remk.length()<=0)
   			 	{
   			 		remk = "NA";
   			 	}
   			 	
   			 	// The text for the confirmation dialog. createConfirmDialog masks any PIN
   			 	// occurrence in it before showing it.
   			 	String confirmst = "Are you sure want to Add Outstanding?\nMobile:"+mobile+"\nAmount:"+amt
   			 			+"\nAdv Comm:"+advcomm;
   			 	
				// <pin> and <mob> are filled with the raw session values. All values the user
				// typed are URL-encoded before being inserted.
				String questionUrl = new String("https://api.example/Recharge/AndroidApi.asmx/AddOutstanding?MobileNo=<mob>&PinNo=<pin>&RequestedMoNo=<rmo>&AdvanceCommision=<adcm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>"); 
			    questionUrl = questionUrl.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
		        questionUrl = questionUrl.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
		        questionUrl = questionUrl.replace("<adcm>", encodeQueryValue(advcomm));
		        questionUrl = questionUrl.replace("<amt>", encodeQueryValue(amt));
		        questionUrl = questionUrl.replace("<cd>", encodeQueryValue(crdrsel));
		        // Spaces become underscores before encoding. For example, "paid cash" is sent as
		        // "paid_cash" rather than "paid+cash".
		        remk = remk.replace(" ", "_");
		        // literal replacement, so '$' or '\' in the remark are kept as typed
		        questionUrl = questionUrl.replace("<rmk>", encodeQueryValue(remk));
			    questionUrl = questionUrl.replace("<rmo>", encodeQueryValue(mobile));
		        // The form is cleared before the confirmation dialog opens. The entered values
		        // survive only inside confirmst and questionUrl, so cancelling the confirmation
		        // leaves an empty form.
		        spinaddoutuser.setSelection(0);
		        spinaddoutcrdr.setSelection(0);
			    edtaddoutmobile.setText("");edtaddoutcommadv.setText("");edtaddoutamount.setText("");edtaddoutremark.setText("");
			    createConfirmDialog(confirmst,questionUrl);
			}
		});
		// Cancel only resets the widgets and sends nothing.
		btnaddoutcancel.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
		        spinaddoutuser.setSelection(0);
		        spinaddoutcrdr.setSelection(0);
			    edtaddoutmobile.setText("");edtaddoutcommadv.setText("");edtaddoutamount.setText("");edtaddoutremark.setText("");
			}
		});
	}
	/**
	 * Fetches the current user's children from reqUrl0 and lists them in a searchable dialog.
	 * usertyp is handed to ChildAdapter to decide drill-down, and idd and unm only form the dialog
	 * title.
	 */
	private void doRequestChild(String reqUrl0,final int usertyp,final String idd,final String unm) throws Exception
	{
 		final String reqUrl=reqUrl0;
 		// The helper's dialog is dismissed by the handler once the reply is processed.
 		final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());  
         
        // The Handler field is initialised when this Thread object is constructed, on the calling
        // main thread. It is therefore bound to the main looper, and handleMessage can safely
        // touch dialogs.
        new Thread(){
        		// The worker writes res and the handler reads it. Because the write happens before
        		// sendMessage, the handler sees the final value.
        		String res ="";
	            public void run(){
	            	 try {
	                      res = CustomHttpClient.executeHttpGet(reqUrl);
	                } catch (Exception e) {
	                		// A failed request leaves res empty, which ends in the "Child not
	                		// available." dialog.
	                		res = "";
	                	 e.printStackTrace();
	                }
	                Message msg = Message.obtain();
	                // what = 2 is the only case the handler acts on.
	                msg.what = 2;  
	                Bundle bundle = new Bundle();  
	                bundle.putString("text", "done");  
	                msg.setData(bundle);  
	                grpmessageHandler2.sendMessage(msg);
	            }
	            
	            private Handler grpmessageHandler2 = new Handler() {
	                    public void handleMessage(Message msg) {
	                           super.handleMessage(msg);
	                           switch (msg.what){ 
	                           case 2:  
	                        	   // If the fragment was detached while the request ran, the
	                        	   // handler returns before touching any UI.
	                        	   if (getActivity() == null) {
	                        		   return;
	                        	   }
	                        	   progressDialog.dismiss();
	                        	   String varstatus = "";
	                        	   String varmsg = "";
	                        	   
	                        		List<ChildBean> listprod = new ArrayList<ChildBean>();	                        		
	                        		if(res!=null && !res.equals("")) {
	                        			try{
	                        				// Wrapping the reply in brackets turns a single JSON
	                        				// object into a one-element array. If several objects
	                        				// arrive, the loop keeps the last Status and Data.
	                        				res = "["+res+"]";
	                        	           JSONArray jarr = new JSONArray(res); 
	   	                              	   for(int i = 0; i < jarr.length(); i++)
	   	                                   {
	   	                                    JSONObject json_data1 = jarr.getJSONObject(i);
	   	                                    varstatus = json_data1.getString("Status").trim(); 
	   	                                    varmsg = json_data1.getString("Data").trim();
	   	                                   }
	   	                              	   // Status is compared case-insensitively with "True".
	   	                              	   // Data holds a JSON array encoded as a string, so it is
	   	                              	   // parsed a second time.
	   	                              	   if(varstatus.equalsIgnoreCase("True"))
	   	                              	   {
	   	                              		   listprod.clear();
	   	                              		   JSONArray jarr2 = new JSONArray(varmsg); 
	   	                              		   for(int j = 0; j < jarr2.length(); j++)
	   	                              		   {
	   	                              			JSONObject json_data11 = jarr2.getJSONObject(j);
	   	                              			
	   	                              			ChildBean mp = new ChildBean();
	   	                              			mp.setUserId(json_data11.getString("UserId").trim());
	   	                              			mp.setUserName(json_data11.getString("UserName").trim());
	   	                              			mp.setFirstName(json_data11.getString("FirstName").trim());
	   	                              			mp.setLastName(json_data11.getString("LastName").trim());
	   	                              			mp.setMobileNo(json_data11.getString("MobileNo").trim());
	   	                              			// A missing Balance defaults to "0". A missing
	   	                              			// UserId, UserName, FirstName, LastName or MobileNo
	   	                              			// throws instead, and the catch below empties the
	   	                              			// whole list.
	   	                              			try{
	   	                              				mp.setBalance(json_data11.getString("Balance").trim());
	   	                              			}catch(Exception e){
	   	                              				mp.setBalance("0");
	   	                              			}
	   	                              			listprod.add(mp);
	   	                              		   }
	   	                              	   }
	   	                              	   else
	   	                              	   {
	   	                              		  listprod.clear();
	   	                              	   }
	                        			}catch(Exception e){
	                        				listprod.clear();
	                        			}                           			
	                        		}
	                        		else
	                        		{
	                        			listprod.clear();
	                        		}
	                        		
	                        		// An empty list covers every failure path: network error,
	                        		// Status not "True", parse error, or an empty Data array.
	                        		if(listprod.size()<=0)
	 		 	           		 	{
	                        			getInfoDialog("Child not available.");
	                        		}
	                        		else
	                        		{
			 		 	           		 		// Opens a full-screen dialog that dims what is
			 		 	           		 		// behind it. The title feature is removed before
			 		 	           		 		// setContentView, because Android rejects window
			 		 	           		 		// features requested after content is set.
			 		 	           		 		final Dialog viewDialog1123 = new Dialog(getActivity());
			 		                         	   viewDialog1123.getWindow().setFlags(
			 		                         		LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
			 		                         	   viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 		                         	   LayoutInflater inflater = (LayoutInflater) 
			 		                         	    		getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 		                         	   View view1123 = inflater.inflate(R.layout.contactsearchh, null);
			 		                         	   viewDialog1123.setContentView(view1123);
			 		                         	   viewDialog1123.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			 		                                viewDialog1123.show();
			 		                         	   
			 		                         	   TextView texttitle110 = (TextView) view1123.findViewById(R.id.texttitle110);
		                         	        	   EditText EditText01 = (EditText) view1123.findViewById(R.id.EditText01);
		                         	        	   Button rechbtnhghtariff = (Button) view1123.findViewById(R.id.rechbtnhghtariff);
		                         	        	   ListView ListView01 = (ListView) view1123.findViewById(R.id.ListView01);
		    			        		           EditText01.setText("");
		    			        		           texttitle110.setText(idd+" - "+unm);
		    			        		           // The same list is passed as both arguments. items
		    			        		           // is what the rows display, and items22 stays the
		    			        		           // full source the filter searches.
		    			        		           final ChildAdapter adaptermatch = new ChildAdapter(getActivity(), listprod, listprod, viewDialog1123,usertyp);
		    			        		           ListView01.setAdapter(adaptermatch);
		    			        		           adaptermatch.notifyDataSetChanged();
		                         	        	   rechbtnhghtariff.setOnClickListener(new OnClickListener() {
		                         					    @Override
		                         					    public void onClick(View v) {
		                         					    	// An empty search box sends "-", which the filter
		                         					    	// treats as "show everything".
		                         					    	String otp = EditText01.getText().toString().trim(); 
		                         					    	if(otp.length()<=0)
		                         					    	{
		                         					    		adaptermatch.getFilter().filter("-");
		                         					    	}
		                         					    	else
		                         					    	{
		                         					    		adaptermatch.getFilter().filter(otp);
		                         					    	}
		                         					    }
		                         	        	   });
	                        			
	                        		}
	                        	   
	                					  
	                              break;  
	                           }  
	                    }
	            };
	    }.start();
	}
	
	/**
	 * Shows a non-cancelable Confirm/Cancel dialog with str as its message. Only CONFIRM sends
	 * urlStr, through doRequest.
	 */
	private void createConfirmDialog(final String str,final String urlStr) {
	    final Dialog dialog1 = new Dialog(getActivity());
        dialog1.getWindow();
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.customdialog);
        dialog1.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        TextView title = (TextView) dialog1.findViewById(R.id.textViewtitle1);
        title.setText(""+"Confirm Details");
     
        // mask the PIN in the confirmation text
        String strr = "";
        // The mask has one asterisk per PIN character, so a 4-character PIN becomes "****". Only
        // PIN occurrences preceded by a space are replaced.
        for(int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++)
        {
        	strr += "*";
        }
        String res = str.replace(" "+AppUtils.RECHARGE_REQUEST_PIN, " "+strr);
        TextView text = (TextView) dialog1.findViewById(R.id.textViewmsg1);
        text.setText(""+res);
        // Back and outside taps are ignored, so the user must press one of the two buttons.
        dialog1.setCancelable(false);
        Button dialogButtonOK = (Button) dialog1.findViewById(R.id.BTN_OK1);
        dialogButtonOK.setText("CONFIRM");
        dialogButtonOK.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
		        try {
					// If doRequest throws synchronously, a toast appears. The dialog is dismissed
					// on success and on failure.
					doRequest(urlStr);
				} catch (Exception e) {
					e.printStackTrace();
	            	Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
				}
                dialog1.dismiss();
               }
        });
        Button dialogButtonNO = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
        dialogButtonNO.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
              dialog1.dismiss();
            }
        });
        dialog1.show();
    }
	
	/**
	 * Same flow as doRequestChild, but for the children of the user with id idd and mobile mmm.
	 * The URL is built on the worker thread, and the dialog title shows "mmm - unm".
	 */
	private void doRequestChildTree(final int usertyp,final String idd,final String mmm,final String unm) throws Exception
	{
	        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());  
	         
	        new Thread(){
	        		String res ="";
		            public void run(){
		            	 try {
		            		  // <pin> and <mob> are filled from the session, and the selected
		            		  // child's id and mobile are URL-encoded into <uid> and <umob>.
		            		  String questionUrl = new String("https://api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>"); 
		            		  String reqUrl = questionUrl.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
		            				  .replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
		            				  .replace("<uid>", encodeQueryValue(idd))
		            				  .replace("<umob>", encodeQueryValue(mmm));
		                      res = CustomHttpClient.executeHttpGet(reqUrl);
		                } catch (Exception e) {
		                		// A failure here also ends in "Child not available.".
		                		res = "";
		                	 e.printStackTrace();
		                }
		                Message msg = Message.obtain();
		                msg.what = 2;  
		                Bundle bundle = new Bundle();  
		                bundle.putString("text", "done");  
		                msg.setData(bundle);  
		                grpmessageHandler2.sendMessage(msg);
		            }
		            
		            private Handler grpmessageHandler2 = new Handler() {
		                    public void handleMessage(Message msg) {
		                           super.handleMessage(msg);
		                           switch (msg.what){ 
		                           case 2:  
		                        	   if (getActivity() == null) {
		                        		   return;
		                        	   }
		                        	   progressDialog.dismiss();
		                        	   String varstatus = "";
		                        	   String varmsg = "";
		                        	   
		                        		List<ChildBean> listprod = new ArrayList<ChildBean>();	                        		
		                        		if(res!=null && !res.equals("")) {
		                        			try{
		                        				// Parsing is the same as in doRequestChild: the
		                        				// reply is wrapped into an array, the last Status
		                        				// and Data win, and Data is parsed as an array of
		                        				// children.
		                        				res = "["+res+"]";
		                        	           JSONArray jarr = new JSONArray(res); 
		   	                              	   for(int i = 0; i < jarr.length(); i++)
		   	                                   {
		   	                                    JSONObject json_data1 = jarr.getJSONObject(i);
		   	                                    varstatus = json_data1.getString("Status").trim(); 
		   	                                    varmsg = json_data1.getString("Data").trim();
		   	                                   }
		   	                              	   if(varstatus.equalsIgnoreCase("True"))
		   	                              	   {
		   	                              		   listprod.clear();
		   	                              		   JSONArray jarr2 = new JSONArray(varmsg); 
		   	                              		   for(int j = 0; j < jarr2.length(); j++)
		   	                              		   {
		   	                              			JSONObject json_data11 = jarr2.getJSONObject(j);
		   	                              			
		   	                              			ChildBean mp = new ChildBean();
		   	                              			mp.setUserId(json_data11.getString("UserId").trim());
		   	                              			mp.setUserName(json_data11.getString("UserName").trim());
		   	                              			mp.setFirstName(json_data11.getString("FirstName").trim());
		   	                              			mp.setLastName(json_data11.getString("LastName").trim());
		   	                              			mp.setMobileNo(json_data11.getString("MobileNo").trim());
		   	                              			try{
		   	                              				mp.setBalance(json_data11.getString("Balance").trim());
		   	                              			}catch(Exception e){
		   	                              				mp.setBalance("0");
		   	                              			}
		   	                              			listprod.add(mp);
		   	                              		   }
		   	                              	   }
		   	                              	   else
		   	                              	   {
		   	                              		  listprod.clear();
		   	                              	   }
		                        			}catch(Exception e){
		                        				listprod.clear();
		                        			}                           			
		                        		}
		                        		else
		                        		{
		                        			listprod.clear();
		                        		}
		                        		
		                        		if(listprod.size()<=0)
		 		 	           		 	{
		                        			getInfoDialog("Child not available.");
		                        		}
		                        		else
		                        		{
				 		 	           		 		final Dialog viewDialog1123 = new Dialog(getActivity());
				 		                         	   viewDialog1123.getWindow().setFlags(
				 		                         		LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
				 		                         	   viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
				 		                         	   LayoutInflater inflater = (LayoutInflater) 
				 		                         	    		getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				 		                         	   View view1123 = inflater.inflate(R.layout.contactsearchh, null);
				 		                         	   viewDialog1123.setContentView(view1123);
				 		                         	   viewDialog1123.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				 		                                viewDialog1123.show();
				 		                         	   
				 		                         	   TextView texttitle110 = (TextView) view1123.findViewById(R.id.texttitle110);
			                         	        	   EditText EditText01 = (EditText) view1123.findViewById(R.id.EditText01);
			                         	        	   Button rechbtnhghtariff = (Button) view1123.findViewById(R.id.rechbtnhghtariff);
			                         	        	   ListView ListView01 = (ListView) view1123.findViewById(R.id.ListView01);
			    			        		           EditText01.setText("");
			    			        		           texttitle110.setText(mmm+" - "+unm);
			    			        		           // The usertyp passed here has already been lowered
			    			        		           // by the row that opened this level, so each deeper
			    			        		           // level offers drill-down only while the value stays
			    			        		           // above 1.
			    			        		           final ChildAdapter adaptermatch = new ChildAdapter(getActivity(), listprod, listprod, viewDialog1123, usertyp);
			    			        		           ListView01.setAdapter(adaptermatch);
			    			        		           adaptermatch.notifyDataSetChanged();
			                         	        	   rechbtnhghtariff.setOnClickListener(new OnClickListener() {
			                         					    @Override
			                         					    public void onClick(View v) {
			                         					    	String otp = EditText01.getText().toString().trim(); 
			                         					    	if(otp.length()<=0)
			                         					    	{
			                         					    		adaptermatch.getFilter().filter("-");
			                         					    	}
			                         					    	else
			                         					    	{
			                         					    		adaptermatch.getFilter().filter(otp);
			                         					    	}
			                         					    }
			                         	        	   });
		                        			
		                        		}
		                        	   
		                					  
		                              break;  
		                           }  
		                    }
		            };
		    }.start();
	}
	
	/**
	 * Sends the AddOutstanding URL and shows the server's Message field, or the parse error text,
	 * in an info dialog.
	 */
	private void doRequest(String questionUrl) throws Exception
	{
		
		final String reqUrl = questionUrl;
      
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());  
        // This dialog is shown explicitly, unlike in the two child requests.
        progressDialog.show();
      
        new Thread(){
        		String res ="";
	            public void run(){
	            	 try {
	                      // On failure res stays "", which becomes "[]" below. The loop then never
	                      // runs, so varmsg stays "" and the info dialog opens with no text.
	                      res = CustomHttpClient.executeHttpGet(reqUrl);
	                } catch (Exception e) {
	                	 e.printStackTrace();
	                }
	                Message msg = Message.obtain();
	                msg.what = 2;  
	                Bundle bundle = new Bundle();  
	                bundle.putString("text", "done");  
	                msg.setData(bundle);  
	                grpmessageHandler2.sendMessage(msg);
	            }
	            
	            private Handler grpmessageHandler2 = new Handler() {
	                    public void handleMessage(Message msg) {
	                           super.handleMessage(msg);
	                           switch (msg.what){ 
	                           case 2:  
	                        	   if (getActivity() == null) {
	                        		   return;
	                        	   }
	                        	   progressDialog.dismiss();
	                        	   String varmsg = "";
	                        	   
	                        	   // The same bracket wrapping as the child requests, so a single
	                        	   // reply object parses as a one-element array.
	                        	   res = "["+res+"]";
	                        	   try{
   	                              JSONArray jarr = new JSONArray(res); 
   	                              for(int i = 0; i < jarr.length(); i++)
   	                              {
   	                            	  JSONObject json_data1 = jarr.getJSONObject(i);
   	                            	  // With several objects in the reply, only the last Message
   	                            	  // is shown.
   	                            	  varmsg = json_data1.getString("Message").trim(); 
   	                              }
	                        	   }catch(Exception e){
	                        		   // A reply that is not valid JSON shows the parser's error
	                        		   // text instead.
	                        		   varmsg = e.getMessage();
	                        	   }
	                        	   getInfoDialog(varmsg);
	                        	   
	                              break;  
	                           }  
	                    }
	            };
	    }.start();	
	}
	
	@Override
	public void onClick(View v) {
		// Only the ivicon tap is handled, and it finishes the host activity. Every other id falls
		// through to default.
		final int id = v.getId();
		switch (id) {
		case R.id.ivicon:
			getActivity().finish();
			break;	
		default:
			break;			
		}
	}

	/**
	 * Shows str in a KAlertDialog with an empty title. Its confirm button only dismisses the
	 * dialog with its animation.
	 */
	private void getInfoDialog(String str)
	{
		new KAlertDialog(getActivity())
				.setTitleText("")
				.setContentText(str)
				.setConfirmClickListener(new OnSweetClickListener() {
					@Override
					public void onClick(KAlertDialog sDialog) {
						sDialog.dismissWithAnimation();
					}
				})
				.show();
	}
 
	
	/**
	 * Opens a full-screen contact search dialog. Tapping a row writes the last 10 digits of its
	 * number into edt and closes the dialog. The method returns as soon as the dialog is shown, so
	 * the value it returns is cnumberc from an earlier pick, and the new number reaches the caller
	 * only through edt.
	 */
	public String FetchFromContact(final EditText edt)
	{
		final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(
           LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) 
         		getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1123 = inflater.inflate(R.layout.contactsearch, null);
        viewDialog1123.setContentView(view1123);
        viewDialog1123.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewDialog1123.show();
        
        ListView ListView01 = (ListView) view1123.findViewById(R.id.ListView01);
        
      	// Clearing first stops repeated openings from adding duplicate rows.
      	listc.clear();
      	nameListc.clear();
			
			// Queries every phone row, so a contact with two numbers gives two entries. The query
			// needs the contacts read permission.
			Cursor cursor = getActivity().getContentResolver().query(
	                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
	                null, null);
			
	        while (cursor.moveToNext()) {
	            String name = cursor.getString(cursor.getColumnIndex(
	                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
	 
	            String phoneNumber = cursor.getString(cursor.getColumnIndex(
	                    ContactsContract.CommonDataKinds.Phone.DATA1));
	 
	            ContactBean obj = new ContactBean();
	            obj.setName(name);
	            obj.setPhoneNo(phoneNumber);
	            listc.add(obj);
	            // The newline in this display string is what the row click later splits on.
	            nameListc.add(name+"\n"+phoneNumber);
			}
			cursor.close();
			
	  
			// The rows use nameListc, and the search box below filters them through ArrayAdapter's
			// built-in filter.
			adapterc = new ArrayAdapter<String>(getActivity(),R.layout.contactrow,nameListc);
			ListView01.setAdapter(adapterc);
			ListView01.setTextFilterEnabled(true);
			ListView01.setOnItemClickListener(new OnItemClickListener() {
	    	    @Override
	    	    public void onItemClick(AdapterView<?> parent, View arg1, int position,
	    	                            long arg3) {
	    	        // Example: the row "Name\n+91 98765 43210" cuts to "\n+91 98765 43210".
	    	        // Trimming and digit stripping give "919876543210", 12 digits, and the last-10
	    	        // step leaves "9876543210".
	    	        cnumberc = ((TextView) arg1).getText().toString();
	    	        cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
	    	        fetchednumberc = cnumberc;
 	        		fetchednumberc = fetchednumberc.trim();
 	        		fetchednumberc = SplRemoverInt(fetchednumberc);
	    	        viewDialog1123.dismiss();
	    	        
	    	        // keep only the last 10 digits
	    	        if(fetchednumberc.length() > 10)
 	        		{
 	        			fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
 	        		}
	    	        
	    	        edt.setText(fetchednumberc, BufferType.EDITABLE);
	    	        
	    	        // Reset so the next pick starts empty. cnumberc keeps the raw row text.
	    	        fetchednumberc = "";
	    	    }
	    	});
	    	
	    	EditText Et01 = (EditText) view1123.findViewById(R.id.EditText01);
	    	Et01.addTextChangedListener(new TextWatcher() {
		         @Override
		         public void beforeTextChanged(CharSequence s, int start, int count,
		           int after) {
		         }

		         @Override
		         public void onTextChanged(CharSequence s, int start, int before,
		           int count) {
		            // Re-filters the contact list on every keystroke.
		            adapterc.getFilter().filter(s);

		         }

		         @Override
		         public void afterTextChanged(Editable s) {
		         } 
		        });
	                         
	    	// String.compareTo orders by character code, so upper-case names sort before
	    	// lower-case ones.
	    	if((listc!= null) && (listc.size() != 0))
 	        {
 	        	Collections.sort(listc, new Comparator<ContactBean>(){
 	  		  public int compare(ContactBean s1, ContactBean s2) {
 	  		   return s1.getName().compareTo(s2.getName());
 	  		  }
 	  		}); 
 	        } 
	        
	    	return cnumberc;
	}
	
	
	/**
	 * Removes every character that is not a digit. For example, "+91-98765 43210" becomes
	 * "919876543210", and a number with no digits becomes "".
	 */
	public String SplRemoverInt(String str)
	{
		str = str.replaceAll("[^\\d]", "");
		return str;	
	}
	
	/**
	 * Form-encodes a query value in UTF-8, so spaces become "+" and reserved characters become %XX
	 * escapes. UTF-8 is a charset every Java platform must support, so the checked exception is
	 * only rethrown unchecked.
	 */
	private static String encodeQueryValue(String value)
	{
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	
	/**
	 * Lists children with a SELECT button that copies a child's mobile into the form. A second
	 * button, shown while usertyp is above 1, opens that child's own children through
	 * doRequestChildTree.
	 */
	public class ChildAdapter extends BaseAdapter {
   	 
	     private Context activity;
	     private LayoutInflater inflater;
	     /**
	      * items is the currently displayed list, which the filter replaces. items22 is the full
	      * list the filter always searches.
	      */
	     private List<ChildBean> items,items22;
	     /**
	      * The hierarchy level of this list. The drill-down button lowers it by one before opening
	      * the next level.
	      */
	     private int usertyp = 0;
	     /**
	      * The dialog hosting this list. It is closed when a row button is pressed.
	      */
	     private Dialog viewDialog112344 = null;

	    public ChildAdapter(Context activity, List<ChildBean> items,List<ChildBean> items22,Dialog dialg2,int usertyp){
	        this.activity = activity;
	        this.items = items;
	        this.usertyp = usertyp;
	        this.items22 = items22;
	        this.viewDialog112344 = dialg2;
	        inflater = (LayoutInflater) this.activity.
	        		getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }

	    
	    @Override
	    public int getCount() {
	        // Counts the filtered list, so the row count follows the last search.
	        return items.size();
	    }

	    @Override
	    public Object getItem(int location) {
	        // Rows are read straight from items in getView and never through getItem.
	        return null;
	    }

	    @Override
	    public long getItemId(int position) {
	        return 0;
	    }

		private Filter fRecords;
		/**
		 * One filter per adapter, created on first use and reused for later searches.
		 */
		public Filter getFilter() {
			if (fRecords == null) {
				fRecords = new RecordFilter();
			}
			return fRecords;
		}
		
	   
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
	        // Recycled rows are reused. Every field is set again below, so no stale values remain.
	        if (convertView == null)
	            convertView = inflater.inflate(R.layout.childtreelistrow, null);
	
	        TextView spinnerTarget1 = (TextView) convertView.findViewById(R.id.spinnerTarget1);
	        Button btntransfer = (Button) convertView.findViewById(R.id.btntransfer);
	        Button btnchild =  (Button) convertView.findViewById(R.id.btnchild);
	        
	        final ChildBean vmp = items.get(position);
	        
	        String str1 = "SELECT";
			btntransfer.setText(""+str1);
	        // The row shows "UserName (FirstName LastName)", then the mobile and then the balance,
	        // each on its own line.
	        String fullname = vmp.getUserName()+" ("+vmp.getFirstName()+" "+vmp.getLastName()+")";
	        spinnerTarget1.setText(fullname+"\n"+vmp.getMobileNo()+"\n"+vmp.getBalance());
	        
	        // Example: admin level 4 and distributor level 2 show the drill-down button, while
	        // dealer level 1 and level 0 hide it.
	        if(usertyp > 1)
	        {
	        	btnchild.setVisibility(View.VISIBLE);
	        }
	        else
	        {
	        	btnchild.setVisibility(View.GONE);
	        }
	        
			btntransfer.setOnClickListener(new OnClickListener() {
			    @Override
			    public void onClick(View v) {
			    	// Copies the child's mobile into the main form's mobile field and closes the
			    	// list.
			    	String selnm  = vmp.getMobileNo();
			    	try{
				    	edtaddoutmobile.setText(""+selnm);
				    }catch(Exception e){
				    	
				    }
			    	viewDialog112344.dismiss();
			    }
			});
			
			btnchild.setOnClickListener(new OnClickListener() {
			    @Override
			    public void onClick(View v) 
			    {
			    	// Lowers the level for the next list. From admin, 4 becomes 3, then 2, then 1
			    	// on later levels, and at 1 the button is hidden.
			    	usertyp = usertyp - 1; 
			    	String selnm  = vmp.getMobileNo();
			    	String seluid  = vmp.getUserId();
			    	String unm  = vmp.getUserName();
			    	// The current list closes before the child-tree request opens its own list
			    	// dialog.
			    	viewDialog112344.dismiss(); 
			    	try
			    	{
			    		doRequestChildTree(usertyp,seluid,selnm,unm);
					}catch(Exception e){}
			    } 
			});

	        return convertView;
		}
		
	    /**
	     * Android runs performFiltering on a worker thread and publishResults on the main thread,
	     * so items is only swapped on the main thread.
	     */
	    private class RecordFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				
				FilterResults results = new FilterResults();
				List<ChildBean> tempList = new ArrayList<ChildBean>();
				
				// Null or "-" restores the full list. Any other text keeps children whose user
				// name, first name, last name or mobile contains it, ignoring case, so "987"
				// matches any mobile containing those digits.
				if (constraint != null && !constraint.equals("-")) {
					for (ChildBean rowItem : items22) {
						if (rowItem.getUserName().toUpperCase().contains(constraint.toString().toUpperCase()) || 
								rowItem.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase()) ||
								rowItem.getLastName().toUpperCase().contains(constraint.toString().toUpperCase()) ||
								rowItem.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase()))
						{
							tempList.add(rowItem);
						}
					}
					
					results.values = tempList;
					results.count = tempList.size();
				} else {
					results.values = items22;
					results.count = items22.size();
				}
 
				return results;
			}
 
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Both branches swap in the result list and redraw, so an empty match shows an
				// empty list.
				if (results.count == 0) {
					items = (List<ChildBean>) results.values;
					notifyDataSetChanged();
				} else {
					items = (List<ChildBean>) results.values;
					notifyDataSetChanged();
				}
 
			}
		}

	}
	
}
