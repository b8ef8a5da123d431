/*
 * Turns a sticker and a chosen target app into something that app can receive. prepareSharing
 * downloads the sticker through Glide into a file whose location and format depend on the target,
 * then emits a ShareStickerInfo holding its Uri, which the send methods wrap in intents or
 * Messenger SDK calls. shareApps and prepareShareSwipeStack build the target list from the
 * device's image-share activities plus a save-to-gallery entry, merge in usage counts from
 * DatabaseRepository and sort it. The target list and the default SMS package are computed once
 * and kept in fields.
 */
package com.pelderen.stickers.presentation.screen.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Telephony;
import android.support.v4.content.FileProvider;
import android.support.v4.util.Pair;

import com.bumptech.glide.Glide;
import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.pelderen.stickers.component.BaseApplication;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.util.DataException;
import com.pelderen.stickers.domain.BubbleForegroundPackageHandler;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.presentation.screen.main.ShareSwipeStackViewModel;
import com.pelderen.stickers.presentation.screen.web.WebActivity;
import com.pelderen.stickers.presentation.util.Features;
import com.pelderen.stickers.util.AndroidAppUtils;
import com.pelderen.stickers.util.IntentUtils;
import com.pelderen.stickers.util.StickersUtils;
import com.pelderen.stickers.util.StreamUtils;
import com.pelderen.stickers.util.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Shares a sticker after it has been downloaded with Glide and saved to a local file.
 */
public class StickerSharer {

    private BubbleForegroundPackageHandler bubbleForegroundPackageHandler;
    private DatabaseRepository databaseRepository;
    /**
     * Filled by the first possibleShareApps call and returned by every later one;
     * prepareShareSwipeStack rewrites usage counts on this same list and re-sorts it.
     */
    private List<ShareAppInfo> listShareApps;
    private Gson gson;
    /**
     * Cached result of defaultSmsPackageName; a blank value makes the lookup run again on the next
     * call.
     */
    private String defaultSmsPackageName;
    private Context context;

    public StickerSharer(DatabaseRepository databaseRepository,
                         BubbleForegroundPackageHandler
                                 bubbleForegroundPackageHandler,
                         Context context,Gson gson) {

        this.databaseRepository = databaseRepository;
        this.bubbleForegroundPackageHandler = bubbleForegroundPackageHandler;
        this.context = context;
        this.gson=gson;
    }

