/*
 * Binds LauncherActivity's two view fields from the inflated layout and clears them again on
 * unbind. findRequiredViewAsType throws if an id is missing or has the wrong view type. The layout
 * must therefore contain a FrameLayout with id mSplashContainer and an ImageView with id im_logo.
 */
package application.of.hidden.editlogo.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import application.of.hidden.editlogo.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * 关于 ButterKnife 注解处理器生成的代码
 */
public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity target;

  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;

    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.mSplashContainer, "field 'mSplashContainer'", FrameLayout.class);
    target.im_logo = Utils.findRequiredViewAsType(source, R.id.im_logo, "field 'im_logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    // target is nulled after the first unbind, so a second call throws here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashContainer = null;
    target.im_logo = null;
  }
}
