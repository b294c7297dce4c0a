/*
 * Records or edits one oral-drug intake. The user checks one of three exclusive class boxes, picks
 * a drug and one of its specifications in a bottom popup, enters a dose and time, and saves. Drug
 * lists are read from DrugTable on a pool thread and reach the UI thread as mBaseHandler messages.
 * Specifications come from DrugSpecsTable first and are fetched from the server only when the
 * cache is empty, with fetched rows written back. The current choice lives in the isChoosen flags
 * of mDrugList and mSpecsList plus mChoosenName and mChoosenDose. Save and delete post to the
 * server and, on code 0, open TabImageActivity and finish.
 */
package com.symenix.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.DateUtil;
import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.HandlerUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.StringUtil;
import com.bribevel.utils.StringUtils;
import com.bribevel.utils.threadPool.ThreadPoolManager;
import com.bribevel.utils.threadPool.ThreadPoolUtils;
import com.bribevel.widgets.addressTimePicker.timePicker.DateTimePicker;
import com.symenix.R;
import com.symenix.api.req.BaseDataReq;
import com.symenix.api.req.HomePageReq;
import com.symenix.db.arvhive.DrugSpecsTable;
import com.symenix.db.arvhive.DrugTable;
import com.symenix.entity.archive.Drug;
import com.symenix.entity.archive.DrugSpecs;
import com.symenix.entity.archive.DrugSpecsJson;
import com.symenix.entity.archive.Drugs;
import com.symenix.entity.homepage.CommitDrug;
import com.symenix.entity.homepage.UserDrugRecordJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.home.InsulinDoseListAdapter;
import com.symenix.ui.adapter.home.InsulinListAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 首页功能
 * 记口服药
 */
public class HomeMemoryYongYaoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, InsulinListAdapter.InsulinClick, InsulinDoseListAdapter.DoseClickListener {

