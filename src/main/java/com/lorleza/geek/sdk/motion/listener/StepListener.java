package com.lorleza.geek.sdk.motion.listener;

/**
 * 步伐回调接口
 */
public interface StepListener {
    /**
     * 步伐计数变化
     * 
     * @param stepCount
     *            当前计步传感器报告的累计步数
     */
    void onStepCountChanged(long stepCount);

    /**
     * 检测到一步
     */
    void onStepDetected();
}
