/*
 * Opens a generic page that can host any Fragment. start puts the fragment's class name and
 * optional arguments in the Intent, and onCreate rebuilds the fragment from them on first
 * creation.
 */
package com.qztaxi.taxicommon.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.qianxx.base.BaseAty;

/**
 * 通用页面：承载传入的 Fragment 类，Bundle 作为它的 arguments
 */
public class CommonAty extends BaseAty {

    private static final String EXTRA_FRAGMENT = "FRAGMENT";
    private static final String EXTRA_ARGS = "ARGS";

    public static void start(Context context, Class<? extends Fragment> cls) {
        start(context, cls, null);
    }

    public static void start(Context context, Class<? extends Fragment> cls, Bundle args) {
        Intent intent = new Intent(context, CommonAty.class);
        // The class travels by name, so Fragment.instantiate needs a public class with a public
        // no-argument constructor.
        intent.putExtra(EXTRA_FRAGMENT, cls.getName());
        if (args != null) intent.putExtra(EXTRA_ARGS, args);
        // A Context that is not an Activity cannot start an Activity without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        // After recreation the fragment manager restores the fragment, so adding it again would
        // show two copies.
        if (savedInstanceState == null && name != null) {
            // getBundleExtra gives null when start was called without args.
            Fragment fragment = Fragment.instantiate(this, name, getIntent().getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
