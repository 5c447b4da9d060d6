/*
 * Shows a centered popup with the guide_view1 layout and adds no listeners or behavior of its own.
 */
package application.of.hidden.editlogo.view;

import android.content.Context;

import application.of.hidden.editlogo.R;

import com.lxj.xpopup.core.CenterPopupView;

public final class GuideView1 extends CenterPopupView {

    @Override
    public int getImplLayoutId() {
        return R.layout.guide_view1;
    }

    @Override
    public void onCreate() {
    }

    public GuideView1(Context context) {
        super(context);
    }
}
