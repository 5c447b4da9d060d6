/*
 * A part-shadow popup offering two rows: in onCreate the type given to the constructor decides
 * which of the all and alright views is visible, and a tap on either row dismisses the popup and
 * passes a fixed number, 1 or 2, to the callback. The visibility is set only in onCreate, so
 * setType after that does not change the screen.
 */
package application.of.hidden.editlogo.view;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;

import application.of.hidden.editlogo.R;

import com.lxj.xpopup.impl.PartShadowPopupView;

import unnamed.ClickThrottle;

public final class SelectReportType extends PartShadowPopupView {

  private OnCallBack onCallBack;
  private int type;

  @Override
  public void onCreate() {
    // Only type 1 shows alright and hides all; any other value, including 2, shows all instead.
    if (type == 1) {
      findViewById(R.id.all).setVisibility(View.GONE);
      findViewById(R.id.alright).setVisibility(View.VISIBLE);
    } else {
      findViewById(R.id.all).setVisibility(View.VISIBLE);
      findViewById(R.id.alright).setVisibility(View.GONE);
    }
    // repeated clicks within 200 ms are ignored; checkable views always pass
    final View allRow = findViewById(R.id.all_rl);
    allRow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks at 1,000 ms and then 1,150 ms differ by 150, which is not above 200, so the
        // second is dropped and the stored time stays at 1,000.
        if (currentTimeMillis - ClickThrottle.getLastClickTime(allRow) > 200L || allRow instanceof Checkable) {
          ClickThrottle.setLastClickTime(allRow, currentTimeMillis);
          // dismiss runs before the callback, so the listener is called while the popup is already
          // closing.
          dismiss();
          if (onCallBack != null) {
            // The reported number belongs to the row, not to the current type: the all row always
            // reports 1 and the alright row 2.
            onCallBack.call(1);
          }
        }
      }
    });
    final View alrightRow = findViewById(R.id.alright_rl);
    alrightRow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - ClickThrottle.getLastClickTime(alrightRow) > 200L || alrightRow instanceof Checkable) {
          ClickThrottle.setLastClickTime(alrightRow, currentTimeMillis);
          dismiss();
          if (onCallBack != null) {
            onCallBack.call(2);
          }
        }
      }
    });
  }

  /**
   * type is only stored here; it takes effect when onCreate runs.
   */
  public SelectReportType(Context context, int type) {
    super(context);
    this.type = type;
  }

  public final SelectReportType addOnCallBack(OnCallBack onCallBack) {

    this.onCallBack = onCallBack;
    return this;
  }

  @Override
  public int getImplLayoutId() {
    return R.layout.select_report_type_popupview;
  }

  public final OnCallBack getOnCallBack() {
    return this.onCallBack;
  }


  public final int getType() {
    return this.type;
  }

  public final void setOnCallBack(OnCallBack onCallBack) {
    this.onCallBack = onCallBack;
  }

  public final void setType(int type) {
    this.type = type;
  }

  public interface OnCallBack {

    public void call(int type);
  }
}
