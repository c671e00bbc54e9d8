/*
 * Binds MainActivity's seven view fields and routes the drawer menu, search, download and history
 * controls to its click method. All lookups happen in the constructor against the root view, so
 * every id must exist in the layout with the declared type. unbind clears the fields and the four
 * listeners and may run only once, throwing once target is null.
 */
package com.soldatix.pictureview.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldatix.pictureview.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private MainActivity target;

    /**
     * Held only so unbind can detach its listener.
     */
    private View toolbarMenuView;

    private View searchView;

    private View downloadView;

    private View historyView;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout change surfaces here rather than as a null field later.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.main_tablayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'viewPager'", ViewPager.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.main_drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.main_navgation_view, "field 'mNavigationView'", NavigationView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar_text, "field 'toolbar'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.main_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.exitLayout = Utils.findRequiredViewAsType(source, R.id.main_exit, "field 'exitLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.main_toolbar_menu, "method 'click'");
        toolbarMenuView = view;
        // Debouncing drops a click that arrives before the previous click's reset has run on the
        // main thread, so two taps in quick succession, even on different controls, reach click
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_search, "method 'click'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_menu_item_download, "method 'click'");
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_menu_item_history, "method 'click'");
        historyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its views after teardown; removing the
        // listeners stops them from calling into it.
        target.tabLayout = null;
        target.viewPager = null;
        target.mDrawerLayout = null;
        target.mNavigationView = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.exitLayout = null;

        toolbarMenuView.setOnClickListener(null);
        toolbarMenuView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        historyView.setOnClickListener(null);
        historyView = null;
    }
}
