/*
 * Compound view inflated from add_viwe into itself, with a count text between a decrease button
 * and an increase button; a click reads the shown number, changes it and writes it back.
 */
package com.weldara.fitness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldara.fitness.R;

/**
 * Count picker: "-" and "+" change the number shown between them (not below 1).
 */
public class AddViwe extends LinearLayout {

    TextView btReduce;
    TextView tvCount;
    TextView btnAdd;

    public AddViwe(Context context) {
        this(context, null);
    }

    public AddViwe(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.add_viwe, this, true);
        ButterKnife.bind(this, view);
    }

    void onViewClicked(View view) {
        // The shown text is the only place the count is held, so it must be an integer; any other
        // text makes parseInt throw NumberFormatException.
        int count = Integer.parseInt(tvCount.getText().toString());
        switch (view.getId()) {
            case R.id.bt_reduce:
                // Decreasing stops at 1: a count of 1 stays 1.
                if (count > 1) {
                    count--;
                }
                break;
            case R.id.btn_add:
                count++;
                break;
        }
        tvCount.setText(String.valueOf(count));
    }
}
