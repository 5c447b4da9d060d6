/*
 * Home screen with a grid of tappable tiles, where each tap leads to another screen by way of an
 * ad step. onClick records which tile was tapped in selectedAction and selectedIndex, then calls
 * navigateAfterAd. setupNavigation reads those two fields in a task posted to the UI thread and
 * builds the Intent from them. init plays a fade transition, tints six icons white and sets up
 * banner ads unless ads are switched off.
 */
package fenbenex.application.hidden;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import application.of.hidden.editlogo.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.Serializable;

import fenbenex.application.hidden.activty.HbActivity;
import fenbenex.application.hidden.activty.IconActivity;
import fenbenex.application.hidden.activty.SettingFragment;
import fenbenex.application.hidden.activty.ThActivity;
import application.of.hidden.editlogo.ad.AdActivity;
import fenbenex.application.hidden.ad.AdBannerManager;
import unnamed.AdConfig;
import fenbenex.application.hidden.ad.AdPermissionHelper;
import fenbenex.application.hidden.data.IconRepository;

public class MainActivity extends AdActivity{

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.iv1_c)
    ImageView iv1_c;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.iv6)
    ImageView iv6;
    @BindView(R.id.iv9)
    ImageView iv9;
    @BindView(R.id.iv10)
    ImageView iv10;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.bannerView2)
    FrameLayout bannerView2;
    @BindView(R.id.bg1)
    ImageView bg1;
    @BindView(R.id.bg2)
    ImageView bg2;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.bg3)
    ImageView bg3;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.bg4)
    ImageView bg4;
    @BindView(R.id.bg5)
    ImageView bg5;
    @BindView(R.id.bg6)
    ImageView bg6;
    @BindView(R.id.bg7)
    ImageView bg7;
    @BindView(R.id.iv7)
    ImageView iv7;
    @BindView(R.id.bg8)
    ImageView bg8;
    @BindView(R.id.iv8)
    ImageView iv8;
    @BindView(R.id.bg9)
    ImageView bg9;
    @BindView(R.id.bg10)
    ImageView bg10;
    @BindView(R.id.bg11)
    ImageView bg11;
    @BindView(R.id.iv11)
    ImageView iv11;
    /**
     * qib1 gets no click handler; setupNavigation only uses it to post work onto the UI thread.
     */
    @BindView(R.id.qib1)
    ImageView qib1;
    @BindView(R.id.qib2)
    ImageView qib2;
    @BindView(R.id.qib3)
    ImageView qib3;
    @BindView(R.id.qib4)
    ImageView qib4;

    @Override
    protected int getLayoutId() {
        return R.layout.fb_activity_main;
    }

    @Override
    protected void setupNavigation() {
        super.setupNavigation();

        // Posting to qib1 runs the switch on the UI thread after pending view work. With the
        // default -1 in selectedAction no case matches, so nothing is started.
        qib1.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                switch (selectedAction) {
                    case 0: {
                        intent.setClass(context, ThActivity.class);
                        // Example: tapping bg3 sets selectedIndex to 2, so the third entry of
                        // IconRepository.getIcons() is sent under "path". The cast throws
                        // ClassCastException if that entry is not Serializable, and get throws if
                        // the list is shorter than the tapped index.
                        intent.putExtra("path", (Serializable) IconRepository.getIcons().get(selectedIndex));
                        startActivity(intent);
                    }
                    break;
                    case 1: {
                        intent.putExtra("isd", "ds");
                        intent.setClass(context, IconActivity.class);
                        startActivity(intent);
                    }
                    break;
                    case 2: {
                        // HbActivity is started through its own launcher with the argument 1, not
                        // through the local Intent.
                        HbActivity.launcher.start(context, 1);
                    }
                    break;
                    case 3: {
                        // A fresh Intent replaces the shared one, so nothing set on it in other
                        // branches carries over.
                        intent = new Intent(context, SettingFragment.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void init() {
        topbar.setTitle("首页");

       // Applies the fade-in and fade-out pair as this screen's transition animation.
       overridePendingTransition(R.anim.main_fade_in, R.anim.main_fade_out);
       // Color.parseColor("#ffffff") gives opaque white, so each of these six icons is drawn as a
       // white silhouette.
       iv1_c.setColorFilter(Color.parseColor("#ffffff"));
       iv4.setColorFilter(Color.parseColor("#ffffff"));
       iv5.setColorFilter(Color.parseColor("#ffffff"));
       iv6.setColorFilter(Color.parseColor("#ffffff"));
       iv9.setColorFilter(Color.parseColor("#ffffff"));
       iv10.setColorFilter(Color.parseColor("#ffffff"));
       setupAds();
    }

    /**
     * These fourteen ids must match the listeners wired in MainActivity_ViewBinding. Tiles bg1 to
     * bg11 each open one icon, and qib2 to qib4 open fixed screens.
     */
    @OnClick({R.id.bg1, R.id.bg2, R.id.bg3, R.id.bg4, R.id.bg5, R.id.bg6, R.id.bg7, R.id.bg8, R.id.bg9, R.id.bg10, R.id.bg11, R.id.qib2, R.id.qib3, R.id.qib4})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each bgN tile sets action 0 and index N-1, so bg1 gives index 0 and bg11 gives index
            // 10.
            case R.id.bg1:
                selectedAction = 0;
                selectedIndex = 0;
                navigateAfterAd();
                break;
            case R.id.bg2:
                selectedAction = 0;
                selectedIndex = 1;
                navigateAfterAd();
                break;
            case R.id.bg3:
                selectedAction = 0;
                selectedIndex = 2;
                navigateAfterAd();
                break;
            case R.id.bg4:
                selectedAction = 0;
                selectedIndex = 3;
                navigateAfterAd();
                break;
            case R.id.bg5:
                selectedAction = 0;
                selectedIndex = 4;
                navigateAfterAd();
                break;
            case R.id.bg6:
                selectedAction = 0;
                selectedIndex = 5;
                navigateAfterAd();
                break;
            case R.id.bg7:
                selectedAction = 0;
                selectedIndex = 6;
                navigateAfterAd();
                break;
            case R.id.bg8:
                selectedAction = 0;
                selectedIndex = 7;
                navigateAfterAd();
                break;
            case R.id.bg9:
                selectedAction = 0;
                selectedIndex = 8;
                navigateAfterAd();
                break;
            case R.id.bg10:
                selectedAction = 0;
                selectedIndex = 9;
                navigateAfterAd();
                break;
            case R.id.bg11:
                selectedAction = 0;
                selectedIndex = 10;
                navigateAfterAd();
                break;
            // The qib cases leave selectedIndex as it was, since only action 0 reads it.
            case R.id.qib2:
                selectedAction = 1;
                navigateAfterAd();
                break;
            case R.id.qib3:
                selectedAction = 2;
                navigateAfterAd();
                break;
            case R.id.qib4:
                selectedAction = 3;
                navigateAfterAd();
                break;
        }
    }

    /**
     * Both fields start at -1. onClick writes them and the Runnable posted in setupNavigation
     * reads them, so they must be set before that Runnable runs.
     */
    int selectedAction = -1;
    int selectedIndex = -1;

    private void setupAds() {
        // When ads are closed, the permission request and the banner loading are both skipped.
        if (AdConfig.adClosed) return;

        AdPermissionHelper.getInstance().requestPermissionIfNecessary(this);

        AdBannerManager manager = AdBannerManager.getInstance();
        manager.attach(this);
        manager.setEnabled(false);

        // findViewById returns the same view already bound to bannerView2, and both containers are
        // passed to the inherited loadBanner.
        loadBanner(bannerView, findViewById(R.id.bannerView2));
    }
}
