/*
 * A text sticker that the user can move, resize and rotate on an editing canvas. The constructor
 * inflates the layout and adds the view to the given parent. It routes touches on the text and on
 * the drag and rotate handles to onTouch, and clicks on the delete and edit handles to onClick.
 * Dragging the text moves the whole view by the finger's raw movement. The two handles measure the
 * finger's offset from the view's center and turn it into rotation or uniform scale, and the angle
 * and scale are kept from one gesture to the next. The setters record font, color and text so the
 * edit callback can return them.
 */
package com.fenvibex.quotesmaker.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvibex.quotesmaker.R;
import com.fenvibex.quotesmaker.utils.Utils;

public class MyTextView extends RelativeLayout implements View.OnTouchListener, View.OnClickListener {
    /**
     * currScale is the scale now applied; prevScale is the scale at the end of the last handle
     * gesture and stays 0 until one ends, so the first resize starts from the ratio alone.
     */
    private float currScale = 1.0F, startDistance = 0.0F, prevX, prevY, prevScale = 0.0F;
    private TextView text;
    private float touchY = 0.0f, x, y, dX = 0.0f, dY = 0.0f, dragDegree = 0.0f;
    /**
     * topMargin is subtracted from raw screen Y so that the touch can be compared with getY();
     * minSize is the pixel floor that each scaled side must stay above.
     */
    private int topMargin, minSize;
    /**
     * These hold the last non-empty font and color and the last text; onEditText passes them back
     * and they are null if never set.
     */
    private String font, color, txt;
    /**
     * The view's current rotation in degrees, kept between rotate gestures.
     */
    private float rotation;
    private OnSelectedListener onSelectedListener;
    private ImageView drag;
    private ImageView delete;
    private ImageView rotate;
    private ImageView edit;
    private double radians;

    public MyTextView(Context context, ViewGroup parent, int topMargin, OnSelectedListener onSelectedListener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.image_text_layout, this, true);
        parent.addView(this);
        this.topMargin = topMargin;
        this.onSelectedListener = onSelectedListener;