    /**
     * Nothing is downloaded until subscription, and the download then blocks the subscribing
     * thread because Glide's get() is synchronous. On success exactly one ShareStickerInfo is
     * emitted before completion; any Throwable is logged and replaced by a DataException with
     * status UNKNOWN, so the subscriber never sees the original cause.
     */
    public Observable<ShareStickerInfo> prepareSharing(final Sticker sticker, final ShareAppInfo shareAppInfo) {

        return Observable.create(new Observable.OnSubscribe<ShareStickerInfo>() {
            @Override
            public void call(Subscriber<? super ShareStickerInfo> subscriber) {

                try {

                    File myDir;
                    long before = System.currentTimeMillis();
                    String fileName;

                    // isViber and isWowApp use the app's external files folder, while gallery
                    // saves and isFacebookComments use a stickchat folder in public Pictures.
                    // Every other target uses the internal files folder. File names come from the
                    // URL, so the same sticker always maps to the same file and can be reused.
                    if (shareAppInfo.isViber() || shareAppInfo.isWowApp()) {
                        myDir = new File(context.getExternalFilesDir(null), "images");
                        fileName = StickersUtils.getCleanFileNameFromUrl(sticker.urlGif);
                    } else if (shareAppInfo.isGallerySaveGif()) {
                        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        myDir = new File(directory, "stickchat");
                        fileName = StickersUtils.getCleanFileNameFromUrl(sticker.urlGif);
                    } else if (shareAppInfo.isFacebookComments()) {
                        if (sticker.type != Sticker.Type.CUSTOM) {
                            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            myDir = new File(directory, "stickchat");
                            fileName = StickersUtils.getCleanFileNameFromUrl(sticker.urlMp4);
                        } else {
                            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            myDir = new File(directory, "stickchat");
                            fileName = StickersUtils.getCleanFileNameFromUrl(sticker.urlGif);
                        }
                    } else {
                        if (shareAppInfo.isWhatsApp()) {
                            // The MP4 is used unless Features.useGifForWhatsApp() is on or the
                            // sticker is CUSTOM. sendToWhatsApp repeats this test to choose a
                            // video or an image intent, so the file type and the MIME type stay in
                            // step.
                            if (!Features.useGifForWhatsApp() && sticker.type != Sticker.Type.CUSTOM) {
                                myDir = new File(context.getFilesDir(), "images");
                                fileName = StickersUtils.getCleanFileNameFromUrl(sticker.urlMp4);
                            } else {
                                myDir = new File(context.getFilesDir(), "images");
                                fileName = StickersUtils.getCleanFileNameFromUrl(sticker.urlGif);
                            }
                        } else {
                            myDir = new File(context.getFilesDir(), "images");
                            fileName = StickersUtils.getCleanFileNameFromUrl(sticker.urlGif);
                        }
                    }

                    myDir.mkdirs();
                    File file = new File(myDir, fileName);

                    // Gallery copies for isFacebookComments are always downloaded again. A
                    // non-empty file under the plain name or the "sticker_" name is deleted and
                    // the sticker is saved under the other name, so repeated shares alternate,
                    // e.g. x.mp4, then sticker_x.mp4, then x.mp4 again.
                    if (shareAppInfo.isFacebookComments()) {
                        File tempFile = new File(myDir, "sticker_" + fileName);
                        String url;
                        if (sticker.type == Sticker.Type.CUSTOM) {
                            url = sticker.urlGif;
                        } else {
                            url = sticker.urlMp4;
                        }
                        if (file.exists() && file.isFile() && file.length()>0) {
                            recreateGalleryFile(url, file, tempFile);
                        } else if (tempFile.exists() && tempFile.isFile() && tempFile.length()>0) {
                            recreateGalleryFile(url, tempFile, file);
                        } else {
                            saveStickerToFile(url, file);
                            notifyRescanFile(file);
                        }
                    } else if (shareAppInfo.isWhatsApp()) {
                        // Other targets download only when the file is missing, not a regular
                        // file, or empty, so a zero-length leftover from an interrupted write is
                        // replaced rather than shared.
                        if (!file.exists() || !file.isFile() || file.length()==0) {
                            String url;
                            if (!Features.useGifForWhatsApp() && sticker.type != Sticker.Type.CUSTOM) {
                                url = sticker.urlMp4;
                            } else {
                                url = sticker.urlGif;
                            }
                            saveStickerToFile(url, file);
                        }
                    } else {
                        if (!file.exists() || !file.isFile() || file.length()==0) {
                            String url = sticker.urlGif;
                            saveStickerToFile(url, file);
                            // Only gallery saves are sent to the media scanner, so they show up in
                            // gallery apps; the files in app folders are not scanned.
                            if (shareAppInfo.isGallerySaveGif()) {
                                notifyRescanFile(file);
                            }
                        }
                    }

                    Uri uri;
                    if (shareAppInfo.isViber() || shareAppInfo.isWowApp() || shareAppInfo.isGallerySaveGif() || shareAppInfo.isFacebookComments()) {
                        uri = Uri.fromFile(file);
                    } else {
                        uri = FileProvider.getUriForFile(context,
                                "com.timmystudios.stickchat.fileprovider",
                                file);
                    }

                    ShareStickerInfo shareStickerInfo = new ShareStickerInfo();
                    shareStickerInfo.uri = uri;
                    shareStickerInfo.appInfo = shareAppInfo;
                    shareStickerInfo.sticker = sticker;
                    subscriber.onNext(shareStickerInfo);

                    Timber.d("duration prepare sharing: " + (System.currentTimeMillis() - before) + " ms");
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    Timber.w(e, e.getMessage());
                    subscriber.onError(new DataException(DataException.Status.UNKNOWN));
                }
            }
        });
    }

