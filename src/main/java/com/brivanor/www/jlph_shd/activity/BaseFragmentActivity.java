/*
 * Subclass of BaseActivity whose onCreate only delegates, so it behaves exactly like BaseActivity.
 */
package com.brivanor.www.jlph_shd.activity;

import android.os.Bundle;

/**
 * fragment Activity 基类
 */
public class BaseFragmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
