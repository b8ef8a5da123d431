/*
 * Tab strip whose tabs use the channels_tab layout, with a title and a count badge. addTab
 * inflates that layout, sets the title and hides the badge. updateTabBadge later writes a number
 * into a tab's badge and shows it only when the number is nonzero.
 */
package com.pelderen.stickers.presentation.screen.channels;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.timmystudios.stickchat.R;

public class ChannelsTabLayout extends TabLayout {

  Context context;

  public ChannelsTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public void updateTabBadge(int position, int amount) {
    // Positions at or beyond the tab count are ignored; with 3 tabs, position 3 does nothing.
    if (this.getTabCount() > position) {
      TextView tvTabBadge = (TextView) this.getTabAt(position).getCustomView().findViewById(R.id.badge);
      tvTabBadge.setText(String.valueOf(amount));
      tvTabBadge.setVisibility(amount == 0 ? View.GONE : View.VISIBLE);
      tvTabBadge.invalidate();
    }
  }

  public void addTab(int resId) {
    addTab(getResources().getString(resId));
  }

  public void addTab(CharSequence text) {
    final Tab tab = newTab();
    tab.setCustomView(R.layout.channels_tab);
    TextView tvText = (TextView)tab.getCustomView().findViewById(io.smooch.ui.R.id.title);
    TextView tvTabBadge = (TextView)tab.getCustomView().findViewById(R.id.badge);
    tvText.setText(text);
    tvTabBadge.setVisibility(View.GONE);
    addTab(tab);
  }
}