        text = findViewById(R.id.text);
        drag = findViewById(R.id.drag);
        delete = findViewById(R.id.delete);
        rotate = findViewById(R.id.rotate);
        edit = findViewById(R.id.edit);
        // 80dp converted to pixels, e.g. 160 px at a density of 2.
        minSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()));

        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        text.setOnTouchListener(this);
        drag.setOnTouchListener(this);
        rotate.setOnTouchListener(this);
        delete.setOnClickListener(this);
        edit.setOnClickListener(this);
    }

    public void setColor(String color) {
        // A null or empty color keeps the previous one; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        if (color != null && !color.isEmpty()) {
            this.color = color;
            text.setTextColor(Color.parseColor(color));
        }
    }

    public void setText(String text) {
        this.txt = text;
        this.text.setText(text);
    }

    public void setFont(String font) {
        if (font != null && !font.isEmpty()) {
            this.font = font;
            Utils.setFont(getResources(), text, font);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the handles' space, so toggling selection doesn't change
     * the view's measured size.
     */
    public void setActive(boolean active) {
        if (active) {
            text.setBackgroundResource(R.drawable.bg_image_frame_active);
            text.setCursorVisible(true);
            text.requestFocus();

            drag.setVisibility(VISIBLE);
            delete.setVisibility(VISIBLE);
            rotate.setVisibility(VISIBLE);
            edit.setVisibility(VISIBLE);
        } else {
            text.setBackgroundColor(Color.TRANSPARENT);
            text.setCursorVisible(false);
            text.clearFocus();

            drag.setVisibility(INVISIBLE);
            delete.setVisibility(INVISIBLE);
            rotate.setVisibility(INVISIBLE);
            edit.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view == text) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    prevY = event.getRawY();
                    prevX = event.getRawX();
                    if (onSelectedListener != null) {
                        onSelectedListener.onSelectedText(this);
                    }
                    setActive(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only the movement since the last event is added, e.g. a view at x 100 and a
                    // finger moving from raw 300 to 320 gives x 120; prevX and prevY are then
                    // reset so later moves don't add it twice.
                    y = getY() + (event.getRawY() - prevY);
                    x = getX() + (event.getRawX() - prevX);

                    prevY = event.getRawY();
                    prevX = event.getRawX();

                    setY(y);
                    setX(x);
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Remove the top margin from the raw touch position
                    touchY = event.getRawY() - topMargin;
                    // Offset of the touch from the view's center
                    dX = event.getRawX() - (getX() + (getWidth() / 2));
                    // dY is center minus touch, so it is positive when the finger is above the
                    // center, giving atan2 an upward y axis.
                    dY = (getY() + (getHeight() / 2)) - touchY;
                    // The finger's distance from the center at touch-down is the baseline for the
                    // scale ratio during ACTION_MOVE.
                    startDistance = (float) Math.sqrt(dX * dX + dY * dY);

                    if (view == rotate) {
                        radians = Math.atan2(dY, dX);
                        // The rotation so far is added, so the new gesture carries on from it.
                        dragDegree = (float) Math.toDegrees(radians) + rotation;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Remove the top margin from the raw touch position
                    touchY = event.getRawY() - topMargin;
                    // Calculate distance to center point
                    dX = event.getRawX() - (getX() + (getWidth() / 2));
                    dY = (getY() + (getHeight() / 2)) - touchY;
                    if (view == rotate) {
                        radians = Math.atan2(dY, dX);
                        float degree = (float) Math.toDegrees(radians);
                        // Because dY grows upward, the angle swept since ACTION_DOWN is start
                        // minus current, which is clockwise-positive like View rotation. For
                        // example, a start of 0° and a current of -30° gives a rotation of 30,
                        // and 40 if an earlier gesture ended at 10.
                        rotation = dragDegree - degree;
                        setRotation(rotation);
                    } else if (view == drag) {
                        float distance = (float) Math.sqrt(dX * dX + dY * dY);
                        // Points within 2 px of the center are ignored.
                        if (distance > 2.0F) {
                            // The scale is the distance ratio times the scale left by earlier
                            // gestures, e.g. a start of 100, now 150, and prevScale 1.2 give 1.8.
                            float newScale = distance / this.startDistance;
                            if (this.prevScale != 0.0F) {
                                newScale *= this.prevScale;
                            }
                            // getWidth and getHeight don't include setScale, so this checks the
                            // unscaled size times the new scale, e.g. a width of 200 with minSize
                            // 160 needs a scale above 0.8.
                            if (this.getWidth() * newScale > minSize && this.getHeight() * newScale > minSize) {
                                this.currScale = newScale;
                                // The handles get the inverse scale so that they keep their
                                // on-screen size, e.g. 0.5 when the view is at 2.
                                newScale = 1.0F / this.currScale;
                                drag.setScaleX(newScale);
                                drag.setScaleY(newScale);
                                delete.setScaleX(newScale);
                                delete.setScaleY(newScale);
                                rotate.setScaleX(newScale);
                                rotate.setScaleY(newScale);
                                edit.setScaleX(newScale);
                                edit.setScaleY(newScale);
                                this.setScaleX(this.currScale);
                                this.setScaleY(this.currScale);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The scale at release becomes the base that the next resize multiplies from.
                    this.prevScale = this.currScale;
                    break;
            }
        }
        // Returning true consumes ACTION_DOWN, which is what makes the later move and up events
        // arrive here.
        return true;
    }


    /**
     * Callbacks through which the host learns of selection, deletion and edit requests.
     */
    public interface OnSelectedListener {
        void onSelectedText(MyTextView view);

        void onDelete(MyTextView view);

        void onEditText(String currFont, String currColor, String txt, MyTextView view);
    }

    @Override
    public void onClick(View view) {
        if (view == delete) {
            // The view does not remove itself; removing it is left to the listener.
            onSelectedListener.onDelete(this);
        } else if (view == edit)
            onSelectedListener.onEditText(font, color, txt, this);
    }
}
