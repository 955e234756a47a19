package com.qianxx.base.utils.listener;

/**
 * 监听接口的标记。
 */
public interface BaseListener {
}
