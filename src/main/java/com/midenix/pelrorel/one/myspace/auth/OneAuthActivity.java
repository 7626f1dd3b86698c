/*
 * Screen class with no code beyond what the shared base activity provides.
 */
package com.midenix.pelrorel.one.myspace.auth;

import com.midenix.pelrorel.one.OneBaseActivity;

public class OneAuthActivity extends OneBaseActivity {
}
