/*
 * Connects HelpActivity's view fields and click handlers to an inflated view tree. Each view is
 * looked up by id, and the lookup fails with a message naming the field or method when the id is
 * missing. Each clickable view gets a listener object that holds this binding and the target
 * activity.
 */
package com.example.testyoucolorstest.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.colors.test.ui.AcceptPasswordListener;
import app.colors.test.ui.CancelPasswordListener;
import app.colors.test.ui.LogoClickListener;
import app.colors.test.ui.MenuClickListener;
import app.colors.test.ui.WebsiteClickListener;
import app.colors.test.ui.EmailClickListener;

import pl.testyou.mind.R;

public class HelpActivity_ViewBinding implements Unbinder {
  /**
   * All lookups run at construction, so the layout must contain every id used here, or the
   * constructor throws.
   */
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    target.txtVersionName = Utils.findRequiredViewAsType(source, R.id.text_version_name_value, "field \'txtVersionName\'", TextView.class);
    target.txtPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.text_privacy, "field \'txtPrivacyPolicy\'", TextView.class);
    target.viewUnlockPremium = Utils.findRequiredView(source, R.id.view_unlock_premium, "field \'viewUnlockPremium\'");
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field \'passwordEdit\'", EditText.class);
    // One local variable is reused for each clickable view, because only its listener is kept.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_accept_password, "method \'acceptPasswordClicked\'");
    view.setOnClickListener(new AcceptPasswordListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_cancel_password, "method \'cancelPasswordClicked\'");
    view.setOnClickListener(new CancelPasswordListener(this, target));
    view = Utils.findRequiredView(source, R.id.test_img, "method \'onLogoClicked\'");
    view.setOnClickListener(new LogoClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.goToMenuButton, "method \'onMenuClicked\'");
    view.setOnClickListener(new MenuClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.text_info_site, "method \'openWebsite\'");
    view.setOnClickListener(new WebsiteClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.text_info_email, "method \'sendEmail\'");
    view.setOnClickListener(new EmailClickListener(this, target));
  }

  /**
   * Leaves the target's fields and listeners in place.
   */
  @Override
  public void unbind() {
  }
}
