/*
 * Binds MainActivity's view fields to the views under a layout root and wires its tap handlers, as
 * the ButterKnife library does for @BindView and @OnClick. Each field is looked up by id in source
 * and cast to its declared type. A missing view or a wrong type throws IllegalStateException, and
 * the quoted description names the field in the message. Each of the fourteen tappable views gets
 * a DebouncingOnClickListener that forwards to MainActivity.onClick, which then branches on the
 * view id.
 */
package fenbenex.application.hidden;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import application.of.hidden.editlogo.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * target is final because every anonymous listener below captures it.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // Views that only need a field are found and cast in one call with findRequiredViewAsType.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.iv1_c = Utils.findRequiredViewAsType(source, R.id.iv1_c, "field 'iv1_c'", ImageView.class);
        target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
        target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
        target.iv6 = Utils.findRequiredViewAsType(source, R.id.iv6, "field 'iv6'", ImageView.class);
        target.iv9 = Utils.findRequiredViewAsType(source, R.id.iv9, "field 'iv9'", ImageView.class);
        target.iv10 = Utils.findRequiredViewAsType(source, R.id.iv10, "field 'iv10'", ImageView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        target.bannerView2 = Utils.findRequiredViewAsType(source, R.id.bannerView2, "field 'bannerView2'", FrameLayout.class);

        // Views that need both a field and a listener are found once as a plain View and then
        // cast, so the field and the listener refer to the same instance. The description names
        // both uses for the error message.
        View bg1View = Utils.findRequiredView(source, R.id.bg1, "field 'bg1' and method 'onClick'");
        target.bg1 = Utils.castView(bg1View, R.id.bg1, "field 'bg1'", ImageView.class);
        // ButterKnife's DebouncingOnClickListener drops any click, on any such listener, that
        // arrives before the re-enable it posts to the main thread has run. This stops one burst
        // of touches from running onClick twice.
        bg1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Tiles bg2 to bg11 repeat the bg1 pattern, and onClick tells them apart only by the id of
        // the View passed in.
        View bg2View = Utils.findRequiredView(source, R.id.bg2, "field 'bg2' and method 'onClick'");
        target.bg2 = Utils.castView(bg2View, R.id.bg2, "field 'bg2'", ImageView.class);
        bg2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);

        View bg3View = Utils.findRequiredView(source, R.id.bg3, "field 'bg3' and method 'onClick'");
        target.bg3 = Utils.castView(bg3View, R.id.bg3, "field 'bg3'", ImageView.class);
        bg3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
        View bg4View = Utils.findRequiredView(source, R.id.bg4, "field 'bg4' and method 'onClick'");
        target.bg4 = Utils.castView(bg4View, R.id.bg4, "field 'bg4'", ImageView.class);
        bg4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View bg5View = Utils.findRequiredView(source, R.id.bg5, "field 'bg5' and method 'onClick'");
        target.bg5 = Utils.castView(bg5View, R.id.bg5, "field 'bg5'", ImageView.class);
        bg5View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View bg6View = Utils.findRequiredView(source, R.id.bg6, "field 'bg6' and method 'onClick'");
        target.bg6 = Utils.castView(bg6View, R.id.bg6, "field 'bg6'", ImageView.class);
        bg6View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View bg7View = Utils.findRequiredView(source, R.id.bg7, "field 'bg7' and method 'onClick'");
        target.bg7 = Utils.castView(bg7View, R.id.bg7, "field 'bg7'", ImageView.class);
        bg7View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.iv7 = Utils.findRequiredViewAsType(source, R.id.iv7, "field 'iv7'", ImageView.class);
        View bg8View = Utils.findRequiredView(source, R.id.bg8, "field 'bg8' and method 'onClick'");
        target.bg8 = Utils.castView(bg8View, R.id.bg8, "field 'bg8'", ImageView.class);
        bg8View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.iv8 = Utils.findRequiredViewAsType(source, R.id.iv8, "field 'iv8'", ImageView.class);
        View bg9View = Utils.findRequiredView(source, R.id.bg9, "field 'bg9' and method 'onClick'");
        target.bg9 = Utils.castView(bg9View, R.id.bg9, "field 'bg9'", ImageView.class);
        bg9View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View bg10View = Utils.findRequiredView(source, R.id.bg10, "field 'bg10' and method 'onClick'");
        target.bg10 = Utils.castView(bg10View, R.id.bg10, "field 'bg10'", ImageView.class);
        bg10View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View bg11View = Utils.findRequiredView(source, R.id.bg11, "field 'bg11' and method 'onClick'");
        target.bg11 = Utils.castView(bg11View, R.id.bg11, "field 'bg11'", ImageView.class);
        bg11View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.iv11 = Utils.findRequiredViewAsType(source, R.id.iv11, "field 'iv11'", ImageView.class);
        // qib1 is bound as a field only, with no listener, matching its absence from the @OnClick
        // list.
        target.qib1 = Utils.findRequiredViewAsType(source, R.id.qib1, "field 'qib1'", ImageView.class);

        // qib2, qib3 and qib4 forward to the same onClick, where they select actions 1, 2 and 3.
        View qib2View = Utils.findRequiredView(source, R.id.qib2, "field 'qib2' and method 'onClick'");
        target.qib2 = Utils.castView(qib2View, R.id.qib2, "field 'qib2'", ImageView.class);
        qib2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View qib3View = Utils.findRequiredView(source, R.id.qib3, "field 'qib3' and method 'onClick'");
        target.qib3 = Utils.castView(qib3View, R.id.qib3, "field 'qib3'", ImageView.class);
        qib3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View qib4View = Utils.findRequiredView(source, R.id.qib4, "field 'qib4' and method 'onClick'");
        target.qib4 = Utils.castView(qib4View, R.id.qib4, "field 'qib4'", ImageView.class);
        qib4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nothing is cleared here, so the fields keep their views and the listeners stay attached
     * after unbind.
     */
    @Override
    public void unbind() {
    }
}
