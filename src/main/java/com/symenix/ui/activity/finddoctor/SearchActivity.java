/*
 * Lets a user search doctors by keyword and open one from the results. Tapping the search icon
 * trims the edit text and, when the text is not empty, passes it to conditionDoctor(). That method
 * shows a loading view and posts the keyword. On result code 0 it copies the returned doctors into
 * mSearchResult and attaches a new SearchAdapter over that list. A tapped row comes back through
 * doctorClick(), which reads the doctor from the same list by position and opens the detail screen
 * with its id.
 */
package com.symenix.ui.activity.finddoctor;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.StringUtils;
import com.symenix.R;
import com.symenix.api.req.FindDoctorReq;
import com.symenix.entity.finddoctor.Hospital;
import com.symenix.entity.usercentre.Doctor;
import com.symenix.entity.usercentre.DoctorJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.adapter.finddoctor.SearchAdapter;
import com.bribevel.utils.GoToActivityUtil;
import com.symenix.util.LogUtil;
import com.bribevel.utils.ScreenUtils;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SearchActivity extends BaseActivity implements SearchAdapter.DoctorClickListener {
    private static final String TAG = "SearchActivity";

    /**
     * Created only once a search returns doctors, so it is null before that and after onDestroy;
     * code that notifies it checks for null first.
     */
    private SearchAdapter mAdapter;
    /**
     * Holds the latest search results. conditionDoctor() clears and refills it in place, and
     * doctorClick() indexes into it.
     */
    private List<Doctor> mSearchResult;


    private static final int REQUEST_HOSPITAL_SUCCESS = 1;
    private static final int REQUEST_HOSPITAL_FAILED = 2;
    /**
     * 搜索医生
     */
    private static final int SEARCH_DOCTOR = 3;
    /**
     * 搜索医生失败
     */
    private static final int SEARCH_DOCTOR_FAIL = 4;

    @Bind(R.id.search)
    EditText search;
    @Bind(R.id.rv_search_result)
    RecyclerView mRvSearchResult;
    @Bind(R.id.iv_search)
    ImageView mIvSearch;


    private List<Hospital> mData_hospital;
    /**
     * Page number and size that allDoctor() sends; neither is changed in this class.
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
        return R.layout.activity_search;
    }

    /**
     * Sets up the title bar, gives the result list a vertical linear layout and creates the empty
     * list that searches fill.
     */
    @Override
    protected void initView() {
        initTitle();
        mRvSearchResult.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvSearchResult.setLayoutManager(manager);

        mSearchResult = new ArrayList<>();
    }

    /**
     * Both the back arrow and the "返回" text finish the activity.
     */
    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });
        titleBar.setTitle("搜索");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * On API level 19 or higher, the status bar height becomes the top margin of the search box so
     * the box starts below the status bar. The text watcher's callbacks are all empty.
     */
    private void initSearchBar() {
        //如果设备的系统版本是4.4或者以上版本并且可以应用沉浸式状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The search box gets LinearLayout params, so its parent has to be a LinearLayout.
            layoutParams.setMargins(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);
            search.setLayoutParams(layoutParams);
        }

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 按条件查询医生
     */
    private void conditionDoctor(String keyWsd) {
        // A response with a result code dismisses this loading view. A network error or an
        // unparsable body switches to the error view, whose reload action repeats this search
        // through onReload().
        showLoadingView(true);
        // The trimmed keyword is sent under the "keys" parameter.
        HashMap<String, String> params = new HashMap<>();
        params.put("keys", keyWsd);
        FindDoctorReq.searchDoctor(this, "/user/serachDoctor?keys=", SEARCH_DOCTOR, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "条件查询医生失败==" + e);
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "条件查询医生成功==" + response);
                DoctorJson doctorJson = null;
                try {
                    // A parse failure leaves doctorJson null and shows the error view.
                    doctorJson = JSONUtils.fromJson(response, DoctorJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    showLoadingErrorView();
                }
                if (doctorJson != null) {
                    DoctorJson.ResultBean resultBean = doctorJson.getResult();
                    if (resultBean != null) {
                        int code = resultBean.getCode();
                        String message = resultBean.getMessage();

                        // Code 0 is success. A non-empty list replaces the previous results; an
                        // empty or missing list clears them and shows the server message. Any
                        // other code only shows the message and keeps the old results.
                        if (code == 0) {
                            SearchActivity.this.dismissLoadingView(true);
                            List<Doctor> mData = resultBean.getData();
                            if (mData != null && mData.size() > 0) {
                                // The list is refilled in place rather than swapped, because
                                // doctorClick() reads rows from this same field by position.
                                if (mSearchResult != null) {
                                    mSearchResult.clear();
                                    mSearchResult.addAll(mData);
                                }
                                // Each successful non-empty search builds a new adapter and layout
                                // manager instead of notifying the old adapter.
                                initSearchResultAdapter();
                            } else {
                                ToastUtils.show(SearchActivity.this, message);
                                if (mSearchResult != null) {
                                    mSearchResult.clear();
                                    // mAdapter is still null if no earlier search returned
                                    // doctors; the list is then cleared with nothing to refresh.
                                    if (mAdapter != null)
                                        mAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            SearchActivity.this.dismissLoadingView(true);
                            ToastUtils.show(SearchActivity.this, message);
                        }
                    }
                }
            }
        });
    }


    /**
     * 获取所有医生
     */
    private void allDoctor() {
        // Requests recommended doctors for page pageNo of size pageSize. On a response it
        // dismisses the loading view and shows the server message for a nonzero code, leaving the
        // results list untouched. A parse failure is only logged.
        FindDoctorReq.allRecommendDoctor(this, null, pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "医生失败==" + e);
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "医生成功==" + response);
                DoctorJson doctorJson = null;
                try {
                    doctorJson = JSONUtils.fromJson(response, DoctorJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (doctorJson != null) {
                    DoctorJson.ResultBean resultBean = doctorJson.getResult();
                    if (resultBean != null) {
                        int code = resultBean.getCode();
                        String message = resultBean.getMessage();

                        if (code != 0) {
                            ToastUtils.show(SearchActivity.this, message);
                        }
                    }
                }
            }
        });
    }

    /**
     * Installs a new adapter over mSearchResult and registers this activity for row clicks, which
     * arrive in doctorClick().
     */
    private void initSearchResultAdapter() {

        mRvSearchResult.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvSearchResult.setLayoutManager(manager);
        mAdapter = new SearchAdapter(this, mSearchResult, R.layout.activity_item_search_doctor);
        mRvSearchResult.setAdapter(mAdapter);
        mAdapter.setDoctorClickListener(this);
    }


    @Override
    protected void onReload() {
        // Unlike onClick(), this does not skip an empty keyword; the trimmed text is searched as
        // it is before the base class handles the reload.
        String searchKeyWords = search.getText().toString().trim();
        conditionDoctor(searchKeyWords);
        super.onReload();
    }

    @Override
    protected void onGoToHomePage() {
        super.onGoToHomePage();
    }

    @Override
    protected void onContactService() {
        super.onContactService();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @Bind fields are bound after the base class has run its own creation.
        super.onCreate(savedInstanceState);
        //初始化butterKnife
        ButterKnife.bind(this);
    }

    /**
     * position indexes mSearchResult, so it must come from the adapter built over the current
     * list. For example, position 2 opens the third doctor of the latest search. The detail screen
     * receives that doctor's id under the key "doctorId".
     */
    @Override
    public void doctorClick(int position) {
        Doctor doctor = mSearchResult.get(position);
        String doctorId = doctor.getId();
        Bundle bundle = new Bundle();
        bundle.putString("doctorId", doctorId);
        GoToActivityUtil.toNextActivity(this, TuiJianDoctorDetailActivity.class, bundle);
    }

    /**
     * The list and adapter are nulled after super.onDestroy(). A search response that arrives
     * later then skips the refill and the notify, since conditionDoctor() checks both for null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter = null;
        mData_hospital = null;
        mSearchResult = null;
    }


    /**
     * Handles taps on the search icon. Text that trims to empty sends no request.
     */
    @OnClick(R.id.iv_search)
    public void onClick() {
        String searchKeyWords = search.getText().toString().trim();
        if (!StringUtils.isEmpty(searchKeyWords))
            conditionDoctor(searchKeyWords);

    }
}
