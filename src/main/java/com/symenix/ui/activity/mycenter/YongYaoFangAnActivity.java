/*
 * Shows the user's medication plan rows and lets them add blank rows, delete rows, pick a drug and
 * spec for a row in a bottom popup, and save every row to the server. mNewOrServerPlan is the
 * shared list behind the plan adapter: onResume fetches server rows into it, the add button
 * appends blank rows, and the save action turns each row into UseDrugPlans JSON. itemViewClick
 * stores the tapped row's position, and both the popup's confirm and the delete request index the
 * list with it. Drugs come from DrugTable or the network and specs from DrugSpecsTable or the
 * network, with pool-thread reads returning through mBaseHandler to handleMessage.
 */
package com.symenix.ui.activity.mycenter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.symenix.R;
import com.symenix.api.req.BaseDataReq;
import com.symenix.api.req.MyCentreReq;
import com.symenix.db.arvhive.DrugSpecsTable;
import com.symenix.db.arvhive.DrugTable;
import com.symenix.entity.archive.Drug;
import com.symenix.entity.archive.DrugSpecs;
import com.symenix.entity.archive.DrugSpecsJson;
import com.symenix.entity.archive.Drugs;
import com.symenix.entity.usercentre.DrugPlanTimesBean;
import com.symenix.entity.usercentre.ServerDrugPlan;
import com.symenix.entity.usercentre.ServerDrugPlanJson;
import com.symenix.entity.usercentre.UseDrugPlans;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.home.InsulinDoseListAdapter;
import com.symenix.ui.adapter.home.InsulinListAdapter;
import com.symenix.ui.adapter.mycenter.UseDrugPlansAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.OkHttpInstance;
import com.symenix.util.title.TitleBar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.NetworkResultWithData;

import okhttp3.Call;

/**
 * 用药方案页面
 */
