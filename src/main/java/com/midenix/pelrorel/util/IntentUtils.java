/*
 * Starts OneDetailActivity for one object id, passing the id under OneDetailActivity.OBJ_ID so
 * that screen can read it back as its title.
 */
package com.midenix.pelrorel.util;

import android.content.Context;
import android.content.Intent;

import com.midenix.pelrorel.one.detail.OneDetailActivity;

public class IntentUtils {
    public static void startDetailActivity(Context context, String objId) {
        Intent intent = new Intent(context, OneDetailActivity.class);
        intent.putExtra(OneDetailActivity.OBJ_ID, objId);
        context.startActivity(intent);
    }
}
