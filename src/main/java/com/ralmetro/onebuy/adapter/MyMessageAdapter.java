package com.ralmetro.onebuy.adapter;

/**
 * 我的消息 adapter. The message list has no data source yet, so it holds nothing.
 */
public class MyMessageAdapter {
}
