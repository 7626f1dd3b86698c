/*
 * Shared parent screen for the app's activities; it adds nothing of its own to AppCompatActivity.
 */
package com.midenix.pelrorel.one;

import android.support.v7.app.AppCompatActivity;

public class OneBaseActivity extends AppCompatActivity {
}
