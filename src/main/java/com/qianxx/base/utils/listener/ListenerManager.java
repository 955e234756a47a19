package com.qianxx.base.utils.listener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 监听器列表。每个子类一个共享实例：getInstance(子类) 首次调用时以无参构造创建。
 */
public class ListenerManager<T> {
    private static final Map<Class, ListenerManager> instances = new HashMap<>();
    protected List<T> listeners = new ArrayList<>();

    public static synchronized ListenerManager getInstance(Class cls) {
        ListenerManager m = instances.get(cls);
        if (m == null) {
            try {
                m = (ListenerManager) cls.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create " + cls, e);
            }
            instances.put(cls, m);
        }
        return m;
    }

    public void addListener(T listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(T listener) {
        listeners.remove(listener);
    }
}
