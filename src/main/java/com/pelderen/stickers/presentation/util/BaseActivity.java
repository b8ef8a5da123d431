package com.pelderen.stickers.presentation.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of every activity: applies the Calligraphy default font and tells whether a dialog
 * fragment may be shown now (resumed, state not yet saved, not finishing).
 */
public class BaseActivity extends AppCompatActivity {

  private boolean canShowDialogs;

  @Override protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  @Override protected void onResume() {
    super.onResume();
    canShowDialogs = true;
  }

  @Override protected void onPause() {
    canShowDialogs = false;
    super.onPause();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    canShowDialogs = false;
    super.onSaveInstanceState(outState);
  }

  // Toolbars with home-as-up (GifCreatorActivity, SettingsActivity, WebActivity) go back.
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public boolean canShowDialogs() {
    return canShowDialogs && !isFinishing();
  }
}
