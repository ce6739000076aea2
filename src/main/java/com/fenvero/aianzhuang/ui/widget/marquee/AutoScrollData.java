/*
 * Extracts a display title and an info string from each item of type T.
 */
package com.fenvero.aianzhuang.ui.widget.marquee;

/**
 * 滚动新闻内容实现提供者
 */
public interface AutoScrollData<T>{
	public String getTextTitle(T t);
	public String getTextInfo(T t);
}
