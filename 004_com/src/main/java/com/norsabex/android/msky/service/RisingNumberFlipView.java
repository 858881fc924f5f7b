/*
 * Flip-clock counter that animates from 0 up to a set number. The constructor inflates the layout
 * and maps four ImageViews to each of five digit slots, with slot 0 as the ones digit; init loads
 * the flip animations and draws each slot's first faces. startAnimation runs a ValueAnimator that
 * splits each frame's value into digits and calls updateiv per slot. updateiv cuts digit drawables
 * into halves with createBitmap, which writes them as PNG files to app storage before they are
 * decoded into the views.
 */
package com.norsabex.android.msky.service;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

public class RisingNumberFlipView extends LinearLayout {

    /**
     * Selects which half of the drawable createBitmap keeps.
     */
    private static final int FLAG_TOP = 0x00;// 上半部分
    private static final int FLAG_BOTTOM = 0x01;// 下半部分

    /**
     * Per slot, the new faces show the incoming digit and the old faces show the previous one.
     * Index 0 is wired to the views ending in 6 and index 4 to those ending in 2.
     */
    private ImageView[] topNewImages, bottomNewImages, topOldImages, bottomOldImages;
    private Animation[] operatingAnim;
    private Animation[] operatingAnim1;
    /**
     * digits holds the current value's digits and lasta the digits drawn in the previous frame,
     * both with the ones digit first.
     */
    private int[] digits;
    private int[] lasta;
    /**
     * Field used as the loop counter by both init and the animation listener.
     */
    private int digitIndex;

    private long duration = 1000; //默认时长为1秒
    private int len;
    private int number; //属性值
    private Context context;


    public RisingNumberFlipView(final Context context, AttributeSet attrs) {
        // The XML inflation path; it delegates to the protected constructor with the default
        // layout.
        this(context, attrs, R.layout.count_up_layout);
        this.context = context;
    }

    protected RisingNumberFlipView(final Context context,
                                   final AttributeSet attrs, int layoutId) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this view is what lets the findViewById calls below find the children.
        inflater.inflate(layoutId, this);

        operatingAnim = new Animation[5];
        operatingAnim1 = new Animation[5];

        this.topNewImages = new ImageView[5];
        this.bottomNewImages = new ImageView[5];
        this.topOldImages = new ImageView[5];
        this.bottomOldImages = new ImageView[5];


        this.digits = new int[6];
        this.lasta = new int[5];

        topNewImages[0] = (ImageView) findViewById(R.id.tn6);
        bottomNewImages[0] = (ImageView) findViewById(R.id.bn6);
        topOldImages[0] = (ImageView) findViewById(R.id.to6);
        bottomOldImages[0] = (ImageView) findViewById(R.id.bo6);

        topNewImages[1] = (ImageView) findViewById(R.id.tn5);
        bottomNewImages[1] = (ImageView) findViewById(R.id.bn5);
        topOldImages[1] = (ImageView) findViewById(R.id.to5);
        bottomOldImages[1] = (ImageView) findViewById(R.id.bo5);

        topNewImages[2] = (ImageView) findViewById(R.id.tn4);
        bottomNewImages[2] = (ImageView) findViewById(R.id.bn4);
        topOldImages[2] = (ImageView) findViewById(R.id.to4);
        bottomOldImages[2] = (ImageView) findViewById(R.id.bo4);

        topNewImages[3] = (ImageView) findViewById(R.id.tn3);
        bottomNewImages[3] = (ImageView) findViewById(R.id.bn3);
        topOldImages[3] = (ImageView) findViewById(R.id.to3);
        bottomOldImages[3] = (ImageView) findViewById(R.id.bo3);

