/*
 * Parses a JSON array of provinces in the background, then on the UI thread shows an
 * AddressPicker. The picker is preselected from the strings given to execute(). The picked
 * province and city are passed to an AddressListener. The one-argument constructor shows a
 * progress dialog but leaves the JSON unset. The three-argument one supplies the JSON and county
 * flag but shows no dialog.
 */
package com.bribevel.widgets.addressTimePicker.addresspicker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取地址数据
 */

public class AddressInitTask extends AsyncTask<String, Void, ArrayList<AddressPicker.Province>> {
    private Activity activity;
    private ProgressDialog dialog;
    /**
     * These default to empty strings when execute() gets fewer than three values.
     */
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";
    private boolean hideCounty = false;
    private String jsonArray;
    /**
     * This is also public, so it can be assigned directly instead of through the setter.
     */
    public AddressListener mListener;

    public AddressInitTask(Activity activity) {
        this.activity = activity;
        dialog = ProgressDialog.show(activity, null, "正在初始化数据...", true, true);
    }

    public AddressInitTask(Activity activity, String jsonArray, boolean hideCounty) {
        this.activity = activity;
        this.jsonArray = jsonArray;
        this.hideCounty = hideCounty;
    }

    public void setAddressListener(AddressListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected ArrayList<AddressPicker.Province> doInBackground(String... params) {
        // One to three params fill the leading fields in order; for example, execute("A","B") sets
        // province and city and leaves county empty. Zero or more than three params leave all
        // fields empty.
        if (params != null) {
            switch (params.length) {
                case 1:
                    selectedProvince = params[0];
                    break;
                case 2:
                    selectedProvince = params[0];
                    selectedCity = params[1];
                    break;
                case 3:
                    selectedProvince = params[0];
                    selectedCity = params[1];
                    selectedCounty = params[2];
                    break;
                default:
                    break;
            }
        }
        ArrayList<AddressPicker.Province> data = new ArrayList<AddressPicker.Province>();
        List<AddressPicker.Province> parsed = JSON.parseArray(jsonArray, AddressPicker.Province.class);
        // A null parse result leaves the list empty, which onPostExecute reports as a failure.
        if (parsed != null) {
            data.addAll(parsed);
        }
        return data;
    }

    @Override
    protected void onPostExecute(ArrayList<AddressPicker.Province> result) {
        // Only the one-argument constructor creates the dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (result.size() > 0) {
            AddressPicker picker = new AddressPicker(activity, result);
            picker.setHideCounty(hideCounty);
            // Only province and city are preselected; selectedCounty is stored but not passed to
            // the picker.
            picker.setSelectedItem(selectedProvince, selectedCity);
            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(AddressPicker.Province province, AddressPicker.Children city, AddressPicker.County county) {
                    // The listener is called only when no county is picked, and it receives just
                    // province and city.
                    if (county == null) {
                        if (mListener != null) {
                            mListener
                                    .getAddress(province, city);
                        }
                    }
                }
            });
            picker.show();
        } else {
            Toast.makeText(activity, "数据初始化失败", Toast.LENGTH_SHORT).show();
        }
    }

    public interface AddressListener {
        void getAddress(AddressPicker.Province province, AddressPicker.Children city);
    }
}
