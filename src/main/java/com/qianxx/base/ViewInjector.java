/*
 * Reflection helper that assigns views found under a root to @ViewInject fields and gives one
 * shared click listener to those also marked @Clickable.
 */
package com.qianxx.base;

import android.view.View;

import java.lang.reflect.Field;

/**
 * 按 @ViewInject 查找视图并赋给字段；@Clickable 的视图设置点击监听
 */
public final class ViewInjector {
    private ViewInjector() {
    }

    /**
     * @param target 持有字段的对象（从其类一直查到 stop 类为止）
     * @param root   查找视图的根
     * @param stop   不再查找的基类
     * @param l      @Clickable 视图的点击监听
     */
    public static void inject(Object target, View root, Class<?> stop, View.OnClickListener l) {
        // Walks from the runtime class upward and stops before stop or Object, so fields declared
        // in those classes are never injected.
        for (Class<?> c = target.getClass(); c != null && c != stop && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ViewInject vi = f.getAnnotation(ViewInject.class);
                if (vi == null) continue;
                int id = vi.id() != 0 ? vi.id() : vi.value();
                View v = root.findViewById(id);
                // A missing view leaves the field untouched without error, and @Clickable then has
                // no effect.
                if (v == null) continue;
                try {
                    f.setAccessible(true);
                    f.set(target, v);
                } catch (Exception e) {
                    // A type mismatch between field and view fails loudly, naming the class and
                    // field.
                    throw new IllegalStateException("inject " + c.getSimpleName() + "." + f.getName(), e);
                }
                if (f.isAnnotationPresent(Clickable.class)) {
                    v.setOnClickListener(l);
                }
            }
        }
    }

    public static void setVisibility(int visibility, View... views) {
        if (views == null) return;
        for (View v : views) {
            if (v != null) v.setVisibility(visibility);
        }
    }
}