        topNewImages[4] = (ImageView) findViewById(R.id.tn2);
        bottomNewImages[4] = (ImageView) findViewById(R.id.bn2);
        topOldImages[4] = (ImageView) findViewById(R.id.to2);
        bottomOldImages[4] = (ImageView) findViewById(R.id.bo2);
        // isInEditMode is true in the layout editor preview. init is skipped there because it
        // decodes drawables and writes files.
        if (!isInEditMode()) {
            init();
        }
    }

    /**
     * Decodes drawable iv and keeps the top or bottom height / 2 rows, writes them to name in the
     * files directory and returns that path. Example: a 40x60 drawable with FLAG_BOTTOM keeps rows
     * 30 to 59; with an odd height the middle row is dropped.
     */
    private String createBitmap(String name, int flag, int iv) {
        Bitmap bg = BitmapFactory.decodeResource(getResources(), iv);
        Rect src = new Rect(0, 0, bg.getWidth(), bg.getHeight());
        Rect dst = new Rect(25, 46, 15 + bg.getWidth(), 46 + bg.getHeight());
        Canvas canvas = new Canvas();
        canvas.drawBitmap(bg, src, dst, null);
        int height = bg.getHeight();
        int width = bg.getWidth();

        Bitmap b;
        if (flag == FLAG_TOP) {
            b = Bitmap.createBitmap(bg, 0, 0, width, height / 2);
        } else {
            b = Bitmap.createBitmap(bg, 0, height / 2, width, height / 2);
        }

        try {
            saveBitmap(b, name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        b.recycle();
        bg.recycle();
        // The same four names serve every slot and frame, so each call overwrites the last file;
        // updateiv decodes each file right after it is written.
        return context.getFilesDir() + "/" + name;
    }

    private void init() {
        // Gives each of the five slots its own animation instances, then draws index 10 on both
        // faces.
        for (digitIndex = 0; digitIndex < 5; digitIndex++) {
            operatingAnim[digitIndex] = AnimationUtils.loadAnimation(context, R.anim.pageturning_top);
            operatingAnim[digitIndex].setInterpolator(new LinearInterpolator());


            operatingAnim1[digitIndex] = AnimationUtils.loadAnimation(context, R.anim.pageturning_bottom);
            operatingAnim1[digitIndex].setInterpolator(new LinearInterpolator());
            // Index 10 makes updateiv skip the animations, so the first faces appear without a
            // flip.
            updateiv(10, 10, topNewImages[digitIndex], bottomNewImages[digitIndex], topOldImages[digitIndex], bottomOldImages[digitIndex],
                    operatingAnim[digitIndex], operatingAnim1[digitIndex]);
        }

    }

    /**
     * Starts the flip animations unless newIndex is 10. Then it puts newIndex's halves on the new
     * faces and oldIndex's on the old ones, each looked up as drawable banner_number_ plus the
     * index.
     */
    private void updateiv(int newIndex, int oldIndex, ImageView newIvTop,
                          ImageView newIvBottom, ImageView oldIvTop, ImageView oldIvBottom,
                          Animation anim, Animation anim1) {
        if (newIndex != 10) {
            if (anim != null) {
                newIvTop.startAnimation(anim);
            }
            if (anim1 != null) {
                newIvBottom.startAnimation(anim1);
            }
        }
        // getIdentifier returns 0 when no drawable has that name.
        int resId = getResources().getIdentifier(
                "banner_number_" + newIndex, "drawable", context.getPackageName());

        newIvTop.setImageBitmap(BitmapFactory
                .decodeFile(createBitmap("top_hour_back.png", FLAG_TOP, resId)));
        newIvBottom.setImageBitmap(BitmapFactory
                .decodeFile(createBitmap("bottom_hour_back.png", FLAG_BOTTOM, resId)));


        int resId1 = getResources().getIdentifier(
                "banner_number_" + oldIndex, "drawable", context.getPackageName());
        oldIvTop.setImageBitmap(BitmapFactory
                .decodeFile(createBitmap("top_hour_front.png", FLAG_TOP, resId1)));
        oldIvBottom.setImageBitmap(BitmapFactory
                .decodeFile(createBitmap("bottom_hour_front.png", FLAG_BOTTOM, resId1)));
    }

    /**
     * Deletes any earlier file of that name before writing. The quality argument has no effect for
     * PNG. The file is the app's own (MODE_WORLD_READABLE throws from Android 7 on).
     */
    protected void saveBitmap(Bitmap bm, String filename) throws IOException {
        context.deleteFile(filename);
        FileOutputStream out = context.openFileOutput(
                filename, Context.MODE_PRIVATE);
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.flush();
        out.close();
    }

    public void setNumber(final int number) {
        // Only stores the target; nothing is drawn until startAnimation.
        this.number = number;
    }

    public void startAnimation() {
        len = String.valueOf(number).length();
        // Counts from 0 to number over duration, which is 1000 ms unless changed.
        ValueAnimator vAnimator = ValueAnimator.ofInt(0, number);
        vAnimator.setDuration(duration);

        vAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    Integer animatedValue = (Integer) animation.getAnimatedValue();
                    len = String.valueOf(animatedValue).length();
                    // Only the low len slots are redrawn; higher slots keep what they last showed.
                    // Each drawn slot restarts its flip animations every frame, even when its
                    // digit is unchanged.
                    for (digitIndex = 0; digitIndex < len; digitIndex++) {
                        int divisor = (int) Math.pow(10, digitIndex);
                        // Example: for 345, slot 1 gets 345 / 10 % 10 = 4 and slot 2 gets 345 /
                        // 100 % 10 = 3.
                        digits[digitIndex] = ((Integer) animation.getAnimatedValue()) / divisor % 10;
                        updateiv(digits[digitIndex], lasta[digitIndex], topNewImages[digitIndex], bottomNewImages[digitIndex],
                                topOldImages[digitIndex], bottomOldImages[digitIndex], operatingAnim[digitIndex], operatingAnim1[digitIndex]);
                        // Stored after drawing, so the next frame shows this digit on the old
                        // faces.
                        lasta[digitIndex] = digits[digitIndex];
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        vAnimator.start();
    }

}
