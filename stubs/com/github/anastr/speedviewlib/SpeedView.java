// Stand-in for SpeedView by anastr (not served here): a gauge view that only keeps its speed; draws nothing.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SpeedView extends View {

    private float speed;

    public SpeedView(Context context) {
        super(context);
    }

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void speedTo(float speed) {
        // Jumps to the value at once; the library animates the needle.
        this.speed = speed;
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }
}
