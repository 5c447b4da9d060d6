/*
 * Wires SettingFragment's views: it stores the top bar and the notice image on the target and
 * gives four views a debouncing click listener. Each listener forwards to the same viewClick
 * method, which tells the views apart by id.
 */
package fenbenex.application.hidden.activty;

import android.view.View;
import android.widget.ImageView;

import application.of.hidden.editlogo.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar,
        "field 'topBar'", QMUITopBarLayout.class);
    // The notice view is looked up once and used both as the field and as a click source, so the
    // error text names both.
    View view = Utils.findRequiredView(source, R.id.qib_user_notice,
        "field 'qib_user_notice' and method 'viewClick'");
    target.qib_user_notice = Utils.castView(view,
        R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
    // The debouncing listener ignores a second tap that arrives right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.viewClick(view);
      }
    });
    // The same local is reused for each later view, since these are only click sources and are not
    // stored.
    view = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.viewClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.viewClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.viewClick(view);
      }
    });
  }

  /**
   * Unbinding leaves the fields and click listeners in place.
   */
  @Override
  public void unbind() {
  }
}