    private static final String TAG = "HomeMemoryYongYaoActivity";
    /**
     * Message.what values sent to mBaseHandler and dispatched in handleMessage. Each value must
     * stay distinct.
     */
    private static final int REQUEST_DRUGS_SUCCESS = 1;
    private static final int REQUEST_DRUGS_FAILED = 2;
    private static final int REQUEST_DOSE_SUCCESS = 3;
    private static final int REQUEST_DOSE_FAILED = 4;
    private static final int IS_CACH_MOUTH_DRUGS = 5;
    private static final int IS_CACH_DRUGS_SPECI = 6;
    private static final int NO_CACH_MOUTH_DRUGS = 7;
    private static final int REQUEST_SEARCH_DRUGS = 8;
    @Bind(R.id.cb_reduce_sugar)
    CheckBox mCbReduceSugar;//降糖药复选框
    @Bind(R.id.cb_reduce_press)
    CheckBox mCbReducePress;//降压药复选框
    @Bind(R.id.cb_reduce_fat)
    CheckBox mCbReduceFat;//降脂药复选框
    @Bind(R.id.tv_drug_name_tip)
    TextView mTvDrugNameTip;//药品名称提示信息
    @Bind(R.id.tv_drug_standard)
    TextView mTvDrugStandard;//药品规格
    @Bind(R.id.iv_drug_name_arrow)
    ImageView mIvDrugNameArrow;//药品名称箭头
    @Bind(R.id.tv_drug_dose_tip)
    TextView mTvDrugDoseTip;//用药剂量
    @Bind(R.id.et_drug_dose_tip)
    EditText mEtDrugDoseTip;//用药剂量提示
    @Bind(R.id.tv_drug_dose_unit)
    TextView mTvDrugDoseUnit;//药的单位
    @Bind(R.id.tv_drug_time)
    TextView mTvDrugTime;//用药时间
    @Bind(R.id.iv_drug_time_arrow)
    ImageView mIvDrugTimeArrow;//时间箭头
    @Bind(R.id.tv_save_drug_info)
    TextView mTvSaveDrugInfo;
    @Bind(R.id.ll_record_mouth_drug)
    LinearLayout mLlRecordMouthDrug;
    @Bind(R.id.ll_edit_specs)
    LinearLayout mLlEditSpecs;
    @Bind(R.id.rl_drug_content)
    RelativeLayout mRlDrugContent;
    @Bind(R.id.rl_start_time_content)
    RelativeLayout mRlStartTimeContent;
    @Bind(R.id.rl_delete_drug)
    RelativeLayout mRlDeleteDrug;
    private PopupWindow mPopupWindow;
    private RecyclerView mInsulinList;
    private List<Drug> mDrugList;
    private InsulinDoseListAdapter mDoseListAdapter;
    private RecyclerView mInsulinDoseList;
    private List<DrugSpecs> mSpecsList;
    private InsulinListAdapter mInsulinListAdapter;
    private TextView mCancleTv;
    private TextView mConfirmTv;
    /**
     * Name of the drug last tapped in the popup, or the name taken at confirm. Save falls back to
     * the first listed drug when this is empty.
     */
    private String mChoosenName;
    /**
     * Spec text of the last tapped spec row, made of value plus unit; for example, 0.5 and "mg/片"
     * give "0.5mg/片". Confirm requires it and then resets it to null.
     */
    private String mChoosenDose;
    private EditText mSearchEt;
    /**
     * Trimmed search text captured at the last search-icon click. getDrugSpecs reads it while
     * mIsSearchByBrand is true.
     */
    private String mSearchKeyword;
    /**
     * True while the list shows drugs found through a spec brand match rather than a name match.
     * In that state getDrugSpecs narrows specs with mSearchKeyword.
     */
    private boolean mIsSearchByBrand;
    private List<Drug> mSearchResult;
    /**
     * Unfiltered list for the current class. Clearing the search box copies it back into
     * mDrugList.
     */
    private List<Drug> mDrugSaveList;
    private List<DrugSpecs> mStandard;
    private UserDrugRecordJson.ResultBean.DataBean mToEditRecord;
    /**
     * Read from the intent's isNeedEdit extra. When true, the drug picker never opens, and save
     * and delete act on mToEditRecord.
     */
    private boolean mEditRecord;
    private String mDrugId;
    /**
     * Value plus unit of the first spec, refreshed each time the spec list is rebuilt.
     */
    private String mFirstDose;
    private String mSpec_unit;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.home_memory_yongyao;
    }

    @Override
    protected void initView() {
        initTitle();
        String dateTimeWhieLine = DateUtil.dateTimeWhieLine();
        mTvDrugTime.setText(dateTimeWhieLine);
        mCbReduceSugar.setOnCheckedChangeListener(this);
        mCbReducePress.setOnCheckedChangeListener(this);
        mCbReduceFat.setOnCheckedChangeListener(this);
        mDrugList = new ArrayList<>();
        mDrugSaveList = new ArrayList<>();
        mSpecsList = new ArrayList<>();
        mSearchResult = new ArrayList<>();
        Intent intent = getIntent();
        // In edit mode the passed record supplies class, name, spec, dose and time. The boxes are
        // disabled so the class cannot be changed.
        mEditRecord = intent.getBooleanExtra("isNeedEdit", false);
        if (mEditRecord) {
            mToEditRecord = intent.getParcelableExtra("recordDrug");
            if (mToEditRecord != null) {
                mRlDeleteDrug.setVisibility(View.VISIBLE);
                mCbReduceSugar.setEnabled(false);
                mCbReducePress.setEnabled(false);
                mCbReduceFat.setEnabled(false);
                String function = mToEditRecord.getFunction();
                // Codes "0" and "1" both check the sugar box, as does a missing or unknown code;
                // only "2" and "3" pick the pressure and fat boxes. Each setChecked fires
                // onCheckedChanged, which resets the name and spec texts, so the record's name and
                // spec must be written after this step.
                if (function != null && function.equals("0")) {
                    mCbReduceSugar.setChecked(true);
                } else if (function != null && function.equals("1")) {
                    mCbReduceSugar.setChecked(true);
                } else if (function != null && function.equals("2")) {
                    mCbReducePress.setChecked(true);
                } else if (function != null && function.equals("3")) {
                    mCbReduceFat.setChecked(true);
                } else {
                    mCbReduceSugar.setChecked(true);
                }
                String mToEditRecordName = mToEditRecord.getName();
                mTvDrugNameTip.setText(mToEditRecordName);
                String mToEditRecordSpec = mToEditRecord.getSpec();
                mTvDrugStandard.setText(mToEditRecordSpec);
                if (mToEditRecordSpec != null) {
                    if (mToEditRecordSpec.contains("/")) {
                        // The part after the first "/" becomes the unit, as when a spec is picked.
                        // For example, "0.5mg/片" shows "片". A spec without "/" is shown whole.
                        int i = mToEditRecordSpec.indexOf("/");
                        mTvDrugDoseUnit.setText(mToEditRecordSpec.substring(i + 1));
                    } else {
                        mTvDrugDoseUnit.setText(mToEditRecordSpec);
                    }
                }
                int dose = mToEditRecord.getDose();
                // The dose is an int, so it shows as a whole number; for example, 2 shows as "2".
                mEtDrugDoseTip.setText(String.valueOf(dose));
                String mToEditRecordRecord_time = mToEditRecord.getRecord_time();
                // The record's time replaces the current time written at the start of initView.
                mTvDrugTime.setText(mToEditRecordRecord_time);

            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        dismissLoadingView(true);
        switch (msg.what) {
            case REQUEST_DRUGS_SUCCESS://药品列表请求数据成功
                Drugs drugs = (Drugs) msg.obj;
                int drugsCode = drugs.getResult().getCode();
                if (drugsCode == 0) {
                    List<Drug> data = drugs.getResult().getData();
                    // Server drugs are appended to mDrugList. showDrugs runs before
                    // initDrugAdapter because inflating the popup is what assigns mInsulinList.
                    mDrugList.addAll(data);
                    showDrugs();
                    initDrugAdapter();
                } else {
                    String message = drugs.getResult().getMessage();
                    ToastUtils.show(this, message);
                }
                break;
            case REQUEST_DRUGS_FAILED:
                String errorMessage = (String) msg.obj;
                ToastUtils.show(this, errorMessage);
                break;
            case REQUEST_DOSE_SUCCESS://药品规格请求成功
                DrugSpecsJson specsJson = (DrugSpecsJson) msg.obj;
                int specsCode = specsJson.getResult().getCode();
                if (specsCode == 0) {
                    // Clearing first keeps specs of a previously chosen drug out of the new list.
                    mSpecsList.clear();
                    mSpecsList.addAll(specsJson.getResult().getData());
                    initSpecAdapter();
                } else {
                    String message = specsJson.getResult().getMessage();
                    ToastUtils.show(this, message);
                }
                break;
            case REQUEST_DOSE_FAILED:
                String string = (String) msg.obj;
                ToastUtils.show(this, string);
                break;
            case IS_CACH_MOUTH_DRUGS:
                List<Drug> drugsCach = (List<Drug>) msg.obj;
                // The popup is built first so that mInsulinList and mInsulinDoseList exist when
                // the adapters are made. The cached list fills both mDrugList and mDrugSaveList,
                // and mDrugSaveList is the copy kept for resetting a search.
                showDrugs();
                mDrugList.clear();
                mDrugList.addAll(drugsCach);
                mDrugSaveList.clear();
                mDrugSaveList.addAll(drugsCach);
                initDrugAdapter();
                break;
            case NO_CACH_MOUTH_DRUGS:
                ToastUtils.show(this, "暂无可选药品,请稍后重试");
                break;
            case REQUEST_SEARCH_DRUGS:
                List<DrugSpecs> msearchedDrugSpecsList = (List<DrugSpecs>) msg.obj;
                // An empty brand search turns brand mode off again, so later spec loads use the
                // unfiltered table query.
                if (msearchedDrugSpecsList == null || msearchedDrugSpecsList.size() <= 0) {
                    mIsSearchByBrand = false;
                    ToastUtils.show(this, "暂无该药品");
                    return;
                }
                List<String> drugIdList = new ArrayList<>();
                // Collects distinct drug ids in first-seen order; for example, specs with ids 7,
                // 7, 9 give [7, 9].
                for (DrugSpecs drugSpecsDetail : msearchedDrugSpecsList) {
                    String drugId = drugSpecsDetail.getDrugId();
                    if (drugIdList.contains(drugId)) {
                        continue;
                    }
                    drugIdList.add(drugId);
                }
                for (String drugId : drugIdList) {
                    // Ids are compared as long values, so "007" and "7" count as the same drug.
                    // Each match from the current mDrugList is added to mSearchResult.
                    long drugIdL = Long.parseLong(drugId);
                    for (Drug typeDrug : mDrugList) {
                        String typeDrugId = typeDrug.getId();
                        long typeDrugIdL = Long.parseLong(typeDrugId);
                        if (drugIdL == typeDrugIdL) {
                            mSearchResult.add(typeDrug);
                        }
                    }
                }
                // On a match the results replace the list and the first one is selected. That also
                // reloads its specs by brand, because mIsSearchByBrand is still true.
                if (mSearchResult.size() > 0) {
                    mDrugList.clear();
                    mDrugList.addAll(mSearchResult);
                    if (mInsulinListAdapter != null) {
                        mInsulinListAdapter.notifyDataSetChanged();
                    }
                    revertDataStatu();
                } else {
                    mIsSearchByBrand = false;
                    ToastUtils.show(HomeMemoryYongYaoActivity.this, "暂无该药品");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing for an empty list. Otherwise it shows the spec list and builds a new adapter
     * over mSpecsList. The first spec sets mFirstDose and mSpec_unit; for example, value 0.5 and
     * unit "mg" give "0.5mg".
     */
    private void initSpecAdapter() {
        if (mSpecsList != null && mSpecsList.size() > 0) {
            mInsulinDoseList.setVisibility(View.VISIBLE);
            DrugSpecs firstDose = mSpecsList.get(0);
            float spec_value = firstDose.getSpecValue();
            mSpec_unit = firstDose.getSpecUnit();
            mFirstDose = spec_value + mSpec_unit;
            mInsulinDoseList.setHasFixedSize(true);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            mInsulinDoseList.setLayoutManager(manager);
            mDoseListAdapter = new InsulinDoseListAdapter(this, mSpecsList, R.layout.item_address_adapter);
            mInsulinDoseList.setAdapter(mDoseListAdapter);
            mDoseListAdapter.setDoseClickListener(this);
        }
    }

    /**
     * 初始化药品列表
     */
    private void initDrugAdapter() {
        mInsulinList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(HomeMemoryYongYaoActivity.this);
        mInsulinList.setLayoutManager(manager);
        // The first drug is flagged before the adapter is attached, so the list's first render
        // already shows it as selected. An empty list leaves the previous adapter in place.
        if (mDrugList != null && mDrugList.size() > 0) {
            revertDataStatu();
            mInsulinListAdapter = new InsulinListAdapter(HomeMemoryYongYaoActivity.this, mDrugList, R.layout.item_address_adapter);
            mInsulinList.setAdapter(mInsulinListAdapter);
            mInsulinListAdapter.setInsulinClick(this);
        }
    }

    /**
     * Flags only the first drug as chosen and then loads that drug's specs. For example, three
     * drugs end with the flags true, false, false.
     */
    private void revertDataStatu() {
        String firstDrugId = null;
        for (int i = 0; i < mDrugList.size(); i++) {
            Drug drug = mDrugList.get(i);
            if (i == 0) {
                drug.setChoosen(true);
                firstDrugId = drug.getId();
            } else {
                drug.setChoosen(false);
            }
        }
        getDrugSpecs(firstDrugId);
    }

    /**
     * Reads the cache first. With brand search on, it uses getSpecsByDrugIdBrand with
     * mSearchKeyword; otherwise it uses getSpecs. When the cache returns nothing, specsList asks
     * the server, and the handler builds the adapter once the reply arrives.
     */
    private void getDrugSpecs(String id) {
        DrugSpecsTable table = new DrugSpecsTable(HomeMemoryYongYaoActivity.this);
        List<DrugSpecs> specsCach;
        if (mIsSearchByBrand) {
            specsCach = table.getSpecsByDrugIdBrand(id, mSearchKeyword);
        } else {
            specsCach = table.getSpecs(id);
        }
        if (specsCach != null && specsCach.size() > 0) {
            mSpecsList.clear();
            mSpecsList.addAll(specsCach);
            initSpecAdapter();
        } else {
            specsList(id);
        }
    }

    /**
     * 药品规格
     */
    private void specsList(String id) {
        showLoadingView(true);
        BaseDataReq.drugInfo(this, id, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "规格失败" + e);
                HandlerUtil.sendString(mBaseHandler, REQUEST_DOSE_FAILED, e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "规格成功" + response);
                DrugSpecsJson drugSpecsJson = null;
                try {
                    drugSpecsJson = JSONUtils.fromJson(response, DrugSpecsJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // When parsing fails or the result is missing, no message is sent, and only the
                // dismiss call above clears the loading view.
                if (drugSpecsJson != null) {
                    DrugSpecsJson.ResultBean result = drugSpecsJson.getResult();
                    if (result != null) {
                        final List<DrugSpecs> data = result.getData();
                        // The specs are saved to DrugSpecsTable on a pool thread so the next
                        // getDrugSpecs for this drug reads them from the cache. The handler
                        // message is sent without waiting for that save.
                        ThreadPoolManager.getLongPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (data != null && data.size() > 0) {
                                    DrugSpecsTable table = new DrugSpecsTable(HomeMemoryYongYaoActivity.this);
                                    for (DrugSpecs standard : data) {
                                        table.save(standard);
                                    }
                                }
                            }
                        });
                        HandlerUtil.sendObj(mBaseHandler, REQUEST_DOSE_SUCCESS, drugSpecsJson);
                    }
                }
            }
        });
    }

    /**
     * Inflates a new popup on each call, sizes it to a third of the screen height (1920 pixels
     * give 640) and anchors it to the page bottom. While it is shown the window is dimmed to half
     * opacity. On dismiss the dimming is undone and mSearchResult is cleared.
     */
    private void showDrugs() {
        int screenHeightPixels = DeviceUtil.getScreenHeightPixels(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popu_insulin_chose, null);
        initInsulinPop(view);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, screenHeightPixels / 3, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(mLlRecordMouthDrug, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
                mSearchResult.clear();
            }
        });
    }


    /**
     * Assigns the popup's lists, buttons and search box to fields that the adapter, search and
     * confirm steps all use, so it must run before initDrugAdapter or initSpecAdapter.
     */
    private void initInsulinPop(View view) {
        mInsulinList = (RecyclerView) view.findViewById(R.id.rv_insulin_chose);
        mInsulinDoseList = (RecyclerView) view.findViewById(R.id.rv_insulin_dose);
        mCancleTv = (TextView) view.findViewById(R.id.tv_cancle);
        mConfirmTv = (TextView) view.findViewById(R.id.tv_confirm);
        mCancleTv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
        mSearchEt = (EditText) view.findViewById(R.id.search);
        ImageView searchIv = (ImageView) view.findViewById(R.id.iv_search);
        searchIv.setOnClickListener(this);
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString();
                // Clearing the search box turns off brand search, restores the full list from
                // mDrugSaveList and reselects the first drug. Typing non-empty text does nothing
                // until the search icon is tapped.
                if (StringUtils.isEmpty(keyword)) {
                    mIsSearchByBrand = false;
                    mDrugList.clear();
                    mDrugList.addAll(mDrugSaveList);
                    revertDataStatu();
                    if (mInsulinListAdapter != null) {
                        mInsulinListAdapter.notifyDataSetChanged();
                    }
                    mSearchResult.clear();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void initTitle() {
        // The back arrow and the "返回" text share the left title slot, and tapping it finishes the
        // activity.
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("记口服药");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @Bind fields and attaches click listeners to the four rows named in
        // @OnClick.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_drug_content, R.id.rl_start_time_content, R.id.rl_delete_drug, R.id.rl_save_glycrate})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // An empty keyword or an empty list does nothing. Name search runs first and
                // filters the current mDrugList, so a second search narrows the earlier result
                // until the box is cleared.
                mSearchKeyword = mSearchEt.getText().toString().trim();
                if (StringUtils.isEmpty(mSearchKeyword))
                    return;
                if (mDrugList.size() <= 0)
                    return;
                mSearchResult.clear();
                for (Drug drug : mDrugList) {
                    String name = drug.getName();
                    if (name.contains(mSearchKeyword)) {
                        mSearchResult.add(drug);
                    }
                }
                if (mSearchResult.size() > 0) {
                    mIsSearchByBrand = false;
                    mDrugList.clear();
                    mDrugList.addAll(mSearchResult);
                    if (mInsulinListAdapter != null) {
                        mInsulinListAdapter.notifyDataSetChanged();
                    }
                    revertDataStatu();
                } else {
                    // With no name match, specs are searched by brand on a pool thread, and the
                    // result returns as REQUEST_SEARCH_DRUGS.
                    mIsSearchByBrand = true;
                    ThreadPoolUtils.getInstance().addTask(new Runnable() {
                        @Override
                        public void run() {
                            DrugSpecsTable table = new DrugSpecsTable(HomeMemoryYongYaoActivity.this);
                            List<DrugSpecs> msearchedDrugSpecsList = table.getSpecsByBrand(mSearchKeyword);
                            HandlerUtil.sendCollection(mBaseHandler, REQUEST_SEARCH_DRUGS, msearchedDrugSpecsList);
                        }
                    });
                }
                break;
            case R.id.rl_drug_content:
                // In edit mode the drug picker never opens. Otherwise the checked box picks the
                // DrugTable pair: sugar "01","01", pressure "01","02", fat "01","03".
                if (!mEditRecord) {
                    showLoadingView(true);
                    ThreadPoolUtils.getInstance().addTask(new Runnable() {
                        @Override
                        public void run() {
                            List<Drug> drugsCach = null;
                            DrugTable drugTable = new DrugTable(HomeMemoryYongYaoActivity.this);
                            if (mCbReduceSugar.isChecked()) {
                                drugsCach = drugTable.functionDrugList("01", "01");
                            } else if (mCbReducePress.isChecked()) {
                                drugsCach = drugTable.functionDrugList("01", "02");
                            } else if (mCbReduceFat.isChecked()) {
                                drugsCach = drugTable.functionDrugList("01", "03");
                            }
                            // With no box checked, or with an empty table, drugsCach stays empty,
                            // and the user gets the "no drugs" toast instead of the popup.
                            if (drugsCach != null && drugsCach.size() > 0) {
                                HandlerUtil.sendCollection(mBaseHandler, IS_CACH_MOUTH_DRUGS, drugsCach);
                            } else {
                                HandlerUtil.sendBoolean(mBaseHandler, NO_CACH_MOUTH_DRUGS, true);
                            }
                        }
                    });
                }
                break;
            case R.id.rl_start_time_content:
                pickTime();
                break;
            case R.id.rl_save_glycrate:
                CommitDrug commitDrug = new CommitDrug();
                if (mEditRecord) {
                    // An edited record keeps its own name and spec, sends its id encrypted, and
                    // takes only dose and time from the screen.
                    String mToEditRecordSpec1 = mToEditRecord.getSpec();
                    commitDrug.setSpec(mToEditRecordSpec1);
                    commitDrug.setMode("1");//方式：口服
                    String mToEditRecordName1 = mToEditRecord.getName();
                    commitDrug.setName(mToEditRecordName1);
                    String mToEditRecordId = mToEditRecord.getId();
                    String encryptId = EncryptUtil.encrypt(mToEditRecordId);
                    commitDrug.setId(encryptId);
                    String inputCount = mEtDrugDoseTip.getText().toString().trim();
                    if (StringUtils.isEmpty(inputCount)) {
                        ToastUtils.show(HomeMemoryYongYaoActivity.this, "请输入用药剂量");
                        return;
                    }
                    commitDrug.setDose(inputCount);
                    String startTime = mTvDrugTime.getText().toString().trim();
                    commitDrug.setRecord_time(startTime);
                } else {
                    // A new record needs a spec set through the popup's confirm. Function codes 1,
                    // 2 and 3 follow the sugar, pressure and fat boxes, and 0 means no box is
                    // checked.
                    String drugSpeci = mTvDrugStandard.getText().toString().trim();
                    if (StringUtils.isEmpty(drugSpeci)) {
                        ToastUtils.show(HomeMemoryYongYaoActivity.this, "请选择药品名称");
                        return;
                    }
                    commitDrug.setSpec(drugSpeci);
                    commitDrug.setMode("1");//方式：口服
                    if (mCbReduceSugar.isChecked()) {
                        commitDrug.setFunction("1");
                    } else if (mCbReducePress.isChecked()) {
                        commitDrug.setFunction("2");
                    } else if (mCbReduceFat.isChecked()) {
                        commitDrug.setFunction("3");
                    } else {
                        commitDrug.setFunction("0");
                    }
                    // When no drug was tapped, the name falls back to the first entry of
                    // mDrugList. An empty list ends the save with no message.
                    if (StringUtils.isEmpty(mChoosenName) || mChoosenName == null) {
                        if (mDrugList != null && (mDrugList.size() <= 0)) {
                            return;
                        }
                        Drug drug = mDrugList.get(0);
                        String name = drug.getName();
                        commitDrug.setName(name);//名称
                    } else {
                        commitDrug.setName(mChoosenName);//名称
                    }
                    // A new record gets a fresh id from get32EncrypteUuId, while an edited record
                    // reuses its own encrypted id.
                    String encrypteUuId = StringUtil.get32EncrypteUuId();
                    commitDrug.setId(encrypteUuId);
                    String inputCount = mEtDrugDoseTip.getText().toString().trim();
                    if (StringUtils.isEmpty(inputCount)) {
                        ToastUtils.show(HomeMemoryYongYaoActivity.this, "请输入用药剂量");
                        return;
                    }
                    commitDrug.setDose(inputCount);
                    // The time is sent exactly as shown: the initial value, the record's time, or
                    // the picker's text.
                    String startTime = mTvDrugTime.getText().toString().trim();
                    commitDrug.setRecord_time(startTime);
                }
                save(commitDrug);
                break;
            case R.id.rl_delete_drug:
                // The delete row is visible only in edit mode, so mToEditRecord is set whenever
                // this row can be tapped.
                String mToEditRecordId = mToEditRecord.getId();
                if (mToEditRecordId != null) {
                    String encryptId = EncryptUtil.encrypt(mToEditRecordId);
                    delete(encryptId);
                }
                break;
            case R.id.tv_cancle:
                mPopupWindow.dismiss();
                break;
            case R.id.tv_confirm:
                // Confirm needs a spec tapped since the last confirm or drug tap, because both of
                // those reset mChoosenDose.
                if (StringUtils.isEmpty(mChoosenDose) || mChoosenDose == null) {
                    ToastUtils.show(HomeMemoryYongYaoActivity.this, "请选择药品规格");
                    return;
                }
                mTvDrugStandard.setText(mChoosenDose);
                // The name comes from the flagged drug. When none is flagged, mChoosenName keeps
                // its previous value, and if that is empty the first drug's name is shown.
                for (Drug drug : mDrugList) {
                    if (drug.isChoosen()) {
                        mChoosenName = drug.getName();
                    }
                }
                if (StringUtils.isEmpty(mChoosenName)) {
                    mTvDrugNameTip.setText(mDrugList.get(0).getName());
                } else {
                    mTvDrugNameTip.setText(mChoosenName);
                }
                // Clearing the spec choice forces a new spec tap before the next confirm.
                mChoosenDose = null;
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * 删除记录药
     */
    private void delete(String encryptId) {
        showLoadingView(true);
        HomePageReq.deleteDrugRecord(this, encryptId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(HomeMemoryYongYaoActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "记录删除成功" + response);
                NetWorkResult netWorkResult = null;
                try {
                    netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (netWorkResult != null) {
                    NetWorkResult.ResultBean result = netWorkResult.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        ToastUtils.show(HomeMemoryYongYaoActivity.this, message);
                        if (code == 0) {
                            toGraphLogActivity();
                        } else if (code == -6 || code == 2005 || code == -4) {
                            GoToActivityUtil.toNextActivity(HomeMemoryYongYaoActivity.this, LoginActivity.class);
                        }
                    }
                }
            }
        });
    }


    /**
     * 保存记录
     */
    private void save(CommitDrug commitDrug) {
        showLoadingView(true);
        String json = JSONUtils.toJson(commitDrug);
        HashMap<String, String> params = new HashMap<>();
        params.put("drugRecordJson", json);
        HomePageReq.commitInsulin(this, 0, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "保存失败" + e);
                OkHttpInstance.netWorkWrong(HomeMemoryYongYaoActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "保存成功" + response);
                NetWorkResult netWorkResult = null;
                try {
                    netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (netWorkResult != null) {
                    NetWorkResult.ResultBean result = netWorkResult.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        ToastUtils.show(HomeMemoryYongYaoActivity.this, netWorkResult.getResult().getMessage());
                        if (code == 0) {
                            toGraphLogActivity();
                        } else if (code == -6 || code == 2005 || code == -4) {
                            GoToActivityUtil.toNextActivity(HomeMemoryYongYaoActivity.this, LoginActivity.class);
                        }
                    }
                }
            }
        });
    }

    /**
     * 跳转到图谱记录界面
     */
    private void toGraphLogActivity() {
        // Opens TabImageActivity with pageNoKey 1 and then finishes, so Back does not return to
        // the submitted form.
        Bundle bundle = new Bundle();
        bundle.putInt("pageNoKey", 1);
        com.bribevel.utils.GoToActivityUtil.toNextActivity(HomeMemoryYongYaoActivity.this, TabImageActivity.class, bundle);
        finish();
    }

    /**
     * 时间选择器
     */
    private void pickTime() {
        // Starts the picker at the current date and time, with years limited to 1900 through 2030.
        showLoadingView(true);
        Calendar calendar = Calendar.getInstance();
        DateTimePicker picker = new DateTimePicker(this, 3, -1, -1, -1);
        picker.setRange(1900, 2030);
        // Calendar months start at 0, so 1 is added; for example, MONTH 2 is shown as month 3.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Joins the picked parts as "year-month-day hour:minute" and overwrites the time
                // field.
                String datetime = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                mTvDrugTime.setText(datetime);
            }
        });
        dismissLoadingView(true);
        picker.show();
    }

    /**
     * 请求药品列表
     */
    private void drugsList() {
        BaseDataReq.drugs(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "口服药失败" + e);
                HandlerUtil.sendString(mBaseHandler, REQUEST_DRUGS_FAILED, e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "口服药成功" + response);
                Drugs drugs = null;
                try {
                    drugs = JSONUtils.fromJson(response, Drugs.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (drugs != null) {
                    Drugs.ResultBean result = drugs.getResult();
                    if (result != null) {
                        final List<Drug> data = result.getData();
                        ThreadPoolManager.getLongPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (data != null && data.size() > 0) {
                                    DrugTable drugTable = new DrugTable(HomeMemoryYongYaoActivity.this);
                                    for (Drug drug : data) {
                                        drugTable.save(drug);
                                    }
                                }
                            }
                        });
                        HandlerUtil.sendObj(mBaseHandler, REQUEST_DRUGS_SUCCESS, drugs);
                    }
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        mTvDrugNameTip.setText("药品名称");
        mTvDrugStandard.setText("");
        switch (id) {
            case R.id.cb_reduce_sugar:
                if (isChecked) {
                    mCbReducePress.setChecked(false);
                    mCbReduceFat.setChecked(false);
                }
                break;
            case R.id.cb_reduce_press:
                if (isChecked) {
                    mCbReduceSugar.setChecked(false);
                    mCbReduceFat.setChecked(false);
                }
                break;
            case R.id.cb_reduce_fat:
                if (isChecked) {
                    mCbReduceSugar.setChecked(false);
                    mCbReducePress.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void insulinClick(int position) {
        Drug drug = null;
        if (mDrugList != null && mDrugList.size() > 0) {
            drug = getDrug(position, mDrugList);
        }
        mChoosenName = drug.getName();
        mDrugId = drug.getId();
        mChoosenDose = null;
        getDrugSpecs(mDrugId);
    }

    @NonNull
    private Drug getDrug(int position, List<Drug> drugList) {
        Drug drug = drugList.get(position);
        boolean choosen = drug.isChoosen();
        if (!choosen) {
            drug.setChoosen(true);
            for (int i = 0; i < drugList.size(); i++) {
                Drug other = drugList.get(i);
                if (i != position) {
                    other.setChoosen(false);
                }
            }
        }
        mInsulinListAdapter.notifyDataSetChanged();
        return drug;
    }

    @Override
    public void doseClick(int position) {
        DrugSpecs drugSpecs = null;
        if (mSpecsList != null && mSpecsList.size() > 0) {
            drugSpecs = getDrugSpecs(position, mSpecsList);
        }
        float choosenValue = drugSpecs.getSpecValue();
        String mChoosenUnit = drugSpecs.getSpecUnit();
        mChoosenDose = choosenValue + mChoosenUnit;
        if (mChoosenUnit != null) {
            if (mChoosenUnit.contains("/")) {
                String[] split = mChoosenUnit.split("/");
                mTvDrugDoseUnit.setText(split[1]);
            } else if (mChoosenUnit.contains("／")) {
                String[] split = mChoosenUnit.split("／");
                mTvDrugDoseUnit.setText(split[1]);
            } else {
                mTvDrugDoseUnit.setText(mChoosenUnit);
            }
        }
    }

    @NonNull
    private DrugSpecs getDrugSpecs(int position, List<DrugSpecs> drugList) {
        DrugSpecs drugSpecs = drugList.get(position);
        boolean choosen = drugSpecs.isChoosen();
        if (!choosen) {
            drugSpecs.setChoosen(true);
            for (int i = 0; i < drugList.size(); i++) {
                DrugSpecs other = drugList.get(i);
                if (i != position) {
                    other.setChoosen(false);
                }
            }
        }
        mDoseListAdapter.notifyDataSetChanged();
        return drugSpecs;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPopupWindow = null;
        mStandard = null;
        mSearchResult = null;
        mDrugSaveList = null;
        mToEditRecord = null;
        mDoseListAdapter = null;
        mInsulinListAdapter = null;
        mDrugList = null;
        mSpecsList = null;
    }
}
