package com.dorrevik.lishou.login.event;

/**
 * 选择标签完成事件
 */
public class ChooseLabelCompleteEvent {

}
