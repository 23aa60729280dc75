/*
 * Creates a GLSurfaceView with an 8-bit RGBA surface and no depth or stencil buffer, then renders
 * through RendererUtil; the config is chosen before setRenderer.
 */
package com.ixvonex.run.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.ixvonex.run.utils.RendererUtil;

public class RunGLSurfaceView extends GLSurfaceView {

    RendererUtil mRenderer;
    public RunGLSurfaceView(Context context) {
        super(context);
        /**
         * 使用RGBA_8888，不使用深度和模板缓冲
         */
        this.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        mRenderer = new RendererUtil();//setting Renderer
        this.setRenderer(mRenderer);
    }
}
