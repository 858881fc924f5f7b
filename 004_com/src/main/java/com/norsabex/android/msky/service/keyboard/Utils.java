/*
 * Small static helpers that convert density-independent pixels to pixels and read a field by name,
 * even a private one, through reflection.
 */
package com.norsabex.android.msky.service.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;

public class Utils {

    public static int dipToPx(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3 dip at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dipValue * density + 0.5f);
    }

    public static Object getFieldValue(Object target, String fieldName) {
        Class clazz = null;
        if (target == null || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        clazz = target.getClass();
        // getDeclaredField sees only fields declared on one class, so on any failure the loop
        // climbs to the superclass. At Object it logs and returns null, and a field that holds
        // null also yields null.
        while (clazz != Object.class) {
            try {
                Field temFiled = clazz.getDeclaredField(fieldName);//获取不到父类的Field
                temFiled.setAccessible(true);//设为可访问,获取私有的成员变量
                return temFiled.get(target);
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
            }
        }

        Log.e("reflect", "get field " + fieldName + " not found in "
                + target.getClass().getName());
        return null;
    }
}
