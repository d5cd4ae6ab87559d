/*
 * Animation that spins a view one full turn about the Y axis around a given centre point; each
 * frame's angle runs from 360 degrees at the start down to 0 at the end and is written into the
 * transformation matrix.
 */
package com.lorrarel.hualanguage.ui.dialog.redpacket;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕Y轴的控制类，实现了翻转的效果
 *
 */
public class RotateY3DAdmin extends Animation {

    // 旋转中心
    private float mCenterX, mCenterY;
    // 摄像头，提供三维空间的变换
    private Camera mCamera = new Camera();

    public RotateY3DAdmin(float centerX, float centerY) {
        this.mCenterX = centerX;
        this.mCenterY = centerY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        mCamera.save();// 保存状态

        // At interpolatedTime 0.25 the angle is 270 degrees; the surrounding save and restore keep
        // each frame's rotation from accumulating on the camera.
        mCamera.rotateY(360.0f - 360 * interpolatedTime);// 绕Y轴旋转
        mCamera.getMatrix(matrix);// 获取matrix值

        mCamera.restore();// 恢复状态

        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
