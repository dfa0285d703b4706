/*
 * Lists the device call log in a full-screen dialog and copies a chosen number into the call
 * field. onCreate reads each call-log row through an activity-managed cursor and builds a
 * CallLogBean for it. Each bean holds the number, the raw date string, a direction label and the
 * formatted date, which goes in the name field. The beans are handed to the inner
 * CustomCallLogAdapter. Tapping a row writes the number, cut to its last ten digits, into the
 * activity's call field and dismisses the dialog, so the adapter depends on both of those activity
 * fields. getCallDetails walks the same rows but writes a multi-line text report into the call
 * field instead.
 */
package com.mobile.bonrix.rechargexp.activity;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.mobile.bonrix.rechargexp.R;
import com.mobile.bonrix.rechargexp.model.CallLogBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Contacts extends AppCompatActivity {

    String TAG = "Contacts";
    CustomCallLogAdapter customCallLogAdapter;
    EditText call;
    CallLogBean callLogBean;
    /**
     * Built and shown in onCreate; the adapter's row click handler dismisses this same instance,
     * so it must exist before any row is tapped.
     */
    Dialog CallLogDialog;
    List<String> nameListc;

    /**
     * Filled once in onCreate; the adapter keeps this same list reference rather than its own
     * list.
     */
    List<CallLogBean> listcalllog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        listcalllog = new ArrayList<CallLogBean>();
         nameListc = new ArrayList<String>();

        call = (EditText) findViewById(R.id.call);

        CallLogDialog = new Dialog(Contacts.this);

        // Dims the activity window behind the dialog while the call list is open.
        CallLogDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // A window feature must be requested before setContentView, so this call has to stay ahead
        // of the content being set below.
        CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        LayoutInflater li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View view = li.inflate(R.layout.contactsearch, null);
        CallLogDialog.setContentView(view);
        // Applied after setContentView so the dialog fills the whole screen instead of wrapping
        // its content.
        CallLogDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        CallLogDialog.show();

        ListView listView = (ListView) view.findViewById(R.id.ListView01);



        StringBuffer stringBuffer = new StringBuffer();
        // A null projection, selection and sort order returns every column of every call-log row,
        // in the provider's default order.
        Cursor cursor = managedQuery(CallLog.Calls.CONTENT_URI, null, null, null, null);
        int number = cursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = cursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = cursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = cursor.getColumnIndex(CallLog.Calls.DURATION);
        stringBuffer.append("Call Details :");
        while (cursor.moveToNext()) {
            String phNumber = cursor.getString(number);
            String callType = cursor.getString(type);
            String callDate = cursor.getString(date);
            // DATE holds milliseconds since the epoch as text, so it is parsed to a long before
            // being wrapped in a Date.
            Date callDayTime = new Date(Long.valueOf(callDate));


            String callDuration = cursor.getString(duration);
            String dir = null;
            // Only outgoing, incoming and missed codes set a label; any other type code leaves dir
            // null, and that row then shows an empty type field.
            int dircode = Integer.parseInt(callType);
            switch (dircode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
            }


            // A new bean is created for each row; the shared callLogBean field is overwritten on
            // every pass and ends up holding the last row.
            callLogBean = new CallLogBean();
            callLogBean.setPhoneNo(phNumber);
            // The raw millisecond string is what the adapter shows in its date column; the
            // readable Date text is kept in the name field instead.
            callLogBean.setDate(callDate);
            callLogBean.setCalltype(dir);
            callLogBean.setName(String.valueOf(callDayTime));
            listcalllog.add(callLogBean);


            Log.e(TAG, "phNumber : "+phNumber);


            Log.e(TAG, "phNumber : "+phNumber);
            Log.e(TAG, "callType : "+callType);
            Log.e(TAG, "callDayTime : "+callDayTime);
        }
        // The cursor is released from activity management before it is closed, so the activity
        // does not later try to requery or close it again.
        stopManagingCursor(cursor);
        cursor.close();
        // Only the header text has been appended in this method, so the field shows that header
        // until a row is tapped.
        call.setText(stringBuffer);

        customCallLogAdapter = new CustomCallLogAdapter(Contacts.this, listcalllog);
        listView.setAdapter(customCallLogAdapter);


    }

    private void getCallDetails() {
        StringBuffer stringBuffer = new StringBuffer();
        Cursor cursor = managedQuery(CallLog.Calls.CONTENT_URI, null, null, null, null);
        int number = cursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = cursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = cursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = cursor.getColumnIndex(CallLog.Calls.DURATION);
        stringBuffer.append("Call Details :");
        while (cursor.moveToNext()) {
            String phNumber = cursor.getString(number);
            String callType = cursor.getString(type);
            String callDate = cursor.getString(date);
            Date callDayTime = new Date(Long.valueOf(callDate));

            String callDuration = cursor.getString(duration);
            String dir = null;
            int dircode = Integer.parseInt(callType);
            switch (dircode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
            }

            // Each call becomes one block with number, direction, date and duration in seconds,
            // followed by a separator line.
            stringBuffer.append("\nPhone Number:--- " + phNumber + " \nCall Type:--- " + dir + " \nCall Date:--- " + callDayTime + " \nCall duration in sec :--- " + callDuration);
            stringBuffer.append("\n----------------------------------");
        }
        stopManagingCursor(cursor);
        cursor.close();
        call.setText(stringBuffer);

    }

    /**
     * Adapts the call-log bean list to rows of the calllogrow layout. Each row's click handler
     * writes into the outer activity's call field and dismisses its dialog.
     */
    public class CustomCallLogAdapter extends BaseAdapter {

        LayoutInflater inflater;
        Context context;
        private List<CallLogBean> calllist2;
        TextView tv_number, tv_type, tv_date;
        LinearLayout linearLayout;

        public CustomCallLogAdapter(Context context, List<CallLogBean> calllist) {
            this.context = context;
            this.calllist2 = calllist;
        }


        @Override
        public int getCount() {
            return calllist2.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed, rather than the bean; code needing the bean must
            // index calllist2 directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is never reused, so each
            // scroll step allocates fresh views.
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.calllogrow, parent, false);


            // These view fields are overwritten on each getView call and are only meaningful
            // within that call.
            tv_number= (TextView) convertView.findViewById(R.id.textphone);
            tv_type=(TextView)convertView.findViewById(R.id.texttype);
            tv_date=(TextView)convertView.findViewById(R.id.textdate);
            linearLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayout01);
            Log.e("Adapter number", calllist2.get(position).getPhoneNo());
            tv_number.setText(calllist2.get(position).getPhoneNo());
            tv_type.setText(calllist2.get(position).getCalltype());
            tv_date.setText(calllist2.get(position).getDate());



            // The listener captures the final position, so it reads the bean for its own row at
            // click time.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String presentMobNo =  calllist2.get(position).getPhoneNo();
                    String last10Digit = "";
                    // Keeps the trailing ten characters: "+911234567890" has 13 characters, so
                    // substring(3) gives "1234567890". Numbers of ten characters or fewer are kept
                    // whole.
                    if (presentMobNo.length() > 10) {
                        last10Digit = presentMobNo.substring(presentMobNo.length()-10);
                    }else {
                        last10Digit = presentMobNo;
                    }

                    call.setText(last10Digit);

                    CallLogDialog.dismiss();
                }
            });

            return convertView;


        }


    }
}
