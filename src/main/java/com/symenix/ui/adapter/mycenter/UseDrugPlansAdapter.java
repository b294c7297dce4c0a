/*
 * Binds each medication plan row to the drug name, the spec text and four dose fields for
 * breakfast, lunch, dinner and before sleep. Edits in those fields are written straight back into
 * the item's DrugPlanTimesBean objects. The dose unit shown beside each field is derived from the
 * spec by taking the part after a slash. Each bind first detaches the TextWatchers left by the
 * previous bind, fills the fields, and then attaches new watchers tied to the current item,
 * keeping each watcher in its EditText's tag so it can be removed later. Clicks on the delete icon
 * and the info container, both tagged with the position, go to the optional
 * UseDrugItemClickListener with the clicked view.
 */
package com.symenix.ui.adapter.mycenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bribevel.utils.StringUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.constant.AppConstant;
import com.symenix.entity.archive.Drug;
import com.symenix.entity.archive.DrugSpecs;
import com.symenix.entity.usercentre.DrugPlanTimesBean;
import com.symenix.entity.usercentre.ServerDrugPlan;

import java.util.List;
import java.util.Map;

/*
* 用药方案列表adapter
*
* */
public class UseDrugPlansAdapter extends BaseRecyclerViewAdapter<ServerDrugPlan> implements View.OnClickListener,
        AppConstant {

    /**
     * Optional receiver for delete and info clicks; while it is null, onClick does nothing.
     */
    public UseDrugItemClickListener mListener;

    /**
     * @param context
     * @param dataSet  RecyclerView数据源
     * @param layoutId item布局
     */
    public UseDrugPlansAdapter(Context context, List<ServerDrugPlan> dataSet, int layoutId) {
        super(context, dataSet, layoutId);
    }

    /**
     * Every path sets the name, spec and all four unit labels, using placeholder strings when data
     * is missing, so a recycled row does not keep the previous plan's name or spec text.
     */
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        //设置item上用药删除按钮
        holder.setOnClickListener(R.id.iv_delete_drug_plan, this);
        // Both clickable views carry the position as their tag, so a listener that receives only
        // the View can read the position back with getTag().
        holder.setViewTag(R.id.iv_delete_drug_plan, position);

        holder.setOnClickListener(R.id.rl_drug_info_container, this);
        holder.setViewTag(R.id.rl_drug_info_container, position);

        ServerDrugPlan item = getItem(position);
        //获取药品数据并设置到本Item上
        Drug drug = item.getDrug();
        // With no drug, the name falls back to the placeholder and the dose container is hidden.
        if (null != drug) {
            String drugName = drug.getName();
            // The dose rows are shown only when the drug has a name.
            if (null != drugName) {
                holder.setText(R.id.tv_plan_drug_name, drugName);
                holder.setVisibility(R.id.ll_time_dose_container, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.ll_time_dose_container, View.GONE);
                holder.setText(R.id.tv_plan_drug_name, "药品名称");
            }
        } else {
            holder.setVisibility(R.id.ll_time_dose_container, View.GONE);
            holder.setText(R.id.tv_plan_drug_name, "药品名称");
        }

        //设置药品规格
        DrugSpecs drug_spec = item.getDrug_spec();
        if (null != drug_spec) {
            String specUnit = drug_spec.getSpecUnit();
            // The spec text is shown unchanged, and the unit labels below are derived from the
            // same string.
            if (null != specUnit) {
                holder.setText(R.id.tv_plan_drug_spec, specUnit);
            } else {
                holder.setText(R.id.tv_plan_drug_spec, "药品规格");
            }

            //获取药品规格中剂量单位
            if (null != specUnit) {
                //当没有“/”时，分割数组无值
                String[] split = new String[0];

                // ASCII and full-width slashes are both accepted, with ASCII checked first; for
                // example, "5mg/tablet" splits into ["5mg", "tablet"].
                if (specUnit.contains("/")) {
                    split = specUnit.split("/");
                } else if (specUnit.contains("／")) {
                    split = specUnit.split("／");
                }

                // Only the second part is used. "5mg/tablet" gives "tablet" and "a/b/c" gives "b".
                // "100ml" has no slash and leaves the array empty, while "5mg/" splits to length 1
                // because the trailing empty string is dropped, so both fall back to "单位".
                String doseUnit = split.length > 1 ? split[1] : "单位";
                holder.setText(R.id.tv_breakfast_dose_unit, doseUnit);
                holder.setText(R.id.tv_lunch_dose_unit, doseUnit);
                holder.setText(R.id.tv_dinner_dose_unit, doseUnit);
                holder.setText(R.id.tv_before_sleep_dose_unit, doseUnit);
            } else {
                holder.setText(R.id.tv_breakfast_dose_unit, "单位");
                holder.setText(R.id.tv_lunch_dose_unit, "单位");
                holder.setText(R.id.tv_dinner_dose_unit, "单位");
                holder.setText(R.id.tv_before_sleep_dose_unit, "单位");
            }
        } else {
            holder.setText(R.id.tv_plan_drug_spec, "药品规格");
            holder.setText(R.id.tv_breakfast_dose_unit, "单位");
            holder.setText(R.id.tv_lunch_dose_unit, "单位");
            holder.setText(R.id.tv_dinner_dose_unit, "单位");
            holder.setText(R.id.tv_before_sleep_dose_unit, "单位");
        }

        //获取四个点的et，并动态监听
        final EditText breakfastDose = (EditText) holder.getView(R.id.et_breakfast_dose);
        final EditText lunchDose = (EditText) holder.getView(R.id.et_lunch_dose);
        final EditText dinnertDose = (EditText) holder.getView(R.id.et_dinner_dose);
        final EditText beforeSleepDose = (EditText) holder.getView(R.id.et_before_sleep_dose);
        // Watchers must be removed before the setText calls below. Otherwise, filling this row
        // would fire the previous item's watcher and overwrite that item's dose with this item's
        // value.
        removeDoseWatcher(breakfastDose);
        removeDoseWatcher(lunchDose);
        removeDoseWatcher(dinnertDose);
        removeDoseWatcher(beforeSleepDose);

        // Keys 1 to 4 are read as breakfast, lunch, dinner and before sleep, matching the four
        // fields.
        Map<Integer, DrugPlanTimesBean> timeBeanMap = item.getTimeBeanMap();
        // Each later entry is read only when all earlier ones exist, so a missing earlier key
        // leaves every later field unfilled by this bind.
        final DrugPlanTimesBean breakfastTimeB = timeBeanMap.get(1);
        if (null != breakfastTimeB) {
            String breakfastTimeBDose = breakfastTimeB.getDose();
            // When the dose is null, the field is cleared and the hint is set.
            if (null != breakfastTimeBDose) {
                breakfastDose.setText(breakfastTimeBDose);
            } else {
                breakfastDose.setText("");
                breakfastDose.setHint("剂量");
            }

            final DrugPlanTimesBean lunchTimeB = timeBeanMap.get(2);
            if (null != lunchTimeB) {
                String lunchTimeBDose = lunchTimeB.getDose();
                if (null != lunchTimeBDose) {
                    lunchDose.setText(lunchTimeBDose);
                } else {
                    lunchDose.setText("");
                    lunchDose.setHint("剂量");
                }

                final DrugPlanTimesBean dinnerTimeB = timeBeanMap.get(3);
                if (null != dinnerTimeB) {
                    String dinnerTimeBDose = dinnerTimeB.getDose();
                    if (null != dinnerTimeBDose) {
                        dinnertDose.setText(dinnerTimeBDose);
                    } else {
                        dinnertDose.setText("");
                        dinnertDose.setHint("剂量");
                    }

                    // Watchers are attached only here, when all four entries exist, so with any
                    // entry missing, edits in this row change nothing in the item.
                    final DrugPlanTimesBean sleepTimeB = timeBeanMap.get(4);
                    if (null != sleepTimeB) {
                        String sleepTimeBDose = sleepTimeB.getDose();
                        if (null != sleepTimeBDose) {
                            beforeSleepDose.setText(sleepTimeBDose);
                        } else {
                            beforeSleepDose.setText("");
                            beforeSleepDose.setHint("剂量");
                        }

                        //剂量监听器
                        addDoseWatcher(breakfastDose, new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Each text change writes the full current text into the captured
                                // breakfast bean, and text that StringUtils.isEmpty rejects is
                                // stored as null instead.
                                String breakfast = String.valueOf(s);
                                if (null != breakfast && !StringUtils.isEmpty(breakfast)) {
                                    breakfastTimeB.setDose(breakfast);
                                } else {
                                    breakfastTimeB.setDose(null);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        addDoseWatcher(lunchDose, new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Same rule as breakfast, writing to the lunch entry captured at
                                // bind time.
                                String lunch = String.valueOf(s);
                                if (null != lunch && !StringUtils.isEmpty(lunch)) {
                                    lunchTimeB.setDose(lunch);
                                } else {
                                    lunchTimeB.setDose(null);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        addDoseWatcher(dinnertDose, new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Same rule for dinner. The bean is a final local captured by this
                                // watcher, so the watcher keeps writing to this item until
                                // removeDoseWatcher detaches it.
                                String dinner = String.valueOf(s);
                                if (null != s && !StringUtils.isEmpty(dinner)) {
                                    dinnerTimeB.setDose(dinner);
                                } else {
                                    dinnerTimeB.setDose(null);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        addDoseWatcher(beforeSleepDose, new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Same rule for the before-sleep entry.
                                String beforeSleep = String.valueOf(s);
                                if (null != beforeSleep && !StringUtils.isEmpty(beforeSleep)) {
                                    sleepTimeB.setDose(beforeSleep);
                                } else {
                                    sleepTimeB.setDose(null);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * The et_breakfast_dose id serves as the tag key on all four fields; tags are stored per view,
     * so the fields do not clash.
     */
    private void removeDoseWatcher(EditText editText) {
        Object watcher = editText.getTag(R.id.et_breakfast_dose);
        if (watcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) watcher);
        }
        // Clearing the tag means a second call on the same field finds no watcher and does
        // nothing.
        editText.setTag(R.id.et_breakfast_dose, null);
    }

    /**
     * Stores the watcher before adding it, so the next bind's removeDoseWatcher can find and
     * detach it.
     */
    private void addDoseWatcher(EditText editText, TextWatcher watcher) {
        editText.setTag(R.id.et_breakfast_dose, watcher);
        editText.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        // Passes the view rather than a position: the view's id tells the delete icon from the
        // info container, and its tag holds the position.
        if (null != mListener) {
            mListener.itemViewClick(v);
        }
    }

    /**
     * Replaces any earlier listener; with null, clicks are ignored.
     */
    public void setUseDrugItemClickListener(UseDrugItemClickListener listener) {
        this.mListener = listener;
    }

    public interface UseDrugItemClickListener {
        /**
         * Called with the clicked delete icon or info container.
         */
        void itemViewClick(View v);
    }
}
