/*
 * Screen class that adds no behaviour to the shared base activity.
 */
package com.midenix.pelrorel.one.myspace.identity;

import com.midenix.pelrorel.one.OneBaseActivity;

public class OneIdentityActivity extends OneBaseActivity {
}
