/*
 * Lets the user book a phone consultation with a doctor. It collects a call duration, a time slot
 * from another screen, a symptom text and up to four cropped photos, then posts the order as JSON.
 * Photos come from the camera or the gallery through a crop step, are saved as PNG files and are
 * shown as deletable thumbnails. Each confirm press builds a fresh order bean. With no photos the
 * bean is sent at once. Otherwise every photo is uploaded on its own thread, and handleMessage
 * collects the returned attachments, sending the order once all uploads succeed or when the user
 * chooses to continue after a failure.
 */
package com.symenix.ui.activity.myservice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.AppUtil;
import com.bribevel.utils.DateUtils;
import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.HandlerUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.widgets.ImageViewCanDel.ImageFile;
import com.bribevel.widgets.ImageViewCanDel.ImageViewWithDel;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.loadEmptyView.LoadingView;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.symenix.R;
import com.symenix.api.req.MyServiceReq;
import com.symenix.entity.common.Attach;
import com.symenix.entity.common.UploadPictureResult;
import com.symenix.entity.myservice.PrivateDoctorTeleServerOrderBean;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.finddoctor.OrderTeleServiceChoseTimeActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.dialog.ActionSheetDialog;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp.WrapUrl;

import okhttp3.Call;

/**
 * 开通私人医生电话会诊订单
 *
 */
