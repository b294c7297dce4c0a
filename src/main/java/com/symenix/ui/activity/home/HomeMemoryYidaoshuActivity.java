/*
 * Records an insulin dose, or edits and deletes an existing record when the intent says so, and
 * sends it to the server. Tapping the name row reads cached insulin drugs on a worker thread and
 * posts them to mBaseHandler, and handleMessage opens a bottom popup listing them. Selecting a
 * drug loads its specs from the local spec table, or from the network when none are cached, with
 * the reply routed back through the same handler. The popup callbacks share the drug and spec
 * lists, the chosen name and spec, and the search flag. Confirm copies the chosen spec onto the
 * form, and save builds a CommitDrug and posts it. A successful save or delete opens
 * TabImageActivity and finishes this screen.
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
 * Acts as the click listener for the form rows and the popup's own views, and as the row callback
 * for both popup adapters.
 */
public class HomeMemoryYidaoshuActivity extends BaseActivity implements
    View.OnClickListener, InsulinListAdapter.InsulinClick, InsulinDoseListAdapter
    .DoseClickListener {

  private static final String TAG = "HomeMemoryYidaoshuActivity";

  @Bind(R.id.tv_insulin_detail_name)
  TextView mTvInsulinDetailName;
  @Bind(R.id.iv_insulin_name_arrow)
  ImageView mIvInsulinNameArrow;
  @Bind(R.id.rl_insulin_name)
  RelativeLayout mRlInsulinName;
  @Bind(R.id.tv_dose_unit)
  TextView mTvInsulinDoseUnit;
  @Bind(R.id.tv_start_time)
  TextView mTvStartTime;
  /**
   * Holds the arrow image next to the time row; taps on the row itself are handled under
   * rl_start_time in onClick.
   */
  @Bind(R.id.iv_drug_time_arrow)
  ImageView mRlStartTime;
  @Bind(R.id.rl_save_insulin)
  RelativeLayout mRlSaveInsulin;

  @Override
  protected boolean hasTitleBar() {
    return true;
  }

  @Override
  protected int setContentViewId() {
    return R.layout.home_memory_yidaoshu;
  }

  /**
   * Taken from the popup layout each time showInsulin inflates it, so it is null until the popup
   * has been opened once.
   */
  private RecyclerView mInsulinList;
  /**
   * The drug list currently shown in the popup; a search replaces its contents with the matches,
   * and the adapter renders this same list instance.
   */
  private List<Drug> mDrugList;
  private RecyclerView mInsulinDoseList;
  private List<DrugSpecs> mSpecsList;
  private InsulinListAdapter mInsulinListAdapter;
  private InsulinDoseListAdapter mDoseListAdapter;
  private PopupWindow mPopupWindow;
  /**
   * Like mConfirmTv and mSearchEt, these are looked up from the popup layout, and their clicks go
   * to this activity's onClick.
   */
  private TextView mCancleTv;
  private TextView mConfirmTv;
  @Bind(R.id.ll_insulin_content)
  LinearLayout mLlInsulinContent;
  /**
   * The values 1 to 9 are msg.what codes that background work and network callbacks post to
   * mBaseHandler, and handleMessage switches on them.
   */
  private static final int REQUEST_INSULIN_FAILED = 1;
  private static final int REQUEST_INSULIN_SUCCESS = 2;
  private static final int REQUEST_DOSE_SUCCESS = 3;
  private static final int REQUEST_DOSE_FAILED = 4;
  private static final int IS_CACH_INSULIN = 5;
  private static final int IS_CACH_DRUGS_SPECI = 6;
  private static final int REQUEST_COMMIT =7;
  private static final int REQUEST_COMMIT_FAIL =8;
  private EditText mSearchEt;
  /**
   * Scratch buffer for search matches; it is emptied before a name search, when the search box is
   * cleared and when the popup closes.
   */
  private List<Drug> mSearchResult;
  private String mSearchKeyword;
  /**
   * Full copy of the last loaded drug list, used to restore mDrugList when the search text is
   * cleared.
   */
  private List<Drug> mDrugSaveList;
  /**
   * True only while the shown list came from a brand match, so getDrugSpecs then also filters
   * specs by mSearchKeyword.
   */
  private boolean mIsSearchByBrand;
  private static final int IS_CACH_INSULIN_FALSE =9;
  @Bind(R.id.rl_delete_insulin)
  RelativeLayout mRlDeleteInsulin;
  @Bind(R.id.rl_edit_dose)
  LinearLayout mRlEditDose;
  @Bind(R.id.et_dose_tip)
  EditText mEtDoseTip;
  @Bind(R.id.tv_insulin_dose_tip)
  TextView mTvInsulinDoseTip;
  @Bind(R.id.tv_insulin_standard)
  TextView mTvInsulinStandard;
  /**
   * mChoosenUnit is the unit of the last tapped spec; mChoosenDose is its value joined to that
   * unit, and it is cleared after confirm or on a new drug tap.
   */
  private String mChoosenUnit;
  private String mDrugId;
  private String mSpec_unit;
  /**
   * Set from the isNeedEdit intent extra; in edit mode the drug cannot be changed, and save reuses
   * the record's id, name and spec.
   */
  private boolean mEditRecord;
  private UserDrugRecordJson.ResultBean.DataBean mToEditRecord;
  private String mChoosenName;
  private String mChoosenDose;

  @Override
  protected Activity getActivity() {
    return this;
  }

  @Override
  protected void initView() {
    initTitle();

    // A new record defaults to the current time; in edit mode it is overwritten below with the
    // record's own time.
    String dateTime = DateUtil.dateTimeWhieLine();
    mTvStartTime.setText(dateTime);

    mDrugList = new ArrayList<>();
    mDrugSaveList = new ArrayList<>();
    mSpecsList = new ArrayList<>();
    mSearchResult = new ArrayList<>();
    Intent intent = getIntent();
    mEditRecord = intent.getBooleanExtra("isNeedEdit", false);
    if (mEditRecord) {
      mRlDeleteInsulin.setVisibility(View.VISIBLE);
      mToEditRecord = intent.getParcelableExtra("recordDrug");
      if (mToEditRecord !=null){
        String name = mToEditRecord.getName();
        mTvInsulinDetailName.setText(name);
        String spec = mToEditRecord.getSpec();
        if (spec !=null){
          mTvInsulinStandard.setText(spec);
          // Takes the single character just before the first slash as the dose unit, so a spec of
          // "300U/3ml" shows "U".
          if (spec.contains("/")){
            int sign = spec.indexOf("/");
            char c = spec.charAt(sign-1);
            String s = String.valueOf(c);
            mTvInsulinDoseUnit.setText(s);
          }
        }
        // The dose is stored as an int, so the field is prefilled with its whole-number text.
        int dose = mToEditRecord.getDose();
        mEtDoseTip.setText(String.valueOf(dose));
        String record_time = mToEditRecord.getRecord_time();
        mTvStartTime.setText(record_time);
      }
    }
  }

  @Override
  protected void handleMessage(Message msg) {
    // Every message ends a load, so the loading view shown by checkLocalCach or specsList is
    // always dismissed here first.
    dismissLoadingView(true);
    switch (msg.what) {
      // All three failure codes share one toast, which says the network is unavailable when the
      // device has no connection and that the server could not be reached otherwise.
      case REQUEST_INSULIN_FAILED:
      case REQUEST_DOSE_FAILED:
      case REQUEST_COMMIT_FAIL:
        boolean isNetAvailable = DeviceUtil.isNetworkAvailable(this);
        if (!isNetAvailable){
          ToastUtils.show(this,"网络不给力,请检查网络设置");
        }else {
          ToastUtils.show(this,"服务器链接错误");
        }
        break;
      case REQUEST_INSULIN_SUCCESS:
        Drugs drugs = (Drugs) msg.obj;
        showInsulinPop(drugs);
        break;
      case REQUEST_DOSE_SUCCESS:
        DrugSpecsJson specsJson = (DrugSpecsJson) msg.obj;
        showSpeciList(specsJson);
        break;
      // showInsulin must run before initDrugAdapter because it inflates the popup and assigns the
      // RecyclerViews the adapter setup uses.
      case IS_CACH_INSULIN:
        List<Drug> mDrugsCach = (List<Drug>) msg.obj;
        showInsulin();
        mDrugList.clear();
        mDrugList.addAll(mDrugsCach);
        mDrugSaveList.clear();
        mDrugSaveList.addAll(mDrugsCach);
        initDrugAdapter();
        break;
      case IS_CACH_INSULIN_FALSE:
        ToastUtils.show(this,"暂无可选药品,请稍后重试");
        break;
    }
  }

  private void showSpeciList(DrugSpecsJson specsJson) {
    // Receives the reply that specsList posted under REQUEST_DOSE_SUCCESS on the main thread.
    DrugSpecsJson.ResultBean result = specsJson.getResult();
    int code = result.getCode();
    String message = result.getMessage();
    // Only code 0 with a non-empty list shows specs, and they replace mSpecsList.
    // Otherwise the server message is toasted.
    if (code == 0) {
      List<DrugSpecs> data = result.getData();
      if (data != null && data.size() > 0) {
        mSpecsList.clear();
        mSpecsList.addAll(data);
        initSpecAdapter();
      } else {
        ToastUtils.show(this, message);
      }
    } else {
      ToastUtils.show(this, message);
    }
  }

  /**
   * On code 0 the server list refills both the shown list and the restore copy; then the popup is
   * opened before the adapter is created, for the same reason as the cached path.
   */
  private void showInsulinPop(Drugs drugs) {
    int code = drugs.getResult()
        .getCode();
    if (code == 0) {
      List<Drug> data = drugs.getResult()
          .getData();
      mDrugList.clear();
      mDrugList.addAll(data);
      mDrugSaveList.clear();
      mDrugSaveList.addAll(data);
      showInsulin();
      initDrugAdapter();
    } else {
      String message = drugs.getResult()
          .getMessage();
      ToastUtils.show(this, message);
    }
  }

  /**
   * Builds a fresh adapter over the shared mSpecsList each time and re-registers this activity as
   * its row callback; an empty list changes nothing.
   */
  private void initSpecAdapter() {
    if (mSpecsList != null && mSpecsList.size() > 0) {
      mInsulinDoseList.setVisibility(View.VISIBLE);
      DrugSpecs drugSpecs = mSpecsList.get(0);
      drugSpecs.getSpecValue();
      mSpec_unit = drugSpecs.getSpecUnit();
      mInsulinDoseList.setHasFixedSize(true);
      LinearLayoutManager specManager = new LinearLayoutManager(this);
      mInsulinDoseList.setLayoutManager(specManager);
      mDoseListAdapter = new InsulinDoseListAdapter(this, mSpecsList,
          R.layout.item_address_adapter);
      mInsulinDoseList.setAdapter(mDoseListAdapter);
      mDoseListAdapter.setDoseClickListener(this);
    }
  }

  /**
   * revertDataStatu runs before the adapter is created, so the first drug appears selected and its
   * specs start loading at once.
   */
  private void initDrugAdapter() {
    mInsulinList.setHasFixedSize(true);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    mInsulinList.setLayoutManager(manager);

    if (mDrugList != null && mDrugList.size() > 0) {
     revertDataStatu();
      mInsulinListAdapter = new InsulinListAdapter(this, mDrugList,
          R.layout.item_address_adapter);
      mInsulinList.setAdapter(mInsulinListAdapter);
      mInsulinListAdapter.setInsulinClick(this);
    }
  }

  /**
   * Sets up the title bar, whose back arrow simply finishes the screen.
   */
  private void initTitle() {
    titleBar.setLeftImageResource(R.mipmap.title_back);
    titleBar.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    titleBar.setTitle("记胰岛素");
    titleBar.setLeftText("返回");
    titleBar.setLeftTextColor(getResources().getColor(R.color.white));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs the generated binder, which fills the @Bind fields and attaches the debounced listeners
    // for the four @OnClick ids.
    ButterKnife.bind(this);
  }

  @Override
  @OnClick({R.id.rl_insulin_name, R.id.rl_save_insulin, R.id.rl_delete_insulin, R.id.rl_start_time})
  public void onClick(View v) {
    // iv_search, tv_cancle and tv_confirm reach here only through listeners set in initInsulinPop,
    // not through @OnClick.
    switch (v.getId()) {
      case R.id.iv_search:
        // The search filters mDrugList as it stands, so a second search narrows the previous
        // results rather than the full list.
        mSearchKeyword = mSearchEt.getText()
            .toString()
            .trim();
        if (!StringUtils.isEmpty(mSearchKeyword) && mDrugList.size() > 0) {
          mSearchResult.clear();
          for (int i = 0; i < mDrugList.size(); i++) {
            Drug drug = mDrugList.get(i);
            String name = drug.getName();
            // Plain substring match on the drug name; an empty keyword never gets here because of
            // the check above.
            if (name.contains(mSearchKeyword)) {
              mSearchResult.add(drug);
            }
          }
          if (mSearchResult.size() > 0) {
            // The flag is reset before revertDataStatu so the first match's specs load without a
            // brand filter.
            mIsSearchByBrand = false;
            mDrugList.clear();
            mDrugList.addAll(mSearchResult);
            if (mInsulinListAdapter != null) {
              mInsulinListAdapter.notifyDataSetChanged();
            }
            revertDataStatu();
          } else {
            // No match by drug name: fall back to searching the cached specs by brand
            mIsSearchByBrand = true;
            DrugSpecsTable table = new DrugSpecsTable(this);
            List<DrugSpecs> specsByBrand = table.getSpecsByBrand(mSearchKeyword);
            if (specsByBrand != null && specsByBrand.size() > 0){
              List<String> drugsId = new ArrayList<>();
              // Collects each distinct drug id once; specs with ids "12", "12", "7" give ["12",
              // "7"].
              for (int i = 0; i < specsByBrand.size(); i++) {
                DrugSpecs drugSpecs = specsByBrand.get(i);
                String drugId = drugSpecs.getDrugId();
                if (!drugsId.contains(drugId)) {
                  drugsId.add(drugId);
                }
              }

              for (int j = 0; j < drugsId.size(); j++) {
                String s1 = drugsId.get(j);
                // Ids are compared as numbers, so "012" and "12" match; matching drugs are
                // appended in the order of the spec ids.
                long id = Long.parseLong(s1);
                for (int k = 0; k < mDrugList.size(); k++) {
                  Drug drug = mDrugList.get(k);
                  long id1 = Long.parseLong(drug.getId());
                  if (id == id1) {
                    mSearchResult.add(drug);
                  }
                }
              }
              if (mSearchResult.size() > 0){
                mDrugList.clear();
                mDrugList.addAll(mSearchResult);
                if (mInsulinListAdapter != null) {
                  mInsulinListAdapter.notifyDataSetChanged();
                }
                revertDataStatu();
              }else {
                mIsSearchByBrand = false;
                ToastUtils.show(this, "暂无该药品");
              }
            }else {
              mIsSearchByBrand = false;
              ToastUtils.show(this, "暂无该药品");
            }
          }
        }
        break;
      case R.id.rl_start_time:
        pickTime();
        break;
      case R.id.rl_insulin_name:
        // In edit mode the drug is fixed, so the picker never opens.
        if (!mEditRecord) {
        checkLocalCach();
        }
        break;
      // Both branches set mode and function to "0" and read the dose and time from the form; an
      // empty dose stops the save with a toast.
      case R.id.rl_save_insulin:
        CommitDrug commitDrug = new CommitDrug();
        if (mEditRecord) {
          commitDrug.setName(mToEditRecord.getName());
          String id = mToEditRecord.getId();
          // An edited record is sent under its existing id, encrypted with EncryptUtil.
          String encrypt = EncryptUtil.encrypt(id);
          commitDrug.setId(encrypt);
          commitDrug.setMode("0");
          commitDrug.setFunction("0");
          String dose = mEtDoseTip.getText()
              .toString()
              .trim();
          if (StringUtils.isEmpty(dose)) {
            ToastUtils.show(this, "请输入用药剂量");
            return;
          }
          commitDrug.setDose(dose);
          String spec = mToEditRecord.getSpec();
          commitDrug.setSpec(spec);
          String trim = mTvStartTime.getText()
              .toString()
              .trim();
          commitDrug.setRecord_time(trim);
        } else {
          // The spec text stays empty until a spec has been confirmed in the popup, so it doubles
          // as the check that a drug was chosen.
          String standard = mTvInsulinStandard.getText()
              .toString()
              .trim();
          if (StringUtils.isEmpty(standard)) {
            ToastUtils.show(this, "请选择药品名称");
            return;
          }
          // Without a chosen name, the first shown drug's name is used; an empty list returns
          // without any message.
          if (!StringUtils.isEmpty(mChoosenName) && mChoosenName !=null){
            commitDrug.setName(mChoosenName);
          } else {
            if (mDrugList != null && mDrugList.size() <= 0) {
              return;
            }
            Drug drug = mDrugList.get(0);
            String name = drug.getName();
            commitDrug.setName(name);
          }
          // A new record gets a freshly generated id from StringUtil.get32EncrypteUuId.
          String encrypte = StringUtil.get32EncrypteUuId();
          commitDrug.setId(encrypte);
          commitDrug.setMode("0");
          commitDrug.setFunction("0");
          String dose = mEtDoseTip.getText()
              .toString()
              .trim();
          if (StringUtils.isEmpty(dose)) {
            ToastUtils.show(this, "请输入用药剂量");
            return;
          }
          commitDrug.setDose(dose);
          String spec = mTvInsulinStandard.getText().toString().trim();
          commitDrug.setSpec(spec);
          String trim = mTvStartTime.getText()
              .toString()
              .trim();
          commitDrug.setRecord_time(trim);
        }
        save(commitDrug);
        break;
      case R.id.rl_delete_insulin:
        // Only reachable in edit mode, where this row is made visible; the record id is encrypted
        // the same way as in save.
        String toEditRecordId = mToEditRecord.getId();
        if (toEditRecordId != null) {
          String encrypt = EncryptUtil.encrypt(toEditRecordId);
          delete(encrypt);
        }
        break;
      case R.id.tv_cancle:
        mPopupWindow.dismiss();
        break;
      case R.id.tv_confirm:
        // Confirm requires a spec tapped since the last confirm or drug change; mChoosenDose is
        // then cleared, so confirming again needs a new tap.
        if (!StringUtils.isEmpty(mChoosenDose) && mChoosenDose != null) {
          mTvInsulinStandard.setText(mChoosenDose);
          if (StringUtils.isEmpty(mChoosenName)){
          mTvInsulinDetailName.setText(mDrugList.get(0)
              .getName());
          }else {
            mTvInsulinDetailName.setText(mChoosenName);
          }
          mChoosenDose = null;
          mPopupWindow.dismiss();
        }else {
          ToastUtils.show(this,"请选择药品规格");
        }
        break;
    }
  }

// Marks the first drug as selected and loads its specs
private void revertDataStatu() {
  // With an empty list, id stays null and getDrugSpecs is still called with it.
  String id = null;
  for (int i = 0; i < mDrugList.size(); i++) {
    Drug drug = mDrugList.get(i);
    if (i == 0) {
      drug.setChoosen(true);
      id = drug.getId();
      // Resetting the chosen name to the first drug makes confirm and save default to that drug
      // until another row is tapped.
      mChoosenName = drug.getName();
    } else {
      drug.setChoosen(false);
    }
  }
  getDrugSpecs(id);
}

  /**
   * Sends the encrypted record id for deletion; the callback dismisses the loading view itself and
   * does not go through mBaseHandler.
   */
  private void delete(String id) {
    showLoadingView(true);
    HomePageReq.deleteDrugRecord(this, id, new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int i) {
        dismissLoadingView(true);
        OkHttpInstance.netWorkWrong(HomeMemoryYidaoshuActivity.this);
      }

      @Override
      public void onResponse(String response, int i) {
        dismissLoadingView(true);
        LogUtil.d(TAG,"记录删除成功"+response);
        NetWorkResult netWorkResult = null;
        try {
          netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
        } catch (ParseException e) {
          e.printStackTrace();
        }
        // The server message is toasted whenever the reply parses; code 0 leaves the screen, codes
        // -6, 2005 and -4 open LoginActivity, and others stay here.
        if (netWorkResult!=null){
          NetWorkResult.ResultBean result = netWorkResult.getResult();
            if (result != null) {
              int code = result.getCode();
              String message = result.getMessage();
              ToastUtils.show(HomeMemoryYidaoshuActivity.this,message);
              if (code == 0) {
                goToGraphLogActivity();
              }else if (code == -6||code == 2005||code==-4) {
                GoToActivityUtil.toNextActivity(HomeMemoryYidaoshuActivity.this,
                    LoginActivity.class);
              }
            }
          }
      }
    });
  }

  private void save(CommitDrug commitDrug) {
    showLoadingView(true);
    // The whole record is serialised to JSON and sent as a single form field named drugRecordJson.
    String json = JSONUtils.toJson(commitDrug);
    HashMap<String, String> stringStringHashMap = new HashMap<>();
    stringStringHashMap.put("drugRecordJson", json);
    HomePageReq.commitInsulin(this, REQUEST_COMMIT, stringStringHashMap, new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int i) {
        dismissLoadingView(true);
        LogUtil.d(TAG,"保存失败"+e);
        OkHttpInstance.netWorkWrong(HomeMemoryYidaoshuActivity.this);
      }

      @Override
      public void onResponse(String response, int i) {
        dismissLoadingView(true);
        LogUtil.d(TAG,"保存成功"+response);
        NetWorkResult netWorkResult = null;
        try {
          netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
        } catch (ParseException e) {
          e.printStackTrace();
        }
        // The reply is handled the same way as in delete: toast the message, then leave on 0 or go
        // to login on -6, 2005 or -4; a reply that fails to parse only prints a stack trace.
        if (netWorkResult!=null){
          NetWorkResult.ResultBean result = netWorkResult.getResult();
          if (result!=null){
            String message = netWorkResult.getResult()
                .getMessage();
            ToastUtils.show(HomeMemoryYidaoshuActivity.this,message);
            int code = result.getCode();
            if (code == 0) {
              goToGraphLogActivity();
            }else if (code == -6||code == 2005||code==-4) {
              GoToActivityUtil.toNextActivity(HomeMemoryYidaoshuActivity.this,
                  LoginActivity.class);
            }
          }
        }
      }
    });
  }

  /**
   * Opens TabImageActivity with pageNoKey set to 1, then finishes so Back does not return to this
   * form.
   */
  private void goToGraphLogActivity() {
    Bundle bundle = new Bundle();
    bundle.putInt("pageNoKey",1);
    com.bribevel.utils.GoToActivityUtil.toNextActivity(this,TabImageActivity.class,bundle);
    this.finish();
  }

  /**
   * The database read runs off the main thread, and the result is handed back through mBaseHandler
   * so the popup is built on the UI thread.
   */
  private void checkLocalCach() {
    showLoadingView(true);
    ThreadPoolUtils.getInstance()
        .addTask(new Runnable() {
          @Override
          public void run() {
            DrugTable drugTable = new DrugTable(HomeMemoryYidaoshuActivity.this);
            List<Drug> mDrugsCach = drugTable.drugList("02");
            if (mDrugsCach != null && mDrugsCach.size() > 0) {
              // A non-empty cache opens the popup; otherwise IS_CACH_INSULIN_FALSE leads to a
              // toast that no drugs are available yet.
              HandlerUtil.sendCollection(mBaseHandler, IS_CACH_INSULIN, mDrugsCach);
            } else {
              HandlerUtil.sendBoolean(mBaseHandler, IS_CACH_INSULIN_FALSE,true);
            }
          }
        });
  }

  private void pickTime() {
    showLoadingView(true);
    // Calendar.MONTH counts from zero, hence the +1 when preselecting the current date and time.
    Calendar calendar = Calendar.getInstance();

    DateTimePicker picker = null;
    picker = new DateTimePicker(this, 3, -1, -1, -1);
    picker.setRange(1900, 2030);
    picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
        calendar.get(Calendar.DAY_OF_MONTH),
        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
      @Override
      public void onDateTimePicked(String year, String month, String day, String hour,
          String minute) {

        // Builds the shown time as year-month-day hour:minute from the picker's strings; save
        // sends this text unchanged as record_time.
        String datetime = year + "-" + month + "-" + day + " " + hour + ":" + minute;
        mTvStartTime.setText(datetime);
      }
    });

    dismissLoadingView(true);
    picker.show();
  }

  /**
   * Fetches the insulin drug list from the server, saves each drug to DrugTable on the long pool
   * and posts the Drugs object without waiting for those writes.
   */
  private void insulinDrugsList() {
    BaseDataReq.insulinDrugs(this, new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int i) {
        LogUtil.d(TAG, "胰岛素失败==" + e);
        // A request error posts REQUEST_INSULIN_FAILED; a reply that fails to parse or has no
        // result posts nothing.
        HandlerUtil.sendString(mBaseHandler, REQUEST_INSULIN_FAILED, e.toString());
      }

      @Override
      public void onResponse(String response, int i) {
        LogUtil.d(TAG, "胰岛素成==" + response);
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
            ThreadPoolManager.getLongPool()
                .execute(new Runnable() {
                  @Override
                  public void run() {
                    DrugTable drugTable = new DrugTable(HomeMemoryYidaoshuActivity.this);
                    for (Drug drug : data) {
                      drugTable.save(drug);
                    }
                  }
                });
            HandlerUtil.sendObj(mBaseHandler, REQUEST_INSULIN_SUCCESS, drugs);
          }
        }
      }
    });
  }

  private void showInsulin() {
    // The popup is one third of the screen height, so a 1920 px screen gives a 640 px popup.
    int screenHeightPx = DeviceUtil.getScreenHeightPixels(this);

    View contentView = LayoutInflater.from(this)
        .inflate(R.layout.popu_insulin_chose, null);
    initInsulinPop(contentView);

    // Each call inflates a new popup and rebinds the popup-owned fields; the last argument makes
    // it focusable so the search box can take input.
    mPopupWindow = new PopupWindow(contentView,
        ViewGroup.LayoutParams.MATCH_PARENT, screenHeightPx / 3, true);

    // A background drawable together with outside-touchable lets a tap outside close the popup,
    // which triggers the dismiss listener below.
    mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    mPopupWindow.setOutsideTouchable(true);
    mPopupWindow.showAtLocation(mLlInsulinContent, Gravity.BOTTOM, 0, 0);
    // Dims the screen behind the popup; onDismiss restores full opacity and clears any leftover
    // search matches.
    backgroundAlpha(0.5f);
    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        backgroundAlpha(1f);
        mSearchResult.clear();
      }
    });
  }

  private void initInsulinPop(View view) {
    mInsulinList = (RecyclerView) view.findViewById(R.id.rv_insulin_chose);
    mInsulinDoseList = (RecyclerView) view.findViewById(R.id.rv_insulin_dose);
    mCancleTv = (TextView) view.findViewById(R.id.tv_cancle);
    mConfirmTv = (TextView) view.findViewById(R.id.tv_confirm);
    mCancleTv.setOnClickListener(this);
    mConfirmTv.setOnClickListener(this);
    mSearchEt = (EditText) view.findViewById(R.id.search);
    ImageView search_iv = (ImageView) view.findViewById(R.id.iv_search);
    search_iv.setOnClickListener(this);
    // Only an emptied search box acts: it restores the full list and reselects the first drug,
    // while other edits wait for the search icon.
    mSearchEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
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
   * The cache is tried first, filtered by brand when the last search matched by brand; only an
   * empty cache falls back to the network request.
   */
  private void getDrugSpecs(String id) {
    DrugSpecsTable specsTable = new DrugSpecsTable(this);
    List<DrugSpecs> specsCach;
    if (mIsSearchByBrand) {
      specsCach = specsTable.getSpecsByDrugIdBrand(id, mSearchKeyword);
    }else {
      specsCach = specsTable.getSpecs(id);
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
   * Single selection: the tapped drug is marked chosen and all others are cleared, unless it was
   * already chosen; the adapter is then redrawn.
   */
  @NonNull private Drug getDrug(int position, List<Drug> mDrugList) {
    Drug drug = mDrugList.get(position);
    boolean choosen = drug.isChoosen();
    if (!choosen) {
      drug.setChoosen(true);
      for (int i = 0; i < mDrugList.size(); i++) {
        Drug drug1 = mDrugList.get(i);
        if (i != position) {
          drug1.setChoosen(false);
        }
      }
    }
    mInsulinListAdapter.notifyDataSetChanged();
    return drug;
  }

  /**
   * Same single-selection rule as getDrug, applied to the spec list and its adapter.
   */
  @NonNull private DrugSpecs getDrugSpecs(int position, List<DrugSpecs> mSpecsList) {
    DrugSpecs drugSpecs = mSpecsList.get(position);
    boolean choosen = drugSpecs.isChoosen();
    if (!choosen) {
      drugSpecs.setChoosen(true);
      for (int i = 0; i < mSpecsList.size(); i++) {
        DrugSpecs drugSpecs1 = mSpecsList.get(i);
        if (i != position) {
          drugSpecs1.setChoosen(false);
        }
      }
    }
    mDoseListAdapter.notifyDataSetChanged();
    return drugSpecs;
  }

  /**
   * Successful non-empty specs are cached in DrugSpecsTable on the long pool; any parsed result is
   * posted as REQUEST_DOSE_SUCCESS, where an empty list becomes a toast of the server message.
   */
  private void specsList(String drugId) {
    showLoadingView(true);
    BaseDataReq.drugInfo(this, drugId, new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int i) {
        LogUtil.d(TAG, "规格失败" + e);
        HandlerUtil.sendString(mBaseHandler, REQUEST_DOSE_FAILED, e.toString());
      }

      @Override
      public void onResponse(String response, int i) {
        LogUtil.d(TAG, "规格成功" + response);
        DrugSpecsJson drugSpecsJson = null;
        try {
          drugSpecsJson = JSONUtils.fromJson(response, DrugSpecsJson.class);
        } catch (ParseException e) {
          e.printStackTrace();
        }
        if (drugSpecsJson != null) {
          DrugSpecsJson.ResultBean result = drugSpecsJson.getResult();
          if (result != null) {
            final List<DrugSpecs> data = result.getData();
            if (data != null && data.size() > 0) {
              ThreadPoolManager.getLongPool()
                  .execute(new Runnable() {
                    @Override
                    public void run() {
                      DrugSpecsTable table = new DrugSpecsTable(HomeMemoryYidaoshuActivity.this);
                      for (DrugSpecs standard : data) {
                        table.save(standard);
                      }
                    }
                  });
            }
            HandlerUtil.sendObj(mBaseHandler, REQUEST_DOSE_SUCCESS, drugSpecsJson);
            return;
          }
        }
        // A reply that does not parse, or that has no result, is reported as REQUEST_DOSE_FAILED
        // with the raw response text.
        HandlerUtil.sendString(mBaseHandler, REQUEST_DOSE_FAILED, response);
      }
    });
  }

  @Override
  public void doseClick(int position) {
    DrugSpecs drugSpecs = null;
    if (mSpecsList != null && mSpecsList.size() > 0) {
      drugSpecs = getDrugSpecs(position, mSpecsList);
    }
    float specValue = drugSpecs.getSpecValue();
    mChoosenUnit = drugSpecs.getSpecUnit();
    // A float joined to its unit, so 100 and "U/ml" give "100.0U/ml", which confirm later shows as
    // the spec.
    mChoosenDose = specValue+mChoosenUnit;
    if (mChoosenUnit != null) {
      // The unit label is the text after the first ASCII or full-width slash, so "U/ml" shows
      // "ml"; a unit without a slash is shown whole.
      if (mChoosenUnit.contains("/")) {
        String[] split = mChoosenUnit.split("/");
        mTvInsulinDoseUnit.setText(split[1]);
      } else if (mChoosenUnit.contains("／")) {
        String[] split = mChoosenUnit.split("／");
        mTvInsulinDoseUnit.setText(split[1]);
      } else {
        mTvInsulinDoseUnit.setText(mChoosenUnit);
      }
    }
  }

  @Override
  protected void onDestroy() {
    // The popup is dismissed before super.onDestroy so its window is not left attached to a
    // destroyed activity.
    if (mPopupWindow != null && mPopupWindow.isShowing()) {
      mPopupWindow.dismiss();
    }
    super.onDestroy();
    // Clearing these drops references to lists, adapters and the edited record once the screen is
    // gone.
    mPopupWindow = null;
    mDrugList = null;
    mSpecsList = null;
    mDoseListAdapter = null;
    mInsulinListAdapter = null;
    mSearchResult = null;
    mDrugSaveList = null;
    mToEditRecord = null;
  }
}
