/*
 * Turns a view into a shareable image and sends it to another app, to the WeChat timeline or to
 * the photo album. The image is rendered through SVPictureUtil, optionally with rounded corners,
 * and kept in shareBitmap; shareImage also saves it to a file whose path is kept in sharePath, and
 * later calls reuse both while they are present. setSharePath lets a caller supply an existing
 * file, and deleteShareFile removes the saved file but keeps the path.
 */
package com.lw.commonsdk.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.lw.commonsdk.C;
import com.lw.commonsdk.LinWearApplication;
import com.lw.commonsdk.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.yc.pedometer.utils.LogUtils;

import java.io.File;

public class ShareManagerUtils {

    private boolean isRoundedCorner;
    private Paint paint;
    private int roundedCornerRadius;
    /**
     * Rendered image cached across calls; it is built only when null, or in shareImage also while
     * no path is set, so later changes to the view aren't picked up while it is cached.
     */
    public Bitmap shareBitmap;
    /**
     * Path of the saved image used by the share intent; it comes from saveBitmap or from
     * setSharePath.
     */
    private String sharePath;


    /**
     * @param isRoundedCorner      是否圆角
     * @param roundedCornerRadius  圆角半径
     */
    public ShareManagerUtils(boolean isRoundedCorner, int roundedCornerRadius) {
        // The paint is the light gray fill passed to SVPictureUtil.marginPicture on each render.
        initPaint();
        this.isRoundedCorner = isRoundedCorner;
        this.roundedCornerRadius = roundedCornerRadius;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ColorUtils.getColor(com.lw.commonsdk.R.color.public_light_gray));
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 分享图片到各个平台
     * @param view      待分享view
     */
    public void shareImage(int shareType, View view) {

        String appPkgName = "";
        String action = Intent.ACTION_SEND;
        // Maps the share type to the target app package; the Instagram case also replaces
        // ACTION_SEND with its own feed action. A type with no case leaves the package empty.
        switch (shareType) {
            case C.SHARE_APP_FACEBOOK://facebook
                appPkgName = "com.facebook.katana";
                break;
            case C.SHARE_APP_TWITTER://twitter
                appPkgName = "com.twitter.android";
                break;
            case C.SHARE_APP_INSTAGRAM://instagram
                appPkgName = "com.instagram.android";
                action = "com.instagram.share.ADD_TO_FEED";
                break;
            case C.SHARE_APP_WECHAT:   //wechat
                appPkgName = "com.tencent.mm";
                break;
            case C.SHARE_APP_QQ://qq
                appPkgName = "com.tencent.mobileqq";
                break;
            case C.SHARE_APP_SINA://weibo
                appPkgName = "com.sina.weibo";
                break;
        }

        //判断是否安装此应用
        if (isAppNotInstalled(appPkgName, view.getContext())) {
            return;
        }

        //判断是否存在分享图片 若不存在则生成
        if (shareBitmap == null || TextUtils.isEmpty(sharePath)) {
            if (isRoundedCorner) {//生成圆角分享图片
                Bitmap bitmap_pic = SVPictureUtil.marginPicture(view, paint, 0, 0);
                shareBitmap = SVPictureUtil.getRoundedCornerBitmap(bitmap_pic, roundedCornerRadius);
            } else {//生成普通分享图片
                shareBitmap = SVPictureUtil.marginPicture(view, paint, 0, 0);
            }
        }

        // Saves again when the path is empty or its file is gone, e.g. after deleteShareFile; an
        // existing file from setSharePath is used without saving, even if the bitmap was just
        // rendered.
        if (TextUtils.isEmpty(sharePath) || !com.blankj.utilcode.util.FileUtils.isFileExists(sharePath)) {
            sharePath = SVPictureUtil.saveBitmap(view.getContext(), shareBitmap);
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(action);
        shareIntent.setPackage(appPkgName);

        //添加图片数据
        Uri uri = FileProvider.getUriForFile(view.getContext(), "com.lw.linwear.fitomo.provider", new File(sharePath));
        view.getContext().grantUriPermission(appPkgName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/*");
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser has an empty title and wraps an intent already limited to the target
        // package.
        view.getContext().startActivity(Intent.createChooser(shareIntent, ""));
    }

    /**
     * 图片分享到微信朋友圈
     */
    private void weChatShareImage(View view) {
        //判断是否安装此应用
        if (isAppNotInstalled("com.tencent.mm", view.getContext())) {
            return;
        }
        //判断是否存在分享图片 若不存在则生成
        if (shareBitmap == null) {
            if (isRoundedCorner) {//生成圆角分享图片
                Bitmap bitmap_pic = SVPictureUtil.marginPicture(view, paint, 0, 0);
                shareBitmap = SVPictureUtil.getRoundedCornerBitmap(bitmap_pic, roundedCornerRadius);
            } else {//生成普通分享图片
                shareBitmap = SVPictureUtil.marginPicture(view, paint, 0, 0);
            }
        }

        //初始化 WXImageObject 和 WXMediaMessage 对象
        WXImageObject imgObj = new WXImageObject(shareBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //设置缩略图
        LogUtils.d("clx", "shareBitmap:" + shareBitmap);
        // The thumbnail is scaled to exactly 200 by 300 pixels regardless of the image's aspect
        // ratio before being turned into bytes.
        Bitmap b = Bitmap.createScaledBitmap(shareBitmap, 200, 300, true);
        LogUtils.d("clx", "shareBitmap:" + b);
        msg.thumbData = ConvertUtils.bitmap2Bytes(b);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the "img" tag plus the current time in milliseconds; the request
        // is then sent to the timeline scene through the app-wide API object.
        req.transaction = buildTransaction("img");
        req.message = msg;
        //朋友圈
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        //发送数据
        LinWearApplication.sWXApi.sendReq(req);
    }

    /**
     * Removes the saved file but keeps sharePath and shareBitmap, so the next shareImage call sees
     * the file missing and saves the cached bitmap again. Any exception is ignored.
     */
    public void deleteShareFile() {
        try {
            if (!TextUtils.isEmpty(sharePath) && com.blankj.utilcode.util.FileUtils.isFileExists(sharePath)) {
                File f = new File(sharePath);
                if (f.exists()) {
                    f.delete();
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * 保存照片到相册
     */
    public void saveImageToPhotoAlbum(View view) {
        if (view == null) {
            return;
        }
        // Uses the cached bitmap when present, otherwise renders one the same way shareImage does;
        // no file path is involved.
        if (shareBitmap == null) {
            if (isRoundedCorner) {
                Bitmap bitmap_pic = SVPictureUtil.marginPicture(view, paint, 0, 0);
                shareBitmap = SVPictureUtil.getRoundedCornerBitmap(bitmap_pic, roundedCornerRadius);
            } else {
                shareBitmap = SVPictureUtil.marginPicture(view, paint, 0, 0);
            }
        }
        // The saved toast appears only when save2Album returns a result; a failed save shows
        // nothing.
        if (ImageUtils.save2Album(shareBitmap, Bitmap.CompressFormat.JPEG) != null) {
            Toast.makeText(view.getContext(), view.getContext().getString(R.string.public_saved), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns true when the package isn't installed and shows the install prompt toast as a side
     * effect.
     */
    private boolean isAppNotInstalled(String appPkgName, Context context) {
        //判断是否安装此应用
        boolean flag = false;
        if (!LinWearUtil.isApkInstalled(context, appPkgName)) {
            Toast.makeText(context, context.getString(R.string.public_please_install), Toast.LENGTH_SHORT).show();
            flag = true;
        }
        return flag;
    }

    private String buildTransaction(final String type) {
        // E.g. type "img" gives "img" followed by the millisecond clock; a null type gives the
        // clock value alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Supplies an existing image file; shareImage then skips saving while that file exists.
     */
    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }
}
