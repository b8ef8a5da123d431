/*
 * Hosts the popup sticker screen in a ViewFlipper, showing child 1, a Facebook onboarding page,
 * instead of child 0 when the launch extra asks for it. Saving an MP4 is gated by goAheadSaveMp4,
 * which either allows it at once or parks the StickerListener until the overlay is confirmed and
 * storage permission is granted, then calls onGoAheadSaveMp4. The close paths finish without
 * animation, and most also tell ChatHeadService the popup has returned. A snackbar hint reappears
 * on each resume until a long tap is recorded.
 */
package com.pelderen.stickers.presentation.screen.popup;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.ChatHeadService;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.channels.ChannelsView;
import com.pelderen.stickers.presentation.screen.util.StickerListener;
import com.pelderen.stickers.presentation.util.BaseStickersActivity;

import javax.inject.Inject;

import timber.log.Timber;

public class PopupActivity extends BaseStickersActivity {
	@BindView(R.id.flipper) ViewFlipper flipper;
	@BindView(R.id.view_overlay) ViewGroup viewOverlay;
	@BindView(R.id.view_channels) ChannelsView channelsView;
	@BindView(R.id.view_content) FrameLayout viewContent;

	@Inject PrefsRepository prefsRepository;
	@Inject AnalyticsHandler analyticsHandler;

	private StickerListener stickerListener;
	private Snackbar snackbar;

	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Timber.d("Received finish activity broadcast");
			closeGracefully();
		}
	};

	/**
	 * NEW_TASK lets a context that is not an activity start this screen, and EXCLUDE_FROM_RECENTS
	 * keeps it off the recent-apps list.
	 */
	public static Intent getStartIntent(Context context, boolean showOnBoarding) {
		Intent intent = new Intent(context, PopupActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.putExtra("extra_show_onboarding_facebook", showOnBoarding);
		return intent;
	}

	/////////////
	//  Stack  //
	/////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_popup);

		ButterKnife.bind(this);

		// This must follow ButterKnife.bind because flipper is null until it is bound. With the
		// extra set, child 1 is displayed first.
		if (getIntent().getBooleanExtra("extra_show_onboarding_facebook", false)) {
			flipper.setDisplayedChild(1);
		}

		StickersApplication.component().inject(this);

		IntentFilter filter = new IntentFilter("action_finish_activity");
		// Paired with the unregister in onDestroy. A finish broadcast closes the popup without
		// notifying ChatHeadService.
		LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The hint is shown again on every resume until onLongClick stores the flag, and
		// showHintNotification reuses the snackbar if one was already built.
		if (!prefsRepository.shownLongTapNotification()) {
			showHintNotification();
		}

		analyticsHandler.logScreen("bubble_popup_screen");
	}

	@Override
	public void onBackPressed() {
		// Back first leaves search mode and keeps the popup open. Only when not searching does it
		// close and notify ChatHeadService.
		if (channelsView.isInSearchMode()) {
			channelsView.exitSearchMode();
		} else {
			super.onBackPressed();
			notifyClosing();
		}
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// 1010 is the request code used by both permission requests here. The save resumes only
		// when the first entry was granted and a listener is parked, and the listener is cleared
		// so it fires once.
		if (requestCode == 1010
			&& grantResults.length > 0
			&& grantResults[0] == PackageManager.PERMISSION_GRANTED
			&& stickerListener != null) {

			stickerListener.onGoAheadSaveMp4();
			stickerListener = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 11 together with RESULT_OK switches the channels view to its favorites
		// tab, and any other result is ignored.
		if (requestCode == 11
				&& resultCode == RESULT_OK) {
			channelsView.goToFavoritesTab();
		}
	}

	/////////////
	//  Views  //
	/////////////

	@OnClick({R.id.view_outside1, R.id.view_outside2, R.id.btn_do_not_download, R.id.btn_i_understand, R.id.view_outside1_facebook, R.id.view_outside2_facebook, R.id.view_close_facebook, R.id.radio_page, R.id.radio_comment}) void onClick(View view) {
		switch (view.getId()) {
			case R.id.view_outside1:
			case R.id.view_outside2:
			case R.id.view_outside1_facebook:
			case R.id.view_outside2_facebook:
				closeGracefully();
				notifyClosing();
				break;

			case R.id.btn_i_understand:
				// Confirming hides the overlay and stores consent so goAheadSaveMp4 skips the
				// overlay next time. The save then proceeds at once if permission is already
				// granted, otherwise after onRequestPermissionsResult.
				viewOverlay.setVisibility(View.GONE);
				prefsRepository.saveConfirmedSaveMp4(true);
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {

					ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						1010);

				} else if (stickerListener != null) {
					stickerListener.onGoAheadSaveMp4();
					stickerListener = null;
				}
				break;

			case R.id.btn_do_not_download:
				viewOverlay.setVisibility(View.GONE);
				break;

			case R.id.view_close_facebook:
				closeGracefully();
				notifyClosing();
				break;
			case R.id.radio_page:
				flipper.setDisplayedChild(0);
				break;
			case R.id.radio_comment:
				// This closes without notifyClosing and passes the comment-section text to
				// ChatHeadService to continue onboarding.
				closeGracefully();
				ChatHeadService.continueOnboardingFacebook(
					getString(R.string.chat_head_enter_comments_section));
				break;
		}
	}

	public void onLongClick() {
		prefsRepository.saveShownLongTapNotification(true);
		// Dismissal is attempted only when the snackbar is visible or queued. The reference is
		// then dropped, so the next showHintNotification builds a new one.
		if (snackbar != null && snackbar.isShownOrQueued()) {
			snackbar.dismiss();
			snackbar = null;
		}
	}

	private void notifyClosing() {
		ChatHeadService.returnFromPopupActivity();
	}

	private void showHintNotification() {
		// The snackbar is built lazily, styled with the primary colors, and kept up by
		// LENGTH_INDEFINITE until it is dismissed.
		if (snackbar == null) {
			snackbar = Snackbar.make(ButterKnife.findById(this, R.id.root),
				R.string.all_chat_head_long_click, Snackbar.LENGTH_INDEFINITE);
			snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

			((TextView)snackbar.getView().findViewById(R.id.snackbar_text))
					.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
		}

		if (!snackbar.isShownOrQueued()) {
			snackbar.show();
		}
	}

	public void closeGracefully() {
		finish();
		overridePendingTransition(0, 0);
	}

	public void expand() {
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) viewContent.getLayoutParams();
		// The margins are changed on the existing params object, so requestLayout is needed for
		// the change to show.
		param.setMargins(0, 0, 0, 0);
		viewContent.requestLayout();
	}

	public void contract() {
		// Example: if spacing_large resolves to 16 px, the content gets 16 px left and right
		// margins and none at top or bottom, which undoes expand.
		int margin = getResources().getDimensionPixelSize(R.dimen.spacing_large);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) viewContent.getLayoutParams();
		param.setMargins(margin, 0, margin, 0);
		viewContent.requestLayout();
	}

	private void showOverlay() {
		viewOverlay.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns true only when consent is stored and WRITE_EXTERNAL_STORAGE is granted. Otherwise
	 * the listener is kept, the caller gets false, and the save resumes later from the overlay
	 * button or the permission result.
	 */
	public boolean goAheadSaveMp4(StickerListener listener) {
		if (!prefsRepository.confirmedSaveMp4()) {
			stickerListener = listener;
			showOverlay();
			return false;
		} else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			stickerListener = listener;
			ActivityCompat.requestPermissions(this,
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				1010);
			return false;
		}
		return true;
	}

	public void enterSearchMode() {
		channelsView.enterSearchMode();
	}
}