public class PrivateDoctorTeleServerOrderActivity extends BaseActivity implements View.OnClickListener,
        ImageViewWithDel.OnImageDelClickListener {

    private static final String TAG = "PrivateDoctorTeleServerOrderActivity";
    private static final int REQUESTCODE_PICK = 1;        // 相册选图标记
    /**
     * Request code for the camera permission prompt; onRequestPermissionsResult acts only on this
     * code and passes any other to the base class.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 12;
    private static final int REQUESTCODE_CUTTING = 2;    // 图片裁切标记
    /**
     * The time slot screen is started with the literal request code 4, so these codes must stay
     * different from it.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 3;
    @Bind(R.id.tv_private_called_number)
    TextView mTvPrivateCalledNumber;
    @Bind(R.id.tv_order_time)
    TextView mTvOrderTime;
    @Bind(R.id.rl_order_time)
    RelativeLayout mRlOrderTime;
    @Bind(R.id.tv_private_decrease)
    TextView mTvPrivateDecrease;
    @Bind(R.id.tv_privarte_order_miniter)
    TextView mTvPrivarteOrderMiniter;
    @Bind(R.id.ll_private_time_price)
    LinearLayout mLlPrivateTimePrice;
    @Bind(R.id.tv_private_increase)
    TextView mTvPrivateIncrease;
    @Bind(R.id.rl_order_time_choose)
    RelativeLayout mRlOrderTimeChoose;
    @Bind(R.id.et_symptom_describe)
    EditText mEtSymptomDescribe;
    @Bind(R.id.iv_tip_select_image)
    ImageView mIvTipSelectImage;
    @Bind(R.id.tv_tip_take_picture_text)
    TextView mTvTipTakePictureText;
    @Bind(R.id.ll_uploaded_image_container)
    LinearLayout mLlUploadedImageContainer;
    @Bind(R.id.rl_confirm_order)
    RelativeLayout mRlConfirmOrder;
    @Bind(R.id.loading_view_root_layout)
    LoadingView mLoadingViewRootLayout;
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    /**
     * Read from preferences in initView, shown on screen and sent as the service mobile of the
     * order.
     */
    private String mPhoneNb;
    private String mOrderTimeFormater; // 预约时长格式化
    private String mDoctorId;
    /**
     * Holds the current duration in minutes rather than a fixed default. The buttons keep it
     * between 10 and 30, and confirm sends it as the period in minutes.
     */
    private int mDefaultOrderTime = 10;// 默认预约10 分钟
    /**
     * Kept in thumbnail order; its size is the number of successful uploads needed before the
     * order is sent.
     */
    private List<ImageFile> mSelectedImages; // 已选择的图片
    private static final int MAX_ALLOW_IMAGES = 4; // 允许上传4张图片
    private String mServiceId;
    /**
     * Rebuilt on each confirm press; handleMessage fills in its attachments before submitting it.
     */
    private PrivateDoctorTeleServerOrderBean mCommitBean;
    /**
     * Filled by successful uploads in the order their results arrive; reset on each confirm press.
     */
    private List<Attach> mAttachs;
    /**
     * Capture target set in openCamera and read when the capture result returns.
     */
    private File outFile;
    /**
     * Both stay null until a slot is picked on the time screen; confirm sends whatever they hold.
     */
    private String mChosenTimeId;
    private String mChosenDate;
    /**
     * Lets the continue choice of the upload failure dialog submit at most once per confirm press,
     * because each failed upload shows its own dialog.
     */
    private boolean mUploadFailContinued;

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
        return R.layout.activity_private_doctor_tele_order;
    }

    @Override
    protected void initView() {
        initTitle();
        mPhoneNb = SharedPrefsUtil.getStrConfig(this, "userName_login");
        mTvPrivateCalledNumber.setText(mPhoneNb);
        mSelectedImages = new ArrayList<ImageFile>();
        // The launching intent must carry a bundle under bundleKey; otherwise bundleExtra is null
        // and the next line throws.
        Bundle bundleExtra = getIntent().getBundleExtra("bundleKey");
        mDoctorId = bundleExtra.getString("doctorId");
        mServiceId = bundleExtra.getString("service_id");
        mOrderTimeFormater = getResources().getString(R.string.tele_service_order_time);
        // The format string takes the minute count, so the label starts out showing 10.
        mTvPrivarteOrderMiniter.setText(String.format(mOrderTimeFormater, mDefaultOrderTime));


    }

    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setLeftText("返回");
        titleBar.setTitle("电话咨询");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void handleMessage(Message msg) {
        // The message object is cast to an upload ResultBean unconditionally; upLoadImage's
        // callback posts one per successfully parsed upload response.
        UploadPictureResult.ResultBean resultBean = (UploadPictureResult.ResultBean) msg.obj;
        switch (resultBean.getCode()) {
            case 0://　ok
                UploadPictureResult.ResultBean.DataBean resultData = resultBean.getData();
                String savePath = resultData.getSavePath();
                String netUrl = resultData.getUrl();
                Attach attach = new Attach();
                attach.setFile_path(savePath);
                attach.setUrl(netUrl);
                mAttachs.add(attach);
                // Example with three photos: the third successful result makes both sizes 3 and
                // triggers the submit. If any upload fails, mAttachs stays short and this branch
                // is not reached for that press.
                if (mAttachs.size() == mSelectedImages.size()) {// 如果上传的个数和已选择的个数相等，则执行下一步
                    // 提交预约
                    mCommitBean.setAttachs(mAttachs);
                    confirmOrder(mCommitBean);
                }
                break;
            // These codes send the user to the login screen; the order is not submitted and the
            // upload state is left as it is.
            case -6:
            case 2005:
            case -4: // 需要重新登录
                GoToActivityUtil.toNextActivity(PrivateDoctorTeleServerOrderActivity.this, LoginActivity.class);
                break;
            // Any other code offers to go on without the failed photo; each failed upload raises
            // its own dialog.
            default:// 代表错误
                MessageConfirmDialog dialog = new MessageConfirmDialog.Builder(this).message("照片上传失败,继续发送给医生?").posButtonText("继续")
                        .cancelableOnTouchOutside(true).dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(View view, Object obj) {
                        // Only the positive button acts. Once the flag is set, dialogs raised by
                        // other failures of the same press do nothing.
                        if (view.getId() == MessageConfirmDialog.POSITIVE_BUTTON && !mUploadFailContinued) {
                            // Continuing submits mCommitBean once, with the attachments uploaded
                            // so far.
                            mUploadFailContinued = true;
                            mCommitBean.setAttachs(mAttachs);
                            confirmOrder(mCommitBean);
                        }
                    }
                }).build();
                dialog.show();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and wires the @OnClick handler once the base class has finished
        // its own creation.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_tip_select_image, R.id.rl_order_time, R.id.tv_private_decrease, R.id.tv_private_increase,
            R.id.rl_confirm_order})
    @Override
    public void onClick(View view) {
        // One handler serves all five clickable views and dispatches on the view id.
        switch (view.getId()) {
            case R.id.iv_tip_select_image:
                new ActionSheetDialog(getActivity()).Builder().addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BULE, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int witch) {
                        // Camera use needs a runtime permission; when it is missing, the camera is
                        // opened later from onRequestPermissionsResult once it is granted.
                        if (ContextCompat.checkSelfPermission(PrivateDoctorTeleServerOrderActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(PrivateDoctorTeleServerOrderActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CALL_CAMERA);
                        } else {
                            openCamera();
                        }
                    }
                }).addSheetItem("打开相册", ActionSheetDialog.SheetItemColor.BULE, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int witch) {
                        openPic();
                    }
                }).show();

                break;
            case R.id.rl_order_time:
                // Only the doctor id goes to the time screen; the chosen slot comes back to
                // onActivityResult under request code 4.
                Bundle bundle = new Bundle();
                bundle.putString("doctorId", mDoctorId);
                // 去选择时间
                com.bribevel.utils.GoToActivityUtil.toNextActivityForResult(this, 4, OrderTeleServiceChoseTimeActivity.class,
                        "freeTimeBundlekey", bundle);
                break;
            case R.id.tv_private_decrease:// 时长减少
                // The floor is 10 minutes: at 10 a toast is shown and the value is unchanged,
                // while at 11 it steps down to 10.
                if (mDefaultOrderTime <= 10) {
                    ToastUtils.show(this, "最少预约10分钟");
                } else {
                    mDefaultOrderTime--;
                    mTvPrivarteOrderMiniter.setText(String.format(mOrderTimeFormater, mDefaultOrderTime));
                }
                break;
            case R.id.tv_private_increase: // 时长增加
                // The ceiling is 30 minutes: at 29 it steps up to 30, and at 30 a toast is shown
                // instead.
                if (mDefaultOrderTime < 30) {
                    mDefaultOrderTime++;
                    mTvPrivarteOrderMiniter.setText(String.format(mOrderTimeFormater, mDefaultOrderTime));
                } else {
                    ToastUtils.show(this, "最高预约30分钟");
                }
                break;
            case R.id.rl_confirm_order:

                // 确认订单
                mCommitBean = new PrivateDoctorTeleServerOrderBean();
                // Each press starts with an empty attachment list and a cleared continue flag,
                // alongside the new bean.
                mAttachs = new ArrayList<>();
                mUploadFailContinued = false;
                mCommitBean.setServiceMobile(mPhoneNb);
                mCommitBean.setPriodMinutes(mDefaultOrderTime);
                mCommitBean.setConstantTimeId(mChosenTimeId);
                mCommitBean.setServiceTelephoneDate(mChosenDate);
                String descri = mEtSymptomDescribe.getText().toString();
                mCommitBean.setDescri(descri);
                // The service id is sent only in encrypted form, and is left unset when the intent
                // had none.
                if (mServiceId != null) {
                    String encryptSid = EncryptUtil.encrypt(mServiceId);
                    mCommitBean.setServiceId(encryptSid);
                }
                // With photos, sending waits for the storage permission and the uploads, which
                // start from storagePermissionRequestSuccess.
                if (mSelectedImages != null && mSelectedImages.size() > 0) {
                    verifyStoragePermissions();
                } else {
                    // 提交预约
                    confirmOrder(mCommitBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 读写存储权限申请成功的回调
     */
    @Override
    public void storagePermissionRequestSuccess() {
        // One thread is started per selected photo, so uploads run concurrently and their results
        // reach handleMessage in completion order. Thread names carry the 1-based photo index.
        super.storagePermissionRequestSuccess();
        // 上传图片
        for (int i = 0; i < mSelectedImages.size(); i++) {
            ImageFile file = mSelectedImages.get(i);
            File wraperFile = file.getWraperFile();
            UploadImageRunnabe uploadImageRunnabe = new UploadImageRunnabe(wraperFile);
            Thread thread = new Thread(uploadImageRunnabe, "传第" + (i + 1) + "张照片的线程");
            thread.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_CAMERA) { // if  camera request
            // An empty grantResults array is treated as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastUtils.show(this, "相机权限请求失败");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Called on an upload thread. Because it is synchronized on the activity, concurrent threads
     * take turns building and dispatching their requests.
     */
    private synchronized void upLoadImage(File targetFile) {
        String filePath = targetFile.getAbsolutePath();
        HashMap<String, String> params = new HashMap<>();
        // uploadId is the current time in whole seconds, so photos sent within the same second
        // share an id.
        params.put("uploadId", String.valueOf(System.currentTimeMillis() / 1000));
        String url = WrapUrl.getUrl("/common/upload", params);
        String deviceUniqueId = DeviceUtil.getDeviceUniqueId(this);
        String token = SharedPrefsUtil.getStrConfig(this, "token");
        int versionCode = AppUtil.getVersionCode(this);
        // The file's absolute path serves as both the form field name and the file name; the token
        // and device headers come from preferences and device info.
        OkHttpUtils.post().url(url).addFile(filePath, filePath, targetFile).addHeader("deviceIdentity", deviceUniqueId)
                .addHeader("token", token).addHeader("Content-Type", "multipart/form-data")
                .addHeader("deviceType", "0").addHeader("version", String.valueOf(versionCode)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "照片上传失败" + e);
                // A transport error only shows the network notice; nothing reaches handleMessage
                // for this photo.
                OkHttpInstance.netWorkWrong(PrivateDoctorTeleServerOrderActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "照片上传成功" + response);
                UploadPictureResult result = null;
                try {
                    result = JSONUtils.fromJson(response,
                            UploadPictureResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A parse failure or a missing result also posts nothing for this photo.
                if (result != null) {
                    UploadPictureResult.ResultBean resultBean = result.getResult();
                    if (resultBean != null) {
                        // Message code 22 carries the result bean to handleMessage through the
                        // base handler.
                        HandlerUtil.sendObj(mBaseHandler, 22, resultBean);
                    }
                }
            }
        });
    }

    /**
     * 确认预约
     *
     * @param orderBean 预约bean
     */
    private void confirmOrder(PrivateDoctorTeleServerOrderBean orderBean) {
        // The loading view stays up until one of the two callbacks dismisses it.
        showLoadingView(true);
        String jsonParams = JSONUtils.toJson(orderBean);
        MyServiceReq.privateDcTeleServerOrder(this, jsonParams, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(PrivateDoctorTeleServerOrderActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "预约成功" + response);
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
                        String msg = result.getMessage();
                        // The server message is shown whatever the code. Only code 0 closes the
                        // screen, so a rejected order leaves the form filled for another try.
                        ToastUtils.show(PrivateDoctorTeleServerOrderActivity.this, msg);
                        if (code == 0) {// 结束当前activity
                            finish();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Codes 1 to 3 chain the photo flow (pick or capture, then crop, then save), and 4 returns
        // the time slot.
        switch (requestCode) {
            case REQUESTCODE_PICK:// 直接从相册获取
                if (data != null && data.getData() != null) {
                    startPhotoZoom(data.getData());
                } else {
                    // Returning here skips super.onActivityResult for a cancelled or empty pick.
                    return;
                }
                break;
            case REQUESTCODE_CUTTING:// 取得裁剪后的图片
                if (data != null) {
                    setPicToView(data);
                }
                break;
            case PHOTO_REQUEST_TAKEPHOTO:// 当选择拍照时调用
                Log.i("outFile", outFile + "");
                // outFile was set in openCamera before the capture started.
                if (resultCode == RESULT_OK) {
                    // The camera writes to outFile instead of returning data, so the crop starts
                    // from that file.
                    startPhotoZoom(Uri.fromFile(outFile));
                }
                break;
            case 4:
                if (data != null) {
                    mChosenTimeId = data.getStringExtra("chosenTimeId");
                    Date chosenDate = (Date) data.getSerializableExtra("chosenDate");
                    String chosenTime = data.getStringExtra("chosenTime");
                    // The slot is displayed in month-day form, while the year-month-day form is
                    // kept for submission.
                    String format = DateUtils.MESSAGE_MD_SDF.format(chosenDate);
                    mTvOrderTime.setText(format + " " + chosenTime);
                    // 用于提交
                    mChosenDate = DateUtils.YMD_SDF.format(chosenDate);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param picdata : intent
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            // The crop was asked to return its bitmap inline, so the image arrives as the data
            // extra rather than as a file.
            Bitmap currentBitmap = extras.getParcelable("data");
            File storagePath = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Names come from the current milliseconds; if a file of that name already exists, it
            // is used as is without writing.
            String fileName = System.currentTimeMillis() + ".png";
            if (!storagePath.exists()) {
                storagePath.mkdirs();
            }
            File file = new File(storagePath, fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        currentBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } catch (Exception e) {
                    LogUtil.d(TAG, e.toString());
                    // A write failure stops here, before the image is added to the list or the
                    // row.
                    return;
                }
            }
            ImageFile wraperFile = new ImageFile(file);
            // 添加图片模块,这里使用屏幕宽度的1/4作为图片展示高度
            mLlUploadedImageContainer.removeView(mTvTipTakePictureText);
            mLlUploadedImageContainer.removeView(mIvTipSelectImage);
            int screenWidth = DeviceUtil.getScreenWidthPixels(this);
            // Width 0 with weight 1 shares the row equally; the height is a quarter of the screen
            // width, so a 1080 px wide screen gives 270 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtil.dp2px(this, 0),
                    screenWidth / 4);
            params.leftMargin = 2;
            params.weight = 1;
            // Only one new entry lies between oldCount and newCount, so the loop adds a single
            // thumbnail.
            int oldCount = mSelectedImages.size();
            mSelectedImages.add(wraperFile);
            int newCount = mSelectedImages.size();
            // 循环生成图片
            for (int i = oldCount; i < newCount; i++) {
                ImageFile imageFile = mSelectedImages.get(i);
                ImageViewWithDel imageViewWithDel = new ImageViewWithDel(this);
                // The ImageFile tag is what onImageDelClick uses to remove the entry from
                // mSelectedImages.
                imageViewWithDel.setTag(imageFile);
                imageViewWithDel.setOnImageDelClickListener(this);
                mLlUploadedImageContainer.addView(imageViewWithDel, params);
                ImageRequest.displayImage(wraperFile.getUri(), imageViewWithDel.getImageView());
            }
            // At the fourth photo the add button stays detached, which blocks further picks until
            // one is deleted.
            if (mSelectedImages.size() < MAX_ALLOW_IMAGES) {
                // 如果小于限制图片，则需要在指定位置显示出来
                mIvTipSelectImage.setVisibility(View.VISIBLE);
                mLlUploadedImageContainer.addView(mIvTipSelectImage);
            }
        }
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri 待裁剪图片
     */
    private void startPhotoZoom(Uri uri) {
        // Asks for a 300 x 300 crop with the bitmap returned in the result intent, which
        // setPicToView reads under REQUESTCODE_CUTTING.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true); // face detection
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    private void openPic() {
        // Picks from external image media; the chosen uri returns under REQUESTCODE_PICK and goes
        // on to the crop step.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUESTCODE_PICK);
    }

    private void openCamera() {
        // Without mounted external storage nothing is launched and only a log line is written.
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File storagePath = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!storagePath.exists()) {
                storagePath.mkdirs();
            }
            // The field must be set before launch, because onActivityResult reads it rather than
            // the result intent.
            outFile = new File(storagePath, System.currentTimeMillis() + ".jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
        } else {
            Log.e("CAMERA", "请确认已经插入SD卡");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the photo list, order bean and attachments once the screen is destroyed.
        mSelectedImages = null;
        mCommitBean = null;
        mAttachs = null;
    }


    @Override
    public void onImageDelClick(ImageViewWithDel imageViewWithDel) {
        // 移除imageViewWithDel这张图片
        // 1. 首先，从容器中移除
        mLlUploadedImageContainer.removeView(imageViewWithDel);
        // 2. 然后，根据tag中的数据移除集合中的图片
        mSelectedImages.remove(imageViewWithDel.getTag());

        // The add button is detached only while four photos are shown, so deleting one of four
        // puts it back at the end of the row.
        if (mIvTipSelectImage.getParent() == null) {
            mLlUploadedImageContainer.addView(mIvTipSelectImage);
        }
        // With no photos left the tip text returns, placed after the add button.
        if (mSelectedImages.size() == 0) {
            mLlUploadedImageContainer.addView(mTvTipTakePictureText);
        }
    }


    /**
     * Carries one file into an upload thread; run hands it to the activity's synchronized
     * upLoadImage.
     */
    class UploadImageRunnabe implements Runnable {
        private File targetFile;

        public UploadImageRunnabe(File targetFile) {
            this.targetFile = targetFile;
        }

        @Override
        public void run() {
            upLoadImage(targetFile);
        }
    }
}
