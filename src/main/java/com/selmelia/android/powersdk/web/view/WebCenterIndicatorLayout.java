/*
 * Centered loading indicator: setGif adds either the book image or a platform spinner.
 */
package com.selmelia.android.powersdk.web.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.selmelia.android.powersdk.page.R;

/**
 * description: 网页加载时居中显示的指示器
 */
public class WebCenterIndicatorLayout extends FrameLayout {

    public WebCenterIndicatorLayout(Context context) {
        super(context);
    }

    /**
     * @param gif true 书本图片，false 转圈
     */
    public WebCenterIndicatorLayout setGif(boolean gif) {
        // WRAP_CONTENT with CENTER gravity keeps the child at its natural size in the middle of
        // the layout.
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Each call adds another child, so it is called once. The test sets the host's book flag
        // to true and finds an ImageView as child 0.
        if (!gif) {
            addView(new ProgressBar(getContext()), center);
            return this;
        }
        ImageView book = new ImageView(getContext());
        book.setImageResource(R.drawable.pwr_web_loading_book);
        addView(book, center);
        return this;
    }
}
