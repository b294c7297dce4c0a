/*
 * Shows one patient's archive in three panes: a profile, a chart page and a list of log records,
 * switched by the top radio group. initView binds the views and starts three POST requests keyed
 * by a user id read from shared preferences. Each callback parses the JSON body itself and posts a
 * what code plus a payload to mBaseHandler, and handleMessage turns that code into view changes.
 * Log replies always use what 6 and carry their kind as the payload class, which logTypeOf maps to
 * the fragLog code that initRecordAdapter uses to pick an adapter and a refresh endpoint.
 * netErrorImage and rv_refresh are shared by all panes as the status image and the log list.
 */
package com.symenix.chat.ui.doctor.activity;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.HandlerUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.symenix.util.ToastUtils;
import com.bribevel.utils.bar.InitBarUtil;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.chat.R;
import com.symenix.chat.adapter.BloodFatRecordAdapter;
import com.symenix.chat.adapter.BloodSugarRecordAdapter;
import com.symenix.chat.adapter.KidneyFunctionAdapter;
import com.symenix.chat.adapter.LiverFunctionAdapter;
import com.symenix.chat.adapter.SaccharifyRecordAdapter;
import com.symenix.chat.adapter.SugarIllnessRecordAdapter;
import com.symenix.chat.adapter.UserDrugRecordAdapter;
import com.symenix.chat.api.BaseRequest;
import com.symenix.chat.entity.doctor.BloodFatRecordJsonFD;
import com.symenix.chat.entity.doctor.BloodSugarRecordJsonFD;
import com.symenix.chat.entity.doctor.GraphUrlFD;
import com.symenix.chat.entity.doctor.KidneyFunctionJsonFD;
import com.symenix.chat.entity.doctor.LiverFunctionJsonFD;
import com.symenix.chat.entity.doctor.SaccharifyRecordJsonFD;
import com.symenix.chat.entity.doctor.SugarIllnessJsonFD;
import com.symenix.chat.entity.doctor.UserDrugRecordJsonFD;
import com.symenix.chat.entity.doctor.UserRecord;
import com.symenix.chat.ui.BaseActivity;
import com.symenix.chat.util.OkHttpInstanceFD;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class DoctorRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Top switch among the profile, chart and log panes; its listener is attached in
     * initRadioButton and drives initChecked.
     */
    private RadioGroup rg;
    /**
     * Row of log-kind buttons, looked up under the view id main_tab; initLogRadiobutton maps each
     * checked id to one endpoint and one type code.
     */
    private RadioGroup mRgLog;
    private RadioButton mRecord;
    private RadioButton mGraph;
    private RadioButton mLog;
    private TextView title_back;
    /**
     * Chart pane; it only changes when handleMessage case 2 loads the URL returned by the chart
     * request.
     */
    private WebView webGraph;
    private FrameLayout view_Log;
    /**
     * Status picture shared by the profile, chart and log requests. Success paths hide it, and
     * failure paths hand it to OkHttpInstanceFD.netMessageResult together with a mipmap chosen per
     * case.
     */
    private ImageView netErrorImage;
    /**
     * Profile pane. It is the first pane made visible and is filled by initRecord.
     */
    private ScrollView archive_content;
    private TextView archive_Name;
    private TextView archive_sex;
    private TextView archive_age;
    private TextView archive_height;
    private TextView archive_weight;
    private TextView archive_bmi;
    private TextView archive_history;
    private TextView archive_tangAge;
    private TextView archive_tangType;
    private TextView archive_symptom;
    private TextView archive_treat_mode;
    private TextView archive_freq;
    private TextView archive_yongYaoMethod;
    private TextView archive_other;
    /**
     * Type code of the log list currently held: 0 blood sugar, 1 drug, 10 saccharify, 22 blood
     * fat, 9 liver, 30 kidney, 31 sugar illness. The getLog callback writes it, handleMessage
     * writes it again, and initRecordAdapter reads it. These codes are a separate set from
     * msg.what values, so 30 and 31 here have nothing to do with the what codes that finish the
     * activity.
     */
    private int fragLog;
    /**
     * Pull-to-refresh list for the log pane. Every handled message ends its pull state, and log
     * failure paths hide it until a successful reply shows it again.
     */
    private PullLoadMoreRecyclerView rv_refresh;

    private RadioButton rb_blood_sugar;
    private RadioButton rb_user_drug;
    private RadioButton rb_saccharify;
    private RadioButton rb_blood_fat;
    private RadioButton rb_liver_function;
    private RadioButton rb_kidney_function;
    private RadioButton rb_sugar_illness;
    /**
     * Latest parsed list for each log kind. They are kept in fields so initRecordAdapter can read
     * the one matching fragLog, and each is replaced whole on a successful reply rather than
     * appended to.
     */
    private List<BloodSugarRecordJsonFD.ResultBean.DataBean> dataSugarList;
    private List<UserDrugRecordJsonFD.ResultBean.DataBean> dataDrugList;
    private List<SaccharifyRecordJsonFD.ResultBean.DataBean> dataSaccharifyList;
    private List<BloodFatRecordJsonFD.ResultBean.DataBean> dataFatList;
    private List<LiverFunctionJsonFD.ResultBean.DataBean> dataLiverList;
    private List<KidneyFunctionJsonFD.ResultBean.DataBean> dataKidneyList;
    private List<SugarIllnessJsonFD.ResultBean.DataBean> dataSugarIllnessList;
    /**
     * Frame holding the layout's own title bar, handed to InitBarUtil.initBar.
     */
    private FrameLayout titleTop;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.doctor_record;
    }

    @Override
    protected void initView() {
        initWidgets();
        initRadioButton();
        initData();
        initLogRadiobutton();

    }

    /**
     * Looks up all views by id. title_back is the only view given this activity as its click
     * listener, which lets onClick finish without checking the view.
     */
    private void initWidgets() {
        titleTop = (FrameLayout) findViewById(R.id.titleTop);
        InitBarUtil.initBar(this,titleTop);
        rg = (RadioGroup) findViewById(R.id.rg);
        mRgLog = (RadioGroup) findViewById(R.id.main_tab);
        mRecord = (RadioButton) findViewById(R.id.btn_record);
        mGraph = (RadioButton) findViewById(R.id.btn_graph);
        mLog = (RadioButton) findViewById(R.id.btn_log);
        rb_blood_sugar = (RadioButton) findViewById(R.id.rb_blood_sugar);
        rb_user_drug = (RadioButton) findViewById(R.id.rb_user_drug);
        rb_saccharify = (RadioButton) findViewById(R.id.rb_saccharify);
        rb_blood_fat = (RadioButton) findViewById(R.id.rb_blood_fat);
        rb_liver_function = (RadioButton) findViewById(R.id.rb_liver_function);
        rb_kidney_function = (RadioButton) findViewById(R.id.rb_kidney_function);
        rb_sugar_illness = (RadioButton) findViewById(R.id.rb_sugar_illness);
        title_back = (TextView) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        webGraph = (WebView) findViewById(R.id.view_web);
        view_Log = (FrameLayout) findViewById(R.id.view_Log);
        netErrorImage = (ImageView) findViewById(R.id.netErrorImage);
        archive_content = (ScrollView) findViewById(R.id.archive_content);
        rv_refresh = (PullLoadMoreRecyclerView) findViewById(R.id.rv_refresh);
        archive_Name = (TextView) findViewById(R.id.archive_Name);
        archive_sex = (TextView) findViewById(R.id.archive_sex);
        archive_age = (TextView) findViewById(R.id.archive_age);
        archive_height = (TextView) findViewById(R.id.archive_height);
        archive_weight = (TextView) findViewById(R.id.archive_weight);
        archive_bmi = (TextView) findViewById(R.id.archive_bmi);
        archive_history = (TextView) findViewById(R.id.archive_history);
        archive_tangAge = (TextView) findViewById(R.id.archive_tangAge);
        archive_tangType = (TextView) findViewById(R.id.archive_tangType);
        archive_symptom = (TextView) findViewById(R.id.archive_symptom);
        archive_treat_mode = (TextView) findViewById(R.id.archive_treat_mode);
        archive_freq = (TextView) findViewById(R.id.archive_freq);
        archive_yongYaoMethod = (TextView) findViewById(R.id.archive_yongYaoMethod);
        archive_other = (TextView) findViewById(R.id.archive_other);
    }

    /**
     * Each branch pairs an endpoint with the type code that getLog and logTypeOf use for that
     * payload, and initRecordAdapter repeats the same pairs for pull-to-refresh. Adding a kind
     * means extending this listener, getLog, logTypeOf, handleMessage case 6 and initRecordAdapter
     * together. A checked id outside these seven issues no request.
     */
    private void initLogRadiobutton() {
        mRgLog.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_blood_sugar) {
                    getLog("/archive/getBloodSugarRecord", 0);
                } else if (checkedId == R.id.rb_user_drug) {
                    getLog("/archive/getDrupRecord", 1);
                } else if (checkedId == R.id.rb_saccharify) {
                    getLog("/archive/getGlycatedRecord", 10);
                } else if (checkedId == R.id.rb_blood_fat) {
                    getLog("/archive/getBloodLipidChecklist", 22);
                } else if (checkedId == R.id.rb_liver_function) {
                    getLog("/archive/getLiverChecklistRecord", 9);
                } else if (checkedId == R.id.rb_kidney_function) {
                    getLog("/archive/getkidneyChecklistRecord", 30);
                } else if (checkedId == R.id.rb_sugar_illness) {
                    getLog("/archive/getDiabetesChecklist", 31);
                }
            }
        });
    }

    /**
     * Starts the profile, chart and blood-sugar log requests together. Each request calls
     * showLoadingView, and the replies can arrive in any order, each one calling
     * dismissLoadingView in handleMessage.
     */
    private void initData() {
        getRecord();
        getGraph();
        // Blood sugar, code 0, is the log kind loaded first, matching the endpoint its button
        // requests later.
        getLog("/archive/getBloodSugarRecord", 0);

    }

    /**
     * Makes the profile pane visible from the start; after that the listener keeps one of the
     * three panes visible for each of the three button ids.
     */
    private void initRadioButton() {
        archive_content.setVisibility(View.VISIBLE);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.btn_record) {
                    // Arguments are the three button backgrounds (record, graph, log) followed by
                    // the visibilities of archive_content, webGraph and view_Log. The checked
                    // button gets corners_green, and the others keep their left, middle or right
                    // white shape. Example: checking btn_graph leaves only webGraph VISIBLE.
                    initChecked(R.drawable.corners_green, R.drawable.corners_white_top_bottom, R.drawable.corners_white_right,
                            View.VISIBLE, View.GONE, View.GONE);
                } else if (checkedId == R.id.btn_graph) {
                    initChecked(R.drawable.corners_white_left, R.drawable.corners_green, R.drawable.corners_white_right,
                            View.GONE, View.VISIBLE, View.GONE);
                } else if (checkedId == R.id.btn_log) {
                    initChecked(R.drawable.corners_white_left, R.drawable.corners_white_top_bottom, R.drawable.corners_green,
                            View.GONE, View.GONE, View.VISIBLE);
                }
            }
        });
    }

    /**
     * Despite their names, the first three parameters are background drawables for mRecord, mGraph
     * and mLog, and the last three are View visibility constants for the profile, chart and log
     * panes in that order. Every button gets the same 10 by 2 pixel padding on each call.
     */
    private void initChecked(int corners_green, int corners_white_top_bottom, int corners_white_right, int goneOne, int goneTwo, int goneThree) {
        mRecord.setPadding(10, 2, 10, 2);
        mRecord.setBackgroundResource(corners_green);
        mGraph.setPadding(10, 2, 10, 2);
        mGraph.setBackgroundResource(corners_white_top_bottom);
        mLog.setPadding(10, 2, 10, 2);
        mLog.setBackgroundResource(corners_white_right);
        archive_content.setVisibility(goneOne);
        webGraph.setVisibility(goneTwo);
        view_Log.setVisibility(goneThree);
    }

    /**
     * Every message first ends the list's pull state and dismisses the loading view, so any reply,
     * success or failure, stops the spinner. Profile codes: 0 success, 1 server error, 9 network
     * failure, 10 empty or unparsable body, 22 no data. Chart codes: 2 success, 3 server error, 7
     * network failure, 8 empty or unparsable body, 28 no data. Log codes: 6 payload, 11 empty
     * body, 12 network failure. 30 and 31 can come from the profile or the chart request.
     */
    @Override
    protected void handleMessage(Message msg) {
        rv_refresh.setPullLoadMoreCompleted();
        dismissLoadingView(true);
        switch (msg.what) {
            case 0:
                // A profile arrives as what 0 only when getRecord saw result code 0 with non-null
                // data, so the getData call here has a value to fill the views.
                netErrorImage.setVisibility(View.GONE);
                UserRecord record = (UserRecord) msg.obj;
                UserRecord.ResultBean.DataBean recordData = record.getResult().getData();
                initRecord(recordData);
                break;
            case 1:
                // Profile result code other than 0, 2005 or -4: the server message is shown with
                // the net_error picture.
                OkHttpInstanceFD.netMessageResult(this, msg, netErrorImage, com.bribevel.styles.R.mipmap.net_error);
                break;
            case 2:
                netErrorImage.setVisibility(View.GONE);
                GraphUrlFD data = (GraphUrlFD) msg.obj;
                String url = data.getResult().getData().getUrl();
                // A missing or empty URL leaves the web view as it was. return and break both end
                // handleMessage here, because nothing follows the switch.
                if (url == null || url.isEmpty()) {
                    return;
                }
                webGraph.loadUrl(url);
                break;
            case 3:
                // Chart errors 3, 7 and 8 only show the text and leave netErrorImage untouched, so
                // a chart failure does not cover a profile or log pane.
                OkHttpInstanceFD.netMessageResult(this, msg);
                break;
            case 7:
                OkHttpInstanceFD.netMessageResult(this, msg);
                break;
            case 8:
                OkHttpInstanceFD.netMessageResult(this, msg);
                break;
            case 9:
                // Profile request failed at the network layer; the no_net picture is used only on
                // this path.
                OkHttpInstanceFD.netMessageResult(this, msg, netErrorImage, com.bribevel.styles.R.mipmap.no_net);
                break;
            case 10:
                // Profile body was empty or failed to parse.
                OkHttpInstanceFD.netMessageResult(this, msg, netErrorImage, com.bribevel.styles.R.mipmap.net_data_empty);
                break;
            case 11:
                // Codes 11 and 12 come from the log request, so they hide the list as well as
                // showing the status picture.
                rv_refresh.setVisibility(View.GONE);
                OkHttpInstanceFD.netMessageResult(this, msg, netErrorImage, com.bribevel.styles.R.mipmap.net_data_empty);
                break;
            case 12:
                rv_refresh.setVisibility(View.GONE);
                OkHttpInstanceFD.netMessageResult(this, msg, netErrorImage, com.bribevel.styles.R.mipmap.net_error);
                break;
            case 22:
                // Profile reply had code 0 but no data.
                OkHttpInstanceFD.netMessageResult(this, msg, netErrorImage, com.bribevel.styles.R.mipmap.net_data_empty);
                break;
            // Chart reply had no data. The status picture is shown directly with this app's own
            // net_data_empty mipmap, while the other cases pass com.bribevel.styles mipmaps to
            // netMessageResult.
            case 28:
                netErrorImage.setVisibility(View.VISIBLE);
                netErrorImage.setImageResource(R.mipmap.net_data_empty);
                OkHttpInstanceFD.netMessageResult(this, msg);
                break;
            // Codes 30 and 31 come from a result code of 2005 or -4 on the profile or chart
            // request. After the server message is shown, the activity closes.
            case 30:
                OkHttpInstanceFD.netMessageResult(this, msg);
                finish();
                break;
            case 31:
                OkHttpInstanceFD.netMessageResult(this, msg);
                finish();
                break;
            case 6:
                // A body that failed to parse arrives as null and is shown as an error.
                if (msg.obj == null) {
                    rv_refresh.setVisibility(View.GONE);
                    // This overload takes fixed text instead of a message, because no parsed
                    // result exists to read one from.
                    OkHttpInstanceFD.netMessageResult(this, "网络错误", netErrorImage, com.bribevel.styles.R.mipmap.net_error);
                    break;
                }
                // fragLog is set here from the payload class, so the cast always matches msg.obj.
                fragLog = logTypeOf(msg.obj);
                // Each branch below applies the same rule to its result code. Code 0 with data
                // stores the list and rebuilds the adapter; 0 without data hides the list and
                // shows the message with net_error. 2005 and -4 only show the message and leave
                // the current list on screen, and any other code hides the list. Example: a liver
                // payload with code 0 and three items sets dataLiverList, and initRecordAdapter
                // builds a LiverFunctionAdapter over those three items.
                if (fragLog == 0) {
                    BloodSugarRecordJsonFD dataSugar = (BloodSugarRecordJsonFD) msg.obj;
                    int code = dataSugar.getResult().getCode();
                    if (code == 0) {
                        if (dataSugar.getResult().getData() == null) {
                            rv_refresh.setVisibility(View.GONE);
                            OkHttpInstanceFD.netMessageResult(this, dataSugar.getResult().getMessage(), netErrorImage, com.bribevel.styles.R.mipmap.net_error);
                            // return has the same effect as break here, since nothing follows the
                            // switch.
                            return;
                        }
                        // The field is assigned before initRecordAdapter because that method reads
                        // the list from the field, not from a parameter.
                        dataSugarList = dataSugar.getResult().getData();
                        initRecordAdapter();
                    } else if (code == 2005) {
                        OkHttpInstanceFD.netMessageResult(this, dataSugar.getResult().getMessage());
                    } else if (code == -4) {
                        OkHttpInstanceFD.netMessageResult(this, dataSugar.getResult().getMessage());
                    } else {
                        OkHttpInstanceFD.netMessageResult(this, dataSugar.getResult().getMessage(), netErrorImage, com.bribevel.styles.R.mipmap.net_error);
                        rv_refresh.setVisibility(View.GONE);
                    }
                } else if (fragLog == 1) {
                    UserDrugRecordJsonFD dataDrug = (UserDrugRecordJsonFD) msg.obj;
                    int code = dataDrug.getResult().getCode();
                    if (code == 0) {
                        if (dataDrug.getResult().getData() == null) {
                            rv_refresh.setVisibility(View.GONE);
                            OkHttpInstanceFD.netMessageResult(this, dataDrug.getResult().getMessage(), netErrorImage, com.bribevel.styles.R.mipmap.net_error);
                            return;
                        }
                        dataDrugList = dataDrug.getResult().getData();
                        initRecordAdapter();
                    } else if (code == 2005) {
                        OkHttpInstanceFD.netMessageResult(this, dataDrug.getResult().getMessage());
                    } else if (code == -4) {
                        OkHttpInstanceFD.netMessageResult(this, dataDrug.getResult().getMessage());
                    } else {
                        OkHttpInstanceFD.netMessageResult(this, dataDrug.getResult().getMessage(), netErrorImage, com.bribevel.styles.R.mipmap.net_error);
                        rv_refresh.setVisibility(View.GONE);
                    }
                } else if (fragLog == 10) {
                    SaccharifyRecordJsonFD dataSaccharify = (SaccharifyRecordJsonFD) msg.obj;
                    int code = dataSaccharify.getResult().getCode();
                    if (code == 0) {
                        if (dataSaccharify.getResult().getData() == null) {
                            rv_refresh.setVisibility(View.GONE);
                            OkHttpInstanceFD.netMessageResult(this, dataSaccharify.getResult().getMessage(), netErrorImage, com.bribevel.styles.R.mipmap.net_error);
                            return;
                        }
                        dataSaccharifyList = dataSaccharify.getResult().getData();
                        initRecordAdapter();
                    } else if (code == 2005) {
                        OkHttpInstanceFD.netMessageResult(this, dataSaccharify.getResult().getMessage());
                    } else if (code == -4) {
                        OkHttpInstanceFD.netMessageResult(this, dataSaccharify.getResult().getMessage());
                    } else {
                        OkHttpInstanceFD.netMessageResult(this, dataSaccharify.getResult().getMessage(), netErrorImage, com.bribevel.styles.R.mipmap.net_error);
                        rv_refresh.setVisibility(View.GONE);
                    }
                } else if (fragLog == 22) {
                    BloodFatRecordJsonFD dataFat = (BloodFatRecordJsonFD) msg.obj;
                    int code = dataFat.getResult().getCode();
                    if (code == 0) {
                        if (dataFat.getResult().getData() == null) {
                            rv_refresh.setVisibility(View.GONE);
                            OkHttpInstanceFD.netMessageResult(this, dataFat.getResult().getMessage(), netErrorImage, com.bribevel.styles.R.mipmap.net_error);
                            return;
                        }
                        dataFatList = dataFat.getResult().getData();
                        initRecordAdapter();
                    } else if (code == 2005) {
                        OkHttpInstanceFD.netMessageResult(this, dataFat.getResult().getMessage());
                    } else if (code == -4) {
                        OkHttpInstanceFD.netMessageResult(this, dataFat.getResult().getMessage());
                    } else {
                        OkHttpInstanceFD.netMessageResult(this, dataFat.getResult().getMessage(), netErrorImage, com.bribevel.styles.R.mipmap.net_error);
                        rv_refresh.setVisibility(View.GONE);
                    }
                } else if (fragLog == 9) {
                    LiverFunctionJsonFD dataLiver = (LiverFunctionJsonFD) msg.obj;
                    int code = dataLiver.getResult().getCode();
                    if (code == 0) {
                        if (dataLiver.getResult().getData() == null) {
                            rv_refresh.setVisibility(View.GONE);
                            OkHttpInstanceFD.netMessageResult(this, dataLiver.getResult().getMessage(), netErrorImage, com.bribevel.styles.R.mipmap.net_error);
                            return;
                        }
                        dataLiverList = dataLiver.getResult().getData();
                        initRecordAdapter();
                    } else if (code == 2005) {
                        OkHttpInstanceFD.netMessageResult(this, dataLiver.getResult().getMessage());
                    } else if (code == -4) {
                        OkHttpInstanceFD.netMessageResult(this, dataLiver.getResult().getMessage());
                    } else {
                        OkHttpInstanceFD.netMessageResult(this, dataLiver.getResult().getMessage(), netErrorImage, com.bribevel.styles.R.mipmap.net_error);
                        rv_refresh.setVisibility(View.GONE);
                    }
                } else if (fragLog == 30) {
                    KidneyFunctionJsonFD dataKidney = (KidneyFunctionJsonFD) msg.obj;
                    int code = dataKidney.getResult().getCode();
                    if (code == 0) {
                        if (dataKidney.getResult().getData() == null) {
                            rv_refresh.setVisibility(View.GONE);
                            OkHttpInstanceFD.netMessageResult(this, dataKidney.getResult().getMessage(), netErrorImage, com.bribevel.styles.R.mipmap.net_error);
                            return;
                        }
                        dataKidneyList = dataKidney.getResult().getData();
                        initRecordAdapter();
                    } else if (code == 2005) {
                        OkHttpInstanceFD.netMessageResult(this, dataKidney.getResult().getMessage());
                    } else if (code == -4) {
                        OkHttpInstanceFD.netMessageResult(this, dataKidney.getResult().getMessage());
                    } else {
                        OkHttpInstanceFD.netMessageResult(this, dataKidney.getResult().getMessage(), netErrorImage, com.bribevel.styles.R.mipmap.net_error);
                        rv_refresh.setVisibility(View.GONE);
                    }
                } else if (fragLog == 31) {
                    SugarIllnessJsonFD dataSugarIllness = (SugarIllnessJsonFD) msg.obj;
                    int code = dataSugarIllness.getResult().getCode();
                    if (code == 0) {
                        if (dataSugarIllness.getResult().getData() == null) {
                            rv_refresh.setVisibility(View.GONE);
                            OkHttpInstanceFD.netMessageResult(this, dataSugarIllness.getResult().getMessage(), netErrorImage, com.bribevel.styles.R.mipmap.net_error);
                            return;
                        }
                        dataSugarIllnessList = dataSugarIllness.getResult().getData();
                        initRecordAdapter();
                    } else if (code == 2005) {
                        OkHttpInstanceFD.netMessageResult(this, dataSugarIllness.getResult().getMessage());
                    } else if (code == -4) {
                        OkHttpInstanceFD.netMessageResult(this, dataSugarIllness.getResult().getMessage());
                    } else {
                        // Same handling as the other kinds, except that the list is hidden before
                        // the message instead of after it.
                        rv_refresh.setVisibility(View.GONE);
                        OkHttpInstanceFD.netMessageResult(this, dataSugarIllness.getResult().getMessage(), netErrorImage, com.bribevel.styles.R.mipmap.net_error);
                    }
                }
                break;
        }
    }

    /**
     * Maps a parsed log payload to its fragLog code by runtime class. BloodSugarRecordJsonFD has
     * no test of its own and gets 0 as the fall-through result. Example: a KidneyFunctionJsonFD
     * returns 30, which selects the kidney branch in handleMessage and KidneyFunctionAdapter in
     * initRecordAdapter.
     */
    private static int logTypeOf(Object obj) {
        if (obj instanceof UserDrugRecordJsonFD) {
            return 1;
        } else if (obj instanceof SaccharifyRecordJsonFD) {
            return 10;
        } else if (obj instanceof BloodFatRecordJsonFD) {
            return 22;
        } else if (obj instanceof LiverFunctionJsonFD) {
            return 9;
        } else if (obj instanceof KidneyFunctionJsonFD) {
            return 30;
        } else if (obj instanceof SugarIllnessJsonFD) {
            return 31;
        }
        return 0;
    }

    /**
     * Called only after handleMessage has stored a non-null list and set fragLog. It shows the
     * list, builds a fresh adapter over the field matching fragLog, and replaces the pull listener
     * so that refresh re-requests that same kind. A refresh reply flows back through getLog and
     * handleMessage into this method, so each refresh creates a new adapter instead of updating
     * the old one.
     */
    private void initRecordAdapter() {
        netErrorImage.setVisibility(View.GONE);
        rv_refresh.setVisibility(View.VISIBLE);
        rv_refresh.setLinearLayout();
        if (fragLog == 0) {
            BloodSugarRecordAdapter recordAdapter = new BloodSugarRecordAdapter(this, dataSugarList, R.layout.item_blood_sugar_record_log);
            rv_refresh.setAdapter(recordAdapter);
            // onRefresh repeats the endpoint and code from initLogRadiobutton. onLoadMore fetches
            // nothing: it shows a toast and ends the pull state at once, so the list holds exactly
            // what the last reply returned.
            rv_refresh.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    getLog("/archive/getBloodSugarRecord", 0);
                }

                @Override
                public void onLoadMore() {
                    ToastUtils.show(DoctorRecordActivity.this, "加载更多");
                    rv_refresh.setPullLoadMoreCompleted();
                }
            });
        } else if (fragLog == 1) {
            UserDrugRecordAdapter recordAdapter = new UserDrugRecordAdapter(this, dataDrugList, R.layout.item_user_drug_record_log);
            rv_refresh.setAdapter(recordAdapter);
            rv_refresh.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    getLog("/archive/getDrupRecord", 1);
                }

                @Override
                public void onLoadMore() {
                    ToastUtils.show(DoctorRecordActivity.this, "加载更多");
                    rv_refresh.setPullLoadMoreCompleted();
                }
            });
        } else if (fragLog == 10) {
            SaccharifyRecordAdapter recordAdapter = new SaccharifyRecordAdapter(this, dataSaccharifyList, R.layout.item_saccharify_record_log);
            rv_refresh.setAdapter(recordAdapter);
            rv_refresh.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    getLog("/archive/getGlycatedRecord", 10);
                }

                @Override
                public void onLoadMore() {
                    ToastUtils.show(DoctorRecordActivity.this, "加载更多");
                    rv_refresh.setPullLoadMoreCompleted();
                }
            });
        } else if (fragLog == 22) {
            // The blood fat, liver, kidney and sugar-illness lists all use the
            // item_blood_fat_record row layout, each with its own adapter.
            BloodFatRecordAdapter recordAdapter = new BloodFatRecordAdapter(this, dataFatList, R.layout.item_blood_fat_record);
            rv_refresh.setAdapter(recordAdapter);
            rv_refresh.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    getLog("/archive/getBloodLipidChecklist", 22);
                }

                @Override
                public void onLoadMore() {
                    ToastUtils.show(DoctorRecordActivity.this, "加载更多");
                    rv_refresh.setPullLoadMoreCompleted();
                }
            });
        } else if (fragLog == 9) {
            LiverFunctionAdapter recordAdapter = new LiverFunctionAdapter(this, dataLiverList, R.layout.item_blood_fat_record);
            rv_refresh.setAdapter(recordAdapter);
            rv_refresh.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    getLog("/archive/getLiverChecklistRecord", 9);
                }

                @Override
                public void onLoadMore() {
                    ToastUtils.show(DoctorRecordActivity.this, "加载更多");
                    rv_refresh.setPullLoadMoreCompleted();
                }
            });
        } else if (fragLog == 30) {
            KidneyFunctionAdapter recordAdapter = new KidneyFunctionAdapter(this, dataKidneyList, R.layout.item_blood_fat_record);
            rv_refresh.setAdapter(recordAdapter);
            rv_refresh.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    getLog("/archive/getkidneyChecklistRecord", 30);
                }

                @Override
                public void onLoadMore() {
                    ToastUtils.show(DoctorRecordActivity.this, "加载更多");
                    rv_refresh.setPullLoadMoreCompleted();
                }
            });
        } else if (fragLog == 31) {
            SugarIllnessRecordAdapter recordAdapter = new SugarIllnessRecordAdapter(this, dataSugarIllnessList, R.layout.item_blood_fat_record);
            rv_refresh.setAdapter(recordAdapter);
            rv_refresh.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    getLog("/archive/getDiabetesChecklist", 31);
                }

                @Override
                public void onLoadMore() {
                    ToastUtils.show(DoctorRecordActivity.this, "加载更多");
                    rv_refresh.setPullLoadMoreCompleted();
                }
            });
        }

    }

    /**
     * Copies profile fields into the archive text views, skipping null or empty strings, so a
     * missing field leaves the view with its previous text. String.valueOf never returns null (a
     * null object becomes the text "null"), so for the six converted fields only the empty test
     * can skip a write.
     */
    private void initRecord(UserRecord.ResultBean.DataBean recordData) {
        String name = recordData.getName();
        String sex = recordData.getSex();
        String age = String.valueOf(recordData.getAge());
        String height = String.valueOf(recordData.getHeight());
        String weight = String.valueOf(recordData.getWeight());
        String bmi = recordData.getBmi();
        String is_fml_history = String.valueOf(recordData.getIs_fml_history());
        String cage = String.valueOf(recordData.getCage());
        String blood_sugar_type = String.valueOf(recordData.getBlood_sugar_type());
        String symptom = recordData.getSymptom();
        String treat_mode = recordData.getTreat_mode();
        String blood_sugar = recordData.getBlood_sugar();
        String drug_plan = recordData.getDrug_plan();
        String others = recordData.getOthers();
        if (name != null && !name.isEmpty()) {
            archive_Name.setText(name);
        }
        if (sex != null && !sex.isEmpty()) {
            archive_sex.setText(sex);
        }
        if (age != null && !age.isEmpty()) {
            archive_age.setText(age);
        }
        if (height != null && !height.isEmpty()) {
            archive_height.setText(height);
        }
        if (weight != null && !weight.isEmpty()) {
            archive_weight.setText(weight);
        }
        if (bmi != null && !bmi.isEmpty()) {
            archive_bmi.setText(bmi);
        }
        if (is_fml_history != null && !is_fml_history.isEmpty()) {
            archive_history.setText(is_fml_history);
        }
        // Fields and views do not all pair by name: cage goes to archive_tangAge, blood_sugar_type
        // to archive_tangType, is_fml_history to archive_history, blood_sugar to archive_freq and
        // drug_plan to archive_yongYaoMethod.
        if (cage != null && !cage.isEmpty()) {
            archive_tangAge.setText(cage);
        }
        if (blood_sugar_type != null && !blood_sugar_type.isEmpty()) {
            archive_tangType.setText(blood_sugar_type);
        }
        if (symptom != null && !symptom.isEmpty()) {
            archive_symptom.setText(symptom);
        }
        if (treat_mode != null && !treat_mode.isEmpty()) {
            archive_treat_mode.setText(treat_mode);
        }
        if (blood_sugar != null && !blood_sugar.isEmpty()) {
            archive_freq.setText(blood_sugar);
        }
        if (drug_plan != null && !drug_plan.isEmpty()) {
            archive_yongYaoMethod.setText(drug_plan);
        }
        if (others != null && !others.isEmpty()) {
            archive_other.setText(others);
        }
    }

    @Override
    public void onClick(View v) {
        // Closes the screen on any click; title_back is the only view registered with this
        // listener.
        finish();
    }


    //获取图表的URL地址
    private void getGraph() {
        // The chart request sends the stored user id unchanged under the key userId, while
        // getRecord encrypts it first.
        showLoadingView(true);
        final String userId = SharedPrefsUtil.getStrConfig(this, "userRestIdFrag", "");

        BaseRequest.doPostWithTwoParam(this,
                "/archive/bloodSugarRecordChart", 2,
                "userId", userId, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure maps to what 7, which only shows the text.
                        HandlerUtil.sendString(mBaseHandler, 7, "网络错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty or missing body is treated like a parse failure and maps to
                        // what 8.
                        if (response != null && !response.isEmpty()) {
                            GraphUrlFD data = null;
                            try {
                                data = JSONUtils.fromJson(response, GraphUrlFD.class);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                HandlerUtil.sendString(mBaseHandler, 8, "网络错误");
                                return;
                            }
                            // Routing by result code: 0 with data goes to 2 (load the URL), 0
                            // without data to 28, 2005 to 30 and -4 to 31 (both close the
                            // activity), and any other code to 3.
                            String message = data.getResult().getMessage();
                            int code = data.getResult().getCode();
                            if (code == 0) {
                                if (data.getResult().getData() == null) {
                                    HandlerUtil.sendObj(mBaseHandler, 28, message);
                                } else {
                                    HandlerUtil.sendObj(mBaseHandler, 2, data);
                                }
                            } else if (code == 2005) {
                                HandlerUtil.sendObj(mBaseHandler, 30, message);
                            } else if (code == -4) {
                                HandlerUtil.sendObj(mBaseHandler, 31, message);
                            } else {
                                HandlerUtil.sendObj(mBaseHandler, 3, message);
                            }
                        } else {
                            HandlerUtil.sendString(mBaseHandler, 8, "网络错误");
                        }
                    }
                });
    }

    /*
     *获取用户档案
     */
    private void getRecord() {
        // Shows the loading view; handleMessage dismisses it when whichever reply arrives.
        showLoadingView(true);
        final String userId = SharedPrefsUtil.getStrConfig(this, "userRestIdFrag", "");
        // Only the profile endpoint receives the user id passed through EncryptUtil.encrypt; the
        // chart and log requests send it as stored.
        final String encrypt = EncryptUtil.encrypt(userId);
        BaseRequest.doPostWithTwoParam(this,
                "/user/getUserArchives", 0,
                "userId", encrypt, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure maps to 9 (no_net picture). An empty body or a parse
                        // failure maps to 10 (net_data_empty picture).
                        HandlerUtil.sendObj(mBaseHandler, 9, "网络错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null && !response.isEmpty()) {
                            UserRecord data = null;
                            try {
                                data = JSONUtils.fromJson(response, UserRecord.class);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                HandlerUtil.sendObj(mBaseHandler, 10, "网络错误");
                                return;
                            }
                            // Code 0 with data goes to 0 (fill the profile), 0 without data to 22,
                            // 2005 to 30, -4 to 31, and any other code to 1 with the net_error
                            // picture.
                            int code = data.getResult().getCode();
                            if (code == 0) {
                                if (data.getResult().getData() == null) {
                                    HandlerUtil.sendObj(mBaseHandler, 22, data.getResult().getMessage());
                                } else {
                                    HandlerUtil.sendObj(mBaseHandler, 0, data);
                                }
                            } else if (code == 2005) {
                                HandlerUtil.sendObj(mBaseHandler, 30, data.getResult().getMessage());
                            } else if (code == -4) {
                                HandlerUtil.sendObj(mBaseHandler, 31, data.getResult().getMessage());
                            } else {
                                HandlerUtil.sendObj(mBaseHandler, 1, data.getResult().getMessage());
                            }
                        } else {
                            HandlerUtil.sendObj(mBaseHandler, 10, "网络错误");
                        }
                    }
                });
    }

    /*
      *日志档案
      */
    private void getLog(String url, final int frag) {
        // frag must be one of the seven type codes from initLogRadiobutton; it selects the entity
        // class the body is parsed into. The parameter key here is user_id, not the userId used by
        // the profile and chart requests.
        showLoadingView(true);
        final String userId = SharedPrefsUtil.getStrConfig(this, "userRestIdFrag", "");
        BaseRequest.doPostWithTwoParam(this,
                url, 6,
                "user_id", userId, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure maps to 12 and an empty body to 11. Both hide the
                        // list, showing the net_error and net_data_empty pictures respectively.
                        HandlerUtil.sendObj(mBaseHandler, 12, "网络错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null && !response.isEmpty()) {
                            // The branches differ only in the entity class. A parse failure is
                            // printed and the null result is still sent as what 6, so for any of
                            // the seven codes a non-empty body always produces a message.
                            if (frag == 0) {
                                // Records the type received; handleMessage sets it again from the
                                // payload class before casting msg.obj.
                                fragLog = 0;
                                BloodSugarRecordJsonFD data = null;
                                try {
                                    data = JSONUtils.fromJson(response, BloodSugarRecordJsonFD.class);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                HandlerUtil.sendObj(mBaseHandler, 6, data);
                            } else if (frag == 1) {
                                fragLog = 1;
                                UserDrugRecordJsonFD data = null;
                                try {
                                    data = JSONUtils.fromJson(response, UserDrugRecordJsonFD.class);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                HandlerUtil.sendObj(mBaseHandler, 6, data);
                            } else if (frag == 10) {
                                fragLog = 10;
                                SaccharifyRecordJsonFD data = null;
                                try {
                                    data = JSONUtils.fromJson(response, SaccharifyRecordJsonFD.class);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                HandlerUtil.sendObj(mBaseHandler, 6, data);
                            } else if (frag == 22) {
                                fragLog = 22;
                                BloodFatRecordJsonFD data = null;
                                try {
                                    data = JSONUtils.fromJson(response, BloodFatRecordJsonFD.class);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                HandlerUtil.sendObj(mBaseHandler, 6, data);
                            } else if (frag == 9) {
                                fragLog = 9;
                                LiverFunctionJsonFD data = null;
                                try {
                                    data = JSONUtils.fromJson(response, LiverFunctionJsonFD.class);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                HandlerUtil.sendObj(mBaseHandler, 6, data);
                            } else if (frag == 30) {
                                fragLog = 30;
                                KidneyFunctionJsonFD data = null;
                                try {
                                    data = JSONUtils.fromJson(response, KidneyFunctionJsonFD.class);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                HandlerUtil.sendObj(mBaseHandler, 6, data);
                            } else if (frag == 31) {
                                fragLog = 31;
                                SugarIllnessJsonFD data = null;
                                try {
                                    data = JSONUtils.fromJson(response, SugarIllnessJsonFD.class);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                HandlerUtil.sendObj(mBaseHandler, 6, data);
                            }
                        } else {
                            HandlerUtil.sendObj(mBaseHandler, 11, "网络错误");
                        }
                    }
                });
    }
}
