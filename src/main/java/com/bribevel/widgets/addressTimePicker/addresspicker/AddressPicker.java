/*
 * Two-wheel picker dialog: the province names fill the first wheel, and each province change
 * refills the city wheel through updateCities. The list is read through cities() and the wheel
 * index, and setWheelValues keeps the city index within range after each refill. On confirm the
 * listener gets the province, the city (null when it has no cities) and a county that is always
 * null. Province and Children are plain beans filled by their setters.
 */
package com.bribevel.widgets.addressTimePicker.addresspicker;

import android.app.Activity;
import android.widget.NumberPicker;

import com.bribevel.widgets.addressTimePicker.common.WheelPickerDialog;

import java.util.ArrayList;

/**
 * 省市选择框(数据只有省, 市两级, 所以县总是null)
 */
public class AddressPicker extends WheelPickerDialog {
    private final ArrayList<Province> mProvinces;
    private final NumberPicker mProvinceWheel;
    private final NumberPicker mCityWheel;
    private OnAddressPickListener mListener;

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, Children city, County county);
    }

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        mProvinces = provinces;
        mProvinceWheel = addWheel();
        mCityWheel = addWheel();
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getName();
        }
        setWheelValues(mProvinceWheel, names);
        mProvinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateCities();
            }
        });
        // Reads the province at the wheel's current index, so the list must hold at least one
        // province or the constructor throws.
        updateCities();
    }

    private ArrayList<Children> cities() {
        ArrayList<Children> children = mProvinces.get(mProvinceWheel.getValue()).getChildren();
        // Null children become an empty list, and setWheelValues then shows one blank city entry.
        return children == null ? new ArrayList<Children>() : children;
    }

    private void updateCities() {
        ArrayList<Children> cities = cities();
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
        }
        setWheelValues(mCityWheel, names);
    }

    /**
     * 本数据没有县级, 县总是不显示
     */
    public void setHideCounty(boolean hideCounty) {
    }

    /**
     * 按名称选中省和市, 名称可省略"省","市"等后缀
     */
    public void setSelectedItem(String province, String city) {
        // Only the first matching province in list order is used; if none matches, the wheels stay
        // as they were.
        for (int i = 0; i < mProvinces.size(); i++) {
            if (sameName(mProvinces.get(i).getName(), province)) {
                mProvinceWheel.setValue(i);
                // Refills the cities before searching them; if no city matches, the city wheel
                // keeps the index clamped by this refill.
                updateCities();
                ArrayList<Children> cities = cities();
                for (int j = 0; j < cities.size(); j++) {
                    if (sameName(cities.get(j).getName(), city)) {
                        mCityWheel.setValue(j);
                        break;
                    }
                }
                break;
            }
        }
    }

    private static boolean sameName(String name, String wanted) {
        // A prefix match either way, so "广东" and "广东省" match each other; a null or empty wanted
        // never matches.
        return name != null && wanted != null && wanted.length() > 0
                && (name.startsWith(wanted) || wanted.startsWith(name));
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onConfirm() {
        if (mListener != null && !mProvinces.isEmpty()) {
            ArrayList<Children> cities = cities();
            // An empty city list shows one blank entry, so a null city is passed instead of
            // reading that index.
            Children city = cities.isEmpty() ? null : cities.get(mCityWheel.getValue());
            mListener.onAddressPicked(mProvinces.get(mProvinceWheel.getValue()), city, null);
        }
    }

    public static class Province {
        private String id;
        private String name;
        private ArrayList<Children> children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<Children> getChildren() {
            return children;
        }

        public void setChildren(ArrayList<Children> children) {
            this.children = children;
        }
    }

    public static class Children {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class County {
    }
}
