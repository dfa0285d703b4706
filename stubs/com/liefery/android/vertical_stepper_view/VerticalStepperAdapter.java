/*
 * Stand-in for the vertical-stepper-view library (com.liefery.android.vertical_stepper_view),
 * which no registry here serves: an adapter of numbered steps, one active at a time, that shows
 * each step's title and summary and the active step's content, which it makes once per step.
 */
package com.liefery.android.vertical_stepper_view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class VerticalStepperAdapter extends BaseAdapter {

    public static final int STATE_INACTIVE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_COMPLETE = 2;

    private final Context context;
    private final SparseArray<View> contents = new SparseArray<>();
    private int focus;

    public VerticalStepperAdapter(Context context) {
        this.context = context;
    }

    public abstract CharSequence getTitle(int position);

    public abstract CharSequence getSummary(int position);

    public abstract boolean isEditable(int position);

    public abstract View onCreateContentView(Context context, int position);

    public int getState(int position) {
        return position < focus ? STATE_COMPLETE : position == focus ? STATE_ACTIVE : STATE_INACTIVE;
    }

    /** Completes the active step and makes the following one active. */
    public void next() {
        if (focus < getCount()) {
            focus++;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout step = new LinearLayout(context);
        step.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setTextSize(18);
        title.setText((position + 1) + ". " + getTitle(position) + (getState(position) == STATE_COMPLETE ? "  \u2713" : ""));
        step.addView(title);
        CharSequence summary = getSummary(position);
        if (summary != null) {
            TextView text = new TextView(context);
            text.setText(summary);
            step.addView(text);
        }
        if (getState(position) == STATE_ACTIVE) {
            View content = contents.get(position);
            if (content == null) {
                contents.put(position, content = onCreateContentView(context, position));
            } else if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            step.addView(content);
        }
        return step;
    }
}
