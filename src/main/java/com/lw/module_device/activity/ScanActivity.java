/*
 * Starts the camera or the image picker, turns the returned picture into a bitmap, decodes any
 * barcode in it with ZXing, and looks for a colon-separated MAC address in the text. With no
 * address it shows a toast, sets result code 8 and finishes. With an address it stores the watch
 * name, address and SDK type in shared preferences, initializes the SDK, clears stored watch faces
 * and opens BindDeviceActivity.
 */
package com.lw.module_device.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseActivity;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_device.R;
import com.lw.module_device.R2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.BindView;

/**
 * Reads the QR code of a watch ("name mac") from a photo and binds that watch. A code without a watch
 * address gives result code 8: the caller searches nearby watches instead.
 */
@Route(path = "/device/DeviceScan")
public class ScanActivity extends BaseActivity {
    /**
     * Six two-digit hex groups joined by colons, in either case, found anywhere in the text, for
     * example aa:bb:cc:dd:ee:ff.
     */
    private static final Pattern MAC = Pattern.compile("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_camera)
    TextView mTvCamera;
    @BindView(R2.id.tv_album)
    TextView mTvAlbum;

    @Override
    protected int getTitleLayoutRes() {
        return R.layout.public_layout_title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.device_activity_scan;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(v -> onBackPressed());
        mTvTitle.setText(R.string.public_scan_connect);
        // Request code 1 marks the camera; onActivityResult treats any other code as a picked
        // file.
        mTvCamera.setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1));
        mTvAlbum.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) return;
        Bitmap bitmap = null;
        try {
            // The camera intent without an output file returns a small bitmap in the data extra,
            // while the picker returns a content URI. Any exception leaves bitmap null, which
            // decode turns into "" and so into the not-a-watch path.
            bitmap = requestCode == 1 ? (Bitmap) data.getExtras().get("data")
                    : BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
        } catch (Exception ignored) {
        }
        onScanResult(decode(bitmap));
    }

    /** The text of the code in the picture, "" when there is none. */
    static String decode(Bitmap bitmap) {
        if (bitmap == null) return "";
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Copies the ARGB pixels row by row, with stride w, into the array that ZXing's luminance
        // source reads.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            // MultiFormatReader tries the formats it supports. When none is found it throws, and
            // that is reported as "".
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (Exception e) {
            return "";
        }
    }

    void onScanResult(String text) {
        Matcher matcher = MAC.matcher(text);
        if (!matcher.find()) {
            ToastUtils.showShort(R.string.public_not_watch_code);
            setResult(8);
            finish();
            return;
        }
        String mac = matcher.group().toUpperCase();
        // The name is the text before the address, with trailing ; , | or whitespace stripped.
        // Example: "Watch01; aa:bb:cc:dd:ee:ff" gives the prefix "Watch01; ", the name "Watch01"
        // and the mac "AA:BB:CC:DD:EE:FF".
        String name = text.substring(0, matcher.start()).replaceAll("[;,|\\s]+$", "").trim();
        // A code holding only an address uses that address as the name.
        if (name.isEmpty()) name = mac;
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        sp.setDeviceNum(name);
        sp.setSdkType(C.FISSION_SDK);
        SdkManager.getInstance().init(getApplication(), C.FISSION_SDK);
        sp.setConnectName(name);
        sp.setBluetoothAddress(mac);
        sp.setUnbind(false);
        // Watch faces stored for an earlier watch are removed before binding the new one.
        DbManager.getDaoSession().getWatchFaceEntityDao().deleteAll();
        // The bind flag this screen received is passed on. On this path the screen stays open.
        startActivity(new Intent(this, BindDeviceActivity.class).putExtra(C.EXT_WATCH_NAME, name)
                .putExtra(C.EXT_BIND_DEVICE, getIntent().getBooleanExtra(C.EXT_BIND_DEVICE, false)));
    }
}
