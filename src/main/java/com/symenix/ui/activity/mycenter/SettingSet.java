/*
 * Runs the personal settings screen: initView fills names, picture, masked phone and stored
 * password from the Intent's Personal and shared preferences, and the title bar's save action
 * posts the edited names with mHeaderUrl. Changing the picture is a callback chain: action sheet,
 * camera (after a permission check) or gallery, crop, storage permission, then upLoadHeader, whose
 * success sets mHeaderUrl for the next save. The fields outFile, mExtras and currentBitmap carry
 * data between these asynchronous steps. Logging out goes through a confirm dialog to out(), which
 * clears stored credentials and local drug alarms, stops a running measure service and opens the
 * login screen.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bribevel.utils.AppUtil;
import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.StringUtils;
import com.bribevel.utils.threadPool.ThreadPoolUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.symenix.R;
import com.symenix.api.req.MyCentreReq;
import com.symenix.db.myservice.DrugAlarmClockUtil;
import com.symenix.entity.common.UploadPictureResult;
import com.symenix.entity.homepage.ServerUseDrugAlarmJson;
import com.symenix.entity.usercentre.Personal;
import com.symenix.service.Meal2HourBloodSugarMeasureService;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.dialog.ActionSheetDialog;
import com.symenix.ui.widget.CircleImageView;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.symenix.util.title.TitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.WrapUrl;

import okhttp3.Call;

//用户基础信息设置类
public class SettingSet extends BaseActivity {

    /**
     * Cropped bitmap read in upLoadHeader; it is shown in userPicture only after the server
     * accepts the upload, and is recycled in onDestroy.
     */
    private Bitmap currentBitmap;
    @Bind(R.id.user_Picture)
    CircleImageView userPicture;
    @Bind(R.id.user_Name)
    EditText userName;
    /**
     * Extras of the crop result, kept by setPicToView until the storage permission callback passes
     * them to upLoadHeader.
     */
    private Bundle mExtras;
    @Bind(R.id.user_reName)
    EditText userReName;
    @Bind(R.id.user_Phone)
    TextView userPhone;
    @Bind(R.id.user_Pwd)
    TextView userPwd;
    /**
     * The three request codes must differ so onActivityResult can tell album, crop and camera
     * results apart.
     */
    private static final int REQUESTCODE_PICK = 1;//相册选图标记
    private static final int REQUESTCODE_CUTTING = 2;//图片裁切标记
    private static final int PHOTO_REQUEST_TAKEPHOTO = 3;//拍照标记
    /**
     * Request code matched in onRequestPermissionsResult to resume opening the camera once the
     * permission is granted.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 4;
    /**
     * File the camera app is told to write to; set in openCamera and read when the
     * PHOTO_REQUEST_TAKEPHOTO result arrives, and the null check there skips cropping when it was
     * never set.
     */
    private File outFile;
    /**
     * Image URL returned by a successful upload. It stays null until one succeeds on this screen,
     * so a save without a new upload passes null as the head image.
     */
    private String mHeaderUrl;
    /**
     * Set to 1 when the camera item is chosen and 0 for the album item.
     */
    private int cameraorpic;
    private static final String TAG = "SettingSet";

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.my_setting;
    }

    /**
     * Phone and password come from shared preferences regardless of the Intent; when no Personal
     * was passed, the picture and both name fields keep their layout defaults.
     */
    @Override
    protected void initView() {
        initTitle();
        initPicture();
        Personal personal = getIntent().getParcelableExtra("personal");
        String phoneNb = SharedPrefsUtil.getStrConfig(this, "userName_login");//获取用户登录账户

        // The login account is masked by hidenMiddlePhone before display.
        String middlePhone = StringUtils.hidenMiddlePhone(phoneNb);
        userPhone.setText(middlePhone);
        String pswd = SharedPrefsUtil.getStrConfig(this, "userPassword");
        userPwd.setText(pswd);
        if (personal != null) {
            String headimg = personal.getHeadimg();
            ImageRequest.displayImage(headimg, userPicture);
            String name = personal.getName();
            userName.setText(name);
            String nickname = personal.getNickname();
            userReName.setText(nickname);
            // Only a null nickname falls back to the stored login name; an empty string is kept as
            // is.
            if (nickname == null) {
                String useName = SharedPrefsUtil.getStrConfig(this, "userName");//获取用户登录名字
                userReName.setText(useName);
            }
        }
    }


    /**
     * Sets up the title bar: the left item closes the screen, and the right "保存" action builds a
     * fresh Personal from the current screen state and hands its JSON to save.
     */
    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitle("个人设置");
        titleBar.setLeftText("返回");
        int color = getResources().getColor(R.color.white);
        titleBar.addAction(new TitleBar.TextAction("保存", color) {
            @Override
            public void performAction(View view) {
                Personal personal = new Personal();
                // Carries the URL from the last successful avatar upload, or null if none happened
                // here.
                personal.setHeadimg(mHeaderUrl);
                // Names are trimmed, so input of only spaces is sent as an empty string.
                String name = userName.getText().toString().trim();
                personal.setName(name);
                String nicName = userReName.getText().toString().trim();
                personal.setNickname(nicName);
                String dataJson = JSONUtils.toJson(personal);
                save(dataJson);
            }
        });
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    //保存用户的信息
    private void save(String json) {
        showLoadingView(true);
        Map<String, String> params = new HashMap<>();
        params.put("personalJson", json);
        MyCentreReq.commitUserData(this, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "提交失败==" + e);
                OkHttpInstance.netWorkWrong(SettingSet.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "提交成功==" + response);
                NetWorkResult netWorkResult = null;
                // A response that fails to parse leaves netWorkResult null, and then nothing is
                // shown beyond the logged stack trace.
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
                        // The server message is toasted for every code, including success.
                        ToastUtils.show(SettingSet.this, message);
                        // These three codes send the user to LoginActivity. This activity is not
                        // finished, so going back returns here.
                        switch (code) {
                            case -6:
                            case 2005:
                            case -4:
                                GoToActivityUtil.toNextActivity(SettingSet.this, LoginActivity.class);
                                break;
                            default:
                                break;

                        }
                    }
                }
            }
        });
    }

    /**
     * The two name fields only get a visible cursor when tapped, the phone and password rows open
     * their own screens, and exit login asks for confirmation first.
     */
    @OnClick({R.id.user_Name, R.id.user_reName, R.id.setting_newPhone, R.id.setting_newPwd, R.id.setting_exitLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_Name:
                userName.setCursorVisible(true);//设置EditText可以编辑
                break;

            case R.id.user_reName:
                userReName.setCursorVisible(true);//设置EditText可以编辑
                break;

            case R.id.setting_newPhone:
                com.bribevel.utils.GoToActivityUtil.toNextActivity(this, UpdatePhoneActivity.class);
                break;

            case R.id.setting_newPwd:
                com.bribevel.utils.GoToActivityUtil.toNextActivity(this, SaveNewPwdActivity.class);
                break;

            case R.id.setting_exitLogin://退出登录.
                MessageConfirmDialog dialog = new MessageConfirmDialog.Builder(this)
                        .message("确定要退出登录 ?")
                        .cancelableOnTouchOutside(true)
                        .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(View view, Object obj) {
                                // Only the positive button logs out; any other button does nothing
                                // here.
                                if (view.getId() == MessageConfirmDialog.POSITIVE_BUTTON) {
                                    out();
                                }
                            }
                        })
                        .build();
                dialog.show();
                break;
        }

    }

    //初始化头像修改
    private void initPicture() {
        // The tap listener opens an action sheet whose two items lead to the camera or the album.
        userPicture.setBorderWidth(5);//设置用户头像边的宽度
        userPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ActionSheetDialog(getActivity())
                        .Builder()
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BULE,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int witch) {
                                        cameraorpic = 1;
                                        // Without the camera permission the request is sent and
                                        // the flow resumes in onRequestPermissionsResult.
                                        // Otherwise the camera opens at once.
                                        if (ContextCompat.checkSelfPermission(SettingSet.this,
                                                Manifest.permission.CAMERA) !=
                                                PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(SettingSet.this,
                                                    new String[]{Manifest.permission.CAMERA},
                                                    MY_PERMISSIONS_REQUEST_CALL_CAMERA);
                                        } else {
                                            openCamera();
                                        }
                                    }
                                })
                        .addSheetItem("打开相册", ActionSheetDialog.SheetItemColor.BULE,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int witch) {
                                        cameraorpic = 0;
                                        openPic();
                                    }
                                }).show();

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, counts as a denial. Codes
        // other than the camera one go to the superclass.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastUtils.show(SettingSet.this, "相机权限请求失败");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Opens the camera only when external storage is mounted; otherwise it just logs. The photo
     * goes to the public Pictures directory, created if absent, under a name built from the
     * current millisecond time, and EXTRA_OUTPUT makes the camera write the full image there
     * instead of returning it in the result.
     */
    private void openCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断内存卡是否插入
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
            Log.i("outFilekkkkkkkkkkkk", outFile + "");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
        } else {
            Log.e("CAMERA", "请确认已经插入SD卡");
        }
    }

    //打开相册
    private void openPic() {
        // Asks for any image from the external media store; the chosen image's Uri comes back as
        // the result's data.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        // 如果限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型"
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, REQUESTCODE_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The album branch checks only for a data Uri, not resultCode; a cancelled pick has no
        // data and returns early, skipping the super call. The camera branch uses outFile because
        // with EXTRA_OUTPUT the image is in that file, not in data.
        switch (requestCode) {
            case REQUESTCODE_PICK://直接从相册获取
                if (data != null && data.getData() != null) {
                    startPhotoZoom(data.getData());
                } else {
                    return;
                }

                break;
            case REQUESTCODE_CUTTING://取得裁剪后的图片
                if (resultCode == RESULT_OK && data != null) {
                    setPicToView(data);
                }
                break;
            case PHOTO_REQUEST_TAKEPHOTO:
                Log.i("outFile", "" + outFile);
                if (resultCode == RESULT_OK && outFile != null) {
                    startPhotoZoom(Uri.fromFile(outFile));
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪图片
     *
     * @param uri 图片的Uri
     */
    private void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a 300 by 300 result. return-data makes the cropped bitmap come
        // back inside the result's extras under "data", which is where upLoadHeader reads it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", true);
        // outputX outputY 是裁剪图片宽高 ，裁剪后返回的数据
        intent.putExtra("outputX", 300);//输出X方向的像素
        intent.putExtra("outputY", 300);//输出Y方向的像素
        intent.putExtra("scale", true);//设置是否保留原比例，如果为true的话，要是能够裁下原有比例大小，就能得到原比例大小图，
        intent.putExtra("scaleUpIfNeeded", true);//图片不够大时是否放大
        intent.putExtra("return-data", true); //在返回的Intent中带回裁剪后的图片数据
        intent.putExtra("noFaceDetection", true);//关闭人脸识别
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param data
     */
    private void setPicToView(Intent data) {
        // A crop result without extras stops the flow here. Otherwise the upload waits for the
        // storage permission callback below.
        mExtras = data.getExtras();
        if (mExtras != null) {
            verifyStoragePermissions();
        }
    }

    @Override
    public void storagePermissionRequestSuccess() {
        super.storagePermissionRequestSuccess();
        upLoadHeader(mExtras);
    }

    /**
     * 上传文件
     *
     * @param extras
     */
    private void upLoadHeader(Bundle extras) {
        showLoadingView(true);
        currentBitmap = extras.getParcelable("data");
        File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String filePath = System.currentTimeMillis() + ".png";
        File file = new File(outDir, filePath);//将要保存图片的路径
        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 90 has no effect. A false return means
                // nothing usable was written, and the thrown IOException routes to the catch
                // below.
                if (!currentBitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                    throw new IOException("图片保存失败");
                }
                out.flush();
            } finally {
                // Closing in finally releases the stream even when compress fails.
                out.close();
            }
        } catch (Exception ignored) {
            LogUtil.d(TAG, ignored.toString());
            dismissLoadingView(true);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // uploadId is the current time in whole seconds, for example 12345678 ms gives "12345".
        params.put("uploadId", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("uploadKey", "user_header");
        String url = WrapUrl.getUrl("/common/upload", params);
        String deviceUniqueId = DeviceUtil.getDeviceUniqueId(this);
        String token = SharedPrefsUtil.getStrConfig(this, "token");
        int versionCode = AppUtil.getVersionCode(this);
        OkHttpUtils
                .post()//
                .url(url)//
                .addFile(filePath, filePath, file)//
                .addHeader("deviceIdentity", deviceUniqueId)//
                .addHeader("token", token)//
                .addHeader("Content-Type", "multipart/form-data")//
                .addHeader("deviceType", "0")//
                .addHeader("version", String.valueOf(versionCode))//
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingView(true);
                        LogUtil.d(TAG, "修改头像失败" + e);
                        OkHttpInstance.netWorkWrong(SettingSet.this);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingView(true);
                        LogUtil.d(TAG, "修改头像成功" + response);
                        UploadPictureResult netWorkResult = null;
                        try {
                            netWorkResult = JSONUtils.fromJson(response, UploadPictureResult.class);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (netWorkResult != null) {
                            UploadPictureResult.ResultBean result = netWorkResult.getResult();
                            if (result != null) {
                                int code = result.getCode();
                                String message = result.getMessage();
                                switch (code) {
                                    // On success the URL is kept for the next save and stored
                                    // under "userHeader". The picture shows the local bitmap
                                    // rather than reloading it from the URL.
                                    case 0://success
                                        mHeaderUrl = result.getData().getUrl();
                                        SharedPrefsUtil.saveStrConfig(SettingSet.this, "userHeader", mHeaderUrl);
                                        ToastUtils.show(SettingSet.this, netWorkResult.getResult().getMessage());
                                        userPicture.setImageBitmap(currentBitmap);//用ImageView显示出来
                                        break;
                                    // The same three codes as in save lead to the login screen,
                                    // after the message is shown.
                                    case -6:
                                    case 2005:
                                    case -4:
                                        ToastUtils.show(SettingSet.this, message);
                                        GoToActivityUtil.toNextActivity(SettingSet.this, LoginActivity.class);
                                        break;
                                    default:
                                        ToastUtils.show(SettingSet.this, message);
                                        break;

                                }
                            }
                        }
                    }
                });

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    //退出登录
    private void out() {
        showLoadingView(true);
        MyCentreReq.logOut(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "退出登录失败" + e);
                OkHttpInstance.netWorkWrong(SettingSet.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "退出登录成功" + response);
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
                        switch (code) {
                            case 0://success
                                // Stored credentials and user data are nulled, the user is marked
                                // as a non-member, and the coupon count resets to 0.
                                SharedPrefsUtil.saveBoolConfig(SettingSet.this, "notMember", true);
                                SharedPrefsUtil.saveStrConfig(SettingSet.this, "token", null);
                                SharedPrefsUtil.saveStrConfig(SettingSet.this, "userId", null);
                                SharedPrefsUtil.saveStrConfig(SettingSet.this, "userHeader", null);
                                SharedPrefsUtil.saveStrConfig(SettingSet.this, "userName_login", null);
                                SharedPrefsUtil.saveStrConfig(SettingSet.this, "userPassword", null);
                                SharedPrefsUtil.saveIntConfig(SettingSet.this, "ungetCouponAmount", 0);

                                //本地清除关联的用药提醒
                                ThreadPoolUtils.getInstance().addTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        DrugAlarmClockUtil dacUtil = new DrugAlarmClockUtil(SettingSet.this);
                                        List<ServerUseDrugAlarmJson.ResultBean.DataBean> queryClocks = dacUtil.queryClocks();
                                        if (queryClocks != null && queryClocks.size() > 0) {
                                            for (ServerUseDrugAlarmJson.ResultBean.DataBean clocks : queryClocks) {
                                                String clocksId = clocks.getId();
                                                dacUtil.delete(clocksId);
                                            }
                                        }
                                    }
                                });
                                // The flag is reset right away, without waiting for the background
                                // deletion.
                                SharedPrefsUtil.saveBoolConfig(SettingSet.this, "alarmState", false);

                                // The service is stopped only if it is running.
                                boolean serviceRunging = AppUtil.isServiceRunging(SettingSet.this, Meal2HourBloodSugarMeasureService.class);
                                if (serviceRunging) {
                                    Intent intent = new Intent();
                                    intent.setClass(SettingSet.this, Meal2HourBloodSugarMeasureService.class);
                                    stopService(intent);
                                }
                                com.bribevel.utils.GoToActivityUtil.toNextActivity(SettingSet.this, LoginActivity.class);
                                // Finishing here keeps the back button on the login screen from
                                // returning to this screen.
                                finish();
                                break;
                            default:
                                String message = result.getMessage();
                                ToastUtils.show(SettingSet.this, message);
                                break;

                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentBitmap != null) {
            currentBitmap.recycle();
        }
        currentBitmap = null;
        if (mExtras != null) {
            mExtras = null;
        }

    }

}
