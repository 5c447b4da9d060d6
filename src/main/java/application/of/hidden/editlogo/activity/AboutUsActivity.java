/*
 * Shows the about screen: a titled top bar with a back button, a fixed version label and, if
 * Constants.showCustomerService is set, a customer-service QQ number with working hours; otherwise
 * those two text views are hidden. Views are fetched through getView, which caches findViewById
 * results by id in viewCache, so each view is searched for only once.
 */
package application.of.hidden.editlogo.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.base.BaseActivity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NotImplementedError;

import unnamed.Constants;
import kotlin.jvm.internal.Intrinsics;

public final class AboutUsActivity extends BaseActivity {
    public Map<Integer , View> viewCache = new LinkedHashMap<Integer , View>() ;

    @Override
    @SuppressLint("SetTextI18n")
    public void init() {
        ((QMUITopBarLayout) getView(R.id.topBar)).setTitle("关于我们");
        View backBtn = ((QMUITopBarLayout) getView(R.id.topBar)).addLeftBackImageButton();
        // Back presses go through a listener that ignores repeat taps within 200 ms before
        // finishing this activity.
        backBtn.setOnClickListener(new AboutUsBackClickListener(backBtn, 200L, AboutUsActivity.this));
        ((TextView) getView(R.id.tv_app_version)).setText("V2.7.4");

        // The same two views are shown or hidden together, so the hours text never appears without
        // the QQ line.
        if (Constants.showCustomerService) {
            TextView textView1 = (TextView)getView(R.id.tv_customer_service);
            // Throws a NullPointerException naming the view if getView returned null, meaning the
            // layout lacks that id.
            Intrinsics.checkNotNullExpressionValue(textView1, "tv_customer_service");
            textView1.setVisibility(View.VISIBLE);
            TextView textView = (TextView)getView(R.id.tv_service_des);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_service_des");
            textView.setVisibility(View.VISIBLE);
            ((TextView) getView(R.id.tv_customer_service)).setText(Intrinsics.stringPlus("客服QQ: ", Constants.customerQq));
            ((TextView) getView(R.id.tv_service_des)).setText("客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！");
        } else {
            TextView tvCustomerService = (TextView)getView(R.id.tv_customer_service);
            Intrinsics.checkNotNullExpressionValue(tvCustomerService, "tv_customer_service");
            tvCustomerService.setVisibility(View.GONE);
            TextView tv_service_des = (TextView)getView(R.id.tv_service_des);
            Intrinsics.checkNotNullExpressionValue(tv_service_des, "tv_service_des");
            tv_service_des.setVisibility(View.GONE);
        }
    }

    @Override
    public View getHeaderView() {
        // Throws on every call, so nothing may ask this screen for a header view.
        String str = "An operation is not implemented: " + "Not yet implemented";
        throw new NotImplementedError(str);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    public View getView(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        // A miss is not cached, so a missing id is searched for again on each call and still
        // yields null.
        if (view == null) {
            view = this.findViewById(id);
            if (view == null) {
                return null;
            }
            cache.put(id, view);
        }

        return view;
    }

}