    /**
     * Fire-and-forget write on the io scheduler: errors are swallowed by resuming with an empty
     * stream, and the subscription is not kept, so it cannot be cancelled.
     */
    void saveRecentSticker(Sticker sticker) {
        databaseRepository.saveRecentSticker(sticker)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * Same fire-and-forget pattern as saveRecentSticker, incrementing the usage count stored under
     * the target's package name.
     */
    public void saveAppUsed(ShareAppInfo shareAppInfo) {
        databaseRepository.incrementUsageCount(shareAppInfo.packageName)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * setPackage targets the chosen app directly, so no chooser appears; the read grant lets that
     * app open a FileProvider content Uri.
     */
    public void sendBasicImageShareIntent(ShareStickerInfo info, Context context) {
        Intent intent = IntentUtils.newImageIntent(info.uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(info.appInfo.packageName);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is what Android requires when context is not an Activity.
     */
    public void sendBasicImageShareIntentNewTask(ShareStickerInfo info, Context context) {
        Intent intent = IntentUtils.newImageIntent(info.uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(info.appInfo.packageName);
        context.startActivity(intent);
    }

    public void sendBasicVideoShareIntent(ShareStickerInfo info, Context context) {
        Intent intent = IntentUtils.newVideoIntent(info.uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(info.appInfo.packageName);
        context.startActivity(intent);
    }

    public void sendToWhatsApp(ShareStickerInfo info, Context context){
        // This must match the file chosen in prepareSharing: an MP4 goes out with a video intent
        // and a GIF with an image intent.
        if(!Features.useGifForWhatsApp() && info.sticker.type!= Sticker.Type.CUSTOM)
            sendBasicVideoShareIntent(info,context);
        else
            sendBasicImageShareIntent(info,context);
    }

    public void sendFacebookMessengerIntentViaSDK(ShareStickerInfo info, Activity activity) {

        // The metadata is JSON built by concatenation with the id unquoted; for example, id 42
        // gives { "sticker_id" : 42 }.
        String metaData = "{ \"sticker_id\" : " + info.sticker.id + " }";

        int requestCode = 1111; // arbitrary int
        ShareToMessengerParams shareToMessengerParams =
                ShareToMessengerParams.newBuilder(info.uri, "image/gif")
                        .setMetaData(metaData)
                        .build();
        MessengerUtils.shareToMessenger(
                activity,
                requestCode,
                shareToMessengerParams);
    }

    /**
     * Unlike sendFacebookMessengerIntentViaSDK, this hands the content back through
     * finishShareToMessenger instead of opening a new share, so it needs no request code.
     */
    public void sendFacebookMessengerReplyIntentViaSDK(ShareStickerInfo info, Activity activity) {

        String metaData = "{ \"sticker_id\" : " + info.sticker.id + " }";

        ShareToMessengerParams shareToMessengerParams =
                ShareToMessengerParams.newBuilder(info.uri, "image/gif")
                        .setMetaData(metaData)
                        .build();

        MessengerUtils.finishShareToMessenger(activity, shareToMessengerParams);
    }


    /**
     * Shares the sticker's GIF URL as a link, so the downloaded file and the Uri in info are not
     * used here.
     */
    public void sendFacebookIntent(ShareStickerInfo info, Activity activity) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(info.sticker.urlGif))
                .build();

        ShareDialog.show(activity, content);
    }

    public void openUrl(String url, String headerText, Activity activity, boolean isNewTask) {
        Intent intent = WebActivity.getStartIntent(activity, url, headerText, WebActivity.Type.FROM_STICKER);
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /**
     * Sends the URL as plain text to whichever app the user picks. CLEAR_WHEN_TASK_RESET removes
     * the launched activity from this task when the task is reset from the launcher.
     */
    public void shareUrl(String url, Activity activity, boolean isNewTask) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        if (isNewTask) {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(shareIntent);
    }

    public void openApp(Intent intent, Activity activity, boolean isNewTask) {
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /**
     * combineLatest waits until both the target list and the usage counts have arrived, then
     * rebuilds the model on each later emission of either. The stickers are copied, but shareApps
     * is the cached list, so its counts and order change in place each time.
     */
    Observable<ShareSwipeStackViewModel> prepareShareSwipeStack(final List<Sticker> stackStickers, final int stickerPosition) {
        return Observable.combineLatest(
                shareApps(),
                databaseRepository.shareAppsUsageCount(),
                new Func2<List<ShareAppInfo>, List<Pair<String, Long>>, ShareSwipeStackViewModel>() {

                    @Override
                    public ShareSwipeStackViewModel call(List<ShareAppInfo> shareApps, List<Pair<String, Long>> shareAppsUsageCount) {

                        ShareSwipeStackViewModel model = new ShareSwipeStackViewModel();
                        model.stickers = new ArrayList<>(stackStickers);
                        model.stickerPositionFirstSticker = stickerPosition;

                        // update share app info with app usage count
                        for (ShareAppInfo shareApp : shareApps) {
                            // The first pair with a matching package name wins. A target with no
                            // pair keeps whatever usageCount the cached list already held.
                            for (Pair<String, Long> shareAppUsageCount : shareAppsUsageCount) {
                                if (shareApp.packageName.equals(shareAppUsageCount.first)) {
                                    shareApp.usageCount = shareAppUsageCount.second;
                                    break;
                                }
                            }
                        }

                        Collections.sort(shareApps, new ShareAppInfoComparator(defaultSmsPackageName()));

                        model.shareApps = shareApps;

                        return model;

                    }
                });
    }

    BubbleForegroundPackageHandler.Info foregroundPackageInfo() {
        return bubbleForegroundPackageHandler.getCurrentInfo();
    }

    /**
     * Download a sticker with Glide and copy it to the given file.
     *
     * @param gifUrl the url of the sticker
     * @param target the file to save to
     * @throws Throwable if the download fails or the file cannot be written
     */
    private void saveStickerToFile(String gifUrl, File target) throws Throwable {

        // get() blocks until Glide has the file in its disk cache and returns that cached file;
        // Integer.MIN_VALUE for both sizes is Glide's marker for the original, unscaled size.
        final File file = Glide.with(context) // download with glide first to get the cache
                .load(gifUrl)
                .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .get();

        // A missing or empty download becomes a Throwable, so prepareSharing reports an error
        // instead of writing an empty file.
        if (file == null || file.length() == 0) {
            throw new Throwable("Could not download sticker from Internet");
        }

        StreamUtils.saveFile(
                target,
                new FileInputStream(file));
    }


    /**
     * Both files are scanned so the gallery drops the old entry and indexes the new one. If delete
     * returns false, nothing is downloaded and no error is raised.
     */
    private void recreateGalleryFile(String gifUrl, File existingFile, File newFile) throws Throwable {
        boolean deleted = existingFile.delete();
        notifyRescanFile(existingFile);
        if (deleted) {
            saveStickerToFile(gifUrl, newFile);
            notifyRescanFile(newFile);
        }
    }

    /**
     * The completion listener is empty, so the scan runs asynchronously and no caller waits for
     * it.
     */
    private void notifyRescanFile(File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    /**
     * defer postpones possibleShareApps until subscription, so the PackageManager query runs on
     * the subscribing thread rather than when shareApps() is called.
     */
    public Observable<List<ShareAppInfo>> shareApps() {
        return Observable.defer(new Func0<Observable<List<ShareAppInfo>>>() {
            @Override
            public Observable<List<ShareAppInfo>> call() {
                return Observable.just(possibleShareApps());
            }
        });
    }

    private List<ShareAppInfo> possibleShareApps() {
        if (listShareApps == null) {
            final PackageManager packageManager = context.getPackageManager();

            // The intent, with an empty Uri, serves only as a query for every activity that
            // accepts shared images; MATCH_DEFAULT_ONLY keeps those that can be launched
            // implicitly.
            Intent shareIntent = IntentUtils.newImageIntent(Uri.EMPTY);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            List<ResolveInfo> resolvedActivityList =
                    packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

            List<ShareAppInfo> shareApps = new ArrayList<>(resolvedActivityList.size());

            for (ResolveInfo resInfo : resolvedActivityList) {

                // Each resolved activity becomes its own entry, so a package with two image-share
                // activities appears twice.
                if (resInfo.activityInfo != null) {

                    // An entry is dropped when AndroidAppUtils flags its package, or when its
                    // activity name contains "ProfilePicture"; && binds tighter than ||, so the
                    // blank check guards only the contains test.
                    if (AndroidAppUtils.shouldIgnorePackageNameForSharing(resInfo.activityInfo.packageName)
                            || !Strings.isBlank(resInfo.activityInfo.name)
                            && resInfo.activityInfo.name.contains("ProfilePicture")) {
                        continue;
                    }

                    final ShareAppInfo shareApp = new ShareAppInfo();
                    shareApp.packageName = resInfo.activityInfo.packageName;
                    shareApp.visibleName = resInfo.activityInfo.loadLabel(packageManager);
                    shareApp.icon = AndroidAppUtils.appIcon(shareApp.packageName);

                    shareApps.add(shareApp);
                }
            }

            // This entry is added whatever the query returned, so the list is never empty even
            // when no app accepts images.
            final ShareAppInfo saveToGallery = new ShareAppInfo();
            saveToGallery.packageName = "save.to.gallery";
            saveToGallery.visibleName = context.getString(com.timmystudios.stickchat.R.string.all_save);
            saveToGallery.icon = context.getResources().getDrawable(com.timmystudios.stickchat.R.drawable.ic_save);
            shareApps.add(saveToGallery);

            listShareApps = shareApps;
        }

        return listShareApps;
    }

    /**
     * On KitKat and later, with telephony present, Telephony.Sms is asked for the default app.
     * Otherwise the first activity handling the mms-sms type is used, or "" when there is none. A
     * blank result is not kept as a cached answer, so the lookup runs again on every call.
     */
    public String defaultSmsPackageName() {
        if (Strings.isBlank(defaultSmsPackageName)) {
            Context context = BaseApplication.getContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
            } else {
                boolean found = false;
                Intent intentSms = new Intent(Intent.ACTION_SEND);
                intentSms.setType("vnd.android-dir/mms-sms");
                List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(intentSms, PackageManager.MATCH_DEFAULT_ONLY);
                if (resInfos.size() > 0) {
                    for (ResolveInfo resInfo : resInfos) {
                        if (resInfo.activityInfo != null) {
                            defaultSmsPackageName = resInfo.activityInfo.packageName;
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    defaultSmsPackageName = "";
                }
            }
        }
        return defaultSmsPackageName;
    }

}
