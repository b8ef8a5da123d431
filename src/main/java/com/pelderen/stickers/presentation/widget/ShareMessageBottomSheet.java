/*
 * Shows a bottom sheet with an editable share text, a label and a list of apps to send the text
 * to. setupDialog reads the texts from the arguments, inflates and binds the layout, turns a swipe
 * to hidden into a dismiss, and attaches a LauncherAdapter over shareApps, which loadOptions then
 * fills. loadOptions joins the installed share apps with their stored usage counts, sorts them and
 * refills the same list the adapter holds. The sheet is the adapter's StickerListener: picking an
 * app sends the text to that package, and the submit button copies the edited text to the
 * clipboard, and both then close the dialog.
 */
package com.pelderen.stickers.presentation.widget;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.domain.model.Section;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.presentation.screen.main.LauncherAdapter;
import com.pelderen.stickers.presentation.screen.main.ShareSwipeStackViewModel;
import com.pelderen.stickers.presentation.screen.util.ShareAppInfo;
import com.pelderen.stickers.presentation.screen.util.ShareAppInfoComparator;
import com.pelderen.stickers.presentation.screen.util.StickerListener;
import com.pelderen.stickers.presentation.screen.util.StickerSharer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

public class ShareMessageBottomSheet extends BottomSheetDialogFragment implements StickerListener {
    private static final String ARG_SHARE_MESSAGE = "share_message";
    private static final String ARG_LABEL_VALUE = "label_value";

    @BindView(R.id.linkView)
    EditText linkView;

    @BindView(R.id.optionList)
    RecyclerView optionList;

    @BindView(R.id.label)
    TextView labelView;

    /**
     * Handed to the adapter by reference and refilled in place by loadOptions, so it must not be
     * reassigned once the adapter has been built.
     */
    ArrayList<ShareAppInfo> shareApps;

    /**
     * Placeholder passed to the adapter; the sticker that comes back in onClickLauncherShare is
     * ignored.
     */
    Sticker sticker = new Sticker();
    /**
     * Defaults only until setupDialog overwrites them from the arguments.
     */
    String shareMessage = "";
    String labelValue = "";

    StickerSharer stickerSharer;
    DatabaseRepository databaseRepository;

    /**
     * The texts go into arguments, so they survive recreation; the collaborators are held in plain
     * fields. A null message becomes "", while a null label is kept and turned into "" in
     * setupDialog.
     */
    public static ShareMessageBottomSheet newInstance(DatabaseRepository databaseRepositoryInjected, StickerSharer stickerSharerInjected, String sharedMessage, String bottomSheetLabelValue) {
        ShareMessageBottomSheet bottomSheet = new ShareMessageBottomSheet();
        bottomSheet.databaseRepository = databaseRepositoryInjected;
        bottomSheet.stickerSharer = stickerSharerInjected;
        Bundle args = new Bundle();
        args.putString(ARG_SHARE_MESSAGE, sharedMessage == null ? "" : sharedMessage);
        args.putString(ARG_LABEL_VALUE, bottomSheetLabelValue);
        bottomSheet.setArguments(args);
        return bottomSheet;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Read from the arguments each time so the texts come back after recreation, when the
        // plain fields start again at their defaults.
        shareMessage = getArguments().getString(ARG_SHARE_MESSAGE);
        labelValue = getArguments().getString(ARG_LABEL_VALUE);
        // A sheet that the system restored after a rotation takes its collaborators from the graph.
        if (stickerSharer == null) {
            stickerSharer = StickersApplication.component().stickerSharer();
            databaseRepository = StickersApplication.component().databaseRepository();
        }
        View contentView = View.inflate(getContext(), R.layout.share_message_bottom_sheet, null);
        // Binding has to come before the setText calls below, which use the bound fields.
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);

        // The content view's parent only exists after setContentView, and its layout params are
        // cast to CoordinatorLayout's to reach the sheet's behavior.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        // Only a BottomSheetBehavior takes the callback that dismisses the dialog when the sheet
        // is swiped hidden.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        shareApps = new ArrayList<>();
        linkView.setText(shareMessage);
        labelView.setText(labelValue == null ? "" : labelValue);

