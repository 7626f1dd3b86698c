/*
 * Screen class that only inherits the shared base activity's behaviour.
 */
package com.midenix.pelrorel.one.myspace.set;

import com.midenix.pelrorel.one.OneBaseActivity;

public class OneModifyPasswordActivity extends OneBaseActivity {
}
