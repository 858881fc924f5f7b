package com.braranor.android.lib.common.event;

/**
 * Description：用于动态执行登机牌依赖的模块
 */
public class CkEvent {

    /**
     * 国际登机牌验证成功
     */
    public static class InternationalCkSuc {
    }

}
