package com.dortefen.android.lib.network;

/**
 * 描述：响应结果基类
 */
public interface BaseType {
}
