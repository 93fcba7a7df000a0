/*
 * Shows a dialog that scans for bands while it is visible and lists each band reported to
 * onWristBandFound. Scanning starts in onStart and stops in onStop. Tapping a row dismisses the
 * dialog and hands the band and its name to the host activity. The cancel button or a back press
 * reaches the host through onCancel and onDialogCanceled, and both paths cast getActivity to
 * OnDeviceSelectedListener.
 */
package com.weldara.fitness.bracelet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.model.WristBand;
import com.weldara.fitness.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan dialog: lists the bands found while it is shown; the host activity implements
 * {@link OnDeviceSelectedListener} and gets the band picked or the cancel.
 */
public class ScannerFragment extends DialogFragment implements WristBandDevice.OnScanListener {

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(WristBand device, String name);

        void onDialogCanceled();
    }

    /**
     * Bands in the order they were found; add does no duplicate check, so a band reported twice is
     * listed twice.
     */
    private final List<WristBand> bands = new ArrayList<>();
    private BaseAdapter adapter;

    /**
     * Each call returns a new fragment with an empty list.
     */
    public static ScannerFragment getInstance(Context context) {
        return new ScannerFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.bracelet_scanner, null);
        ListView list = (ListView) view.findViewById(R.id.bracelet_list);
        // The empty view shows while bands is empty, as before the first band is found.
        list.setEmptyView(view.findViewById(R.id.bracelet_empty));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return bands.size();
            }

            @Override
            public WristBand getItem(int position) {
                return bands.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are reused; a new row is inflated only when no convertView is offered.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(android.R.layout.simple_list_item_2, parent, false);
                }
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getName());
                ((TextView) convertView.findViewById(android.R.id.text2)).setText(getItem(position).getAddress());
                return convertView;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                WristBand band = bands.get(position);
                Activity activity = getActivity();
                dismiss();
                ((OnDeviceSelectedListener) activity).onDeviceSelected(band, band.getName());
            }
        });
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.bracelet_scanner_title)
                .setView(view)
                .setNegativeButton(R.string.bracelet_scanner_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel rather than dismiss is used so that onCancel runs and the host
                        // hears of it.
                        dialog.cancel();
                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts a scan each time the dialog becomes visible, with this fragment as the listener.
        WristBandDevice.getInstance(getActivity()).startLeScan(this);
    }

    @Override
    public void onStop() {
        // Stopping the scan before super.onStop means no scan is left running once the dialog is
        // hidden or dismissed.
        WristBandDevice.getInstance(getActivity()).stopLeScan();
        super.onStop();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ((OnDeviceSelectedListener) getActivity()).onDialogCanceled();
    }

    @Override
    public void onWristBandFound(WristBand band) {
        bands.add(band);
        // adapter already exists here, because scanning starts in onStart, after onCreateDialog
        // built it.
        adapter.notifyDataSetChanged();
    }
}
