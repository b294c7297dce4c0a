/*
 * Collects a patient question for an order and submits it: whether the patient is the user, sex
 * and age when the patient is someone else, a symptom text, and up to four cropped photos. Photos
 * come from the camera or the gallery, pass through the system crop screen, are saved as PNGs and
 * are shown as deletable thumbnails backed by mSelectedImages. Pressing send creates a fresh
 * mQuestion. With no photos the question is sent at once; otherwise, once storage permission is
 * reported, each photo is uploaded on its own thread. Each upload result reaches handleMessage
 * through the base handler, and the question is sent when the attachment count equals the photo
 * count. mQuestion marks the current send round, so responses that belong to an earlier round are
 * dropped.
 */
package com.symenix.ui.activity.mycenter;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.AppUtil;
import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.HandlerUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.StringUtils;
import com.bribevel.widgets.ImageViewCanDel.ImageFile;
import com.bribevel.widgets.ImageViewCanDel.ImageViewWithDel;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.symenix.R;
import com.symenix.api.req.TradeReq;
import com.symenix.entity.common.Attach;
import com.symenix.entity.common.UploadPictureResult;
import com.symenix.entity.deal.QuestionDescribeToCommit;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.myservice.ServicePhoneActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.dialog.ActionSheetDialog;
import com.bribevel.utils.GoToActivityUtil;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp.NetworkResultWithData;
import okhttp.WrapUrl;

import okhttp3.Call;

/**
 * Implements the thumbnail delete callback so that removing a thumbnail also removes its ImageFile
 * from the list that send uploads.
 */
public class OrderQuestionDetialActivity extends BaseActivity implements ImageViewWithDel.OnImageDelClickListener {
    private static final String TAG = "OrderQuestionDetialActivity";
    /**
     * Once this many photos are selected, the add-photo tip image is not put back, so no further
     * picks are possible; deleting a thumbnail restores the tip.
     */
    private static final int MAX_ALLOW_IMAGES = 4;
    @Bind(R.id.rb_is_self)
    RadioButton mIsSelf;
    @Bind(R.id.rb_not_self)
    RadioButton mNotSelf;
    @Bind(R.id.rg_is_self)
    RadioGroup isSelfRl;
    @Bind(R.id.rb_sex_man)
    RadioButton mRbSexMan;
    @Bind(R.id.cb_sex_woman)
    RadioButton mCbSexWoman;
    @Bind(R.id.et_age)
    EditText mEtAge;
    @Bind(R.id.et_symptom_describe)
    EditText mEtSymptomDescribe;
    @Bind(R.id.iv_tip_select_image)
    ImageView mIvTipSelectImage;
    @Bind(R.id.ll_uploaded_image_container)
    LinearLayout mLlUploadedImageContainer;
    @Bind(R.id.rl_send_to_doctor)
    RelativeLayout mRlSendToDoctor;
    @Bind(R.id.tv_tip_take_picture_text)
    TextView mTvTipTakePictureText;
    @Bind(R.id.ll_user_info)
    LinearLayout mLlUserInfo;
    /**
     * Read once in initView; send encrypts it into the question's service id.
     */
    private String mOrderId;
    /**
     * Photos chosen for this question, in display order; each thumbnail carries its ImageFile as
     * its tag so onImageDelClick can find and remove the entry.
     */
    private List<ImageFile> mSelectedImages;
    /**
     * The question of the current send round. It is replaced on every send press, and upload
     * callbacks compare against it to ignore results from older rounds.
     */
    private QuestionDescribeToCommit mQuestion;


