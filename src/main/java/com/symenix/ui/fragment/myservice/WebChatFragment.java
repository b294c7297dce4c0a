/*
 * Runs the chat page inside a WebView and answers the page's file inputs with a photo. initView
 * turns on scripts and storage, hooks file chooser requests, and loads the address built by
 * chatUrl. A file request is kept as a pending callback while an action sheet offers the camera or
 * the album; the camera may first need a permission request. Each of these paths ends in deliver,
 * whether from the activity result, a denied permission or a cancelled sheet, so the page gets one
 * answer per request, either a file or null.
 */
package com.symenix.ui.fragment.myservice;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.bribevel.utils.SharedPrefsUtil;
import com.symenix.R;
import com.symenix.ui.activity.myservice.WebChatActivity;
import com.symenix.ui.dialog.ActionSheetDialog;
import com.symenix.ui.fragment.BaseFragment;
import com.symenix.util.ToastUtils;

import java.io.File;

/**
 * The chat page of WebChatActivity: the web chat (system property webchat.base.url, default
 * WEBCHAT_BASE_URL) opened with the user's token and header, the doctor and his header, and the
 * identity member. A file input of the page gets a photo from the camera or the album.
 */
public class WebChatFragment extends BaseFragment {

    /**
     * These request codes let onActivityResult and onRequestPermissionsResult tell the album,
     * camera and permission replies apart.
     */
    private static final int REQUESTCODE_PICK = 1; // 相册
    private static final int PHOTO_REQUEST_TAKEPHOTO = 3;// 拍照
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 4;

    @Bind(R.id.wv_web_chat)
    WebView mWebView;
    /**
     * Set by openCamera before the camera starts, and read back when its result comes in, since
     * the camera writes the photo there.
     */
    private File outFile;
    /**
     * These are the pending file requests, in the older single-Uri form and the Lollipop array
     * form. deliver answers whichever one is set and clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage_Lollipop;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_webchat;
    }

    @Override
    protected void initView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links loading inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Any earlier request still waiting is answered with null before the new one is
                // stored, so no callback is left open.
                deliver(null);
                mUploadMessage_Lollipop = filePathCallback;
                chooseImage();
                return true;
            }

            // Before Android 5.0 the WebView calls this hidden method instead.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                deliver(null);
                mUploadMessage = uploadMsg;
                chooseImage();
            }
        });
        mWebView.loadUrl(chatUrl());
    }

    private String chatUrl() {
        WebChatActivity activity = (WebChatActivity) getActivity();
        // The system property overrides the base address; if it is unset, the constant is used.
        Uri.Builder builder = Uri.parse(System.getProperty("webchat.base.url", WEBCHAT_BASE_URL)).buildUpon();
        String[][] params = {
                {PARAM_FROM_TOKEN, SharedPrefsUtil.getStrConfig(activity, "token")},
                {PARAM_TO_TOKEN, activity.getDoctorId()},
                {PARAM_FROM_HEADER, SharedPrefsUtil.getStrConfig(activity, "userHeader")},
                {PARAM_TO_HEADER, activity.getDoctorHeader()},
                {PARAM_IDENTIFY, PARAM_CLIENT_MODE_MEMBER}};
        for (String[] param : params) {
            // Pairs with a null value are left out, so a missing token or doctor header just drops
            // that parameter. appendQueryParameter encodes each value.
            if (param[1] != null) {
                builder.appendQueryParameter(param[0], param[1]);
            }
        }
        return builder.build().toString();
    }

    private void chooseImage() {
        // Choosing an item dismisses the sheet without cancelling it, so the pending request stays
        // open until the activity result or a denied permission answers it. Only cancelling the
        // sheet answers null right away.
        new ActionSheetDialog(getActivity()).Builder()
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BULE,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{Manifest.permission.CAMERA},
                                            MY_PERMISSIONS_REQUEST_CALL_CAMERA);
                                } else {
                                    openCamera();
                                }
                            }
                        })
                .addSheetItem("打开相册", ActionSheetDialog.SheetItemColor.BULE,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setType("image/*");
                                startActivityForResult(intent, REQUESTCODE_PICK);
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        deliver(null);
                    }
                })
                .show();
    }

    private void openCamera() {
        // The photo goes into the public pictures directory, named by the current time in
        // milliseconds plus .jpg.
        File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        outDir.mkdirs();
        outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full image to outFile, so onActivityResult
        // builds the Uri from outFile rather than from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_CAMERA) {
            // An empty result array, as when the request is interrupted, counts as a denial: a
            // toast is shown, and the page gets null.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastUtils.show(getActivity(), "相机权限请求失败");
                deliver(null);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        // Any result other than RESULT_OK, an album reply without data, or a camera reply with no
        // outFile leaves uri null. deliver runs in every case, so backing out of the camera still
        // answers the page with null.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUESTCODE_PICK && data != null) {
                uri = data.getData();
            } else if (requestCode == PHOTO_REQUEST_TAKEPHOTO && outFile != null) {
                uri = Uri.fromFile(outFile);
            }
        }
        deliver(uri);
    }

    /**
     * Answers the page's pending file request (null when nothing was chosen).
     */
    private void deliver(Uri uri) {
        // The Lollipop form takes an array: a chosen file arrives as a one-element array, and no
        // file as null.
        if (mUploadMessage_Lollipop != null) {
            mUploadMessage_Lollipop.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mUploadMessage_Lollipop = null;
        }
        // Both callbacks are cleared after their single answer, so a later deliver, such as the
        // one each new request makes first, does nothing to them.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed along with the fragment's view, which releases it when the page
        // goes away.
        mWebView.destroy();
        super.onDestroyView();
    }

    @Override
    protected void handleMessage(Message msg) {

    }
}
