/*
 * Shows the object id it was started with as its window title; the id arrives under the OBJ_ID
 * extra, which is how IntentUtils sends it.
 */
package com.midenix.pelrorel.one.detail;

import android.os.Bundle;

import com.midenix.pelrorel.one.OneBaseActivity;

public class OneDetailActivity extends OneBaseActivity {
    public static final String OBJ_ID = "objId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no OBJ_ID extra, getStringExtra returns null and the title is set to null.
        setTitle(getIntent().getStringExtra(OBJ_ID));
    }
}