    private static final int REQUESTCODE_PICK = 1;                // 相册选图标记
    private static final int REQUESTCODE_CUTTING = 2;           // 图片裁切标记
    private static final int PHOTO_REQUEST_TAKEPHOTO = 3;  // 拍照标记
    /**
     * Target file for the camera shot. It is kept in a field because onActivityResult needs it to
     * start the crop after the camera returns.
     */
    private File outFile;
    /**
     * Separates the camera permission answer from other permission results, which are passed to
     * the base class.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 12;
    private int t = 100;
    /**
     * Attachments confirmed by the server in the current round; reset on every send press.
     */
    private List<Attach> mAttachs;
    /**
     * Limits each send round to one upload-failure dialog, even when several uploads fail.
     */
    private boolean mUploadFailShown;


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
        return R.layout.activity_order_requestion_order;
    }

    /**
     * Sets up the title bar and the radio group, and starts with an empty photo list.
     */
    @Override
    protected void initView() {
        initTitle();
        initRadioButton();
        mOrderId = SharedPrefsUtil.getStrConfig(this, "orderId");
        mSelectedImages = new ArrayList<>();
    }


    /**
     * Runs once for each upload result posted by upLoadImage, and results may arrive in any order.
     * A success appends an Attach, and the question goes out when the counts match: with 3
     * selected photos, send runs after the third success. Failures are counted nowhere.
     */
    @Override
    protected void handleMessage(Message msg) {
        UploadPictureResult.ResultBean result = (UploadPictureResult.ResultBean) msg.obj;
        int code = result.getCode();
        if (code == 0) {
            UploadPictureResult.ResultBean.DataBean resultData = result.getData();
            String savePath = resultData.getSavePath();
            String netUrl = resultData.getUrl();
            Attach attach = new Attach();
            attach.setFile_path(savePath);
            attach.setUrl(netUrl);
            mAttachs.add(attach);

            // 如果所有附件都传给服务器了，就将附件信息加到问题描述中，并发送出去
            if (mAttachs.size() == mSelectedImages.size()) {
                mQuestion.setAttachs(mAttachs);
                send(mQuestion);
            }
        } else if (code == -6 || code == 2005 || code == -4) {
            GoToActivityUtil.toNextActivity(this, LoginActivity.class);
        } else {
            // Only the first failure in a round shows the dialog; later failures return silently.
            if (mUploadFailShown) {
                return;
            }
            mUploadFailShown = true;
            MessageConfirmDialog dialog = new MessageConfirmDialog.Builder(this)
                    .message("照片上传失败,继续发送给医生?")
                    .posButtonText("继续")
                    .cancelableOnTouchOutside(true)
                    .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(View v, Object data) {
                            int id = v.getId();
                            // Only the positive button sends, and the question goes out without
                            // any attachments, because setAttachs was never called on it.
                            if (id == MessageConfirmDialog.POSITIVE_BUTTON) {
                                send(mQuestion);
                            }

                        }
                    })
                    .build();
            dialog.show();
        }
    }

    /**
     * 点击title上的返回按钮
     */
    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("问题描述");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 选择是否为本人就诊的按钮
     */
    private void initRadioButton() {
        // The sex and age block is shown only when the patient is not the user, and send reads
        // those fields only in that same case.
        isSelfRl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_is_self:
                        mIsSelf.setBackgroundResource(R.drawable.corners_orange);
                        mNotSelf.setBackgroundResource(R.drawable.corners_them_bg);
                        mLlUserInfo.setVisibility(View.GONE);
                        break;
                    case R.id.rb_not_self:
                        mIsSelf.setBackgroundResource(R.drawable.corners_them_bg);
                        mNotSelf.setBackgroundResource(R.drawable.corners_orange);
                        mLlUserInfo.setVisibility(View.VISIBLE);
                        break;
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
     * One handler serves the tip image, the skip view and the send row, told apart by view id.
     */
    @OnClick({R.id.iv_tip_select_image, R.id.skip, R.id.rl_send_to_doctor})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_tip_select_image: {
                ActionSheetDialog dialog = new ActionSheetDialog(getActivity()).Builder();
                dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BULE,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int witch) {

                                // Without camera permission it asks and returns;
                                // onRequestPermissionsResult opens the camera once the permission
                                // is granted.
                                if (ContextCompat.checkSelfPermission(OrderQuestionDetialActivity.this,
                                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(OrderQuestionDetialActivity.this,
                                            new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CALL_CAMERA);
                                    return;
                                }
                                openCamera();

                            }
                        })
                        .addSheetItem("打开相册", ActionSheetDialog.SheetItemColor.BULE,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int witch) {
                                        openPic();
                                    }
                                }).show();
                break;
            }
            // Skipping goes to the phone-service screen and closes this one without sending
            // anything.
            case R.id.skip: {
                GoToActivityUtil.toNextActivity(this, ServicePhoneActivity.class);
                this.finish();
                break;
            }
            case R.id.rl_send_to_doctor: {
                // A new question object starts a new round, so any upload callback still pending
                // from the previous round sees a different mQuestion and is dropped.
                mQuestion = new QuestionDescribeToCommit();
                mAttachs = new ArrayList<>();
                mUploadFailShown = false;
                //将所有的照片先上传到服务器
                if (mSelectedImages == null || mSelectedImages.size() <= 0) {
                    //当前无图片，直接发送问题描述
                    send(mQuestion);
                    return;
                }
                // Uploads start from storagePermissionRequestSuccess, not here.
                verifyStoragePermissions();
                break;
            }

        }
    }

    /**
     * Starts one thread per selected photo; all of them call the synchronized upLoadImage, so
     * building and queuing the requests happens one at a time. With 3 photos, three threads are
     * started and named with indexes 1 to 3.
     */
    @Override
    public void storagePermissionRequestSuccess() {
        super.storagePermissionRequestSuccess();
        for (int i = 0; i < mSelectedImages.size(); i++) {
            File file = mSelectedImages.get(i).getWraperFile();
            UploadImageRunnabe uploadImageRunnabe = new UploadImageRunnabe(file);
            Thread thread = new Thread(uploadImageRunnabe, "传第" + (i + 1) + "张照片的线程");
            thread.start();
        }
    }

    /**
     * 相机权限请求回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {
        // Only the camera request code is handled here; every other code goes to the base class.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_CAMERA) {
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                //同意
                openCamera();
            } else {
                ToastUtils.show(this, "相机权限请求失败");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        }
    }

    /**
     * 上传图片
     */
    private synchronized void upLoadImage(File targetFile) {
        // Captures this round's question so onResponse can tell whether send was pressed again
        // before the reply arrived.
        final QuestionDescribeToCommit question = mQuestion;
        String filePath = targetFile.getAbsolutePath();
        HashMap<String, String> queryParameterMap = new HashMap<String, String>();
        // The upload id is the current time in whole seconds, so uploads started within the same
        // second carry the same id.
        queryParameterMap.put("uploadId", String.valueOf(System.currentTimeMillis() / 1000));

        String url = WrapUrl.getUrl("/common/upload", queryParameterMap);

        String deviceId = DeviceUtil.getDeviceUniqueId(this);
        String tokenValue = SharedPrefsUtil.getStrConfig(this, "token");
        int version = AppUtil.getVersionCode(this);

        // Multipart POST that uses the file path as both field name and file name, with device id,
        // token, device type and app version headers.
        RequestCall requestCall = OkHttpUtils
                .post()
                .url(url)
                .addFile(filePath, filePath, targetFile)
                .addHeader("deviceIdentity", deviceId)
                .addHeader("token", tokenValue)
                .addHeader("Content-Type", "multipart/form-data")
                .addHeader("deviceType", "0")
                .addHeader("version", String.valueOf(version))
                .build();
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request is only reported; nothing is posted to the handler, so this
                // photo never adds to the attachment count.
                LogUtil.d(TAG, "照片上传失败" + e);
                OkHttpInstance.netWorkWrong(OrderQuestionDetialActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "照片上传成功" + response);
                // A round that has been replaced or destroyed is ignored. After onDestroy,
                // mQuestion is null, which also differs from the captured question.
                if (question != mQuestion) {
                    return;
                }
                UploadPictureResult netWorkResult = null;
                try {
                    netWorkResult = JSONUtils.fromJson(response, UploadPictureResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (netWorkResult != null) {
                    UploadPictureResult.ResultBean result = netWorkResult.getResult();
                    if (result != null) {
                        // Results are handed to mBaseHandler, so handleMessage does the attachment
                        // bookkeeping. Unparseable responses and ones without a result are never
                        // counted and are reported like a network error.
                        HandlerUtil.sendObj(mBaseHandler, 12, result);
                        return;
                    }
                }
                OkHttpInstance.netWorkWrong(OrderQuestionDetialActivity.this);
            }
        });
    }

    /**
     * 点击发送给医生的按钮
     */
    private void send(QuestionDescribeToCommit question) {
        // Fills in order id, source, patient details and description, then submits. It refuses
        // only when both the description and the attachment list are missing.
        String encryptOrderId = EncryptUtil.encrypt(mOrderId);
        //来源为预约页面
        question.setServiceId(encryptOrderId);
        question.setFrom("order");
        //判断是否本人就诊
        if (mIsSelf.isChecked()) {
            question.setIsSelf(1);
        }
        if (mNotSelf.isChecked()){
            question.setIsSelf(0);
        }

        //获取病人信息
        if (mNotSelf.isChecked()) {
            // Sex is set only when one of the two buttons is checked; otherwise it keeps its
            // default.
            if (mRbSexMan.isChecked()) {
                question.setSex("男");
            }
            if (mCbSexWoman.isChecked()) {
                question.setSex("女");
            }
            String ageStr = mEtAge.getText().toString().trim();
            if (ageStr != null && !StringUtils.isEmpty(ageStr)) {
                int age = Integer.parseInt(ageStr);
                question.setAge(age);
            }
        }

        //获取病情描述
        String describe = mEtSymptomDescribe.getText().toString().trim();
        List<Attach> attachs = question.getAttachs();
        // On the no-photo path and after the failure dialog, attachs is null, so an empty
        // description there shows the prompt and nothing is sent.
        if ((describe == null || StringUtils.isEmpty(describe)) && attachs == null) {
            ToastUtils.show(OrderQuestionDetialActivity.this, "请填写症状或上传图片");
            return;
        }

        // The loading view appears only after validation has passed, and both callbacks dismiss it
        // before doing anything else.
        showLoadingView(true);
        question.setDescri(describe);
        final String quesitonJson = JSONUtils.toJson(question);
        TradeReq.commitQuestionDescribe(this, quesitonJson, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(OrderQuestionDetialActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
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
                        ToastUtils.show(OrderQuestionDetialActivity.this, message);
                        int code = result.getCode();
                        // The server message is shown whenever a result is parsed. Code 0 moves to
                        // the phone-service screen and finishes this one; the three login codes
                        // open the login screen, and the user stays here for any other code.
                        if (code == 0) {
                            GoToActivityUtil.toNextActivity(OrderQuestionDetialActivity.this, ServicePhoneActivity.class);
                            OrderQuestionDetialActivity.this.finish();
                        } else if (code == -6 || code == 2005 || code == -4) {
                            com.bribevel.utils.GoToActivityUtil.toNextActivity(OrderQuestionDetialActivity.this, LoginActivity.class);
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery and camera results both lead to the crop screen, and the crop result is saved as
        // a thumbnail. The gallery path checks the returned data, the camera path checks
        // resultCode, and the crop path checks only for data.
        switch (requestCode) {
            case REQUESTCODE_PICK:// 直接从相册获取
                if (data == null || data.getData() == null) {
                    return;
                }
                startPhotoZoom(data.getData());
                break;
            case REQUESTCODE_CUTTING:// 取得裁剪后的图片
                if (data != null) {
                    setPicToView(data);
                }
                break;
            case PHOTO_REQUEST_TAKEPHOTO:// 当调用照相机返回图片文件时
                Log.i("outFile", outFile + "");
                if (resultCode != RESULT_OK) {
                    break;
                }
                // The camera wrote its image to outFile through EXTRA_OUTPUT, so the crop is
                // started from that file.
                startPhotoZoom(Uri.fromFile(outFile));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪图片后
     */
    private void setPicToView(Intent picdata) {
        // The crop returns its bitmap inline under "data", because startPhotoZoom asks for
        // return-data.
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap currentBitmap = bundle.getParcelable("data"); //在bitmap中保存了被裁切后的值
            // 保存截取图片
            File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES); //PICTURES 位置
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            // File names are millisecond timestamps in the public Pictures folder.
            String filePath = System.currentTimeMillis() + ".png";
            File file = new File(outDir, filePath);
            // 创建文件并写入裁剪后的图片
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    FileOutputStream outputStream = new FileOutputStream(file);        //文件输出流
                    currentBitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, e.toString());
                    file.delete();
                    return;
                }
            }
            ImageFile imageFile = new ImageFile(file);

            //先删除提示文字和提示图片
            mLlUploadedImageContainer.removeView(mTvTipTakePictureText);
            mLlUploadedImageContainer.removeView(mIvTipSelectImage);

            //动态创建带删除按钮的imageview
            //注意：此处不上传，附件统一在点击发送按钮后上传

            int mScreenWidth = DeviceUtil.getScreenWidthPixels(this);

            // A width of 0 with weight 1 splits the row equally among the children, and the height
            // is a quarter of the screen width; for example, 1080 px gives 270 px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtil.dp2px(this, 0), mScreenWidth / 4);
            layoutParams.leftMargin = 2;
            layoutParams.weight = 1;

            // The loop covers only entries added in this call, which here is just the one new
            // image.
            int origSize = mSelectedImages.size();
            mSelectedImages.add(imageFile);
            int newSize = mSelectedImages.size();
            for (int i = origSize; i < newSize; i++) {
                ImageFile image = mSelectedImages.get(i);
                ImageViewWithDel imageViewWithDel = new ImageViewWithDel(this);
                imageViewWithDel.setTag(image);
                imageViewWithDel.setOnImageDelClickListener(this);
                mLlUploadedImageContainer.addView(imageViewWithDel, layoutParams);
                ImageRequest.displayImage(imageFile.getUri(), imageViewWithDel.getImageView());
            }

            //最后在添加提示文字和提示图片
            if (mSelectedImages.size() < MAX_ALLOW_IMAGES) {
                mIvTipSelectImage.setVisibility(View.VISIBLE);
                mLlUploadedImageContainer.addView(mIvTipSelectImage);
            }
        }
    }

    /**
     * 裁剪图片的方法
     */
    private void startPhotoZoom(Uri uri) {
        // Asks the system crop screen for a 300×300 result returned inline rather than written to
        // a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        //设置裁剪后输出的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    /**
     * 相册中取图片
     */
    private void openPic() {
        Intent picture = new Intent(Intent.ACTION_PICK, null);
        picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(picture, REQUESTCODE_PICK);
    }


    /**
     * 调用摄像头拍照
     */
    private void openCamera() {
        // Without mounted external storage it only logs, so no camera result follows.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            // The photo is named with a millisecond timestamp; the field keeps the name for
            // onActivityResult.
            outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
        } else {
            Log.e("CAMERA", "请确认已经插入SD卡");
        }
    }

    /**
     * Removes the thumbnail and its ImageFile together so the list and the screen stay in step. It
     * re-adds the tip image only if it is detached, for example after reaching four photos, and
     * restores the tip text when the list becomes empty.
     */
    @Override
    public void onImageDelClick(ImageViewWithDel imageViewWithDel) {
        //删除具体的ImageView
        mLlUploadedImageContainer.removeView(imageViewWithDel);
        //同时删除对应的ImageFile
        mSelectedImages.remove(imageViewWithDel.getTag());
        //添加选择图片按钮
        if (mIvTipSelectImage.getParent() == null) {
            mLlUploadedImageContainer.addView(mIvTipSelectImage);
        }
        //如果图片为空，就把说明文字添加回来
        if (mSelectedImages.size() == 0) {
            mLlUploadedImageContainer.addView(mTvTipTakePictureText);
        }

    }

    /**
     * Carries one photo file to a worker thread that runs the shared upload method.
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

    @Override
    protected void onDestroy() {
        // Nulling mQuestion makes any upload reply that arrives after destruction fail the round
        // check in onResponse and be ignored.
        super.onDestroy();
        mSelectedImages = null;
        mAttachs = null;
        mQuestion = null;
        outFile = null;
    }
}
