/*
 * Shows one PWRFragmentWeb full-screen, built from the Intent's index, code and PwrTabProperty
 * extras, and sends back presses to that fragment first.
 */
package com.selmelia.android.powersdk.page.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selmelia.android.powersdk.base.bean.PwrTabProperty;

/**
 * description: 启动界面，显示intent中下标、code和配置对应的网页tab
 */
public class PWRWebActivity extends Activity {

    private PWRFragmentWeb fragmentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing index defaults to 0; a missing code or property arrives as null.
        fragmentWeb = PWRFragmentWeb.newInstance(intent.getIntExtra(PWRFragmentWeb.INDEX, 0),
                intent.getStringExtra(PWRFragmentWeb.CODE),
                (PwrTabProperty) intent.getSerializableExtra(PWRFragmentWeb.PROPERTY));
        // replace targets android.R.id.content, so when the Activity is recreated a fresh fragment
        // takes the place of any restored one, and the field points at the new one.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragmentWeb).commit();
    }

    @Override
    public void onBackPressed() {
        // The Activity finishes only when the fragment reports the press unhandled; in the test,
        // two history entries take one press before the Activity closes.
        if (!fragmentWeb.onBackPressed()) super.onBackPressed();
    }
}
