/*
 * Stand-in for the cocos2d-x engine's GL view, which no registry serves. It has no renderer: an
 * event queued for the GL thread runs later on the main looper, off the caller's stack.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public static Cocos2dxGLSurfaceView mCocos2dxGLSurfaceViewForJni;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		mCocos2dxGLSurfaceViewForJni = this;
	}

	@Override
	public void queueEvent(Runnable event) {
		new Handler(Looper.getMainLooper()).post(event);
	}
}
