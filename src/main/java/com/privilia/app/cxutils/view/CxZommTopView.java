/*
 * Builds a layered header: a top image scaled to the window width, an optional content view placed
 * just below it, and a framed icon overlapping the image's bottom edge. Callers set the two URLs
 * and the content view, then call init(). init() reads the display size from the hosting Activity,
 * adds the top image and starts loading it. Every other child is added only in the load-complete
 * callback, once the bitmap's height is known. Each init() call adds a fresh set of children.
 */
package com.privilia.app.cxutils.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.privilia.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class CxZommTopView extends FrameLayout{

    private ImageView mTopImage;

    private String mTopUrl;

    private int windowWidth;

    private int windowHeight;

    // 显示的icon

    private ImageView mIconImage;

    private String mIconUrl;

    private View mContentView;

    public CxZommTopView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CxZommTopView(Context context) {
        super(context);
    }


    public void init(){
        // Casts the view's Context to Activity, so the view must be created with an Activity
        // context; any other Context throws ClassCastException here.
        windowWidth = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();

        windowHeight = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getHeight();

        mTopImage = new ImageView(getContext());

        // Placeholder size until the bitmap arrives: full width by 70% of window height, so
        // 1080x1920 gives 1080x1344; the callback replaces it.
        mTopImage.setLayoutParams(getViewLayoutParams(windowWidth,(int)(windowHeight * 0.7)));

        mTopImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mTopImage);

        // Loading is asynchronous, so when init returns only the top image exists; the frame, icon
        // and content view appear in onLoadingComplete.
        ImageLoader.getInstance().displayImage(mTopUrl , mTopImage, getOption(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // no top image (the film has none): nothing to size, and the content is not added
                if (bitmap == null) {
                    return;
                }
                // scale the top image to the window width, keeping its aspect ratio
                FrameLayout.LayoutParams layoutParams = null;
                int winW = windowWidth;
                int imgW = bitmap.getWidth();
                int tempw = imgW - winW;
                // Both branches compute the same size, so narrower images are scaled up and wider
                // ones down; with window 1080 and bitmap 720x480 the scale is 1.5 and the height
                // 720, and the int cast truncates any fraction.
                if (tempw < 0){
                    float widthScale = (float)winW / bitmap.getWidth();
                    int height = (int)(bitmap.getHeight() * widthScale);
                     layoutParams = new LayoutParams(winW,height);
                }else{
                    float widthScale = (float)winW / bitmap.getWidth();
                    int height = (int)(bitmap.getHeight() * widthScale);
                    layoutParams = new LayoutParams(winW,height);

                }
                view.setLayoutParams(layoutParams);

                // The content view is added only here, with a top margin equal to the scaled image
                // height so it starts right below the image; height -1 is MATCH_PARENT.
                if (mContentView != null) {
                    addView(mContentView);
                    LayoutParams temp = getViewLayoutParams(windowWidth, -1);
                    temp.setMargins(0, layoutParams.height , 0,0);
                    mContentView.setLayoutParams(temp);
                }

                // The frame is 5px larger than the icon and placed 2px left of and above it, so it
                // shows 2px on the left and top and 3px on the right and bottom; with width 1080
                // the icon is 432px, the frame 437px, and the frame's top sits 153px above the
                // image bottom.
                View buttomView = new View(getContext());
                LayoutParams buttomLayoutParams = getViewLayoutParams((int)(windowWidth * 0.4) + 5, (int) (windowWidth * 0.4) + 5);
                buttomLayoutParams.setMargins(33, layoutParams.height - (int)(windowWidth * 0.14) - 2, 0, 0);
                buttomView.setLayoutParams(buttomLayoutParams);
                buttomView.setBackgroundResource(R.drawable.show_btn);
                addView(buttomView);


                mIconImage = new ImageView(getContext());
                LayoutParams iconLayoutParams = getViewLayoutParams((int) (windowWidth * 0.4), (int) (windowWidth * 0.4));
                iconLayoutParams.setMargins(35, layoutParams.height - (int) (windowWidth * 0.14) , 0,0);
                mIconImage.setLayoutParams(iconLayoutParams);

                ImageLoader.getInstance().displayImage(
                        mIconUrl,
                        mIconImage, getOption());
                mIconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Added after the frame, so FrameLayout draws the icon over it.
                addView(mIconImage);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

    }

    /**
     * Takes effect only if set before the top image finishes loading; a later call stores the view
     * but never adds it.
     */
    public void setContentView(View view){
        this.mContentView = view;
    }

    public View getContentView(){
        return this.mContentView;
    }

    /**
     * Must be called before init, which hands mTopUrl to the loader.
     */
    public void setTopImage(String url){
        this.mTopUrl = url;
    }

    public void setIConImage(String url){
        this.mIconUrl = url;

    }

    private LayoutParams getViewLayoutParams(int width, int height) {
        return  new LayoutParams(width, height);
    }


    /**
     * Built anew on each call: shows a placeholder while loading, caches on disk and decodes as
     * RGB_565, 2 bytes per pixel instead of the 4 of ARGB_8888.
     */
    public DisplayImageOptions getOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.icon_defult_huo)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
        return options;
    }
}
