package com.dorrevik.lishou.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ShareUtil {
    /**
     * 分享带图内容
     */
    public static void shareActivity(Context context, Bitmap bitmap, StringBuffer stringBuffer) {
        try {
            List<Bitmap> bitmaps = new ArrayList<>();
            bitmaps.add(bitmap);
            // The bitmap is written first so 0.jpg exists before the chooser opens; any exception
            // from saving or sharing is only printed.
            saveBitmapTolocation(bitmaps);
            Uri[] uris = new Uri[1];
            // Index 0 of the saved list is written under the name 0.jpg, so the URI is rebuilt
            // from that name alone.
            String fileDir = SDCardUtils.getSDCardPathByEnvironment() + File.separator + "lishou/0" + ".jpg";
            File file2 = new File(fileDir);
            Uri uri = Uri.fromFile(file2);
            uris[0] = uri;
            shareImages(context, uris, stringBuffer);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 分享汇总商品所有
     */
    public static void shareWholeFieldActivity(Context context, Bitmap bitmap, String intro, String wholeIntro) {
        try {
            List<Bitmap> bitmaps = new ArrayList<>();
            bitmaps.add(bitmap);
            // Same save-then-share order as shareActivity, with the two text arguments passed on
            // to shareWholeField.
            saveBitmapTolocation(bitmaps);
            Uri[] uris = new Uri[1];
            String fileDir = SDCardUtils.getSDCardPathByEnvironment() + File.separator + "lishou/0" + ".jpg";
            File file2 = new File(fileDir);
            Uri uri = Uri.fromFile(file2);
            uris[0] = uri;
            shareWholeField(context, uris, intro, wholeIntro);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 批量分享
     */
    public static void shareBulk(Activity activity, List<Bitmap> bit) {
        try {
            // URIs are computed from the loop index before any file is written; they line up
            // because saveBitmapTolocation names bitmap i as i.jpg. An empty list gives an empty
            // URI array and still opens the chooser.
            Uri[] uris = new Uri[bit.size()];
            List<Bitmap> bitmaps = new ArrayList<>();
            for (int i = 0; i < bit.size(); i++) {
                bitmaps.add(bit.get(i));
                String fileDir = SDCardUtils.getSDCardPathByEnvironment() + File.separator + "lishou/" + i + ".jpg";
                File file2 = new File(fileDir);
                Uri uri = Uri.fromFile(file2);
                uris[i] = uri;
            }
            saveBitmapTolocation(bitmaps);

            shareImagesForResult(activity, uris);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享带图内容
     */
    public static void share(Context context, final Bitmap bitmap, final StringBuffer stringBuffer) {
        // Same steps as shareActivity but with no try/catch, so exceptions from these calls reach
        // the caller instead of being printed.
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(bitmap);
        saveBitmapTolocation(bitmaps);
        Uri[] uris = new Uri[1];
        String fileDir = SDCardUtils.getSDCardPathByEnvironment() + File.separator + "lishou/0" + ".jpg";
        File file2 = new File(fileDir);
        Uri uri = Uri.fromFile(file2);
        uris[0] = uri;
        shareImages(context, uris, stringBuffer);
    }

    /**
     * Empties the folder, then writes bitmap i as i.jpg at JPEG quality 80; a file that fails is
     * printed and the loop goes on, so later files are still written. For two bitmaps the folder
     * ends with 0.jpg and 1.jpg only.
     */
    public static void saveBitmapTolocation(List<Bitmap> bitmaps) {
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        path += "/lishou";
        File fileFolder = new File(path);
        // Clearing first means a smaller batch leaves no higher-numbered JPEGs from an earlier,
        // larger batch.
        FileUtils.deleteAllInDir(fileFolder);
        fileFolder.mkdirs();// 自动建立末端文件夹


        for (int i = 0; i < bitmaps.size(); i++) {
            String jpegName = i + ".jpg";
            File file = new File(fileFolder, jpegName);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 80,
                        out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the stream when compress or flush threw before the close inside the try
                // block ran.
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }


    /**
     * 分享多图
     */
    public static void shareImages(Context context, Uri[] uriImgs, StringBuffer stringBuffer) {
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < uriImgs.length; i++) {
            uris.add(uriImgs[i]);
        }
        Intent imageIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        imageIntent.setType("image/*");
        imageIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // NEW_TASK is needed because the given context may not be an Activity.
        imageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The text goes only in the custom Kdescription extra, not EXTRA_TEXT, so only receivers
        // that read that key see it.
        imageIntent.putExtra("Kdescription", stringBuffer.toString());
        context.startActivity(Intent.createChooser(imageIntent, "分享到："));
    }

    /**
     * 分享汇总商品所有
     */
    public static void shareWholeField(Context context, Uri[] uriImgs, String shareWords, String wholeIntro) {
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < uriImgs.length; i++) {
            uris.add(uriImgs[i]);
        }
        Intent imageIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        imageIntent.setType("image/*");
        imageIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        imageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        imageIntent.putExtra(Intent.EXTRA_SUBJECT, "利售");
        // With wholeIntro "Spring" and shareWords "Buy now", realshare becomes "【Spring】" followed
        // by a newline and "Buy now".
        String shareIntro = "【" + wholeIntro + "】\n";
        String realshare = shareIntro + shareWords;
        imageIntent.putExtra(Intent.EXTRA_TEXT, realshare);

        imageIntent.putExtra("Kdescription", realshare);
        StringBuffer stringBuffer = new StringBuffer();
        // The same text is put on the clipboard before the chooser opens, so it can be pasted
        // where a target ignores the intent's text extras.
        ClipData clipData = ClipData.newPlainText("", realshare);
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(clipData);
        context.startActivity(Intent.createChooser(imageIntent, "分享到："));


    }


    /**
     * 分享多图
     */
    public static void shareImagesForResult(Activity activity, Uri[] uriImgs) {
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < uriImgs.length; i++) {
            uris.add(uriImgs[i]);
        }
        Intent imageIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        imageIntent.setType("image/*");
        imageIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Started for a result with request code 100, which the activity receives in
        // onActivityResult; no NEW_TASK flag is set since an Activity launches it.
        activity.startActivityForResult(Intent.createChooser(imageIntent, "分享到："), 100);
    }


    /**
     * 分享视频内容
     */
    public static void shareVideo(Context context, Uri uri) {
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);
        // A single stream is sent with ACTION_SEND, unlike the multi-image methods.
        Intent videointent = new Intent();
        videointent.setAction(Intent.ACTION_SEND);
        videointent.putExtra(Intent.EXTRA_STREAM, uri);
        videointent.setType("video/*");
        videointent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(videointent, "分享到："));

    }

    /**
     * 分享宝贝全部
     */
    public static void shareBabyAll(Context context, List<String> imageUrlList, String shareWords, Dialog dialog, StringBuffer realshare) {
        // Folder cleanup failures are only printed; the downloads are enqueued anyway.
        try {

            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            path += "/lishou";
            File fileFolder = new File(path);
            FileUtils.deleteAllInDir(fileFolder);
            fileFolder.mkdirs();// 自动建立末端文件夹
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty URL list enqueues no tasks, so taskEnd never runs, the dialog is never shown
        // and nothing is shared.
        DownloadTask[] tasks = new DownloadTask[imageUrlList.size()];
        // Shared by every task's taskEnd callback and compared with the list size to detect the
        // final end of the batch.
        final AtomicInteger endedCount = new AtomicInteger();
        for (int i = 0; i < imageUrlList.size(); i++) {
            // Task i downloads URL i to lishou/i.jpg, so file names keep the list order.
            tasks[i] = new DownloadTask.Builder(imageUrlList.get(i), SDCardUtils.getSDCardPathByEnvironment() + File.separator + "lishou/", i + ".jpg").build();
        }


        DownloadTask.enqueue(tasks, new DownloadListener() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
                // Runs on each task start, so show is called once per task in the batch.
                dialog.show();
            }

            @Override
            public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

            }

            @Override
            public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {

            }

            @Override
            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {

            }

            @Override
            public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {

                // Only the last task to end starts the share, whatever its end cause. Earlier
                // task ends do nothing here. The URIs are built from index names alone.
                if (endedCount.incrementAndGet() == imageUrlList.size()) {
                    Uri[] uris = new Uri[imageUrlList.size()];
                    for (int i = 0; i < imageUrlList.size(); i++) {
                        String fileDir = SDCardUtils.getSDCardPathByEnvironment() + File.separator + "lishou/" + i + ".jpg";
                        File file2 = new File(fileDir);
                        Uri uri = Uri.fromFile(file2);
                        uris[i] = uri;
                    }
                    // The dialog closes only after every task in the batch has ended.
                    dialog.dismiss();

                    // realshare is passed on as the Kdescription text of the chooser intent.
                    shareImages(context, uris, realshare);


                }
            }
        });
    }

    /**
     * 分享视频
     */
    public static void shareVideo(Context context, String url, Dialog dialog) {
        // The current time in milliseconds names the file, so each call downloads to a new .mp4;
        // this method does not empty the folder, so earlier videos remain.
        final String nowTime = String.valueOf(TimeUtils.getNowMills());
        // setPassIfAlreadyCompleted(false) forces a fresh download even when a matching completed
        // task exists, and progress callbacks come at least 30 ms apart.
        DownloadTask task = new DownloadTask.Builder(url,
                SDCardUtils.getSDCardPathByEnvironment() + File.separator + "lishou/",
                nowTime + ".mp4").
                setMinIntervalMillisCallbackProcess(30).
                setPassIfAlreadyCompleted(false).
                build();
        task.enqueue(new DownloadListener() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
                dialog.show();
            }

            @Override
            public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

            }

            @Override
            public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {

            }

            @Override
            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {

            }

            @Override
            public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                // This runs for every end cause; the chooser opens only when the download
                // completed.
                dialog.dismiss();
                if (cause != EndCause.COMPLETED) {
                    return;
                }
                // Rebuilt from the same nowTime captured above, so it matches the downloaded
                // file's name.
                String fileDir = SDCardUtils.getSDCardPathByEnvironment() + File.separator + "lishou/" + nowTime + ".mp4";
                File file2 = new File(fileDir);
                Uri uri = Uri.fromFile(file2);
                // Calls the Uri overload, which opens the video chooser.
                shareVideo(context, uri);
            }
        });
    }

}
