/*
 * Shows the pre_order_fragment layout in a plain support Fragment. getInstance creates the
 * fragment and sets its context and title fields directly. onCreateView inflates the layout, then
 * runs initView and initData on it.
 */
package com.weldara.fitness.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldara.fitness.R;

@SuppressLint("ValidFragment")
public class PreOrderFragment extends Fragment {

    View body;
    private String keyword;
    private String shopId;
    private String mTitle;
    private Context context;
    private String userId;
    /**
     * The context and title are written to fields rather than put into arguments through
     * setArguments.
     */
    public static PreOrderFragment getInstance(Context context, String title) {
        PreOrderFragment fragment = new PreOrderFragment();
        fragment.context = context;
        fragment.mTitle = title;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // the container.
        body = inflater.inflate(R.layout.pre_order_fragment, null);
        initView();
        initData();
        return body;
    }

    private void initView() {

    }

    public void initData() {


    }



}
