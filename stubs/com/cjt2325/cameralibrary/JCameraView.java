// Stand-in for the CJT2325 CameraView library (com.cjt2325.cameralibrary), a device camera that is not served:
// only the members this app calls. It opens no camera; a test hands it a capture as the device would.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

/**
 * The camera screen: a tip over the (absent) preview and a back button at the bottom left. The
 * settings are kept but nothing reads them; capture(Bitmap) and record(String, Bitmap) report a
 * photo or a video to the listener the way the device camera would. No error is ever reported.
 */
public class JCameraView extends FrameLayout {
    private final TextView tipView;
    private final TextView leftButton;
    private JCameraListener jCameraListener;
    private ErrorListener errorListener;
    private ClickListener leftClickListener;
    private String saveVideoPath;
    private int features;
    private int mediaQuality;
    private boolean previewing;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFF000000);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

        tipView = new TextView(context);
        tipView.setTextColor(0xFFFFFFFF);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tipParams.bottomMargin = margin * 3;
        addView(tipView, tipParams);

        leftButton = new TextView(context);
        leftButton.setText("\u2039");
        leftButton.setTextColor(0xFFFFFFFF);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        leftButton.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        leftParams.leftMargin = margin;
        leftParams.bottomMargin = margin;
        addView(leftButton, leftParams);
    }

    public void setTip(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(VISIBLE);
    }

    public void hideTips() {
        tipView.setVisibility(INVISIBLE);
    }

    /** Folder the recorded videos go to. */
    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    /** Which of photo (257), video (258) or both (259) a user may take. */
    public void setFeatures(int features) {
        this.features = features;
    }

    /** Video bit rate. */
    public void setMediaQuality(int mediaQuality) {
        this.mediaQuality = mediaQuality;
    }

    public void setLeftClickListener(ClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    /** The preview would start here and stop in onPause; with no camera they only keep the state. */
    public void onResume() {
        previewing = true;
    }

    public void onPause() {
        previewing = false;
    }

    /**
     * Hands a taken photo to the listener, as the camera does after a tap. Like the camera, it
     * works only between onResume and onPause. For tests.
     */
    public void capture(Bitmap bitmap) {
        if (previewing && jCameraListener != null) {
            jCameraListener.captureSuccess(bitmap);
        }
    }

    /**
     * Hands a recorded video (its file and first frame) to the listener, as after a hold. Works
     * only between onResume and onPause. For tests.
     */
    public void record(String url, Bitmap firstFrame) {
        if (previewing && jCameraListener != null) {
            jCameraListener.recordSuccess(url, firstFrame);
        }
    }
}
