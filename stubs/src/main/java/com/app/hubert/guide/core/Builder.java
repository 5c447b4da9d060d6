// A small replacement of NewbieGuide (com.app.hubert.guide) for this project: shows the guide pages once per label over the activity, dimming all but the highlighted views.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    private final Activity activity;
    private final List<GuidePage> pages = new ArrayList<>();
    private String label;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences("NewbieGuide", Activity.MODE_PRIVATE);
        if (pages.isEmpty() || prefs.getInt(label, 0) >= 1) return;
        prefs.edit().putInt(label, prefs.getInt(label, 0) + 1).apply();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.post(() -> decor.addView(new GuideLayout(decor, 0)));
    }

    @SuppressLint("ViewConstructor")
    private class GuideLayout extends FrameLayout {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final GuidePage page;

        GuideLayout(ViewGroup decor, int index) {
            super(activity);
            page = pages.get(index);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            setWillNotDraw(false);
            LayoutInflater.from(activity).inflate(page.layoutResId, this, true);
            setOnClickListener(v -> {
                decor.removeView(this);
                if (index + 1 < pages.size()) decor.addView(new GuideLayout(decor, index + 1));
            });
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xB2000000);
            int[] self = new int[2];
            int[] at = new int[2];
            getLocationInWindow(self);
            for (View view : page.highLights) {
                view.getLocationInWindow(at);
                // This stub clears every highlight as a plain rectangle of the view's bounds,
                // while the library also offers circle, oval and rounded shapes.
                canvas.drawRect(at[0] - self[0], at[1] - self[1], at[0] - self[0] + view.getWidth(),
                        at[1] - self[1] + view.getHeight(), clear);
            }
        }
    }
}
