/*
 * Screen whose creation only runs BaseActivity's onCreate, adding nothing of its own.
 */
package com.torlatia.xgyy.activity;

import android.os.Bundle;

public class FeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
