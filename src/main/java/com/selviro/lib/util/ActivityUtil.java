/*
 * Starts an activity by class with an explicit Intent that carries no extras or flags.
 */
package com.selviro.lib.util;

import android.content.Context;
import android.content.Intent;

public class ActivityUtil {

    public static void jump(Context context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }
}