        // Load the adapter
        LauncherAdapter adapter = new LauncherAdapter(getActivity(), shareApps, sticker, 1, this);
        optionList.setAdapter(adapter);

        // Runs last because its subscriber calls optionList.getAdapter(), which must already be
        // set.
        loadOptions();
    }

    /**
     * combineLatest emits once both sources have emitted, then again whenever either emits, so the
     * list is rebuilt on each new app list or usage-count update.
     */
    void loadOptions() {
        Observable.combineLatest(stickerSharer.shareApps(), databaseRepository.shareAppsUsageCount(),
                new Func2<List<ShareAppInfo>, List<Pair<String, Long>>, ShareSwipeStackViewModel>() {
                    @Override
                    public ShareSwipeStackViewModel call(List<ShareAppInfo> shareApps, List<Pair<String, Long>> appsUsageCount) {
                        // Load the amount of times the apps has been used
                        ShareSwipeStackViewModel viewModel = new ShareSwipeStackViewModel();
                        // For each app, the first usage pair with the same package name sets its
                        // usageCount; an app with no pair keeps its current count. For example,
                        // apps a and b with pairs [(b, 3)] leave a unchanged and give b a count of
                        // 3.
                        for (ShareAppInfo appInfo : shareApps) {
                            for (Pair<String, Long> packageCountPair : appsUsageCount) {
                                if (appInfo.packageName.equals(packageCountPair.first)) {
                                    appInfo.usageCount = packageCountPair.second;
                                    break;
                                }
                            }
                        }
                        // Order them based on the amount of times used
                        Collections.sort(shareApps, new ShareAppInfoComparator(stickerSharer.defaultSmsPackageName()));
                        viewModel.shareApps = shareApps;
                        return viewModel;
                    }
                }).subscribe(new Action1<ShareSwipeStackViewModel>() {
            @Override
            public void call(ShareSwipeStackViewModel shareSwipeStackViewModel) {
                // Clear and add keep the adapter's list instance instead of swapping it. The
                // synthetic gallery entry has no app behind it to take the text, so it is left out.
                shareApps.clear();
                for (ShareAppInfo shareApp : shareSwipeStackViewModel.shareApps) {
                    if (!shareApp.isGallerySaveGif()) shareApps.add(shareApp);
                }
                // The whole list was rebuilt, so the adapter is told everything changed.
                optionList.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Dragging the sheet to hidden only changes the behavior's state; this callback turns that
     * into a real dismiss of the fragment.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Called through the view binder's debounced listener. It copies the field text as the user
     * left it, and "stickchatshare" is only the clip's label.
     */
    @OnClick(R.id.submitBtn)
    public void onSubmitBtnPressed() {
        // Copy the value to the clipboard manager
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("stickchatshare", linkView.getText().toString());
        clipboard.setPrimaryClip(clip);

        // Send a toast
        Toast.makeText(getActivity(), R.string.init_sticker_exchange_bottom_sheet_copy_confirmation, Toast.LENGTH_SHORT).show();

        // Close the view
        close();
    }

    @Override
    public void onClickLauncherShare(Sticker sticker, int position, ShareAppInfo shareApp) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.setPackage(shareApp.packageName);
        // The original shareMessage is sent, not the edited field text. The sticker and position
        // arguments are not used.
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(shareIntent);
        close();
    }

    /**
     * Dismisses through the Dialog itself, while the hide callback calls the fragment's dismiss.
     */
    void close() {
        getDialog().dismiss();
    }

    /**
     * The remaining StickerListener callbacks are left empty; this sheet only reacts to launcher
     * shares.
     */
    @Override
    public void updateStackStickers(List<Sticker> stickers) {
    }

    @Override
    public void onClickSticker(Section section, Sticker sticker, int stickerIndex) {
    }

    @Override
    public void onClickFavoriteSticker(Sticker sticker) {
    }

    @Override
    public void onClickDeleteSticker(Sticker sticker) {
    }

    @Override
    public void onClickRateSticker(int rating, String comment) {
    }

    @Override
    public void onLongClickSticker(Sticker sticker) {
    }

    @Override
    public void onGoAheadSaveMp4() {
    }

}
