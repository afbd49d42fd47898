/*
 * Binds MainActivity's navigation view, toolbar and drawer fields to views found by resource id
 * under the given root view. It also attaches a click listener to the show-drawer button, and that
 * listener receives both this binding and the activity.
 */
package com.example.testyoucolorstest.activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;


import app.test.listeners.ShowDrawerClickListener;

import pl.testyou.mind.R;

public class MainActivity_ViewBinding implements Unbinder {

    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        // Each lookup throws if the id is not found or the view has another type, and the quoted
        // text names the field or method in that error.
        mainActivity.navigationView = Utils.findRequiredViewAsType(view, R.id.nav_view, "field 'navigationView'", NavigationView.class);
        mainActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        mainActivity.drawer = Utils.findRequiredViewAsType(view, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        View showDrawerButton = Utils.findRequiredView(view, R.id.btn_show_drawer, "method 'showDrawer'");
        showDrawerButton.setOnClickListener(new ShowDrawerClickListener(this, mainActivity));
    }

    @Override
    public void unbind() {
    }
}
