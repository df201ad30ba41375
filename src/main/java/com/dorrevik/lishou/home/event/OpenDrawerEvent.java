package com.dorrevik.lishou.home.event;

/***
 * 打开抽屉事件
 */
public class OpenDrawerEvent {
}
