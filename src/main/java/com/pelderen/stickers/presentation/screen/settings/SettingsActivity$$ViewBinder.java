/*
 * Connects the settings screen's views and click handlers to a SettingsActivity through
 * ButterKnife's Finder. bind returns an InnerUnbinder whose constructor looks up each view by id
 * and stores it in the activity's fields. For seven ids (faq, facebook, talk, tell_friends,
 * rate_app, change_language, terms) it also installs a DebouncingOnClickListener that forwards the
 * click to target.onClick. The unbinder keeps its own references to those seven views so that
 * unbind can remove their listeners after nulling the activity's fields. unbind works once and
 * throws if called again.
 */
package com.pelderen.stickers.presentation.screen.settings;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SettingsActivity> implements Unbinder {
    protected T target;

    /**
     * The unbinder's own references to the seven clickable views. Four of them (tell_friends,
     * rate_app, change_language, terms) have no field on the activity, so these references are the
     * only way unbind can detach their listeners.
     */
    private View viewFaq;

    private View viewFacebook;

    private View viewTalk;

    private View viewTellFriends;

    private View viewRateApp;

    private View viewChangeLanguage;

    private View viewTerms;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Scratch variable reused for each view that is both a field and a click target, or a click
      // target only.
      View view;
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.viewDev = finder.findRequiredView(source, R.id.view_dev, "field 'viewDev'");
      target.toggleChatHead = finder.findRequiredViewAsType(source, R.id.toggle_chat_head, "field 'toggleChatHead'", SwitchCompat.class);
      target.viewBubblePackages = finder.findRequiredViewAsType(source, R.id.view_bubble_packages, "field 'viewBubblePackages'", ViewGroup.class);
      target.recyclerBubblePackages = finder.findRequiredViewAsType(source, R.id.recycler_bubble_packages, "field 'recyclerBubblePackages'", RecyclerView.class);
      target.tvChatHead = finder.findRequiredViewAsType(source, R.id.tv_chat_head, "field 'tvChatHead'", TextView.class);
      // For ids that are both a field and a click target, the view is found once as a plain View.
      // castView then casts that same instance to the field's type, and the same instance receives
      // the listener. The quoted text names both uses in any lookup failure message.
      view = finder.findRequiredView(source, R.id.faq, "field 'tvFaq' and method 'onClick'");
      target.tvFaq = finder.castView(view, R.id.faq, "field 'tvFaq'");
      viewFaq = view;
      // DebouncingOnClickListener ignores clicks that follow one another very quickly, so a fast
      // double tap normally reaches onClick once. p0 is the clicked view, and onClick uses its id
      // to tell the seven entries apart.
      viewFaq.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.facebook, "field 'tvfacebook' and method 'onClick'");
      target.tvfacebook = finder.castView(view, R.id.facebook, "field 'tvfacebook'");
      viewFacebook = view;
      viewFacebook.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The two dividers are bound as plain Views because the activity only changes their
      // visibility.
      target.divFaq = finder.findRequiredView(source, R.id.faq_divider, "field 'divFaq'");
      target.divFacebook = finder.findRequiredView(source, R.id.facebook_divider, "field 'divFacebook'");
      target.viewActivateBubble = finder.findRequiredViewAsType(source, R.id.view_activate_bubble, "field 'viewActivateBubble'", ViewGroup.class);
      target.toggleLoginFb = finder.findRequiredViewAsType(source, R.id.toggle_login_fb, "field 'toggleLoginFb'", SwitchCompat.class);
      target.toggleLoginGoogle = finder.findRequiredViewAsType(source, R.id.toggle_login_google, "field 'toggleLoginGoogle'", SwitchCompat.class);
      target.viewLoginFb = finder.findRequiredViewAsType(source, R.id.view_login_fb, "field 'viewLoginFb'", LinearLayout.class);
      target.viewLoginGoogle = finder.findRequiredViewAsType(source, R.id.view_login_google, "field 'viewLoginGoogle'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.talk, "field 'talkTextView' and method 'onClick'");
      target.talkTextView = finder.castView(view, R.id.talk, "field 'talkTextView'");
      viewTalk = view;
      viewTalk.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The tell_friends, rate_app, change_language and terms entries are click targets only, so
      // the failure message names just the method and nothing is written to the activity.
      view = finder.findRequiredView(source, R.id.tell_friends, "method 'onClick'");
      viewTellFriends = view;
      viewTellFriends.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rate_app, "method 'onClick'");
      viewRateApp = view;
      viewRateApp.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.change_language, "method 'onClick'");
      viewChangeLanguage = view;
      viewChangeLanguage.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.terms, "method 'onClick'");
      viewTerms = view;
      viewTerms.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so a second call fails here with
      // IllegalStateException before any field is touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.viewDev = null;
      target.toggleChatHead = null;
      target.viewBubblePackages = null;
      target.recyclerBubblePackages = null;
      target.tvChatHead = null;
      target.tvFaq = null;
      target.tvfacebook = null;
      target.divFaq = null;
      target.divFacebook = null;
      target.viewActivateBubble = null;
      target.toggleLoginFb = null;
      target.toggleLoginGoogle = null;
      target.viewLoginFb = null;
      target.viewLoginGoogle = null;
      target.talkTextView = null;

      // Each listener captures the activity, so it is removed before the view reference is
      // dropped. After this, the views no longer point back to the activity.
      viewFaq.setOnClickListener(null);
      viewFaq = null;
      viewFacebook.setOnClickListener(null);
      viewFacebook = null;
      viewTalk.setOnClickListener(null);
      viewTalk = null;
      viewTellFriends.setOnClickListener(null);
      viewTellFriends = null;
      viewRateApp.setOnClickListener(null);
      viewRateApp = null;
      viewChangeLanguage.setOnClickListener(null);
      viewChangeLanguage = null;
      viewTerms.setOnClickListener(null);
      viewTerms = null;

      this.target = null;
    }
  }
}