public class YongYaoFangAnActivity extends BaseActivity implements UseDrugPlansAdapter.UseDrugItemClickListener,
        InsulinListAdapter.InsulinClick, InsulinDoseListAdapter.DoseClickListener, View.OnClickListener {

    private static final String TAG = "YongYaoFangAnActivity";

    /**
     * Set by the generated binder when onCreate calls ButterKnife.bind, so it is null before that
     * call.
     */
    @Bind(R.id.rv_drug_list)
    RecyclerView mRvDrugPlans;
    @Bind(R.id.fangAn_add)
    RelativeLayout mFangAnAdd;

    /**
     * Anchor view for the drug popup, which showDrug shows at its bottom edge.
     */
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;

    //获取数据
    private List<ServerDrugPlan> mNewOrServerPlan;

    /**
     * Rebuilt from mNewOrServerPlan on each save, one UseDrugPlans per row, then serialized to
     * JSON and posted.
     */
    private List<UseDrugPlans> mDrugPlansesToCommit;
    private UseDrugPlansAdapter mDrugPlansAdapter;
    /**
     * Replaced by a new window each time showDrug runs; cancel and confirm dismiss whichever one
     * is current.
     */
    private PopupWindow mPopupWindow;
    private EditText mSearchEt;
    private TextView mCancleTv;
    private TextView mConfirmTv;
    private RecyclerView mInsulinList;
    private RecyclerView mInsulinDoseList;
    /**
     * Drugs the popup list shows. Searches narrow this list in place, and mDrugSaveList keeps the
     * full list so that emptying the search box can restore it.
     */
    private List<Drug> mDrugList;
    /**
     * Specs of the drug picked in the popup. It is cleared and refilled rather than reassigned,
     * and initSpecAdapter builds the dose adapter over it.
     */
    private List<DrugSpecs> mSpecsList;
    private List<Drug> mDrugSaveList;
    private String mChoosenName;  //选中的胰岛素的名称
    private String mChoosenDose;  //选中的胰岛素的剂量
    private InsulinListAdapter mInsulinListAdapter;
    private InsulinDoseListAdapter mDoseListAdapter;
    /**
     * Set from the tapped row's tag in itemViewClick. The popup's confirm and deletePlan's success
     * branch both index mNewOrServerPlan with it, so it has to still point at the same row when
     * they run.
     */
    private int mCurrentProjectPosition;/** 选中的哪一条项目*/
    private static final int REQUEST_SEARCH_DRUGS = 22;
    private String mSearchKeyword;/** 用户输入的搜索条件*/
    /**
     * Collects drugs that match a search. It is cleared before a name search, when the search box
     * is emptied and when the popup closes.
     */
    private List<Drug> mSearchResult;/** 药品搜索结果*/
    /**
     * LOCAL_DRUG_SUCCESS carries the drug list read from DrugTable. LOCAL_DRUG_FAIL is posted by
     * the brand search with its spec rows.
     */
    private static final int LOCAL_DRUG_SUCCESS = 11;
    private static final int LOCAL_DRUG_FAIL = 22;
    /**
     * Unit of the first spec, stored each time initSpecAdapter builds the dose list.
     */
    private String mSpec_unit;
    /**
     * Id of the spec last tapped in the dose list; confirm writes it into the current plan row.
     */
    private String mDrugSpecsId;
    private String mChoosenUnit;
    private String mDrugId;
    /**
     * True while the popup shows brand-search results. While it is set, getDrugSpecs filters a
     * drug's cached specs by mSearchKeyword as well.
     */
    private boolean mIsSearchByBrand;
    /**
     * Paging for the plan-list request. No code in this class changes these values, so each load
     * asks for page 1 with 10 rows.
     */
    private int pageNo = 1;
    private int pageSize = 10;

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
        return R.layout.activity_yongyao_fangan;
    }

    /**
     * Builds the title bar and creates the working lists. Later code only clears and refills these
     * lists, so they stay non-null until onDestroy.
     */
    @Override
    protected void initView() {
        initTitle();
        mDrugPlansesToCommit = new ArrayList<>();
        mNewOrServerPlan = new ArrayList<>();
        mDrugList = new ArrayList<>();
        mDrugSaveList = new ArrayList<>();
        mSpecsList = new ArrayList<>();
        mSearchResult = new ArrayList<>();
    }

    /**
     * 获取用药计划列表
     * @param isLoadMore
     * @param isRefresh
     */
    private void serverPlanList(boolean isLoadMore, boolean isRefresh) {
        // Unless isRefresh is set, the loading view is shown first. onError swaps it for the error
        // view, and onResponse swaps it for the content view.
        if (!isRefresh) showLoadingView(true);
        MyCentreReq.getPlanList(this, pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                showContentView(true);
                LogUtil.d(TAG, "获取用药方案成功" + response);
                ServerDrugPlanJson serverDrugPlanJson = null;
                try {
                    // If parsing fails, the object stays null and the response is dropped without
                    // any message to the user.
                    serverDrugPlanJson = JSONUtils.fromJson(response, ServerDrugPlanJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (serverDrugPlanJson != null) {
                    ServerDrugPlanJson.ResultBean result = serverDrugPlanJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            List<ServerDrugPlan> data = result.getData();
                            // When the page holds no plans, the list and adapter are left as they
                            // were, so rows already shown stay on screen.
                            if (data != null && data.size() > 0) {
                                for (ServerDrugPlan serverPlan : data) {
                                    // Indexes a plan's time entries by model 1 to 4. Other model
                                    // values are dropped, and a later entry with the same model
                                    // replaces an earlier one. For example, models [2,1,2] give
                                    // keys 1 and 2, with key 2 holding the third entry. The save
                                    // action reads keys 1 to 4 in that order.
                                    Map<Integer, DrugPlanTimesBean> timeBeanMap = new HashMap<>();
                                    List<DrugPlanTimesBean> drugPlanTimes = serverPlan.getDrugPlanTimes();
                                    if (drugPlanTimes != null && drugPlanTimes.size() > 0) {
                                        for (int i = 0; i < drugPlanTimes.size(); i++) {
                                            DrugPlanTimesBean timesBean = drugPlanTimes.get(i);
                                            int model = timesBean.getModel();
                                            if (model == 1) timeBeanMap.put(1, timesBean);
                                            if (model == 2) timeBeanMap.put(2, timesBean);
                                            if (model == 3) timeBeanMap.put(3, timesBean);
                                            if (model == 4) timeBeanMap.put(4, timesBean);
                                        }
                                    }
                                    serverPlan.setTimeBeanMap(timeBeanMap);
                                }
                                // The server's plans replace the server rows, rows added here
                                // are kept after them, and initAdapter then builds a new adapter
                                // over the whole list.
                                List<ServerDrugPlan> localPlans = new ArrayList<>();
                                // A null userId marks a row as local. Server rows are dropped and
                                // refetched, so repeated resumes do not duplicate them, while
                                // unsaved rows survive the reload.
                                for (ServerDrugPlan plan : mNewOrServerPlan) {
                                    if (plan.getUserId() == null) localPlans.add(plan);
                                }
                                mNewOrServerPlan.clear();
                                mNewOrServerPlan.addAll(data);
                                mNewOrServerPlan.addAll(localPlans);
                                initAdapter();
                            } else {
                                //没有获取到用药方案
                                ToastUtils.show(YongYaoFangAnActivity.this, message);
                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(YongYaoFangAnActivity.this, message);
                            GoToActivityUtil.toNextActivity(YongYaoFangAnActivity.this, LoginActivity.class);
                        } else {
                            ToastUtils.show(YongYaoFangAnActivity.this, message);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        // Each message comes from a pool task started while the loading view was up, so the
        // loading view is hidden before either case is handled.
        dismissLoadingView(true);
        int what = msg.what;
        switch (what) {
            case LOCAL_DRUG_SUCCESS:
                // showDrug has to run before initDrugAdapter, because it inflates the popup and
                // sets mInsulinList, which initDrugAdapter configures.
                List<Drug> drugsCach = (List<Drug>) msg.obj;
                if (drugsCach != null && drugsCach.size() > 0) {
                    showDrug();
                    mDrugList.clear();
                    mDrugList.addAll(drugsCach);
                    // The cached list also becomes the unfiltered copy that is restored when a
                    // search ends.
                    mDrugSaveList.clear();
                    mDrugSaveList.addAll(drugsCach);
                    initDrugAdapter();
                } else {
                    ToastUtils.show(this, "暂无可选药品,请稍后重试");
                }
                break;
            case LOCAL_DRUG_FAIL:
                List<DrugSpecs> drugSpecsList = (List<DrugSpecs>) msg.obj;
                // Reduces the brand's spec rows to their distinct drug ids, then keeps the drugs
                // in mDrugList whose id has the same numeric value. For example, specs with drug
                // ids "7", "7" and "12" give ids 7 and 12, and mSearchResult collects every drug
                // with id 7, then every drug with id 12.
                if (drugSpecsList != null && drugSpecsList.size() > 0) {
                    List<String> drugIdList = new ArrayList<>();
                    for (DrugSpecs drugSpecsDetail : drugSpecsList) {
                        String drugId = drugSpecsDetail.getDrugId();
                        if (!drugIdList.contains(drugId)) {
                            drugIdList.add(drugId);
                        }

                    }
                    for (String drugId : drugIdList) {
                        // Both ids go through Long.parseLong, so "007" and "7" match, and an id
                        // that is not numeric throws NumberFormatException.
                        long drugIdL = Long.parseLong(drugId);
                        for (Drug typeDrug : mDrugList) {
                            String typeDrugId = typeDrug.getId();
                            long typeDrugIdL = Long.parseLong(typeDrugId);
                            if (drugIdL == typeDrugIdL) {
                                mSearchResult.add(typeDrug);
                            }
                        }
                    }
                    // When matches exist, they replace the shown drugs, and revertDataStatu
                    // selects the first. Because mIsSearchByBrand is still true, that drug's specs
                    // are then filtered by the brand keyword.
                    if (mSearchResult.size() > 0) {
                        mDrugList.clear();
                        mDrugList.addAll(mSearchResult);
                        if (mInsulinListAdapter != null) {
                            mInsulinListAdapter.notifyDataSetChanged();
                        }
                        revertDataStatu();
                    } else {
                        // No drug matched, so brand mode is turned off and later spec loads are
                        // not filtered by the keyword.
                        mIsSearchByBrand = false;
                        ToastUtils.show(this, "暂无该药品");
                    }
                }else{
                    mIsSearchByBrand = false;
                    ToastUtils.show(this, "暂无该药品");
                }
                break;
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {

        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("用药方案");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
        int color = getResources().getColor(R.color.white);

        titleBar.addAction(new TitleBar.TextAction("保存", color) {
            @Override
            public void performAction(View view) {
                if (mNewOrServerPlan.size() > 0) {
                    mDrugPlansesToCommit.clear();
                    for (int i = 0; i < mNewOrServerPlan.size(); i++) {
                        ServerDrugPlan plan = mNewOrServerPlan.get(i);
                        Drug drug = plan.getDrug();
                        // Rows get a drug name only through the popup's confirm, so a null name
                        // stops the save at that row. The message numbers rows from 1.
                        if (drug.getName() == null) {
                            ToastUtils.show(YongYaoFangAnActivity.this, "请选择第" + (i+1) + "条方案选择药品");
                            return;
                        }
                        List<DrugPlanTimesBean> drugPlanTimes = new ArrayList<>();
                        Map<Integer, DrugPlanTimesBean> timeBeanMap = plan.getTimeBeanMap();
                        // Keys 1 to 4 are read in order, so list index 0 to 3 matches the
                        // breakfast, lunch, dinner and bedtime messages below.
                        drugPlanTimes.add(timeBeanMap.get(1));
                        drugPlanTimes.add(timeBeanMap.get(2));
                        drugPlanTimes.add(timeBeanMap.get(3));
                        drugPlanTimes.add(timeBeanMap.get(4));
                        for (int j = 0; j < drugPlanTimes.size(); j++) {
                            DrugPlanTimesBean timesBean = drugPlanTimes.get(j);
                            String dose = timesBean.getDose();
                            // A missing dose names the meal for that slot and cancels the whole
                            // save. Nothing is posted until every row passes both checks.
                            if (dose == null) {
                                if (j == 0) {
                                    ToastUtils.show(YongYaoFangAnActivity.this, "请填写第" + (i + 1) + "条方案的早餐剂量");
                                }
                                if (j == 1) {
                                    ToastUtils.show(YongYaoFangAnActivity.this, "请填写第" + (i + 1) + "条方案的午餐剂量");
                                }
                                if (j == 2) {
                                    ToastUtils.show(YongYaoFangAnActivity.this, "请填写第" + (i + 1) + "条方案的晚餐剂量");
                                }
                                if (j == 3) {
                                    ToastUtils.show(YongYaoFangAnActivity.this, "请填写第" + (i + 1) + "条方案的睡前剂量");
                                }
                                return;
                            }
                        }

                        UseDrugPlans newPlan = new UseDrugPlans();
                        String planId = plan.getId();
                        // A row that already has an id sends it through EncryptUtil.encrypt, as
                        // deletePlan does. A row without one gets a fresh id from
                        // StringUtil.get32EncrypteUuId.
                        if (planId != null) {
                            String beforeId = EncryptUtil.encrypt(planId);
                            newPlan.setId(beforeId);
                        }else{
                            String encrypteUuId = StringUtil.get32EncrypteUuId();
                            newPlan.setId(encrypteUuId);
                        }
                        newPlan.setDrugId(drug.getId());
                        newPlan.setDrugSpecId(plan.getDrugSpecId());
                        newPlan.setDrugPlanTimes(drugPlanTimes);
                        mDrugPlansesToCommit.add(newPlan);
                    }
                    // Every row goes out in one request, server rows and new rows alike.
                    String projectJson = JSONUtils.toJson(mDrugPlansesToCommit);
                    savePlan(projectJson);
                } else {
                    ToastUtils.show(YongYaoFangAnActivity.this, "请先添加用药");
                }
            }
        });

    }

    /**
     * Posts the plan array. Code 0 closes the screen. The login codes open the login screen. The
     * server message is toasted for every parsed result, success included.
     */
    private void savePlan(String planJson) {
        showLoadingView(true);
        MyCentreReq.postDrugPlan(this, planJson, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(YongYaoFangAnActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "保存方案成功" + response);
                dismissLoadingView(true);
                NetworkResultWithData networkResultWithData = null;
                try {
                    networkResultWithData = JSONUtils.fromJson(response, NetworkResultWithData.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (networkResultWithData != null) {
                    NetworkResultWithData.ResultBean result = networkResultWithData.getResult();
                    if (result != null) {
                        String message = result.getMessage();
                        int code = result.getCode();
                        if (code == 0) {
                            finish();
                        } else if (code == -6 || code == 2005 || code == -4) {
                            GoToActivityUtil.toNextActivity(YongYaoFangAnActivity.this, LoginActivity.class);
                        }
                        ToastUtils.show(YongYaoFangAnActivity.this, message);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Appends a blank row with a new Drug, a new DrugSpecs and one time entry for each model 1 to
     * 4. The loop gives key i the model i, so key 3 holds model 3, and the save checks find all
     * four keys. The adapter is then rebuilt so the row appears.
     */
    @OnClick(R.id.fangAn_add)
    public void onClick() {
        showContentView(true);
        ServerDrugPlan drugPlans = new ServerDrugPlan();
        Drug drug = new Drug();
        drugPlans.setDrug(drug);
        DrugSpecs drugSpecs = new DrugSpecs();
        drugPlans.setDrug_spec(drugSpecs);
        Map<Integer, DrugPlanTimesBean> timesBeanMap = new HashMap<>();
        for (int i = 1; i < 5; i++) {
            DrugPlanTimesBean timesBean = new DrugPlanTimesBean();
            if (i == 1) timesBean.setModel(1);
            if (i == 2) timesBean.setModel(2);
            if (i == 3) timesBean.setModel(3);
            if (i == 4) timesBean.setModel(4);
            timesBeanMap.put(i, timesBean);
        }
        drugPlans.setTimeBeanMap(timesBeanMap);
        mNewOrServerPlan.add(drugPlans);
        initAdapter();
    }

    /**
     * Both branches build a new adapter and layout manager over mNewOrServerPlan. Calling this
     * after any change to the list therefore redraws every row.
     */
    private void initAdapter() {
        if (mDrugPlansAdapter == null) {
            mDrugPlansAdapter = new UseDrugPlansAdapter(this, mNewOrServerPlan, R.layout.item_use_drug_plans);
            mRvDrugPlans.setLayoutManager(new LinearLayoutManager(this));
            mRvDrugPlans.setHasFixedSize(true);
            mRvDrugPlans.setAdapter(mDrugPlansAdapter);
            mDrugPlansAdapter.setUseDrugItemClickListener(this);
        } else {
            mDrugPlansAdapter = null;
            mDrugPlansAdapter = new UseDrugPlansAdapter(this, mNewOrServerPlan, R.layout.item_use_drug_plans);
            mRvDrugPlans.setLayoutManager(new LinearLayoutManager(this));
            mRvDrugPlans.setHasFixedSize(true);
            mRvDrugPlans.setAdapter(mDrugPlansAdapter);
            mDrugPlansAdapter.setUseDrugItemClickListener(this);
        }
    }

    @Override
    public void itemViewClick(View view) {
        int id = view.getId();
        // The row view's tag has to hold its Integer position. It is stored before the switch so
        // that the drug picker and the delete dialog both act on that row.
        mCurrentProjectPosition = (int) view.getTag();
        switch (id) {
            // Opens the drug picker. The cache read or network fetch finishes before the popup
            // shows.
            case R.id.rl_drug_info_container:
                //先读取本地缓存
                checkLocalCach();
                break;
            case R.id.iv_delete_drug_plan:
                MessageConfirmDialog deleteDailog = new MessageConfirmDialog.Builder(this).message("删除该方案 ?").posButtonText("是").negButtonText("否").cancelableOnTouchOutside(false).dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(View view, Object data) {
                        int id = view.getId();
                        if (id == MessageConfirmDialog.POSITIVE_BUTTON) {
                            ServerDrugPlan plan = mNewOrServerPlan.get(mCurrentProjectPosition);
                            // An unsaved row is removed from the list at once. A saved row is
                            // removed only after the server confirms in deletePlan.
                            if (plan.getUserId() == null) {
                                mNewOrServerPlan.remove(mCurrentProjectPosition);
                                mDrugPlansAdapter.notifyDataSetChanged();
                            }else{
                                String planId = plan.getId();
                                deletePlan(planId);
                            }

                        }
                    }
                }).build();
                deleteDailog.show();
                break;
        }
    }

    /**
     * Sends the plan id encrypted. On code 0 it removes the row at mCurrentProjectPosition and
     * redraws, so that position must not change while the request is pending.
     */
    private void deletePlan(String planId) {
        showLoadingView(true);
        String encryptId = EncryptUtil.encrypt(planId);
        MyCentreReq.deleteDrugPlan(this, encryptId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(YongYaoFangAnActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "删除方案成功" + response);
                NetworkResultWithData networkResultWithData = null;
                try {
                    networkResultWithData = JSONUtils.fromJson(response, NetworkResultWithData.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (networkResultWithData != null) {
                    NetworkResultWithData.ResultBean result = networkResultWithData.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            mNewOrServerPlan.remove(mCurrentProjectPosition);
                            mDrugPlansAdapter.notifyDataSetChanged();
                            mDrugPlansesToCommit.clear();
                        } else if(code == -6 || code == 2005 || code == -4){
                            GoToActivityUtil.toNextActivity(YongYaoFangAnActivity.this,LoginActivity.class);
                        }
                        ToastUtils.show(YongYaoFangAnActivity.this, message);
                    }
                }
            }
        });
    }

    /**
     * 读取本地缓存
     */
    private void checkLocalCach() {
        // Reads cached drugs on a pool thread and posts the result to mBaseHandler; handleMessage
        // then opens the popup. An empty cache loads the list from the network instead.
        showLoadingView(true);
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                DrugTable table = new DrugTable(YongYaoFangAnActivity.this);
                List<Drug> drugsCach = table.drugList("01");
                if (drugsCach != null && drugsCach.size() > 0) {
                    // Either path ends the loading view: handleMessage does it on a cache hit, and
                    // the network callbacks do it otherwise.
                    HandlerUtil.sendCollection(mBaseHandler, LOCAL_DRUG_SUCCESS, drugsCach);
                } else {
                    // The network fallback is started from this pool thread, not through the
                    // handler.
                    insulinDrugsList();
                }
            }
        });
    }

    /**
     * 初始化弹窗
     * @param view
     */
    private void initInsulinPop(View view) {
        // Finds the popup's lists and buttons in the view just inflated. showDrug inflates a new
        // view each time, so these fields are overwritten on every open.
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
                // Emptying the box ends any search: brand mode is turned off, the full list comes
                // back from mDrugSaveList, and the first drug is reselected with its specs
                // reloaded. Non-empty text does nothing here; filtering waits for the search icon.
                String keyword = s.toString();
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

    //显示弹窗
    private void showDrug() {
        // The popup is one third of the screen high, using integer division; a 1920-pixel screen
        // gives 640 pixels. It is focusable and opens at the bottom of mFlContent.
        int screenHeightPixels = DeviceUtil.getScreenHeightPixels(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popu_insulin_chose, null);
        initInsulinPop(view);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                screenHeightPixels / 3, true);
        // A background drawable is set so that touches outside the popup can dismiss it along with
        // setOutsideTouchable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(mFlContent, Gravity.BOTTOM, 0, 0);
        // backgroundAlpha(0.5f) is undone with 1f in the dismiss listener, which also drops any
        // search results.
        backgroundAlpha(0.5f);
        //添加pop窗口关闭事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                mSearchResult.clear();
            }
        });
    }

    /**
     * 从网络获取药品列表
     */
    private void insulinDrugsList() {
        // Network source for the drug list. It appends to mDrugList, opens the popup, and caches
        // each drug in DrugTable on a long-pool thread. mDrugSaveList keeps a full copy.
        BaseDataReq.insulinDrugs(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(YongYaoFangAnActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                Drugs drugs = null;
                try {
                    drugs = JSONUtils.fromJson(response, Drugs.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (drugs != null) {
                    Drugs.ResultBean result = drugs.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            final List<Drug> data = result.getData();
                            if (data != null && data.size() > 0) {
                                // Unlike the cache path, mDrugList is appended to without being
                                // cleared first, while mDrugSaveList is replaced with the fetched
                                // drugs.
                                mDrugList.addAll(data);
                                mDrugSaveList.clear();
                                mDrugSaveList.addAll(data);
                                showDrug();
                                initDrugAdapter();

                                // data is final so that the pool task can save the same list after
                                // this callback has returned.
                                ThreadPoolManager.getLongPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        DrugTable drugTable = new DrugTable(YongYaoFangAnActivity.this);
                                        for (Drug drug : data) {
                                            drugTable.save(drug);
                                        }
                                    }
                                });
                            } else {
                                ToastUtils.show(YongYaoFangAnActivity.this, message);
                            }
                        } else {
                            ToastUtils.show(YongYaoFangAnActivity.this, message);
                        }
                    }
                }
            }
        });
    }

    /**
     * Works on mInsulinList from the current popup. When drugs are present, it first selects the
     * first one and loads its specs, then builds a new list adapter. When there are none, no new
     * adapter is set.
     */
    private void initDrugAdapter() {
        mInsulinList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mInsulinList.setLayoutManager(manager);
        if (mDrugList != null && mDrugList.size() > 0) {
            revertDataStatu();
            mInsulinListAdapter = new InsulinListAdapter(this, mDrugList, R.layout.item_address_adapter);
            mInsulinList.setAdapter(mInsulinListAdapter);
            mInsulinListAdapter.setInsulinClick(this);
        }
    }

    /**
     * Reads specs from DrugSpecsTable, filtered by the brand keyword while mIsSearchByBrand is
     * set. An empty result falls back to the network fetch, which does not filter by brand.
     */
    private void getDrugSpecs(String id) {
        DrugSpecsTable table = new DrugSpecsTable(this);
        List<DrugSpecs> specsCach;
        if(mIsSearchByBrand){
            specsCach = table.getSpecsByDrugIdBrand(id,mSearchKeyword);
        }else{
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

    private void specsList(String id) {
        // Network spec fetch. Results replace the contents of mSpecsList, and are saved to
        // DrugSpecsTable on a long-pool thread.
        showLoadingView(true);
        BaseDataReq.drugInfo(this, id, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(YongYaoFangAnActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                DrugSpecsJson drugSpecsJson = null;
                try {
                    drugSpecsJson = JSONUtils.fromJson(response, DrugSpecsJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (drugSpecsJson != null) {
                    DrugSpecsJson.ResultBean result = drugSpecsJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            final List<DrugSpecs> specses = result.getData();
                            // An empty spec list leaves mSpecsList and the dose list unchanged and
                            // only shows the message.
                            if (specses != null && specses.size() > 0) {
                                mSpecsList.clear();
                                mSpecsList.addAll(specses);
                                initSpecAdapter();
                                ThreadPoolManager.getLongPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (specses != null && specses.size() > 0) {
                                            DrugSpecsTable table = new DrugSpecsTable(YongYaoFangAnActivity.this);
                                            for (DrugSpecs standard : specses) {
                                                table.save(standard);
                                            }
                                        }
                                    }
                                });
                            } else {
                                ToastUtils.show(YongYaoFangAnActivity.this, message);
                            }
                        } else {
                            ToastUtils.show(YongYaoFangAnActivity.this, message);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the dose list and builds a fresh adapter over mSpecsList. With no specs, the list
     * keeps its earlier visibility and adapter.
     */
    private void initSpecAdapter() {
        if (mSpecsList != null && mSpecsList.size() > 0) {
            mInsulinDoseList.setVisibility(View.VISIBLE);
            DrugSpecs firstDose = mSpecsList.get(0);
            float choosenValue = firstDose.getSpecValue();
            mSpec_unit = firstDose.getSpecUnit();
            mInsulinDoseList.setHasFixedSize(true);
            LinearLayoutManager manager1 = new LinearLayoutManager(this);
            mInsulinDoseList.setLayoutManager(manager1);
            mDoseListAdapter = new InsulinDoseListAdapter(this, mSpecsList, R.layout.item_address_adapter);
            mInsulinDoseList.setAdapter(mDoseListAdapter);
            mDoseListAdapter.setDoseClickListener(this);
        }
    }

    /**
     * Marks the tapped spec as the only chosen one and records it for confirm. Float concatenation
     * keeps the decimal, so value 4 and unit "U" give mChoosenDose "4.0U".
     */
    @Override
    public void doseClick(int position) {
        DrugSpecs drugSpecs = null;
        if (mSpecsList != null && mSpecsList.size() > 0) {
            drugSpecs = getDrugSpecs(position, mSpecsList);
        }
        float choosenValue = drugSpecs.getSpecValue();
        mChoosenUnit = drugSpecs.getSpecUnit();
        mChoosenDose = choosenValue + mChoosenUnit;
        mDrugSpecsId = drugSpecs.getId();
    }

    /**
     * Records the tapped drug and clears mChoosenDose, so confirm is refused until a spec of this
     * drug is tapped. The drug's specs are then loaded.
     */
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

    /**
     * Makes the item at position the single chosen spec, then redraws the dose list in either
     * case. For example, flags [true,false,false] with position 2 become [false,false,true]. If
     * the item was already chosen, the other flags are left as they were.
     */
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

    /**
     * Same single-choice marking as the spec version, applied to drugs and redrawn through
     * mInsulinListAdapter.
     */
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // Searches run over the current mDrugList, so a second search narrows the first
                // one's results until the box is emptied. An empty keyword or an empty list does
                // nothing.
                mSearchKeyword = mSearchEt.getText().toString().trim();
                if (!StringUtils.isEmpty(mSearchKeyword) && mDrugList
                        .size() > 0) {
                    mSearchResult.clear();
                    for (Drug drug : mDrugList) {
                        String name = drug.getName();
                        if (name.contains(mSearchKeyword)) {
                            mSearchResult.add(drug);
                        }
                    }
                    // A name match wins: only when no drug name contains the keyword does the
                    // brand search run.
                    if (mSearchResult.size() > 0) {
                        mIsSearchByBrand = false;
                        mDrugList.clear();
                        mDrugList.addAll(mSearchResult);
                        if (mInsulinListAdapter != null) {
                            mInsulinListAdapter.notifyDataSetChanged();
                        }
                        revertDataStatu();
                    }else{
                        // Set before the task starts, so the LOCAL_DRUG_FAIL handling and the spec
                        // load that follows both filter by the keyword.
                        mIsSearchByBrand = true;
                        //按品牌在本地规格表中搜索
                        ThreadPoolUtils.getInstance().addTask(new Runnable() {
                            @Override
                            public void run() {
                                DrugSpecsTable table = new DrugSpecsTable(YongYaoFangAnActivity.this);
                                List<DrugSpecs> drugSpecsList = table.getSpecsByBrand(mSearchKeyword);
                                HandlerUtil.sendCollection(mBaseHandler,LOCAL_DRUG_FAIL,drugSpecsList);
                            }
                        });
                    }
                }
                break;
            case R.id.tv_cancle:
                mPopupWindow.dismiss();
                break;
            case R.id.tv_confirm:
                // A spec must have been tapped since the last drug change. The spec id, drug name
                // and id, and spec unit are written into the row at mCurrentProjectPosition.
                if (!StringUtils.isEmpty(mChoosenDose) && mChoosenDose != null) {
                    ServerDrugPlan currentDrugPlans = mNewOrServerPlan.get(mCurrentProjectPosition);
                    currentDrugPlans.setDrugSpecId(mDrugSpecsId);
                    Drug drug = currentDrugPlans.getDrug();
                    // With no drug tapped, the first drug in mDrugList is used, which is the one
                    // revertDataStatu marked as chosen.
                    if (StringUtils.isEmpty(mChoosenName)) {
                        drug.setName(mDrugList.get(0).getName());
                        drug.setId(mDrugList.get(0).getId());
                    } else {
                        drug.setName(mChoosenName);
                        drug.setId(mDrugId);
                    }
                    DrugSpecs drug_spec = currentDrugPlans.getDrug_spec();
                    drug_spec.setSpecUnit(mChoosenUnit);
                    mDrugPlansAdapter.notifyDataSetChanged();
                    // Cleared so the next confirm needs a fresh spec tap. Dismissing the popup
                    // also runs its listener, which restores the alpha.
                    mChoosenDose = null;
                    mPopupWindow.dismiss();
                    if (mDrugPlansAdapter != null) {
                        mDrugPlansAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show(this, "请选择药品规格");
                    return;
                }
                break;
        }
    }


    private void revertDataStatu() {
        // Marks the first drug chosen and the rest not, clears the earlier pick and its spec, then
        // loads the first drug's specs. With an empty list the id passed on is null.
        mChoosenName = null;
        mChoosenDose = null;
        String firstDrugId = null;
        for (int i = 0; i < mDrugList.size(); i++) {
            Drug drug = mDrugList.get(i);
            if (i == 0) {
                drug.setChoosen(true);
                firstDrugId = drug.getId();
                continue;
            }
            drug.setChoosen(false);
        }
        // mChoosenName stays null afterwards, so a confirm without a drug tap falls back to this
        // first drug.
        getDrugSpecs(firstDrugId);
    }

    @Override
    protected void onResume() {
        // Plans are reloaded on every resume, including the first. The merge in serverPlanList
        // keeps unsaved rows across these reloads.
        super.onResume();
        //获取用药计划列表
        serverPlanList(false, false);
    }

    @Override
    protected void onDestroy() {
        // The lists, adapters and popup are released only after the base class has finished its
        // own destroy step.
        super.onDestroy();
        mDrugPlansesToCommit = null;
        mDrugPlansAdapter = null;
        mSearchResult = null;
        mDrugSaveList = null;
        mNewOrServerPlan = null;
        mPopupWindow = null;
        mDrugList = null;
        mSpecsList = null;
        mInsulinListAdapter = null;
        mDoseListAdapter = null;
    }
}
